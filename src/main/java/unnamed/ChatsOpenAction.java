package unnamed;

/**
 * The chats tab's centre key: brings the chosen chat window to front.
 */
final class ChatsOpenAction implements Action {
    private final ChatsScreen screen;

    ChatsOpenAction(ChatsScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.list.handleKey(16);
    }
}
