package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.MainMidlet;
import gui.Phone;

public class LoginTest {
    private static ContactGroup group(int i) {
        return (ContactGroup) ChatManager.buddies.buddyList.items.elementAt(i);
    }

    @Test
    public void loginShowsTheBuddyListWithLiveStatuses() throws Exception {
        Phone.start();
        final LoginScreen screen = (LoginScreen) ChatManager.current;

        // Menu, Login with an empty id gets a message that the centre key closes
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        Phone.await("the empty id message", () -> screen.messageOpen);
        Phone.press(Phone.FIRE);
        assertFalse(screen.messageOpen);

        // An unknown id is refused; the message closes and a new try works
        Phone.type("zed");
        Phone.press(Phone.DOWN, 3);
        Phone.press(Phone.FIRE);
        Phone.await("the refusal", () -> screen.messageOpen && YmsgSession.getInstance().signedOut);
        assertEquals(0, YmsgSession.getInstance().state);
        Phone.press(Phone.FIRE);
        assertFalse(screen.messageOpen);

        // The remember box is ticked and a password typed before the good id goes in
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.UP);
        Phone.type("secret");
        Phone.press(Phone.UP);
        Phone.press(Phone.CLEAR, 3);
        Phone.login("alice");

        assertEquals(2, ChatManager.buddies.buddyList.items.size());
        assertEquals("Friends", group(0).getName());
        assertEquals(2, group(0).getItemCount());
        assertEquals("Work", group(1).getName());
        assertEquals(0, group(0).getOnlineCount());

        // bob logs on: alice sees him online at once
        Peer bob = new Peer("bob");
        final BuddyUser user = (BuddyUser) ChatManager.buddies.buddyList.findContact("bob")[0];
        Phone.await("bob online", () -> user.isOnline());
        assertEquals(1, group(0).getOnlineCount());
        bob.close();
        Phone.await("bob offline", () -> !user.isOnline());
        assertEquals(0, group(0).getOnlineCount());

        // The remembered id and password fill the next login screen
        MainMidlet.recordLogin = MainMidlet.loadRMS("YM");
        new LoginScreen();
        assertEquals("alice", LoginScreen.idField.getText());
        assertEquals("secret", MainMidlet.recordLogin.password);
    }

    @Test
    public void aClosedFirstPortFallsBackToThePortList() throws Exception {
        Phone.start();
        int first = Transport.defaultPorts[0];
        Transport.defaultPorts[0] = 1;
        try {
            DirectConnection connection = new DirectConnection();
            connection.connect();
            connection.disconnect();
        } finally {
            Transport.defaultPorts[0] = first;
        }
    }
}
