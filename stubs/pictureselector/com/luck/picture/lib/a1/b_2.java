// Stand-in for PictureSelector's style com.luck.picture.lib.a1.b_2 (not served in this form): the
// colours and drawables of its screens, kept as set; this stand-in's screens are plain views that
// nobody sees and take no style.
package com.luck.picture.lib.a1;

public class b_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public int d;
    public int e;
    public int g;
    public int i;
    public int n;
    public int o;
    public int p;
    public int r;
    public int v;
    public int z;
    public int F;
    public int G;
    public int H;
    public int I;
    public int P;
    public int Q;
}
