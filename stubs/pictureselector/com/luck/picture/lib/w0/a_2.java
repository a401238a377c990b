// Stand-in for PictureSelector's com.luck.picture.lib.w0.a_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.w0;
public interface a_2 {
  void a();
  void b();
}
