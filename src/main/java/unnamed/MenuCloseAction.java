/*
 * Closes the window's menu, then clears the pressed-key state held by GameCanvas.
 */
package unnamed;

import gui.GameCanvas;

final class MenuCloseAction implements Action {
    private final Window screen;

    MenuCloseAction(Window screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.closeMenu();
        GameCanvas.clearKeys();
    }
}
