package unnamed;

/**
 * One identity of the logged-in account: the primary one, the one used to log in, or both.
 */
final class ContactInfo {
    private final String id;
    boolean primary;
    boolean loginId;

    ContactInfo(String id) {
        this.id = id;
    }

    String getId() {
        return id;
    }

    void markPrimary() {
        primary = true;
    }

    void markLoginId() {
        loginId = true;
    }
}
