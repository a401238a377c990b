// Stand-in for the AMap SDK's com.amap.api.mapcore.util.f1, with only the members the project's l1
// uses: a state of the map engine over an a0 (field b). Its actions a(), f(), h() and a(int), and
// the hook b(int) that hears each value before it is applied, do nothing until a subclass such as
// l1 gives them work. The AMap stand-in's engine creates an l1 and drives it; mode is not used.
package com.amap.api.mapcore.util;

public abstract class f1 {
    protected a0 b;

    public f1(int mode, a0 api) {
        this.b = api;
    }

    public void a() {
    }

    public void f() {
    }

    public void h() {
    }

    public void a(int i) {
    }

    protected void b(int value) {
    }
}
