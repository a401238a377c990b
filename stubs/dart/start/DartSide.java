// Stand-in for the app's Dart side (the Flutter UI, which is not in this repository). It launches
// MainActivity under Robolectric with the device stand-ins installed, calls the plugins' method
// channels, listens to their event channels, creates, touches and disposes platform views, and
// records each event and each method Java invokes on Dart. The start's Console and the tests both
// play Dart through it.
package start;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.lanvenex.application.MainActivity;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Every call runs on the calling thread: waitFor turns the main looper until the reply box fills,
 * while the one handler set at construction collects events in the events map and Java's method
 * calls in the invocations list.
 */
public final class DartSide {
    /** How long a call waits for its reply. */
    public static final long REPLY_TIMEOUT_MS = 5000;
    /** How many moves a drag's finger reports between down and up, 10 ms apart. */
    private static final int DRAG_MOVES = 10;

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** Whether the user has left the app (background() without foreground() since). */
    private boolean inBackground;
    private final DartExecutor dartExecutor;
    private final Map<String, List<Object>> events = new HashMap<>();
    private final List<Map.Entry<String, MethodCall>> invocations = new ArrayList<>();

    private DartSide(Intent launchIntent, Consumer<String> out) {
        device.Device.install(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent).setup();
        activity = controller.get();
        dartExecutor = activity.getFlutterEngine().getDartExecutor();
        dartExecutor.setDartSideHandler((channel, message, reply) -> {
            if (message instanceof MethodCall) {
                MethodCall call = (MethodCall) message;
                invocations.add(Map.entry(channel, call));
                out.accept("invoke " + channel + " " + call.method + " " + json(call.arguments));
                // Every method Java invokes on Dart gets a null envelope back, which Flutter's
                // MethodChannel reads on the Java side as not implemented, whatever a real Dart
                // handler would have answered.
                reply.reply(null);
            } else {
                Object event = message instanceof List ? ((List<?>) message).get(0) : message;
                events.computeIfAbsent(channel, k -> new ArrayList<>()).add(event);
                out.accept("event " + channel + " " + json(event));
            }
        });
    }

    /** Starts the app as its launcher would; launchIntent may be null. */
    public static DartSide launch(Intent launchIntent, Consumer<String> out) {
        return new DartSide(launchIntent, out);
    }

    public static DartSide launch() {
        return launch(null, line -> { });
    }

    /** Calls method on channel and waits for the reply (Reply.NONE when none comes in time). */
    public Reply call(String channel, String method, Object arguments) {
        Reply[] box = new Reply[1];
        dartExecutor.dispatchFromDart(channel, new MethodCall(method, arguments), envelope -> box[0] = Reply.of(envelope));
        waitFor(() -> box[0] != null, REPLY_TIMEOUT_MS);
        return box[0] != null ? box[0] : Reply.NONE;
    }

