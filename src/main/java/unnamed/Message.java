package unnamed;

/**
 * Something that came in for the user: a message and who sent it.
 */
class Message {
    String from;
    String message;

    /**
     * source is what the message came from; it is not kept.
     */
    Message(Object source) {
    }

    Message(Object source, String to, String from, String message) {
        this(source);
        this.from = from;
        this.message = message;
    }

    String getMessage() {
        return message;
    }

    String getFrom() {
        return from;
    }
}
