/*
 * Records the buddy screen's current text as its saved name and marks it saved, then prints that
 * name and puts the screen into invite mode.
 */
package unnamed;

final class InviteModeAction
  implements Action
{
  private final BuddyMenuAction owner;
  
  InviteModeAction(BuddyMenuAction action)
  {
    owner = action;
  }
  
  public final void execute() {
    BuddyScreen screen = BuddyMenuAction.getOwner(owner);
    BuddyScreen.setSavedName(screen, screen.text);
    screen.saved = true;
    System.out.println(BuddyScreen.getSavedName(screen) + " luu lai ");
    BuddyScreen.enterInviteMode(screen);
  }
}
