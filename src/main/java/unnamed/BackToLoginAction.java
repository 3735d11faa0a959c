package unnamed;

/**
 * Leaves the signed-out message for a new login screen, with the session closed so that a new
 * login can start.
 */
final class BackToLoginAction implements Action {
    private final ChatManager manager;

    BackToLoginAction(ChatManager manager) {
        this.manager = manager;
    }

    public final void execute() {
        YmsgSession.closeSession(YmsgSession.getInstance());
        ChatManager.locked = false;
        // showChatMode builds them anew at the next login
        ChatManager.buddies = null;
        ChatManager.chats = null;
        manager.clearWindows();
        manager.showHome();
    }
}
