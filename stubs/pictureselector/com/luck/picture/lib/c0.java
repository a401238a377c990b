// Stand-in for PictureSelector's com.luck.picture.lib.c0 (not served in this form): compile-only shape.
package com.luck.picture.lib;
public final class c0 {
  public static c0 a(android.app.Activity activity) { return null; }
  public b0 a(int chooseMode) { return null; }
}
