package unnamed;

import gui.GameCanvas;

final class SelectItemCallback implements Action {
    private final AddContactAction2 owner;

    SelectItemCallback(AddContactAction2 owner) {
        this.owner = owner;
    }

    public final void execute() {
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).gridOpen = false;
        // The grid index picks the smiley from ChatPanel.smileys and is kept in
        // ChatPanel.lineCount.
        ChatPanel.lineCount = ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).gridIndex;

        String smiley = ChatPanel.smileys[ChatPanel.lineCount];
        // Appends the smiley to the text field, moves the caret past it and ends any open
        // multi-tap.
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.setText(
                new StringBuffer().append(ContactMenuAction.getChat(AddContactAction2
                        .getMenu(this.owner)).menuList.getText()).append(smiley)
                .toString());
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.caret += smiley
                .length();
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.clear();
        ChatManager.locked = false;
        GameCanvas.clearKeys();
    }
}
