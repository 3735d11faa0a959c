/*
 * Closes the window's grid and clears the ChatManager.locked flag.
 */
package unnamed;

final class GridCloseAction implements Action {
    private final Window screen;

    GridCloseAction(Window screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.gridOpen = false;
        ChatManager.locked = false;
    }
}
