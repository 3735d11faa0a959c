package unnamed;

/**
 * Closes the exit question and unlocks the tabs.
 */
final class CancelExitAction implements Action {
    private final AskExitAction action;

    CancelExitAction(AskExitAction action) {
        this.action = action;
    }

    public final void execute() {
        BuddyMenuAction.getOwner(AskExitAction.getService(action)).messageOpen = false;
        ChatManager.locked = false;
    }
}
