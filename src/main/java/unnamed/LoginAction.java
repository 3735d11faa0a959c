/*
 * Runs the owner's login, then clears GameCanvas key flag 16 once that call returns.
 */
package unnamed;

import gui.GameCanvas;

final class LoginAction implements Action {

	private final LoginScreen owner;

	LoginAction(LoginScreen loginscreen) {
		owner = loginscreen;
	}

	public final void execute() {
		owner.login();
		GameCanvas.keysPressed[16] = false;
	}
}
