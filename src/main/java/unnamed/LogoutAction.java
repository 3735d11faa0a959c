package unnamed;

/**
 * Leaves the signed-out message for a new login screen, with the session closed so that a new
 * login can start.
 */
final class LogoutAction implements Action {
    private final ChatManager manager;

    LogoutAction(ChatManager manager) {
        this.manager = manager;
    }

    public final void execute() {
        Session2 session = Session2.getInstance();
        Session2.closeSession(session);
        session.state = 0;
        session.ready = true;
        ChatManager.locked = false;
        // showChatMode builds them anew at the next login
        ChatManager.buddies = null;
        ChatManager.chats = null;
        manager.clearWindows();
        manager.showHome();
    }
}
