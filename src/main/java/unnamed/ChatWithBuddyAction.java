package unnamed;

/**
 * Chats with the buddy under the cursor of the buddy list.
 */
final class ChatWithBuddyAction implements Action {
    private final BuddyScreen screen;

    ChatWithBuddyAction(BuddyScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        int[] selection = screen.buddyList.getSelectionInfo();
        // Position 0 or below is a group header
        if (selection[1] > 0) {
            ChatWindow.open(screen.buddyList.getContactName(selection[0], selection[1] - 1));
        }
    }
}
