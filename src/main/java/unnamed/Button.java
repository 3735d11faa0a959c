package unnamed;

import gui.GameCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * A <code>Button</code> represents a simple push-button that can be
 * activated.
 */
public final class Button extends Component {
    // Action executed when the button is "pushed"
    private Action action;

    // The text label
    private String label;

    // Vertical offset while the button is pressed
    private int pressed;

    // Ticks left until the action runs
    private int pressTimer;

    /**
     * Creates a button.
     */
    public Button() {
    }

    /**
     * Creates a new button.
     */
    public Button(String label, int x, int y, Action action) {
        this.x = x;
        this.y = y;
        this.label = label;
        // Height is forced odd: a line height of 12 gives 16, then 17.
        this.height = TextPainter.lineHeight + 4;

        if (height % 2 == 0) {
            this.height++;
        }

        // Example: a text width of 30 gives a button 70 pixels wide.
        this.width = (TextPainter.textWidth(label) << 1) + 10;
        this.action = action;
    }

    /**
     * Draws the button.
     */
    public final void paint(Graphics g) {
        String[] labels = {this.label};
        int[] colors =
            {
                Theme.getPaletteColor(0), Theme.getPaletteColor(1),
                Theme.getPaletteColor(2)
            };

        // While attached, the button uses the fixed focus colors instead of the current scheme.
        if (isAttached()) {
            colors[0] = Theme.getFillColor(0);
            colors[1] = Theme.getFillColor(1);
            colors[2] = Theme.getFillColor(2);
        }

        // pressed shifts the whole button down by 1 pixel while it is held.
        Theme.drawButton(g, this.x, this.y + this.pressed, this.width, this.height,
                colors[0], colors[1]);

        g.setColor(colors[2]);
        Theme.drawFrame(g, this.x + 1, this.y + 1 + this.pressed, this.width - 2,
                this.height - 2);

        GameCanvas.drawLinesWithFont(g, labels, this.x, this.y + this.pressed,
                this.width, this.height);
    }

    /**
     * Do nothing.
     */
    public final void paintHighlight(Graphics g) {
    }

    /**
     * Simple ticker for animation. Counts the press timer down and runs the
     * action when it reaches zero; otherwise clears the pressed offset.
     */
    public final void update() {
        // After a press, the action runs on the second update, and the 1-pixel offset is cleared
        // on the update after that.
        if (this.pressTimer > 0) {
            this.pressTimer--;

            if (this.pressTimer <= 0) {
                if (this.action != null) {
                    this.action.execute();
                }
            }
        } else {
            if (this.pressed != 0) {
                this.pressed = 0;
            }
        }
    }

    /**
     * Initiates the button push timer.
     */
    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            // Returns false for key code 16 and true for any other key.
            case 16:
                this.pressTimer = 2;
                this.pressed = 1;

                return false;
            default:
                return true;
        }
    }
}
