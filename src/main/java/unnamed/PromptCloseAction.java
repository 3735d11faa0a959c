package unnamed;

final class PromptCloseAction implements Action {
    private final Window screen;

    PromptCloseAction(Window screen) {
        this.screen = screen;
    }

    /**
     * Hides the window's message and clears the MessageBox wait flag before closing the window's
     * menu.
     */
    public final void execute() {
        this.screen.messageOpen = false;
        MessageBox.showWait = false;
        this.screen.closeMenu();
    }
}
