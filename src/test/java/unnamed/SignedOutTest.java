package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.GameCanvas;
import gui.Phone;

public class SignedOutTest {
    @Test
    public void signedOutByTheServer() throws Exception {
        Phone.start();
        Phone.login("alice");

        // bob logs in again elsewhere: alice, who watches him, still counts him once
        Peer bob = new Peer("bob");
        final ContactGroup friends = (ContactGroup) ChatManager.buddies.buddyList.items.elementAt(0);
        Phone.await("bob online", () -> friends.getOnlineCount() == 1);
        Peer again = new Peer("bob");
        bob.await(2, "66", "1015");
        again.send(6, "1", "bob", "5", "alice", "14", "back");
        Phone.await("bob's line", () -> ChatManager.findWindow("bob") != null);
        assertEquals(1, friends.getOnlineCount());

        // A second login of alice elsewhere: the message's button returns to the login screen
        new Peer("alice");
        Phone.await("the signed-out message", () -> ChatManager.current.messageOpen);
        Phone.press(Phone.FIRE);
        assertTrue(ChatManager.current instanceof LoginScreen);
        assertFalse(ChatManager.locked);
        Phone.login("alice");

        // Kicked: the session closes, the lists empty and a new login starts from the login screen
        final BuddyScreen buddies = ChatManager.buddies;
        final ChatsScreen chats = ChatManager.chats;
        Phone.server.command("kick alice");
        Phone.await("the session to close", () -> ChatManager.buddies == null && YmsgSession.getInstance().signedOut);
        assertEquals(0, YmsgSession.getInstance().state);
        assertEquals(0, buddies.buddyList.items.size());
        assertEquals(0, chats.list.items.size());
        Phone.await("the login screen", () -> ChatManager.current instanceof LoginScreen);
        Phone.login("alice");
        // The senders of the closed sessions have ended
        Phone.await("one sender", () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof SendThread).count() == 1);
        ExitTest.exit();
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(GameCanvas.running);
    }
}
