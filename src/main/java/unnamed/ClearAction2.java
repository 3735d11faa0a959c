package unnamed;

/**
 * The login screen menu's Login.
 */
final class ClearAction2 implements Action {
    private final ToggleAction action;

    ClearAction2(ToggleAction action) {
        this.action = action;
    }

    public final void execute() {
        ToggleAction.getOwner(action).login();
    }
}
