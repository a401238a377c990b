// Stand-in for PictureSelector's com.luck.picture.lib.a1.b_2 (not served in this form): compile-only shape.
package com.luck.picture.lib.a1;
public class b_2 {
  public boolean a, b, c;
  public int d, e, g, i, n, o, p, r, v, z, F, G, H, I, P, Q;
}
