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

        // A second login of alice elsewhere: the message's button returns to the login screen
        new Peer("alice");
        Phone.await("the signed-out message", () -> ChatManager.current.messageOpen);
        Phone.press(Phone.FIRE);
        assertTrue(ChatManager.current instanceof LoginScreen);
        assertFalse(ChatManager.locked);
        Phone.login("alice");

        // Kicked: the session closes and the lists empty; Exit still ends the MIDlet
        final InviteScreen buddies = ChatManager.buddies;
        final ChatScreen chats = ChatManager.chats;
        Phone.server.command("kick alice");
        Phone.await("the session to close", () -> ChatManager.buddies == null && Session2.getInstance().ready);
        assertEquals(0, Session2.getInstance().state);
        assertEquals(0, buddies.menuList.items.size());
        assertEquals(0, chats.list.items.size());
        ExitTest.exit();
        Phone.press(Phone.LEFT_SOFT);
        assertFalse(GameCanvas.running);
    }
}
