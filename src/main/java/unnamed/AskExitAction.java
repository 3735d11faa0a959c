/*
 * Shows an exit confirmation with Agree and Back bound to their own actions. It then clears
 * latched keys, so the press that opened the dialog isn't read again.
 */
package unnamed;

import gui.GameCanvas;

final class AskExitAction
    implements Action
{

    private final BuddyMenuAction service;

    public final void execute() {
        BuddyMenuAction.getOwner(service).showMessage(Labels.getExitConfirm(), new MenuItem(Labels.getAgree(), new ConfirmExitAction(this)),
                                                  new MenuItem(Labels.getBack(), new CancelExitAction(this)), null);
        GameCanvas.clearKeys();
    }

    static BuddyMenuAction getService(AskExitAction action) {
        return action.service;
    }

    AskExitAction(BuddyMenuAction menuaction) {
        service = menuaction;
    }
}
