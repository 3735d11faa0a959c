/*
 * Draws a tick-box image followed by its label, and flips its state when the fire key, code 16, is
 * pressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A box with a label that fire ticks and clears.
 */
final class CheckBox extends Component {
    /**
     * Index 0 is the empty box and 1 the ticked one; BuddyList draws them too.
     */
    static Image[] images = new Image[2];
    boolean checked;
    private final String label;

    static {
        // The images load once for the whole class. If loading fails, only a message is printed
        // and the slots stay null.
        try {
            images[0] = Image.createImage("/check0.png");
            images[1] = Image.createImage("/check1.png");
        } catch (Exception e) {
            System.out.println("Error load Image CheckBox");
        }
    }

    CheckBox(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
        // The width is the image, a 4-pixel gap, then the label. The height is whichever is
        // taller, the image or a line of text.
        width = images[0].getWidth() + 4 + TextPainter.textWidth(label);
        height = Math.max(images[0].getHeight(), TextPainter.fontHeight);
    }

    public final void paint(Graphics g) {
        // The image is anchored on its left and on the box's vertical middle, so a short image is
        // centred against a taller label.
        g.drawImage(images[checked ? 1 : 0], x, y + (height >> 1), Graphics.LEFT | Graphics.VCENTER);
        g.setColor(0);
        TextPainter.drawText(g, label, x + images[0].getWidth() + 4, y + ((height - TextPainter.fontHeight) >> 1), 0);
    }

    public final void paintHighlight(Graphics g) {
        g.setColor(Theme.getPaletteColor(2));
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
    }

    public final void update() {
    }

    public final boolean handleKey(int key) {
        // Any other key returns true so the screen can use it. Fire toggles the box and is
        // consumed.
        if (key != 16) {
            return true;
        }

        checked = !checked;
        return false;
    }
}
