package unnamed;

final class InviteModeAction
  implements Action
{
  private final BuddyMenuAction owner;
  
  InviteModeAction(BuddyMenuAction action)
  {
    owner = action;
  }
  
  /**
   * Stores the owner's text and sets saved before the screen is closed.
   */
  public final void execute() {
    BuddyScreen.setInput(BuddyMenuAction.getOwner(owner), BuddyMenuAction.getOwner(owner).text);
    BuddyMenuAction.getOwner(owner).screen.saved = true;
    System.out.println(BuddyScreen.getInput(BuddyMenuAction.getOwner(owner)) + " luu lai ");
    BuddyScreen.closeScreen(BuddyMenuAction.getOwner(owner));
  }
}
