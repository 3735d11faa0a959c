package unnamed;

final class ResetBusyFlagA implements Action {

	private final LoginScreen owner;

	ResetBusyFlagA(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	/**
	 * Closes the message and unlocks ChatManager; same as ResetBusyFlagB.
	 */
	public final void execute() {
		owner.messageOpen = false;
		ChatManager.locked = false;
	}
}
