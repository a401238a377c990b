// Stand-in for the AMap SDK's com.amap.api.mapcore.util.a0, with only the members the project's
// l1 uses: the map engine's interface that a state (f1) drives. Two stored values (i, j), a value
// by its index (b), applying a value (a), a reset (m) and the part that is refreshed after a change
// (l). The engine behind it is the one who supplies it, so the behaviour is left to a subclass.
package com.amap.api.mapcore.util;

public abstract class a0 {
    public int i;
    public int j;

    public abstract void m();

    public abstract void a(int value);

    public abstract int b(int index);

    public abstract Lx l();

    /** What a0.l() hands back: a() refreshes it. */
    public interface Lx {
        void a();
    }
}
