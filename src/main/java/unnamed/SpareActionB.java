package unnamed;

/**
 * The chats tab's centre key: brings the chosen chat window to front.
 */
final class SpareActionB implements Action {
    private final ChatScreen screen;

    SpareActionB(ChatScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.list.handleKey(16);
    }
}
