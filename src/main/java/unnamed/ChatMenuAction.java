/*
 * Opens a chat window's two-row menu and marks it open on the chat. The labels and actions pair by
 * index: the smiley grid is row 0 and closing is row 1.
 */
package unnamed;

/**
 * A chat window's menu: the smiley grid and closing the window.
 */
final class ChatMenuAction implements Action {
    private final ChatWindow chat;

    ChatMenuAction(ChatWindow chat) {
        this.chat = chat;
    }

    public final void execute() {
        chat.menuOpen = true;
        String[] labels = {
            "Biểu tượng", Labels.getClose()
        };
        Action[] actions = {
            new SmileyGridAction(this), new CloseAction(chat)
        };
        chat.setMenu(labels, actions, chat.createLeftButton(Labels.getSelect()),
                chat.createRightButton(Labels.getClose()), 0);
    }

    /**
     * The static accessor the menu's row actions use to reach their chat window.
     */
    static ChatWindow getChat(ChatMenuAction action) {
        return action.chat;
    }
}
