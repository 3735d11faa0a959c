package unnamed;

/**
 * Closes the exit question and unlocks the tabs.
 */
final class CancelExitAction implements Action {
    private final ConnectAction action;

    CancelExitAction(ConnectAction action) {
        this.action = action;
    }

    public final void execute() {
        MenuAction.getOwner(ConnectAction.getService(action)).messageOpen = false;
        ChatManager.locked = false;
    }
}
