// Stand-in for the Xiaomi MiPush SDK's com.xiaomi.mipush.sdk.o: the result of a command such as
// "register": b() the command, e() its result code (0 when it succeeded), c() its arguments (for
// "register", the registration id).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class o implements Serializable {
    private final String command;
    private final long resultCode;
    private final ArrayList<String> arguments;

    public o(String command, long resultCode, List<String> arguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.arguments = new ArrayList<>(arguments);
    }

    public String b() {
        return command;
    }

    public List<String> c() {
        return arguments;
    }

    public long e() {
        return resultCode;
    }
}
