package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A line of text on a screen. It never takes the focus.
 */
final class Label extends Component {
    private final String text;

    Label(String text, int x, int y) {
        this.text = text;
        this.x = x;
        this.y = y;
        width = TextPainter.textWidth(text);
        height = TextPainter.fontHeight;
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        TextPainter.drawText(g, text, x, y, 0);
    }

    public final void update() {
    }

    public final boolean handleKey(int key) {
        return false;
    }
}
