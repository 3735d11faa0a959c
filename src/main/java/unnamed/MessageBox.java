package unnamed;

import gui.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * The box a screen's open message is drawn in, centred on the screen.
 */
final class MessageBox {
    /**
     * Set while the wait popup is up.
     */
    static boolean showWait;
    private static String[] lines = new String[0];
    private static boolean centered;

    /**
     * centered puts each line in the middle; otherwise lines start at the box's left edge.
     */
    static void show(String[] text, boolean center) {
        lines = text;
        centered = center;
    }

    static void paint(Graphics g) {
        int height = lines.length * TextPainter.fontHeight + 10;
        int top = (GameCanvas.screenHeight - height) >> 1;

        Theme.drawButton(g, 5, top, GameCanvas.screenWidth - 10, height, Theme.getPaletteColor(0),
                Theme.getPaletteColor(1));
        g.setColor(Theme.getPaletteColor(2));
        Theme.drawFrame(g, 5, top, GameCanvas.screenWidth - 10, height);
        g.setColor(0);

        for (int i = 0; i < lines.length; i++) {
            TextPainter.drawText(g, lines[i], centered ? GameCanvas.centerX : 10,
                    top + 5 + i * TextPainter.fontHeight, centered ? 2 : 0);
        }
    }
}
