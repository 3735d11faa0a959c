package unnamed;

/**
 * A chat window's menu: the smiley grid and closing the window.
 */
final class ContactMenuAction implements Action {
    private final ChatScreen2 chat;

    ContactMenuAction(ChatScreen2 chat) {
        this.chat = chat;
    }

    public final void execute() {
        chat.menuOpen = true;
        String[] labels = {
            "Biểu tượng", Labels.getClose()
        };
        Action[] actions = {
            new AddContactAction2(this), new CloseAction(chat)
        };
        chat.setMenu(labels, actions, chat.createLeftButton(Labels.getSelect()),
                chat.createRightButton(Labels.getClose()), 0);
    }

    static ChatScreen2 getChat(ContactMenuAction action) {
        return action.chat;
    }
}
