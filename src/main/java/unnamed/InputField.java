package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field fed by the phone's keys. Printable key codes arrive as they are typed. On
 * a phone keypad (profiles 0 and 1) the digit keys are multi-tap: pressing a key again within a
 * second steps the character it just typed through its letters; any other profile types the
 * digits themselves.
 */
final class InputField extends Component {
    private static final String[] TAPS = {
        " 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"
    };
    private static int profile = 2;

    private String text;
    private final int maxLength;
    // 1 shows every character as '*'
    private final int mode;
    /**
     * The caret: where the next character goes.
     */
    int caret;
    // The digit key of a multi-tap still open, or -1
    private int tapKey = -1;
    private int tapCount;
    private long tapTime;

    InputField(String text, int maxLength, int mode) {
        this.text = text;
        this.maxLength = maxLength;
        this.mode = mode;
        caret = text.length();
    }

    static void setProfile(int p) {
        profile = p;
    }

    final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    final int getHeight() {
        return height;
    }

    final String getText() {
        return text;
    }

    /**
     * Replaces the text; the caret stays where it was unless the text got shorter.
     */
    final void setText(String text) {
        this.text = text;
        if (caret > text.length()) {
            caret = text.length();
        }
    }

    /**
     * Ends an open multi-tap, so the next key press types a new character.
     */
    final void clear() {
        tapKey = -1;
    }

    public final boolean handleKey(int key) {
        heldTicks = 0;

        if (key == 19) {
            clear();
            if (caret > 0) {
                text = text.substring(0, caret - 1) + text.substring(caret);
                caret--;
            }
            return false;
        }

        if (key < 32) {
            return true;
        }

        long now = System.currentTimeMillis();
        if (profile != 2 && key >= '0' && key <= '9') {
            String taps = TAPS[key - '0'];
            if (key == tapKey && now - tapTime < 1000 && caret > 0) {
                tapCount = (tapCount + 1) % taps.length();
                text = text.substring(0, caret - 1) + taps.charAt(tapCount) + text.substring(caret);
            } else {
                tapCount = 0;
                insert(taps.charAt(0));
            }
            tapKey = key;
            tapTime = now;
        } else {
            clear();
            insert((char) key);
        }
        return false;
    }

    private void insert(char c) {
        if (text.length() < maxLength) {
            text = text.substring(0, caret) + c + text.substring(caret);
            caret++;
        } else {
            tapKey = -1;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(Theme.getPaletteColor(2));
        g.drawRect(x, y, width, height);

        String shown = text;
        if (mode == 1) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }

        // Text wider than the box is shown from the right, so the caret stays in view.
        String before = shown.substring(0, caret);
        int shift = TextPainter.textWidth(before) - (width - 8);
        if (shift < 0) {
            shift = 0;
        }

        int top = y + ((height - TextPainter.fontHeight) >> 1);
        g.setClip(x + 1, y + 1, width - 1, height - 1);
        g.setColor(0);
        TextPainter.drawText(g, shown, x + 3 - shift, top, 0);

        if (!unfocused) {
            int caretX = x + 3 - shift + TextPainter.textWidth(before);
            g.drawLine(caretX, top, caretX, top + TextPainter.fontHeight - 1);
        }
        g.setClip(viewport.left, viewport.top, gui.GameCanvas.screenWidth, gui.GameCanvas.screenHeight);
    }

    public final void paintHighlight(Graphics g) {
        g.setColor(Theme.getFillColor(2));
        g.drawRect(x - 1, y - 1, width + 2, height + 2);
    }

    public final void update() {
    }
}
