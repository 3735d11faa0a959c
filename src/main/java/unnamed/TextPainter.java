package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Measures, wraps and draws text in the default font.
 */
public final class TextPainter {
    public static Font font = Font.getDefaultFont();
    public static int fontHeight = font.getHeight();
    public static int lineHeight = fontHeight;
    private static StyledFont wrapper = new StyledFont(font);

    public static int textWidth(String text) {
        return font.stringWidth(text);
    }

    /**
     * align 0 draws from x rightward, 1 ends the text at x and 2 centres it on x; y is the top.
     */
    public static void drawText(Graphics g, String text, int x, int y, int align) {
        int anchor = Graphics.TOP | Graphics.LEFT;
        if (align == 1) {
            anchor = Graphics.TOP | Graphics.RIGHT;
        } else if (align == 2) {
            anchor = Graphics.TOP | Graphics.HCENTER;
        }

        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    /**
     * drawText in black.
     */
    public static void drawString(Graphics g, String text, int x, int y, int align) {
        g.setColor(0);
        drawText(g, text, x, y, align);
    }

    public static String[] wrapText(String text, int width) {
        Vector lines = wrapper.wrapText(text, width);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
