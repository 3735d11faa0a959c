package unnamed;

/**
 * Something that came in for the user: a message with its sender and addressee.
 */
class Message {
    final Object source;
    String to;
    String from;
    String message;

    Message(Object source) {
        this.source = source;
    }

    Message(Object source, String to, String from, String message) {
        this(source);
        this.to = to;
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
