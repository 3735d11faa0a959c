package unnamed;

/**
 * A screen for showing a notice to the user.
 */
public final class NoticeScreen extends Window {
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

        // The list is built with the same mode value as the screen.
        noticeList = new MessageList(2, mode);
        addItem(noticeList);

        if (mode == 0) {
            leftButton = new MenuItem("Chấp nhận", new AcceptInviteAction(this));
        } else {
            leftButton = new MenuItem("Chọn", new NoOpAction(this));
        }

        rightButton = new MenuItem("Đóng", new CloseNoticeAction(this));
    }

    protected final void onTick() {
    }
}
