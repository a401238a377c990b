package com.amap.api.mapcore.util;

/**
 * f(), h() and a(int) each take a value from field b (its i, its j, or b.b(i)), pass it to the
 * inherited b method and to b.a, then call a() on b.l().
 */
public class l1 extends f1 {

    public l1(int mode, a0 api) {
        super(mode, api);
    }

    @Override
    public void a() {
        b.m();
    }

    @Override
    public void f() {
        b(this.b.i);
        this.b.a(this.b.i);
        this.b.l().a();
    }

    @Override
    public void h() {
        b(this.b.j);
        this.b.a(this.b.j);
        this.b.l().a();
    }

    @Override
    public void a(int i) {
        b(this.b.b(i));
        this.b.a(this.b.b(i));
        this.b.l().a();
    }
}
