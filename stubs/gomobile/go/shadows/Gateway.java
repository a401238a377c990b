// Stand-in for the messenger's gateway server, the network service behind the native core. It
// lives in this process: it keeps the accounts that signed in (phone, mid, token, profile,
// identities, ignored recommendations, location track), the friendships, groups, messages and
// uploaded files between them, the SMS codes it sent, and the Notification of each live
// Messenger, so that a second Messenger in the process is a second user. Each run of the app (each
// test) meets a new server. Ids come from one counter, so a channel id names a friendship or a
// group but never both.
package go.shadows;

import android.app.Application;

import fenviren.Notification;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

final class Gateway {
    private static Gateway server;
    private static Application application;

    private long lastId;
    /** SMS codes sent and not used yet, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** Every identity by uid, those of deleted accounts too (their friends still show them). */
    final Map<Long, IdentityData> identities = new HashMap<>();
    /** Both sides of each friendship, by channel id. */
    final Map<Long, FriendSide[]> friendships = new LinkedHashMap<>();
    final Map<Long, GroupData> groups = new LinkedHashMap<>();
    final Map<Long, List<MessageData>> messages = new HashMap<>();
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    final List<ShadowMessenger> sessions = new CopyOnWriteArrayList<>();

    private Gateway() {
    }

    static synchronized Gateway get() {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            server = new Gateway();
        }
        return server;
    }

    synchronized long nextId() {
        return ++lastId;
    }

    /** Hands an event to every live session signed in to the account mid. */
    void notify(long mid, Consumer<Notification> event) {
        for (ShadowMessenger session : sessions) {
            Account account = session.account();
            if (account != null && account.mid == mid) {
                event.accept(session.notification());
            }
        }
    }

    /** The messages of a channel, oldest first. */
    List<MessageData> messages(long channelID) {
        return messages.computeIfAbsent(channelID, k -> new ArrayList<>());
    }

    static final class Account {
        final long mid;
        final String phone;
        final String phoneNumber;
        String token;
        String avatar = "";
        String nickname = "";
        String signature = "";
        final Map<Long, IdentityData> identities = new LinkedHashMap<>();
        final Set<Long> ignored = new HashSet<>();
        final List<Point> track = new ArrayList<>();

        Account(long mid, String countryCode, String phoneNumber) {
            this.mid = mid;
            this.phone = countryCode + phoneNumber;
            this.phoneNumber = phoneNumber;
        }
    }

    static final class IdentityData {
        final long uid;
        final long mid;
        long version = 1;
        String avatar;
        String nickname;
        String remark;
        String signature = "";
        boolean isPrivate;
        boolean isLocking;
        boolean muted;
        String pin;

        IdentityData(long uid, long mid) {
            this.uid = uid;
            this.mid = mid;
        }
    }

    /** One identity's side of a friendship; peer is the other side. */
    static final class FriendSide {
        final long channelID;
        final long mid;
        long uid;
        FriendSide peer;
        long status;
        boolean initiator;
        String remark = "";
        String description = "";
        boolean muted;
        boolean hidden;
        boolean switched;
        final List<Long> history = new ArrayList<>();

        FriendSide(long channelID, long mid, long uid) {
            this.channelID = channelID;
            this.mid = mid;
            this.uid = uid;
        }
    }

    static final class GroupData {
        final long channelID;
        String name;
        String avatar;
        /** By uid. */
        final Map<Long, MemberData> members = new LinkedHashMap<>();

        GroupData(long channelID) {
            this.channelID = channelID;
        }
    }

    static final class MemberData {
        final long mid;
        final long uid;
        long status;
        String nickname = "";
        String remark = "";
        boolean muted;
        boolean hidden;

        MemberData(long mid, long uid, long status) {
            this.mid = mid;
            this.uid = uid;
            this.status = status;
        }
    }

    static final class MessageData {
        long channelID;
        long channelType;
        long subTimeline;
        long subID;
        long friendChannelID;
        long timestamp;
        long type;
        long senderMid;
        long senderUid;
        String content;
        List<long[]> at;
        List<String> payload;
        boolean privateAt;
        boolean atAll;
        boolean cancelled;
        final Set<Long> readBy = new HashSet<>();
        final Set<Long> deletedFor = new HashSet<>();
    }

    static final class Point {
        final double latitude;
        final double longitude;
        final long timestamp;

        Point(double latitude, double longitude, long timestamp) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.timestamp = timestamp;
        }
    }

    static final class StoredFile {
        final String name;
        final byte[] data;

        StoredFile(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }
}
