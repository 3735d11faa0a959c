package unnamed;

import gui.GameCanvas;
import gui.MainMidlet;

/**
 * The first screen: id and password fields, the remember box and the login button. The Menu soft
 * key offers Login and Exit.
 */
final class LoginScreen extends Window {
    static InputField idField;
    static CheckBox rememberCheck;
    private InputField passwordField;

    LoginScreen() {
        title = Labels.getLogin();
        name = title;
        // The id and password saved by the remember box are filled in
        LoginRecord saved = MainMidlet.recordLogin;
        int left = 10;
        int width = GameCanvas.screenWidth - 20;
        int y = 10;

        addItem(new Label("ID:", left, y));
        y += TextPainter.fontHeight + 2;
        idField = new InputField(saved == null ? "" : saved.name, 32, 0);
        idField.setBounds(left, y, width, Theme.labelHeight);
        addItem(idField);
        y += Theme.labelHeight + 6;

        addItem(new Label("Mật khẩu:", left, y));
        y += TextPainter.fontHeight + 2;
        passwordField = new InputField(saved == null ? "" : saved.password, 32, 1);
        passwordField.setBounds(left, y, width, Theme.labelHeight);
        addItem(passwordField);
        y += Theme.labelHeight + 6;

        rememberCheck = new CheckBox("Nhớ mật khẩu", left, y);
        addItem(rememberCheck);
        y += rememberCheck.height + 8;

        Button button = new Button(Labels.getLogin(), 0, y, new LoginAction(this));
        button.x = GameCanvas.centerX - (button.width >> 1);
        addItem(button);

        selectItem(idField);
        leftButton = new MenuItem("Menu", new LoginMenuAction(this));
    }

    /**
     * Starts a login in the background behind the wait popup. With the remember box checked the
     * id and password are saved first.
     */
    final void login() {
        String id = idField.getText().trim();
        if (id.length() == 0) {
            showMessage("Bạn chưa nhập ID.", null, null, new MenuItem(Labels.getClose(), new CloseMissingIdAction(this)));
            return;
        }

        if (rememberCheck.checked) {
            // saveRMS appends, so the store must start empty for loadRMS to read these two
            MainMidlet.deleteRecordStore("YM");
            MainMidlet.saveRMS("YM", new LoginRecord(id, passwordField.getText()));
        }

        YmsgSession.getInstance().signedOut = false;
        showInfoPopup();
        new LoginThread(this, id, passwordField.getText()).start();
    }

    /**
     * Closes what the failed login left open, so that a new try can start, and says so.
     */
    final void loginFailed() {
        YmsgSession.closeSession(YmsgSession.getInstance());
        showMessage("Đăng nhập không thành công.", null, null, new MenuItem(Labels.getClose(), new CloseLoginFailureAction(this)));
    }
}
