// The start: runs MainActivity under Robolectric (the host here) and plays the Dart side from
// standard input, one line a call:
//   <channel> <method> [json arguments]     calls a method and prints its reply
//   listen <channel>                        prints each event the channel sends from then on
//   view <type> <id> [json creation params] creates a platform view as Dart does
//   touch <id> <x> <y>                      the user taps that pixel of platform view id
//   drag <id> <x1> <y1> <x2> <y2>           the user drags a finger across it
//   dispose <id>                            Dart disposes platform view id
//   device <words>                          acts on the device stand-ins (see device.Device)
//   device background | device foreground   the user leaves the app and comes back
//   device push <service> <json>            a message of that push service arrives (fcm, hw, mi, vivo)
//   device renew <service>                  the push service renews the app's token (fcm, hw)
//   device tap <service> <json>             the user taps a notification of that service (it opens
//                                           the app: a stopped one comes back)
// Started with "<service> <json>" (fcm, hw, mi, vivo, oppo), the app is launched from a tapped
// notification of that service carrying that data. At the end of the input the user closes the app
// (the activity is destroyed).
// Every method Java invokes on Dart and every event are printed as they come; Android's log goes
// to standard error.
package start;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import push.PushService;

@RunWith(RobolectricTestRunner.class)
public class Console {
    private static final String END = "\u0000end";

    public static void main(String[] args) {
        if (args.length > 0) {
            // run() runs in Robolectric's sandbox (its own class loader): the arguments go by a system property.
            System.setProperty("start.launch", String.join(" ", args));
        }
        Result result = new JUnitCore().run(Console.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.err;
        Intent launch = null;
        String[] from = System.getProperty("start.launch", "").split("\\s+", 2);
        if (from[0].length() > 0) {
            String data = from.length > 1 ? from[1] : "{}";
            launch = PushService.tap(RuntimeEnvironment.getApplication(), from[0], data);
            System.out.println("launched from a tapped " + from[0] + " notification carrying " + data);
        }
        DartSide dart = DartSide.launch(launch, System.out::println);
        LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println(e);
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready");
        for (String line; !(line = next(dart, lines)).equals(END); ) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                String reply = handle(dart, line);
                if (reply != null) {
                    System.out.println(reply);
                }
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
        }
        // Late events and replies still print before the app ends.
        dart.idle(1000);
        dart.close();
        System.out.println("closed");
    }

    private static String next(DartSide dart, LinkedBlockingQueue<String> lines) {
        // What the last line set going (a broadcast, a posted task) runs before the next is taken.
        dart.idle(0);
        String line;
        while ((line = lines.poll()) == null) {
            dart.idle(20);
        }
        return line;
    }

    private static String handle(DartSide dart, String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "listen":
                dart.listen(words[1]);
                return "listening " + words[1];
            case "view": {
                String[] view = line.split("\\s+", 4);
                Object params = view.length > 3 ? DartSide.parse(view[3]) : null;
                return "view " + view[2] + " " + dart.view(view[1], Integer.parseInt(view[2]), params).getClass().getName();
            }
            case "touch": {
                String[] at = line.split("\\s+");
                dart.touch(Integer.parseInt(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]));
                return "touched view " + at[1] + " at " + at[2] + "," + at[3];
            }
            case "drag": {
                String[] at = line.split("\\s+");
                dart.drag(Integer.parseInt(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]), Float.parseFloat(at[4]), Float.parseFloat(at[5]));
                return "dragged view " + at[1] + " from " + at[2] + "," + at[3] + " to " + at[4] + "," + at[5];
            }
            case "dispose":
                dart.dispose(Integer.parseInt(words[1]));
                return "disposed view " + words[1];
            case "device": {
                List<String> all = Arrays.asList(line.split("\\s+"));
                if (line.equals("device background")) {
                    dart.background();
                    return "device: the app is paused, its state saved and stopped";
                }
                if (line.equals("device foreground")) {
                    dart.foreground();
                    return "device: the app is restarted and resumed";
                }
                String[] pushWords = line.split("\\s+", 4);
                if (pushWords.length > 2 && List.of("push", "renew", "tap").contains(pushWords[1])) {
                    return push(dart, pushWords[1], pushWords[2], pushWords.length > 3 ? pushWords[3] : "{}");
                }
                return device.Device.command(RuntimeEnvironment.getApplication(), all.subList(1, all.size()));
            }
            default:
                if (words.length < 2) {
                    return "usage: <channel> <method> [json] | listen <channel> | view <type> <id> [json] | touch <id> <x> <y> | drag <id> <x1> <y1> <x2> <y2> | dispose <id> | device <words>";
                }
                Object arguments = words.length > 2 ? DartSide.parse(words[2]) : null;
                return words[0] + "." + words[1] + ": " + dart.call(words[0], words[1], arguments);
        }
    }

    /** "device push|renew|tap <service> [json]": prints what the push stand-in did, then the app gets it. */
    private static String push(DartSide dart, String what, String service, String data) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        if (what.equals("tap")) {
            Intent open = PushService.tap(application, service, data);
            System.out.println("device: " + service + " notification " + data + " tapped, it opens MainActivity");
            dart.open(open);
        } else {
            System.out.println("device: " + (what.equals("push") ? PushService.push(application, service, data) : PushService.renew(application, service)));
            device.Device.runStartedServices(application);
        }
        return null;
    }
}
