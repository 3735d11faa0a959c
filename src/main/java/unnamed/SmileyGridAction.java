package unnamed;

/**
 * Opens the smiley grid of a chat window; its select key puts the smiley in the text field.
 * Tabs stay put while the grid is open.
 */
final class SmileyGridAction implements Action {
    private final ChatMenuAction menu;

    SmileyGridAction(ChatMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        ChatManager.locked = true;
        ChatMenuAction.getChat(menu).showSmileyGrid(new MenuItem(Labels.getSelect(), new PickSmileyAction(this)));
    }

    static ChatMenuAction getMenu(SmileyGridAction action) {
        return action.menu;
    }
}
