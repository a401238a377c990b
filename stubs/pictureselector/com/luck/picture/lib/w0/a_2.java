// Stand-in for PictureSelector's image-load callback com.luck.picture.lib.w0.a_2 (not served in this
// form): a() when the image failed to load, b() when its loading started or ended.
package com.luck.picture.lib.w0;

public interface a_2 {
    void a();

    void b();
}
