package unnamed;

import gui.GameCanvas;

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
  public final void execute() {
    Session2.getInstance().joinConference(target.message);
    target.leftButton = null;
    ChatManager.getInstance().removeWindow(target);
    GameCanvas.clearKeys();
  }
}
