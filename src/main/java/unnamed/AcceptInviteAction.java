/*
 * Accepts an invite by passing the notice's message to the session's joinConference, then clears
 * its left button, removes the notice and clears keys.
 */
package unnamed;

import gui.GameCanvas;

final class AcceptInviteAction
  implements Action
{
  private final NoticeScreen target;
  
  AcceptInviteAction(NoticeScreen screen) {
    target = screen;
  }
  
  public final void execute() {
    YmsgSession.getInstance().joinConference(target.message);
    target.leftButton = null;
    ChatManager.getInstance().removeWindow(target);
    GameCanvas.clearKeys();
  }
}
