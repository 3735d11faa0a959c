package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import gui.GameCanvas;
import gui.Phone;

public class ChatPanelTest {
    @BeforeClass
    public static void fonts() throws Exception {
        // Fonts come from the emulator's device
        Phone.start();
    }

    private static String shown(String message) {
        ChatPanel panel = new ChatPanel(0);
        panel.addMessage(message, "bob", 1);
        Vector lines = ChatTest.lines(panel);
        assertEquals(1, lines.size());
        return (String) lines.elementAt(0);
    }

    @Test
    public void markupIsStrippedAndSmileysBecomeImages() {
        String head = "" + (char) 3101 + "bob : " + '\u0C80';
        assertEquals(head + "hi " + (char) 30019, shown("<FADE #ff0000,#00ff00>hi :D</FADE>"));
        assertEquals(head + "plain", shown("<font face=\"Arial\">plain"));
        assertEquals(head + "red", shown("\033[31mred"));
        assertEquals(head + "alt", shown("<ALT #ff0000>alt</alt>"));
        // :-SS is matched before :-S, and codes are found in any case
        assertEquals(head + (char) 30000 + " " + (char) 30018 + " " + (char) 30014, shown(":-SS :-s :p"));
    }

    @Test
    public void longLinesWrapWithinTheWidth() {
        int width = GameCanvas.screenWidth - 25;
        String[] words = TextPainter.wrapText("the quick brown fox jumps over the lazy dog again and again", width);
        assertTrue(words.length > 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            assertTrue(TextPainter.textWidth(words[i]) <= width);
            joined.append(words[i]);
        }
        // Only spaces may go at a break
        assertEquals("thequickbrownfoxjumpsoverthelazydogagainandagain", joined.toString().replace(" ", ""));

        // A word wider than the line is cut where it fills the line
        String[] cut = TextPainter.wrapText("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww", width);
        assertTrue(cut.length > 1);
        assertTrue(TextPainter.textWidth(cut[0] + "w") > width);

        ChatPanel panel = new ChatPanel(0);
        panel.addMessage("the quick brown fox jumps over the lazy dog again and again", "bob", 1);
        assertTrue(ChatTest.lines(panel).size() > 1);
    }
}
