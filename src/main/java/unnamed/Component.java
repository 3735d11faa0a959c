package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A part of a Window. unfocused is true while the component does not have the focus: Window clears it
 * on the component it focuses and sets it again on the one that loses the focus.
 */
public abstract class Component {
    /**
     * The full-screen clip origin that components restore after painting.
     */
    static final ClipOrigin viewport = new ClipOrigin();

    int x;
    int y;
    int width;
    int height;
    // ChatPanel's text box
    int posX;
    int posY;
    int boxHeight;
    boolean unfocused = true;
    /**
     * Counts the ticks a key has been held; handleKey resets it.
     */
    int heldTicks;
    Window parent;
    /**
     * While focused, softKey replaces the screen's right soft key and command its centre one.
     */
    MenuItem softKey;
    MenuItem command;

    public abstract void paint(Graphics g);

    public abstract void update();

    /**
     * Returns true when the screen may act on the key too: move the focus, run a soft key.
     */
    public abstract boolean handleKey(int key);

    public void paintHighlight(Graphics g) {
    }

    /**
     * Called every tick for each key held down while this component has the focus.
     */
    public void keyHeld(int key) {
    }

    public void focus() {
        unfocused = false;
    }

    /**
     * True while this component has its screen's focus.
     */
    public boolean isAttached() {
        return parent != null && parent.isSelected(this);
    }
}
