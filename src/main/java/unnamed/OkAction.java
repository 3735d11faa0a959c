package unnamed;

/**
 * Closes the nick screen and opens a chat window with the nick typed.
 */
final class OkAction implements Action {
    private final NickInputScreen screen;
    private final DeviceProfile field;

    OkAction(NickInputScreen screen, DeviceProfile field) {
        this.screen = screen;
        this.field = field;
    }

    public final void execute() {
        String nick = field.getText().trim();
        ChatManager.getInstance().removeWindow(screen);
        if (nick.length() > 0) {
            ChatScreen2.open(nick);
        }
    }
}
