package com.amap.api.mapcore.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class l1Test {
    @Test
    public void eachOverrideHandsOnTheValueThenAppliesItThenRefreshes() {
        List<String> calls = new ArrayList<>();
        a0 api = new a0() {
            @Override
            public void m() {
                calls.add("m");
            }

            @Override
            public void a(int value) {
                calls.add("a " + value);
            }

            @Override
            public int b(int index) {
                return index * 10;
            }

            @Override
            public Lx l() {
                return () -> calls.add("refresh");
            }
        };
        api.i = 1;
        api.j = 2;
        l1 state = new l1(0, api) {
            @Override
            protected void b(int value) {
                calls.add("b " + value);
            }
        };

        state.a();
        state.f();
        state.h();
        state.a(3);
        assertEquals(List.of("m", "b 1", "a 1", "refresh", "b 2", "a 2", "refresh", "b 30", "a 30", "refresh"), calls);
    }
}
