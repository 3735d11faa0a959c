package unnamed;

final class BackCallback implements Action {
    private final Menu screen;

    BackCallback(Menu screen) {
        this.screen = screen;
    }

    /**
     * Dismisses the message and releases ChatManager.locked; the screen stays open.
     */
    public final void execute() {
        this.screen.messageOpen = false;
        ChatManager.locked = false;
    }
}
