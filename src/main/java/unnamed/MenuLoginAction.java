/*
 * Reaches the login screen through the menu action that created it, then starts a login.
 */
package unnamed;

/**
 * The login screen menu's Login.
 */
final class MenuLoginAction implements Action {
    private final LoginMenuAction action;

    MenuLoginAction(LoginMenuAction action) {
        this.action = action;
    }

    public final void execute() {
        LoginMenuAction.getOwner(action).login();
    }
}
