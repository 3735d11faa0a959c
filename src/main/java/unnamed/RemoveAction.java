package unnamed;

final class RemoveAction
  implements Action
{
  private final NoticeScreen target;
  
  RemoveAction(NoticeScreen screen) {
    target = screen;
  }
  
  /**
   * Clears the left button, removes the window, then clears pending keys.
   */
  public final void perform() {
    Session2.getInstance().findRoomByName(target.message);
    target.leftButton = null;
    ChatManager.getInstance().removeWindow(target);
    gui.canvas.clearKeys();
  }
}
