/*
 * Turns objects from the fenviren bindings into HashMaps of plain values keyed by string, which
 * FlutterNotificationCallback passes as method-channel arguments. Every method is static and
 * stateless and copies getters into a fresh map; nested users become nested maps and binding lists
 * become java.util lists. When a binding list getter returns null, its key is left out of the map.
 * A list with a count of zero still yields an empty list under its key.
 */
package app.bridge;

import fenviren.Friend;
import fenviren.Group;
import fenviren.GroupMember;
import fenviren.Identity;
import fenviren.Message;
import fenviren.MessagePayloadsList;
import fenviren.UidsList;
import fenviren.User;
import fenviren.UserInfo;
import fenviren.UsersList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Package-private and without fields, so only classes in app.bridge reach it.
 */
class DataMapper {
    /**
     * Five profile fields only; unlike identityToMap there is no uid, remark or version.
     */
    static HashMap<String, Object> userInfoToMap(UserInfo userInfo) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("avatar", userInfo.getAvatar());
        data.put("nickname", userInfo.getNickname());
        data.put("signature", userInfo.getSignature());
        data.put("unread", userInfo.getUnread());
        data.put("locationPublicNumber", userInfo.getLocationPublicNumber());
        return data;
    }

    /**
     * Used by the identity callbacks, which call it inside their UI-thread task, so these getters
     * run on the main thread after the callback has returned.
     */
    static HashMap<String, Object> identityToMap(Identity identity) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", identity.getUid());
        data.put("avatar", identity.getAvatar());
        data.put("nickname", identity.getNickname());
        data.put("signature", identity.getSignature());
        data.put("remark", identity.getRemark());
        data.put("version", identity.getVersion());
        data.put("isPrivate", identity.getIsPrivate());
        data.put("isLocking", identity.getIsLocking());
        data.put("muted", identity.getMuted());
        data.put("unread", identity.getUnread());
        return data;
    }

    /**
     * uid is taken from the caller rather than the Friend and sits beside the friend's own peerUid
     * and peerMid; the invitation, new-friend and update-friend callbacks all pass their event uid
     * here.
     */
    static HashMap<String, Object> friendToMap(long uid, Friend friend) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("channelID", friend.getChannelID());
        data.put("peerMid", friend.getPeerMid());
        data.put("peerUid", friend.getPeerUid());
        data.put("version", friend.getVersion());
        data.put("remark", friend.getRemark());
        data.put("avatar", friend.getAvatar());
        data.put("nickname", friend.getNickname());
        data.put("signature", friend.getSignature());
        data.put("description", friend.getDescription());
        data.put("hidden", friend.getHidden());
        data.put("muted", friend.getMuted());
        data.put("unread", friend.getUnread());
        data.put("status", friend.getStatus());
        data.put("isInitiator", friend.getIsInitiator());
        data.put("isSwitchFriend", friend.getIsSwitchFriend());
        data.put("isSharedLocationWithFriend", friend.getIsSharedLocationWithFriend());
        data.put("isSharedLocationWithMe", friend.getIsSharedLocationWithMe());
        // historyPeerUid is flattened to plain longs, so two entries become a two-element list of
        // their uids; the key appears only when getHistoryPeerUid returns non-null.
        List<Long> historyPeerUid = new ArrayList<>();
        UidsList uidsList = friend.getHistoryPeerUid();
        if (uidsList != null) {
            // Count and index are long, matching the binding list's API.
            for (long i = 0; i < uidsList.getCount(); i++) {
                historyPeerUid.add(uidsList.get(i).getUid());
            }
            data.put("historyPeerUid", historyPeerUid);
        }
        return data;
    }

    /**
     * Produces the map nested under message in the prepared, sent and received callbacks; the
     * binding's getMType is exposed under the key type.
     */
    static HashMap<String, Object> messageToMap(Message message) {
        HashMap<String, Object> data = new HashMap<>();

        data.put("channelID", message.getChannelID());
        data.put("subTimeline", message.getSubTimeline());
        data.put("timestamp", message.getTimestamp());
        data.put("isSender", message.getIsSender());
        data.put("type", message.getMType());
        data.put("content", message.getContent());
        data.put("subID", message.getSubID());
        data.put("friendChannelID", message.getFriendChannelID());
        data.put("read", message.getRead());
        data.put("privateAt", message.getPrivateAt());
        data.put("atAll", message.getAtAll());

        // The sender becomes a nested map with the same six keys used for each entry of the at
        // list below.
        User user = message.getSender();
        HashMap<String, Object> userData = new HashMap<>();
        userData.put("mid", user.getMid());
        userData.put("uid", user.getUid());
        userData.put("avatar", user.getAvatar());
        userData.put("nickname", user.getNickname());
        userData.put("signature", user.getSignature());
        userData.put("version", user.getVersion());
        data.put("sender", userData);

        // Each payload element contributes only its data value, in list order.
        MessagePayloadsList payloadsList = message.getPayload();
        List<Object> payload = new ArrayList<>();
        if (payloadsList != null) {
            for (long i = 0; i < payloadsList.getCount(); i++) {
                payload.add(payloadsList.get(i).getData());
            }
            data.put("payload", payload);
        }

        // at
        UsersList atList = message.getAt();
        // Mentioned users are mapped one by one, in order, under at; privateAt and atAll above
        // travel as separate fields.
        if (atList != null) {
            List<HashMap<String, Object>> listAt = new ArrayList<>();
            for (long i = 0; i < atList.getCount(); i++) {
                User atItem = atList.get(i);
                HashMap<String, Object> atItemData = new HashMap<>();
                atItemData.put("mid", atItem.getMid());
                atItemData.put("uid", atItem.getUid());
                atItemData.put("avatar", atItem.getAvatar());
                atItemData.put("nickname", atItem.getNickname());
                atItemData.put("signature", atItem.getSignature());
                atItemData.put("version", atItem.getVersion());

                listAt.add(atItemData);
            }

            data.put("at", listAt);
        }

        return data;
    }

    /**
     * Copies nine group fields; members are not included and are mapped one at a time by
     * groupMemberToMap.
     */
    static HashMap<String, Object> groupToMap(Group group) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("channelID", group.getChannelID());
        data.put("name", group.getName());
        data.put("remark", group.getRemark());
        data.put("avatar", group.getAvatar());
        data.put("nickname", group.getNickname());
        data.put("muted", group.getMuted());
        data.put("hidden", group.getHidden());
        data.put("unread", group.getUnread());
        data.put("status", group.getStatus());
        return data;
    }

    /**
     * Unlike the user maps in messageToMap, a member map has status and no signature.
     */
    static HashMap<String, Object> groupMemberToMap(GroupMember groupMember) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("mid", groupMember.getMid());
        data.put("uid", groupMember.getUid());
        data.put("avatar", groupMember.getAvatar());
        data.put("nickname", groupMember.getNickname());
        data.put("version", groupMember.getVersion());
        data.put("status", groupMember.getStatus());
        return data;
    }
}