    /** Listens to an event channel; the returned list fills as events arrive. */
    public List<Object> listen(String channel) {
        call(channel, "listen", null);
        return events.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    /** The methods Java invoked on Dart over channel, in order. */
    public List<MethodCall> invocations(String channel) {
        List<MethodCall> calls = new ArrayList<>();
        for (Map.Entry<String, MethodCall> invocation : invocations) {
            if (invocation.getKey().equals(channel)) {
                calls.add(invocation.getValue());
            }
        }
        return calls;
    }

    /** Creates a platform view as Dart's platform view widget does. */
    public View view(String viewType, int id, Object creationParams) {
        View view = activity.getFlutterEngine().getPlatformViewsController().createView(id, viewType, creationParams);
        idle(0);
        return view;
    }

    /** The user taps platform view id at its pixel (x, y). */
    public void touch(int id, float x, float y) {
        gesture(id, x, y, x, y, 0);
    }

    /** The user drags a finger across platform view id from (x1, y1) to (x2, y2). */
    public void drag(int id, float x1, float y1, float x2, float y2) {
        gesture(id, x1, y1, x2, y2, DRAG_MOVES);
    }

    /** Dart disposes platform view id, as when its widget leaves the screen. */
    public void dispose(int id) {
        activity.getFlutterEngine().getPlatformViewsController().disposeView(id);
        idle(0);
    }

    /** A finger down at (x1, y1), moves evenly to (x2, y2) and up there, through the view the engine shows. */
    private void gesture(int id, float x1, float y1, float x2, float y2, int moves) {
        View view = activity.getFlutterEngine().getPlatformViewsController().getPlatformViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no platform view " + id);
        }
        long down = SystemClock.uptimeMillis();
        // The events go straight to the platform view, with a single pointer and metaState 0,
        // whereas in the app touches first reach the Flutter view and pass through Dart's gesture
        // handling before the platform view gets them.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= moves; i++) {
            float f = (float) i / moves;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10L, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + (moves + 1) * 10L, MotionEvent.ACTION_UP, x2, y2, 0));
        idle(0);
    }

    /** The user leaves the app: the activity is paused, its state saved and stopped; the process is cached. */
    public void background() {
        controller.pause().saveInstanceState(new Bundle()).stop();
        inBackground = true;
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        idle(0);
    }

    /** The user comes back to the app: the activity is restarted and resumed; the process is in front. */
    public void foreground() {
        controller.restart().resume();
        inBackground = false;
        setImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        idle(0);
    }

    /** A tapped notification opens the app with intent: the activity gets it, and comes back if the user had left. */
    public void open(Intent intent) {
        controller.newIntent(intent);
        if (inBackground) {
            foreground();
        }
    }

    private void setImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                activity.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        Shadows.shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
    }

    /** The user closes the app: the activity is paused, stopped and destroyed. */
    public void close() {
        controller.pause().stop().destroy();
        idle(0);
    }

    /** Runs the main looper for about ms milliseconds of real time, so posted work and replies come in. */
    public void idle(long ms) {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper until condition holds or timeoutMs pass; tells whether it holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Each pass moves the looper's clock on by 10 ms but sleeps only about 5 ms of real
            // time, and the timeout is measured on the wall clock, so a wait can move the looper's
            // clock on further than timeoutMs.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A method call's answer, as the Dart side receives it. */
    public static final class Reply {
        public static final Reply NONE = new Reply("no reply", null, null, null);
        public static final Reply NOT_IMPLEMENTED = new Reply("not implemented", null, null, null);

        public final String kind;
        public final Object value;
        public final String errorCode;
        public final String errorMessage;

        private Reply(String kind, Object value, String errorCode, String errorMessage) {
            this.kind = kind;
            this.value = value;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        static Reply of(Object envelope) {
            if (envelope == null) {
                return NOT_IMPLEMENTED;
            }
            List<?> list = (List<?>) envelope;
            if (list.size() == 1) {
                return new Reply("success", list.get(0), null, null);
            }
            return new Reply("error", null, (String) list.get(0), (String) list.get(1));
        }

        public boolean isSuccess() {
            return kind.equals("success");
        }

        @Override
        public String toString() {
            if (isSuccess()) {
                return "success " + json(value);
            }
            if (kind.equals("error")) {
                return "error " + errorCode + " " + errorMessage;
            }
            return kind;
        }
    }

    /** Arguments typed as JSON, turned into the values Flutter's standard codec delivers. */
    public static Object parse(String text) throws JSONException {
        return fromJson(new JSONTokener(text).nextValue());
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** JSON-like text of a value, map keys sorted; a byte array shows as its length. */
    public static String json(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        StringBuilder b = new StringBuilder();
        if (value instanceof Map) {
            b.append('{');
            Map<String, Object> sorted = new TreeMap<>();
            ((Map<?, ?>) value).forEach((k, v) -> sorted.put(String.valueOf(k), v));
            sorted.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(json(k)).append(':').append(json(v)));
            return b.append('}').toString();
        }
        if (value instanceof Iterable || value instanceof Object[]) {
            b.append('[');
            for (Object item : value instanceof Object[] ? java.util.Arrays.asList((Object[]) value) : (Iterable<?>) value) {
                b.append(b.length() > 1 ? "," : "").append(json(item));
            }
            return b.append(']').toString();
        }
        return json(value.toString());
    }
}
