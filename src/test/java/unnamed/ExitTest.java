/*
 * Drives the Exit entry of the buddy list menu twice: answering Back keeps alice signed in, then
 * OK signs her off and stops the frame loop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.GameCanvas;
import gui.Phone;

public class ExitTest {
    /**
     * Menu on the buddy list, Exit.
     */
    static void exit() throws InterruptedException {
        // Exit sits four rows below the top of the menu, and FIRE on it opens a confirm message
        // instead of exiting at once.
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN, 4);
        Phone.press(Phone.FIRE);
        assertTrue(ChatManager.current.messageOpen);
    }

    @Test
    public void exitAsksThenLogsOffAndEnds() throws Exception {
        Phone.start();
        Phone.login("alice");
        Peer bob = new Peer("bob");

        // Back keeps alice logged in
        exit();
        Phone.press(Phone.RIGHT_SOFT);
        assertFalse(ChatManager.current.messageOpen);
        assertFalse(ChatManager.locked);
        assertEquals(2, YmsgSession.getInstance().state);

        // OK logs off and ends the MIDlet
        exit();
        Phone.press(Phone.LEFT_SOFT);
        bob.await(2, "7", "alice");
        assertFalse(GameCanvas.running);
    }
}
