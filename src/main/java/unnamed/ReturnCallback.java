package unnamed;

final class ReturnCallback implements Action {
    private final Menu screen;

    ReturnCallback(Menu screen) {
        this.screen = screen;
    }

    /**
     * Behaves as if the selected item on the screen were activated.
     */
    public final void execute() {
        this.screen.activateSelected();
    }
}
