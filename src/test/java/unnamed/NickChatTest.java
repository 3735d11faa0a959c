/*
 * Drives the client by key presses through the screen that opens a chat with a typed nick. Closing
 * that screen drops its window, and key code -3 then brings back the buddy list; confirming a nick
 * opens a ChatWindow with that id on the chats list, and a line typed there reaches the Peer as
 * service 6 sent by dave.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.Phone;

public class NickChatTest {
    private static void openNickScreen() throws InterruptedException {
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        // Phone.await returns only once the predicate holds, so the presses that follow act on
        // this screen.
        Phone.await("the nick screen", () -> ChatManager.current instanceof NickInputScreen);
    }

    @Test
    public void chatWithANickNotOnTheList() throws Exception {
        Phone.start();
        Phone.login("dave");
        Peer bob = new Peer("bob");

        // Close leaves the screen
        openNickScreen();
        Window closed = ChatManager.current;
        Phone.press(Phone.LEFT_SOFT);
        // The window is gone, not just hidden: looking it up by its id gives null.
        assertEquals(null, ChatManager.findWindow(closed.id));
        Phone.press(-3);
        assertEquals(ChatManager.buddies, ChatManager.current);

        // Ok opens a chat with the nick, which reaches that user
        openNickScreen();
        Phone.type("bob");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.await("the chat with bob", () -> ChatManager.current instanceof ChatWindow);
        assertEquals("bob", ChatManager.current.id);
        assertTrue(ChatManager.chats.list.items.contains(ChatManager.current));
        Phone.type("hi");
        Phone.press(Phone.FIRE);
        bob.await(6, "4", "dave");
    }
}
