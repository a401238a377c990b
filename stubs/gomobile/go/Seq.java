// Stand-in for gomobile's go.Seq, the runtime the generated fenviren proxies call. It counts the
// references Java holds on each Go object: a proxy tracks its object while it lives (the count
// drops when the proxy is collected), and each proxy handed to Go adds one more. The Go side of
// this stand-in is the set of Robolectric shadows in stubs/gomobile, so there is no native
// library to load.
package go;

import java.lang.ref.Cleaner;
import java.util.HashMap;
import java.util.Map;

public class Seq {
    private static final Cleaner CLEANER = Cleaner.create();
    private static final Map<Integer, Integer> goRefs = new HashMap<>();

    private Seq() {
    }

    /** Loads the runtime; the fenviren classes call it before their own native setup. */
    public static void touch() {
    }

    /** One more reference on the Go object refnum, held by Go for the proxy obj handed to it. */
    public static void incGoRef(int refnum, Proxy obj) {
        inc(refnum);
    }

    /** Keeps the Go object refnum alive while its proxy obj is reachable from Java. */
    public static void trackGoRef(int refnum, Proxy obj) {
        inc(refnum);
        CLEANER.register(obj, () -> dec(refnum));
    }

    private static synchronized void inc(int refnum) {
        goRefs.merge(refnum, 1, Integer::sum);
    }

    private static synchronized void dec(int refnum) {
        // When the count reaches zero, gomobile tells Go to release the object; here the entry is
        // only removed from the map.
        goRefs.computeIfPresent(refnum, (k, n) -> n > 1 ? n - 1 : null);
    }

    public interface Proxy {
        int incRefnum();
    }
}
