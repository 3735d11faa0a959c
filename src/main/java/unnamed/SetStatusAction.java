package unnamed;

/**
 * Opens a screen which allows the user to set his status.
 */
final class SetStatusAction implements Action {
    
    SetStatusAction(BuddyMenuAction menu) {
    }
    
    /**
     * Opens the status menu.
     */
    public final void execute() {
        // Each run opens a new status screen and makes it the selected window.
        StatusScreen screen2 = new StatusScreen("Đặt trạng thái");
        ChatManager.getInstance().addWindow(screen2);
        ChatManager.getInstance().selectWindow(screen2);
    }
    
}
