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
        // Passes the selection info with the smiley appended to findContact, then adds the
        // smiley's length to statusIcons before clearing the list.
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.findContact(
                new StringBuffer().append(ContactMenuAction.getChat(AddContactAction2
                        .getMenu(this.owner)).menuList.getSelectionInfo()).append(smiley)
                .toString());
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.statusIcons += smiley
                .length();
        ContactMenuAction.getChat(AddContactAction2.getMenu(this.owner)).menuList.clear();
        ChatManager.locked = false;
        GameCanvas.clearKeys();
    }
}
