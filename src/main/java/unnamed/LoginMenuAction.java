package unnamed;

final class LoginMenuAction implements Action {

	private final LoginScreen owner;

	LoginMenuAction(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	/**
	 * Flips menuOpen and shows a two-entry menu; its actions receive this action, whose getOwner
	 * exposes the screen. The third slot stays null.
	 */
	public final void execute() {
		owner.menuOpen = !owner.menuOpen;
		String as[] = {
			Labels.getLogin(), Labels.getExit()
		};
		Action aaction[] = new Action[3];
		aaction[0] = new MenuLoginAction(this);
		aaction[1] = new ExitAction(this);
		MenuItem button1 = owner.createLeftButton(Labels.getSelect());
		MenuItem button2 = owner.createRightButton(Labels.getClose());
		owner.setMenu(as, aaction, button1, button2, 0);
	}

	static LoginScreen getOwner(LoginMenuAction userselectaction) {
		return userselectaction.owner;
	}
}
