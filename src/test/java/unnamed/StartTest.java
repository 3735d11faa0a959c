package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gui.GameCanvas;
import gui.Phone;

public class StartTest {
    @Test
    public void splashGivesWayToTheLoginScreen() throws Exception {
        Phone.start();
        assertTrue(ChatManager.current instanceof LoginScreen);
        assertEquals(1, GameCanvas.screenState);
        assertNotNull(LoginScreen.idField);
        assertNotNull(LoginScreen.rememberCheck);

        // On a special-keypad phone 21 is the left soft key: it opens the Menu, and its release
        // lets go of the key
        GameCanvas.specialKeypad = true;
        Phone.press(21);
        GameCanvas.specialKeypad = false;
        assertTrue(ChatManager.current.menuOpen);
        assertFalse(GameCanvas.keysHeld[17]);
        Phone.press(Phone.RIGHT_SOFT);

        // The Menu soft key's Exit ends the MIDlet
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertFalse(GameCanvas.running);
    }
}
