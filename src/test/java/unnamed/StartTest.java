package unnamed;

import static org.junit.Assert.assertEquals;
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
    }
}
