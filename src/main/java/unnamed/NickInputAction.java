package unnamed;

/**
 * Opens the screen for chatting with a nick that is not on the list.
 */
final class NickInputAction implements Action {
    NickInputAction(BuddyMenuAction menu) {
    }

    public final void execute() {
        NickInputScreen screen = new NickInputScreen("Chat với nick");
        ChatManager.getInstance().addWindow(screen);
        ChatManager.getInstance().selectWindow(screen);
    }
}
