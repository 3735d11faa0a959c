package unnamed;

/**
 * The id and password the login screen saves in the "YM" record store.
 */
public final class LoginRecord {
    public String name;
    public String password;

    public LoginRecord(String name, String password) {
        this.name = name;
        this.password = password;
    }
}
