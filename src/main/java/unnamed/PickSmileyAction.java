package unnamed;

import gui.GameCanvas;

final class PickSmileyAction implements Action {
    private final SmileyGridAction owner;

    PickSmileyAction(SmileyGridAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        ChatWindow chat = ChatMenuAction.getChat(SmileyGridAction.getMenu(this.owner));
        chat.gridOpen = false;
        // The grid index picks the smiley from ChatPanel.smileys.
        String smiley = ChatPanel.smileys[chat.gridIndex];
        // Appends the smiley to the text field, moves the caret past it and ends any open
        // multi-tap.
        chat.textField.setText(new StringBuffer().append(chat.textField.getText()).append(smiley)
                .toString());
        chat.textField.caret += smiley.length();
        chat.textField.clear();
        ChatManager.locked = false;
        GameCanvas.clearKeys();
    }
}
