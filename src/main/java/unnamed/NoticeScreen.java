package unnamed;

/**
 * A screen for showing a notice to the user.
 */
public final class NoticeScreen extends Menu {
    // The mode the window is in
    private int mode = -1;

    // List of notices
    MessageList noticeList;

    // The notice received
    Packet message;

    /**
     * Creates a new notification.
     *
     */
    public NoticeScreen(int i, Packet ymsgPacket) {
        title = "Thông báo";
        // mode is set to 0 just before it is tested, so this constructor always installs the
        // accept command bound to AcceptInviteAction.
        mode = 0;
        this.message = ymsgPacket;

        NoticeScreen screen = this;
        // The list is built with the same mode value as the screen.
        screen.noticeList = new MessageList(2, screen.mode);
        screen.addItem(screen.noticeList);

        if (screen.mode == 0) {
            screen.leftButton = new MenuItem("Chấp nhận", new AcceptInviteAction(screen));
        } else {
            screen.leftButton = new MenuItem("Chọn", new NoOpAction(screen));
        }

        screen.rightButton = new MenuItem("Đóng", new CloseNoticeAction(screen));
    }

    protected final void onTick() {
    }
}
