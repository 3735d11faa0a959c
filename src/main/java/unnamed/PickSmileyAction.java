package unnamed;

import gui.GameCanvas;

final class PickSmileyAction implements Action {
    private final SmileyGridAction owner;

    PickSmileyAction(SmileyGridAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner)).gridOpen = false;
        // The grid index picks the smiley from ChatPanel.smileys and is kept in
        // ChatPanel.lineCount.
        ChatPanel.lineCount = ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner)).gridIndex;

        String smiley = ChatPanel.smileys[ChatPanel.lineCount];
        // Appends the smiley to the text field, moves the caret past it and ends any open
        // multi-tap.
        ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner)).menuList.setText(
                new StringBuffer().append(ChatMenuAction.getChat(SmileyGridAction
                        .getMenu(this.owner)).menuList.getText()).append(smiley)
                .toString());
        ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner)).menuList.caret += smiley
                .length();
        ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner)).menuList.clear();
        ChatManager.locked = false;
        GameCanvas.clearKeys();
    }
}
