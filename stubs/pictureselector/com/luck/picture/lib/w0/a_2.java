// Stand-in for PictureSelector's image-load callback com.luck.picture.lib.w0.a_2 (not served in this
// form): b() when the image's loading started, a() when it ended, loaded or failed.
package com.luck.picture.lib.w0;

public interface a_2 {
    void a();

    void b();
}
