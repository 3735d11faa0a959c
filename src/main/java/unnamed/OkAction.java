package unnamed;

/**
 * Closes the nick screen and opens a chat window with the nick typed.
 */
final class OkAction implements Action {
    private final NickInputScreen screen;
    private final InputField field;

    OkAction(NickInputScreen screen, InputField field) {
        this.screen = screen;
        this.field = field;
    }

    public final void execute() {
        String nick = field.getText().trim();
        ChatManager.getInstance().removeWindow(screen);
        if (nick.length() > 0) {
            ChatWindow.open(nick);
        }
    }
}
