/*
 * Runs as alice against a peer bob, checking what her actions send to him and what his packets do
 * to her screens. Every test calls loggedIn first, which logs in and connects bob only once per
 * class and then selects the buddy list; helpers open a Menu row, pick a status and answer the
 * TextBox the status screen shows. The tests cover status packets seen by bob, the kilobyte usage
 * message and the sliding new-mail notice.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import gui.GameCanvas;
import gui.MainMidlet;
import gui.Phone;

public class StatusTest {
    /**
     * Static so that every test in the class reuses one login and one peer; resetting it would log
     * alice in again.
     */
    private static Peer bob;

    private static void loggedIn() throws Exception {
        Phone.start();
        // Only the first test to run logs in; the others find the session already open.
        if (bob == null) {
            Phone.login("alice");
            bob = new Peer("bob");
        }
        // Each test starts on the buddy list
        ChatManager.getInstance().selectWindow(ChatManager.buddies);
    }

    /**
     * Menu on the buddy list, then the given row.
     */
    private static void menu(int row) throws InterruptedException {
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN, row);
        Phone.press(Phone.FIRE);
    }

    private static void chooseStatus(int row) throws InterruptedException {
        // Menu row 2 opens the status screen; the chosen status row is then confirmed with fire.
        menu(2);
        Phone.await("the status screen", () -> ChatManager.current instanceof StatusScreen);
        Phone.press(Phone.DOWN, row);
        Phone.press(Phone.FIRE);
        // Closing the status window leaves the tab before it, the chats
        Phone.press(-3);
    }

    /**
     * Types into the text box the status screen put up and chooses its OK.
     */
    private static void answerTextBox(String text) throws Exception {
        Display display = Display.getDisplay(MainMidlet.getInstance());
        Phone.await("the text box", () -> display.getCurrent() instanceof TextBox);
        TextBox box = (TextBox) display.getCurrent();
        box.setString(text);
        // getCommandListener and getCommands are not public, so they are reached by reflection;
        // the listener is then called with each command labelled OK, as pressing that command
        // would.
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object c : (Vector) commands.invoke(box)) {
            if (((Command) c).getLabel().equals("OK")) {
                ((CommandListener) listener.invoke(box)).commandAction((Command) c, box);
            }
        }
        // Waiting for the canvas again makes later key presses go to the game canvas and not the
        // text box.
        Phone.await("the canvas back", () -> display.getCurrent() == GameCanvas.getInstance());
    }

    @Test
    public void statusChangesReachTheBuddies() throws Exception {
        loggedIn();

        chooseStatus(1);
        // The stub server passes on the code from key 10 as key 97, so status row 1 is expected to
        // send code 99.
        bob.await(198, "97", "99");

        chooseStatus(2);
        answerTextBox("at lunch");
        Packet custom = bob.await(198, "19", "at lunch");
        // Key 47 is the busy flag: 0 after status row 2 and 1 after row 3, both with the typed
        // text in key 19.
        assertEquals("0", custom.getValue("47", 0));

        chooseStatus(3);
        answerTextBox("in a meeting");
        Packet busy = bob.await(198, "19", "in a meeting");
        assertEquals("1", busy.getValue("47", 0));

        // Invisible shows alice offline; available shows her online again
        chooseStatus(4);
        // The stub server turns going invisible into service 2 naming alice, the packet a log-off
        // gives, and going visible again into service 1.
        bob.await(2, "7", "alice");
        chooseStatus(0);
        bob.await(1, "7", "alice");

        // bob's own change shows on alice's list, and bob still counts once as online
        final BuddyUser user = (BuddyUser) ChatManager.buddies.buddyList.findContact("bob")[0];
        // Key 10 is the code 99, 19 the text and 47 the busy flag; the list entry is expected to
        // show the text with the tag for busy 1.
        bob.send(198, "10", "99", "19", "away", "47", "1");
        Phone.await("bob's note", () -> user.toString().equals("bob - away (bận)"));
        assertEquals(1, ((ContactGroup) ChatManager.buddies.buddyList.items.elementAt(0)).getOnlineCount());
    }

    @Test
    public void usageCountsWholeKilobytesBothWays() throws Exception {
        loggedIn();
        // 1100 one-byte characters pass 1024 bytes once, so each direction is expected to count
        // one whole kilobyte, not two.
        char[] kilobyte = new char[1100];
        Arrays.fill(kilobyte, 'a');
        String longLine = new String(kilobyte);

        // A long line to bob and one back
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.await("the chat window", () -> ChatManager.current instanceof ChatWindow);
        ((ChatWindow) ChatManager.current).textField.setText(longLine);
        Phone.press(Phone.FIRE);
        bob.await(6, "14", longLine);
        bob.send(6, "1", "bob", "5", "alice", "14", longLine);
        // receivedKb above 0 shows the client has counted at least one whole kilobyte coming in.
        Phone.await("bob's long line", () -> YmsgSession.getInstance().receivedKb > 0);

        ChatManager.getInstance().selectWindow(ChatManager.buddies);
        menu(3);
        assertTrue(ChatManager.current.messageOpen);
        // lines is a private static field of MessageBox, read by reflection to see the text shown.
        Field lines = MessageBox.class.getDeclaredField("lines");
        lines.setAccessible(true);
        String[] shown = (String[]) lines.get(null);
        assertEquals("Gửi : 1kb", shown[0]);
        assertEquals("Nhận : 1 kb", shown[1]);
        assertEquals("Phí GPRS : 10 vnđ", shown[2]);
        Phone.press(Phone.FIRE);
        assertFalse(ChatManager.current.messageOpen);
    }

    @Test
    public void newMailSlidesAcrossTheScreen() throws Exception {
        loggedIn();
        // The stub splits a command into at most four words, so "Hello there" stays one subject
        // and reaches alice as service 11 from bob.
        Phone.server.command("mail alice bob Hello there");
        Phone.await("the mail notice", () -> Window.messageQueue.contains("Thư mới từ bob: Hello there"));
        // The queue empties once the notice has crossed the screen.
        Phone.await("the notice to slide by", () -> Window.messageQueue.isEmpty());
    }
}
