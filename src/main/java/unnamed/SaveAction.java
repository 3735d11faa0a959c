package unnamed;

final class SaveAction
  implements Action
{
  private final MenuAction owner;
  
  SaveAction(MenuAction action)
  {
    owner = action;
  }
  
  /**
   * Stores the owner's text and sets saved before the screen is closed.
   */
  public final void execute() {
    InviteScreen.setInput(MenuAction.getOwner(owner), MenuAction.getOwner(owner).text);
    MenuAction.getOwner(owner).screen.saved = true;
    System.out.println(InviteScreen.getInput(MenuAction.getOwner(owner)) + " luu lai ");
    InviteScreen.closeScreen(MenuAction.getOwner(owner));
  }
}
