package unnamed;

final class CloseMissingIdAction implements Action {

	private final LoginScreen owner;

	CloseMissingIdAction(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	/**
	 * Same as CloseLoginFailureAction: closes the message and unlocks ChatManager.
	 */
	public final void execute() {
		owner.messageOpen = false;
		ChatManager.locked = false;
	}
}
