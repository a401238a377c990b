// Stand-in for PictureSelector's result listener com.luck.picture.lib.w0.b_2 (not served in this form).
package com.luck.picture.lib.w0;

public interface b_2 {
    void a(java.util.List<com.luck.picture.lib.t0.a_2> result);
}
