package unnamed;

import gui.MainMidlet;

/**
 * The login screen menu's Exit.
 */
final class ExitAction implements Action {
    ExitAction(LoginMenuAction action) {
    }

    public final void execute() {
        MainMidlet.getInstance().exit();
    }
}
