package unnamed;

final class LoginThread extends Thread {

	private final String username;

	private final String password;

	private final LoginScreen screen;

	LoginThread(LoginScreen loginscreen, String s, String s1) {
		screen = loginscreen;
		username = s;
		password = s1;
	}

	/**
	 * Keeps the blocking login off the caller; failures are printed and shown on the screen.
	 */
	public final void run() {
		try {
			//goi den phuong thuc dang nhap cua server yahoo
			YmsgSession.getInstance().login(username, password);
		} catch (Exception exception) {
			exception.printStackTrace();
			screen.loginFailed();
		}
	}
}
