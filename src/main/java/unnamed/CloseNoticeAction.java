/*
 * Dismisses a notice: clears its right button, removes the window from ChatManager and clears
 * pending keys.
 */
package unnamed;

import gui.GameCanvas;

final class CloseNoticeAction
  implements Action
{
  private final NoticeScreen target;
  
  CloseNoticeAction(NoticeScreen screen) {
    target = screen;
  }
  
  public final void execute() {
    target.rightButton = null;
    ChatManager.getInstance().removeWindow(target);
    GameCanvas.clearKeys();
  }
}
