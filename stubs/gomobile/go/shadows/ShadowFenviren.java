// Stand-in for the native statics of fenviren.Fenviren (the Go package's entry points in
// libgojni.so on a device): a Robolectric shadow. Its Go objects are the shadows in this folder,
// so nothing is loaded at init.
package go.shadows;

import fenviren.Fenviren;
import fenviren.FriendsList;
import fenviren.GroupMembersList;
import fenviren.GroupsList;
import fenviren.IdentitiesList;
import fenviren.InvitedGroupMembersList;
import fenviren.LocationsList;
import fenviren.MessagePayloadsList;
import fenviren.MessagesList;
import fenviren.Messenger;
import fenviren.Notification;
import fenviren.PhonesList;
import fenviren.UidsList;
import fenviren.UsersList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Fenviren.class)
public class ShadowFenviren {
    @Implementation
    protected static void _init() {
    }

    /** A messenger core that reports to notification and keeps its files under dataDir. */
    @Implementation
    protected static Messenger newMessenger(Notification notification, String dataDir) {
        return new Messenger(notification, dataDir);
    }

    @Implementation
    protected static FriendsList newFriendsList() {
        return new FriendsList();
    }

    @Implementation
    protected static GroupMembersList newGroupMembersList() {
        return new GroupMembersList();
    }

    @Implementation
    protected static GroupsList newGroupsList() {
        return new GroupsList();
    }

    @Implementation
    protected static IdentitiesList newIdentitiesList() {
        return new IdentitiesList();
    }

    @Implementation
    protected static InvitedGroupMembersList newInvitedGroupMembersList() {
        return new InvitedGroupMembersList();
    }

    @Implementation
    protected static LocationsList newLocationsList() {
        return new LocationsList();
    }

    @Implementation
    protected static MessagePayloadsList newMessagePayloadsList() {
        return new MessagePayloadsList();
    }

    @Implementation
    protected static MessagesList newMessagesList() {
        return new MessagesList();
    }

    @Implementation
    protected static PhonesList newPhonesList() {
        return new PhonesList();
    }

    @Implementation
    protected static UidsList newUidsList() {
        return new UidsList();
    }

    @Implementation
    protected static UsersList newUsersList() {
        return new UsersList();
    }
}
