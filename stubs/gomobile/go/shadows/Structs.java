// Stand-in for the Go side of gomobile's fenviren struct and list proxies (libgojni.so on a
// device): Robolectric shadows of their native members. A struct's shadow holds its fields, a
// list's shadow its items; Go's zero values ("", 0, false, nil) answer for fields never set.
package go.shadows;

import fenviren.Friend;
import fenviren.FriendsList;
import fenviren.Group;
import fenviren.GroupMember;
import fenviren.GroupMembersList;
import fenviren.GroupsList;
import fenviren.IdentitiesList;
import fenviren.Identity;
import fenviren.InvitedGroupMember;
import fenviren.InvitedGroupMembersList;
import fenviren.Message;
import fenviren.MessagePayload;
import fenviren.MessagePayloadsList;
import fenviren.MessagesList;
import fenviren.Phone;
import fenviren.PhonesList;
import fenviren.Uid;
import fenviren.UidsList;
import fenviren.User;
import fenviren.UserInfo;
import fenviren.UsersList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class Structs {
    private static final AtomicInteger refnums = new AtomicInteger();

    private Structs() {
    }

    /** A new Go object's reference number. */
    static int refnum() {
        // The number comes from a JVM-wide counter that starts at 1 and only counts up, and no Go
        // object is created or tied to it; a struct's field values live only in its shadow's map.
        // On a device, gomobile's Go side creates the object and hands out negative reference
        // numbers for the objects it owns.
        return refnums.incrementAndGet();
    }

    /** The fields of one Go struct, by name. */
    public abstract static class GoStruct {
        private final Map<String, Object> fields = new HashMap<>();

        @SuppressWarnings("unchecked")
        <V> V get(String name, V zero) {
            Object value = fields.get(name);
            return value == null ? zero : (V) value;
        }

        void set(String name, Object value) {
            fields.put(name, value);
        }
    }

    /** The items of one Go slice. */
    public abstract static class GoList {
        final List<Object> items = new ArrayList<>();
    }

    @Implements(User.class)
    public static class ShadowUser extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getMid() { return get("Mid", 0L); }
        @Implementation protected void setMid(long v) { set("Mid", v); }
        @Implementation protected long getUid() { return get("Uid", 0L); }
        @Implementation protected void setUid(long v) { set("Uid", v); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected String getSignature() { return get("Signature", ""); }
        @Implementation protected void setSignature(String v) { set("Signature", v); }
        @Implementation protected long getVersion() { return get("Version", 0L); }
        @Implementation protected void setVersion(long v) { set("Version", v); }
    }

    @Implements(UserInfo.class)
    public static class ShadowUserInfo extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected String getSignature() { return get("Signature", ""); }
        @Implementation protected void setSignature(String v) { set("Signature", v); }
        @Implementation protected long getUnread() { return get("Unread", 0L); }
        @Implementation protected void setUnread(long v) { set("Unread", v); }
        @Implementation protected long getLocationPublicNumber() { return get("LocationPublicNumber", 0L); }
        @Implementation protected void setLocationPublicNumber(long v) { set("LocationPublicNumber", v); }
    }

    @Implements(Identity.class)
    public static class ShadowIdentity extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getUid() { return get("Uid", 0L); }
        @Implementation protected void setUid(long v) { set("Uid", v); }
        @Implementation protected long getVersion() { return get("Version", 0L); }
        @Implementation protected void setVersion(long v) { set("Version", v); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected String getRemark() { return get("Remark", ""); }
        @Implementation protected void setRemark(String v) { set("Remark", v); }
        @Implementation protected String getSignature() { return get("Signature", ""); }
        @Implementation protected void setSignature(String v) { set("Signature", v); }
        @Implementation protected boolean getIsPrivate() { return get("IsPrivate", false); }
        @Implementation protected void setIsPrivate(boolean v) { set("IsPrivate", v); }
        @Implementation protected boolean getIsLocking() { return get("IsLocking", false); }
        @Implementation protected void setIsLocking(boolean v) { set("IsLocking", v); }
        @Implementation protected boolean getMuted() { return get("Muted", false); }
        @Implementation protected void setMuted(boolean v) { set("Muted", v); }
        @Implementation protected long getUnread() { return get("Unread", 0L); }
        @Implementation protected void setUnread(long v) { set("Unread", v); }
    }

    @Implements(Friend.class)
    public static class ShadowFriend extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getChannelID() { return get("ChannelID", 0L); }
        @Implementation protected void setChannelID(long v) { set("ChannelID", v); }
        @Implementation protected long getPeerMid() { return get("PeerMid", 0L); }
        @Implementation protected void setPeerMid(long v) { set("PeerMid", v); }
        @Implementation protected long getPeerUid() { return get("PeerUid", 0L); }
        @Implementation protected void setPeerUid(long v) { set("PeerUid", v); }
        @Implementation protected long getVersion() { return get("Version", 0L); }
        @Implementation protected void setVersion(long v) { set("Version", v); }
        @Implementation protected String getRemark() { return get("Remark", ""); }
        @Implementation protected void setRemark(String v) { set("Remark", v); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected String getSignature() { return get("Signature", ""); }
        @Implementation protected void setSignature(String v) { set("Signature", v); }
        @Implementation protected String getDescription() { return get("Description", ""); }
        @Implementation protected void setDescription(String v) { set("Description", v); }
        @Implementation protected boolean getMuted() { return get("Muted", false); }
        @Implementation protected void setMuted(boolean v) { set("Muted", v); }
        @Implementation protected boolean getHidden() { return get("Hidden", false); }
        @Implementation protected void setHidden(boolean v) { set("Hidden", v); }
        @Implementation protected long getUnread() { return get("Unread", 0L); }
        @Implementation protected void setUnread(long v) { set("Unread", v); }
        @Implementation protected long getStatus() { return get("Status", 0L); }
        @Implementation protected void setStatus(long v) { set("Status", v); }
        @Implementation protected boolean getIsInitiator() { return get("IsInitiator", false); }
        @Implementation protected void setIsInitiator(boolean v) { set("IsInitiator", v); }
        @Implementation protected boolean getIsSwitchFriend() { return get("IsSwitchFriend", false); }
        @Implementation protected void setIsSwitchFriend(boolean v) { set("IsSwitchFriend", v); }
        @Implementation protected UidsList getHistoryPeerUid() { return get("HistoryPeerUid", null); }
        @Implementation protected void setHistoryPeerUid(UidsList v) { set("HistoryPeerUid", v); }
        @Implementation protected boolean getIsSharedLocationWithFriend() { return get("IsSharedLocationWithFriend", false); }
        @Implementation protected void setIsSharedLocationWithFriend(boolean v) { set("IsSharedLocationWithFriend", v); }
        @Implementation protected boolean getIsSharedLocationWithMe() { return get("IsSharedLocationWithMe", false); }
        @Implementation protected void setIsSharedLocationWithMe(boolean v) { set("IsSharedLocationWithMe", v); }
    }

    @Implements(Group.class)
    public static class ShadowGroup extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getChannelID() { return get("ChannelID", 0L); }
        @Implementation protected void setChannelID(long v) { set("ChannelID", v); }
        @Implementation protected String getName() { return get("Name", ""); }
        @Implementation protected void setName(String v) { set("Name", v); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getRemark() { return get("Remark", ""); }
        @Implementation protected void setRemark(String v) { set("Remark", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected boolean getMuted() { return get("Muted", false); }
        @Implementation protected void setMuted(boolean v) { set("Muted", v); }
        @Implementation protected boolean getHidden() { return get("Hidden", false); }
        @Implementation protected void setHidden(boolean v) { set("Hidden", v); }
        @Implementation protected long getUnread() { return get("Unread", 0L); }
        @Implementation protected void setUnread(long v) { set("Unread", v); }
        @Implementation protected long getStatus() { return get("Status", 0L); }
        @Implementation protected void setStatus(long v) { set("Status", v); }
    }

    @Implements(GroupMember.class)
    public static class ShadowGroupMember extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getMid() { return get("Mid", 0L); }
        @Implementation protected void setMid(long v) { set("Mid", v); }
        @Implementation protected long getUid() { return get("Uid", 0L); }
        @Implementation protected void setUid(long v) { set("Uid", v); }
        @Implementation protected String getAvatar() { return get("Avatar", ""); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected String getNickname() { return get("Nickname", ""); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected long getVersion() { return get("Version", 0L); }
        @Implementation protected void setVersion(long v) { set("Version", v); }
        @Implementation protected long getStatus() { return get("Status", 0L); }
        @Implementation protected void setStatus(long v) { set("Status", v); }
    }

    @Implements(InvitedGroupMember.class)
    public static class ShadowInvitedGroupMember extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getPeerMid() { return get("PeerMid", 0L); }
        @Implementation protected void setPeerMid(long v) { set("PeerMid", v); }
        @Implementation protected long getPeerUid() { return get("PeerUid", 0L); }
        @Implementation protected void setPeerUid(long v) { set("PeerUid", v); }
        @Implementation protected void setMyUid(long v) { set("MyUid", v); }
        @Implementation protected void setChannelID(long v) { set("ChannelID", v); }
        @Implementation protected void setAvatar(String v) { set("Avatar", v); }
        @Implementation protected void setNickname(String v) { set("Nickname", v); }
        @Implementation protected void setSignature(String v) { set("Signature", v); }
        @Implementation protected void setVersion(long v) { set("Version", v); }
    }

    @Implements(Message.class)
    public static class ShadowMessage extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getChannelID() { return get("ChannelID", 0L); }
        @Implementation protected void setChannelID(long v) { set("ChannelID", v); }
        @Implementation protected long getSubTimeline() { return get("SubTimeline", 0L); }
        @Implementation protected void setSubTimeline(long v) { set("SubTimeline", v); }
        @Implementation protected long getSubID() { return get("SubID", 0L); }
        @Implementation protected void setSubID(long v) { set("SubID", v); }
        @Implementation protected long getFriendChannelID() { return get("FriendChannelID", 0L); }
        @Implementation protected void setFriendChannelID(long v) { set("FriendChannelID", v); }
        @Implementation protected long getTimestamp() { return get("Timestamp", 0L); }
        @Implementation protected void setTimestamp(long v) { set("Timestamp", v); }
        @Implementation protected boolean getIsSender() { return get("IsSender", false); }
        @Implementation protected void setIsSender(boolean v) { set("IsSender", v); }
        @Implementation protected boolean getRead() { return get("Read", false); }
        @Implementation protected void setRead(boolean v) { set("Read", v); }
        @Implementation protected boolean getPrivateAt() { return get("PrivateAt", false); }
        @Implementation protected void setPrivateAt(boolean v) { set("PrivateAt", v); }
        @Implementation protected boolean getAtAll() { return get("AtAll", false); }
        @Implementation protected void setAtAll(boolean v) { set("AtAll", v); }
        @Implementation protected long getMType() { return get("MType", 0L); }
        @Implementation protected void setMType(long v) { set("MType", v); }
        @Implementation protected String getContent() { return get("Content", ""); }
        @Implementation protected void setContent(String v) { set("Content", v); }
        @Implementation protected User getSender() { return get("Sender", null); }
        @Implementation protected void setSender(User v) { set("Sender", v); }
        @Implementation protected UsersList getAt() { return get("At", null); }
        @Implementation protected void setAt(UsersList v) { set("At", v); }
        @Implementation protected MessagePayloadsList getPayload() { return get("Payload", null); }
        @Implementation protected void setPayload(MessagePayloadsList v) { set("Payload", v); }
    }

    @Implements(MessagePayload.class)
    public static class ShadowMessagePayload extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected String getData() { return get("Data", ""); }
        @Implementation protected void setData(String v) { set("Data", v); }
    }

    @Implements(Phone.class)
    public static class ShadowPhone extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected String getPhone() { return get("Phone", ""); }
        @Implementation protected void setPhone(String v) { set("Phone", v); }
    }

    @Implements(Uid.class)
    public static class ShadowUid extends GoStruct {
        @Implementation protected static int __New() { return refnum(); }
        @Implementation protected long getUid() { return get("Uid", 0L); }
        @Implementation protected void setUid(long v) { set("Uid", v); }
    }

    @Implements(FriendsList.class)
    public static class ShadowFriendsList extends GoList {
        @Implementation protected static int __NewFriendsList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Friend get(long n) { return (Friend) items.get((int) n); }
        @Implementation protected void addFriend(Friend e) { items.add(e); }
    }

    @Implements(GroupMembersList.class)
    public static class ShadowGroupMembersList extends GoList {
        @Implementation protected static int __NewGroupMembersList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected GroupMember get(long n) { return (GroupMember) items.get((int) n); }
        @Implementation protected void addGroupMember(GroupMember e) { items.add(e); }
    }

    @Implements(GroupsList.class)
    public static class ShadowGroupsList extends GoList {
        @Implementation protected static int __NewGroupsList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Group get(long n) { return (Group) items.get((int) n); }
        @Implementation protected void addGroup(Group e) { items.add(e); }
    }

    @Implements(IdentitiesList.class)
    public static class ShadowIdentitiesList extends GoList {
        @Implementation protected static int __NewIdentitiesList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Identity get(long n) { return (Identity) items.get((int) n); }
        @Implementation protected void addIdentity(Identity e) { items.add(e); }
    }

    @Implements(InvitedGroupMembersList.class)
    public static class ShadowInvitedGroupMembersList extends GoList {
        @Implementation protected static int __NewInvitedGroupMembersList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected InvitedGroupMember get(long n) { return (InvitedGroupMember) items.get((int) n); }
        @Implementation protected void addInvitedGroupMember(InvitedGroupMember e) { items.add(e); }
    }

    @Implements(MessagePayloadsList.class)
    public static class ShadowMessagePayloadsList extends GoList {
        @Implementation protected static int __NewMessagePayloadsList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected MessagePayload get(long n) { return (MessagePayload) items.get((int) n); }
        @Implementation protected void addMessagePayload(MessagePayload e) { items.add(e); }
    }

    @Implements(MessagesList.class)
    public static class ShadowMessagesList extends GoList {
        @Implementation protected static int __NewMessagesList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Message get(long n) { return (Message) items.get((int) n); }
        @Implementation protected void addMessage(Message e) { items.add(e); }
    }

    @Implements(PhonesList.class)
    public static class ShadowPhonesList extends GoList {
        @Implementation protected static int __NewPhonesList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Phone get(long n) { return (Phone) items.get((int) n); }
        @Implementation protected void addPhone(Phone e) { items.add(e); }
    }

    @Implements(UidsList.class)
    public static class ShadowUidsList extends GoList {
        @Implementation protected static int __NewUidsList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected Uid get(long n) { return (Uid) items.get((int) n); }
        @Implementation protected void addUid(Uid e) { items.add(e); }
    }

    @Implements(UsersList.class)
    public static class ShadowUsersList extends GoList {
        @Implementation protected static int __NewUsersList() { return refnum(); }
        @Implementation protected long getCount() { return items.size(); }
        @Implementation protected User get(long n) { return (User) items.get((int) n); }
        @Implementation protected void addUser(User e) { items.add(e); }
    }
}
