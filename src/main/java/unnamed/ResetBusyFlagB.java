package unnamed;

final class ResetBusyFlagB implements Action {

	private final LoginScreen owner;

	ResetBusyFlagB(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	/**
	 * Same as ResetBusyFlagA: closes the message and unlocks ChatManager.
	 */
	public final void execute() {
		owner.messageOpen = false;
		ChatManager.locked = false;
	}
}
