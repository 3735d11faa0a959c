package unnamed;

final class MenuSelectAction implements Action {
    private final Window screen;

    MenuSelectAction(Window screen) {
        this.screen = screen;
    }

    /**
     * Passes the command on to the window's activateSelected method.
     */
    public final void execute() {
        this.screen.activateSelected();
    }
}
