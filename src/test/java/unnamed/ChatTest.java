package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

import gui.Phone;

public class ChatTest {
    /**
     * The lines a chat window shows.
     */
    static Vector lines(ChatPanel panel) {
        try {
            Field lines = ChatPanel.class.getDeclaredField("lines");
            lines.setAccessible(true);
            return (Vector) lines.get(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * All a chat window shows, its wrapped lines joined.
     */
    static String shown(ChatWindow chat) {
        StringBuffer all = new StringBuffer();
        Vector v = lines(chat.messages);
        for (int i = 0; i < v.size(); i++) {
            all.append(v.elementAt(i));
        }
        return all.toString();
    }

    static String last(ChatWindow chat) {
        Vector v = lines(chat.messages);
        return (String) v.lastElement();
    }

    @Test
    public void chatWithABuddyBothWays() throws Exception {
        Phone.start();
        Phone.login("alice");
        Peer bob = new Peer("bob");
        Peer carol = new Peer("carol");

        // Open Friends, go down to bob, Chat
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.await("the chat window", () -> ChatManager.current instanceof ChatWindow);
        final ChatWindow chat = (ChatWindow) ChatManager.current;
        assertEquals("bob", chat.id);
        assertTrue(ChatManager.chats.list.items.contains(chat));

        Phone.type("hi bob");
        Phone.press(Phone.FIRE);
        bob.await(6, "14", "hi bob");
        assertEquals("", chat.textField.getText());
        assertTrue(last(chat).endsWith("hi bob"));

        // An empty line is not sent
        Phone.press(Phone.FIRE);
        Thread.sleep(500);
        assertFalse(bob.got(6));

        // A smiley from the grid goes into the field and reaches bob as its code
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.FIRE);
        assertTrue(chat.gridOpen);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertFalse(chat.gridOpen);
        assertEquals(">:)", chat.textField.getText());
        Phone.type("!");
        Phone.press(Phone.FIRE);
        bob.await(6, "14", ">:)!");
        assertEquals((char) 30001, last(chat).charAt(last(chat).length() - 2));

        // bob answers in the open window; carol's first line opens a window of its own
        bob.send(6, "1", "bob", "5", "alice", "14", "hello alice");
        Phone.await("bob's answer", () -> shown(chat).endsWith("hello alice"));
        carol.send(6, "1", "carol", "5", "alice", "14", "psst");
        Phone.await("carol's window", () -> ChatManager.findWindow("carol") != null);
        ChatWindow fromCarol = (ChatWindow) ChatManager.findWindow("carol");
        assertTrue(shown(fromCarol).endsWith("psst"));
        assertEquals(2, ChatManager.chats.list.items.size());
        assertEquals(chat, ChatManager.current);

        // A second line from carol marks her tab
        carol.send(6, "1", "carol", "5", "alice", "14", "again");
        Phone.await("carol's tab marked", () -> fromCarol.dirty);
    }
}
