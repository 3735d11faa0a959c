/*
 * Returns fixed Vietnamese texts, shared by dialogs, soft keys and notices, so every screen uses
 * the same wording.
 */
package unnamed;

/**
 * Texts shared by several screens.
 */
final class Labels {
    static String getExitConfirm() {
        return "Bạn có muốn thoát không?";
    }

    static String getAgree() {
        return "Đồng ý";
    }

    static String getBack() {
        return "Quay lại";
    }

    static String getClose() {
        return "Đóng";
    }

    static String getLogin() {
        return "Đăng nhập";
    }

    static String getExit() {
        return "Thoát";
    }

    static String getSelect() {
        return "Chọn";
    }

    /**
     * The notice for an account that was signed in elsewhere; BackToLoginAction leaves it for a
     * new login.
     */
    static String getSignedOutMessage() {
        return "Tài khoản của bạn đã đăng nhập ở nơi khác.";
    }

    static String getPleaseWait() {
        return "Xin chờ...";
    }
}
