package unnamed;

/**
 * The chats tab's right soft key: back to the buddy list.
 */
final class ChatsBackAction implements Action {
    ChatsBackAction(ChatsScreen screen) {
        screen.rightButton = new MenuItem(Labels.getBack(), this);
    }

    public final void execute() {
        ChatManager.getInstance().selectWindow(ChatManager.buddies);
    }
}
