package unnamed;

final class CloseLoginFailureAction implements Action {

	private final LoginScreen owner;

	CloseLoginFailureAction(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	/**
	 * Closes the message and unlocks ChatManager; same as CloseMissingIdAction.
	 */
	public final void execute() {
		owner.messageOpen = false;
		ChatManager.locked = false;
	}
}
