package unnamed;

final class ResetFlagCallback implements Action {
    private final Menu screen;

    ResetFlagCallback(Menu screen) {
        this.screen = screen;
    }

    /**
     * Closes the grid and releases ChatManager.locked; the screen stays open.
     */
    public final void execute() {
        this.screen.gridOpen = false;
        ChatManager.locked = false;
    }
}
