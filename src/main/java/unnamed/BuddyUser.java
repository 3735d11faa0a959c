package unnamed;

/**
 * A buddy of the list: id, online state, status code and note, and the invite-mode tick.
 */
final class BuddyUser {
    private final String name;
    private boolean online;
    private boolean checked;
    private long statusCode;
    private String note = "";
    private boolean busy;

    BuddyUser(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    boolean isOnline() {
        return online;
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    boolean isChecked() {
        return checked;
    }

    void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A new status clears the note; setNote follows when the status has one. The id repeats the
     * buddy's own and the other two flags are not shown.
     */
    void updateStatus(String id, long code, boolean idle, boolean online, boolean mobile) {
        statusCode = code;
        this.online = online;
        note = "";
        busy = false;
    }

    long getStatusCode() {
        return statusCode;
    }

    /**
     * busy is "1" for a busy status.
     */
    void setNote(String text, String busy) {
        note = text == null ? "" : text;
        this.busy = "1".equals(busy);
    }

    /**
     * The row the buddy list shows: the id, then the note and a busy mark when there are.
     */
    public String toString() {
        StringBuffer row = new StringBuffer(name);
        if (note.length() > 0) {
            row.append(" - ").append(note);
        }
        if (busy) {
            row.append(" (bận)");
        }
        return row.toString();
    }
}
