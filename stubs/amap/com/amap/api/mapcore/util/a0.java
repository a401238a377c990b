// Stand-in for the AMap SDK's com.amap.api.mapcore.util.a0, with only the members the project's
// l1 uses: the map engine that a state (f1) drives. Two stored values (i, j), a value by its index
// (b), applying a value (a), a reset (m) and the part that is refreshed after a change (l). The
// AMap stand-in's engine gives them their work (zoom levels, applying one, clearing the map, its
// view).
package com.amap.api.mapcore.util;

public abstract class a0 {
    public int i;
    public int j;

    public abstract void m();

    public abstract void a(int value);

    public abstract int b(int index);

    public abstract Refreshable l();

    /** What a0.l() hands back: a() refreshes it. */
    public interface Refreshable {
        void a();
    }
}
