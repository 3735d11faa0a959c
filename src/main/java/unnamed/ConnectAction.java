package unnamed;

import gui.GameCanvas;

final class ConnectAction
    implements Action
{

    private final MenuAction service;

    /**
     * Shows an exit confirmation with confirm and back commands. The latched keys are cleared so
     * the press that opened the dialog is not handled again.
     */
    public final void execute() {
        MenuAction.getOwner(service).showMessage(Labels.getExitConfirm(), new MenuItem(Labels.getIndex(), new ConfirmExitAction(this)),
                                                  new MenuItem(Labels.getBack(), new CancelExitAction(this)), null);
        GameCanvas.clearKeys();
    }

    static MenuAction getService(ConnectAction action) {
        return action.service;
    }

    ConnectAction(MenuAction menuaction) {
        service = menuaction;
    }
}
