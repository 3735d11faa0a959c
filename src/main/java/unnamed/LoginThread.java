package unnamed;

final class LoginThread extends Thread {

	private final String username;

	private final String password;

	LoginThread(LoginScreen loginscreen, String s, String s1) {
		username = s;
		password = s1;
	}

	/**
	 * Keeps the blocking login off the caller; failures are only printed.
	 */
	public final void run() {
		try {
			//goi den phuong thuc dang nhap cua server yahoo
			Session2.getInstance().login(username, password);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
