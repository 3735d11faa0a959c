/*
 * Hides the window's message and clears the ChatManager.locked flag.
 */
package unnamed;

final class MessageCloseAction implements Action {
    private final Window screen;

    MessageCloseAction(Window screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.messageOpen = false;
        ChatManager.locked = false;
    }
}
