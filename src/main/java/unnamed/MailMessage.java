package unnamed;

/**
 * A new-mail notice: from a sender with a subject, or only the number of new mails.
 */
final class MailMessage extends Message {
    private String count;

    MailMessage(YmsgSession session, String count) {
        super(session);
        this.count = count;
    }

    /**
     * The mail's id is not shown.
     */
    MailMessage(YmsgSession session, String from, String subject, String id) {
        super(session, null, from, subject);
    }

    /**
     * The line the screens show for this mail.
     */
    public String toString() {
        if (from == null) {
            return "Bạn có " + count + " thư mới";
        }
        return "Thư mới từ " + from + ": " + message;
    }
}
