// Stand-in for PictureSelector's style com.luck.picture.lib.a1.b_2 (not served in this form): the
// colours and drawables of its screens, kept as set; this stand-in shows no screen.
package com.luck.picture.lib.a1;
public class b_2 {
  public boolean a, b, c;
  public int d, e, g, i, n, o, p, r, v, z, F, G, H, I, P, Q;
}
