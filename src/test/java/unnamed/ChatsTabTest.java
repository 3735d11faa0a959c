/*
 * Checks on the emulated phone, as alice, that a first line from each of two peers opens a window
 * apiece, that choosing a row on the chats tab makes that window current, and that leaving the tab
 * returns to a buddy list that still paints.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import gui.GameCanvas;
import gui.Phone;

public class ChatsTabTest {
    @Test
    public void choosingAChatBringsItToFront() throws Exception {
        Phone.start();
        Phone.login("alice");
        Peer bob = new Peer("bob");
        Peer carol = new Peer("carol");
        bob.send(6, "1", "bob", "5", "alice", "14", "one");
        Phone.await("bob's window", () -> ChatManager.findWindow("bob") != null);
        carol.send(6, "1", "carol", "5", "alice", "14", "two");
        Phone.await("carol's window", () -> ChatManager.findWindow("carol") != null);
        assertEquals(2, ChatManager.chats.list.items.size());

        // Right goes to the chats tab; the second row is carol's chat
        Phone.press(-4);
        assertEquals(ChatManager.chats, ChatManager.current);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(ChatManager.findWindow("carol"), ChatManager.current);

        // Back on the chats tab returns to the buddy list, which still paints
        Phone.press(-3, 2);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(ChatManager.buddies, ChatManager.current);
        // Painting into a screen-sized off-screen image makes any exception from drawing the buddy
        // list fail the test.
        ChatManager.getInstance().paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
    }
}
