package unnamed;

import gui.GameCanvas;

/**
 * Closes a screen; a chat window leaves its chat first.
 */
final class CloseAction implements Action {
    private final Window screen;

    CloseAction(Window screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (screen instanceof ChatWindow) {
            ((ChatWindow) screen).leave();
        }
        ChatManager.getInstance().removeWindow(screen);
        GameCanvas.clearKeys();
    }
}
