package unnamed;

/**
 * Opens the smiley grid of a chat window; its select key puts the smiley in the text field.
 * Tabs stay put while the grid is open.
 */
final class AddContactAction2 implements Action {
    private final ContactMenuAction menu;

    AddContactAction2(ContactMenuAction menu) {
        this.menu = menu;
    }

    public final void execute() {
        ChatManager.locked = true;
        ContactMenuAction.getChat(menu).showHelp(new MenuItem(Labels.getSelect(), new SelectItemCallback(this)));
    }

    static ContactMenuAction getMenu(AddContactAction2 action) {
        return action.menu;
    }
}
