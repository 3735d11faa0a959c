package unnamed;

import gui.MainMidlet;

/**
 * The login screen menu's Exit.
 */
final class ExitAction implements Action {
    ExitAction(ToggleAction action) {
    }

    public final void execute() {
        MainMidlet.getInstance().exit();
    }
}
