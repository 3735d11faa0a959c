package unnamed;

import gui.MainMidlet;

/**
 * Logs off, when a session is open, and ends the MIDlet.
 */
final class ConfirmExitAction implements Action {
    ConfirmExitAction(AskExitAction action) {
    }

    public final void execute() {
        YmsgSession session = YmsgSession.getInstance();
        if (!session.signedOut) {
            session.sendLogout();
        }
        MainMidlet.getInstance().exit();
    }
}
