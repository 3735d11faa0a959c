package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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

    @Test(timeout = 10000)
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
        // Narrower than one character: a character a line, and a tab name with none
        assertArrayEquals(new String[] {"w", "w"}, TextPainter.wrapText("ww", 1));
        assertEquals("", Theme.truncate("w", 1));

        ChatPanel panel = new ChatPanel(0);
        panel.addMessage("the quick brown fox jumps over the lazy dog again and again", "bob", 1);
        assertTrue(ChatTest.lines(panel).size() > 1);
    }

    @Test
    public void paintingKeepsEveryLine() {
        final StringBuffer drawn = new StringBuffer();
        Graphics g = new Graphics() {
            public void drawString(String s, int x, int y, int anchor) {
                drawn.append(s);
            }

            public void setColor(int rgb) {
            }

            public void setFont(Font font) {
            }

            public void setClip(int x, int y, int w, int h) {
            }

            public void drawRect(int x, int y, int w, int h) {
            }

            public void drawRegion(Image src, int xs, int ys, int w, int h, int t, int x, int y, int anchor) {
            }
        };

        // Lines after the first that start with a Vietnamese letter are drawn whole
        ChatPanel panel = new ChatPanel(0);
        panel.addMessage("Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh Ạnh", "bob", 1);
        assertTrue(ChatTest.lines(panel).size() > 1);
        panel.paint(g);
        assertEquals("bob:ẠnhẠnhẠnhẠnhẠnhẠnhẠnhẠnhẠnhẠnhẠnhẠnh", drawn.toString().replace(" ", ""));

        // A blank line in a message takes no other line with it
        panel = new ChatPanel(0);
        panel.addMessage("one\n\ntwo", "bob", 1);
        panel.paint(g);
        Vector lines = ChatTest.lines(panel);
        assertTrue(((String) lines.elementAt(0)).endsWith("one"));
        assertEquals("two", lines.elementAt(1));
    }
}
