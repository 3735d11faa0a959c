/*
 * Toggles the owner's menuOpen flag and installs a menu with login and exit entries, a select
 * button and a close button; the action array has three slots, of which only two are filled.
 */
package unnamed;

final class LoginMenuAction implements Action {

	private final LoginScreen owner;

	LoginMenuAction(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	public final void execute() {
		owner.menuOpen = !owner.menuOpen;
		String labels[] = {
			Labels.getLogin(), Labels.getExit()
		};
		Action actions[] = new Action[3];
		actions[0] = new MenuLoginAction(this);
		actions[1] = new ExitAction(this);
		owner.setMenu(labels, actions, owner.createLeftButton(Labels.getSelect()),
				owner.createRightButton(Labels.getClose()), 0);
	}

	static LoginScreen getOwner(LoginMenuAction action) {
		return action.owner;
	}
}
