package unnamed;

final class ResetCallback implements Action {
    private final Menu screen;

    ResetCallback(Menu screen) {
        this.screen = screen;
    }

    /**
     * Clears the message flag and the shared wait flag before closing the screen.
     */
    public final void execute() {
        this.screen.messageOpen = false;
        PopupMenu.showWait = false;
        this.screen.closeMenu();
    }
}
