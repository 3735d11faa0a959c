package unnamed;

/**
 * Hands what the session receives to the screens.
 */
final class EventDispatcher {
    EventDispatcher(YmsgSession session) {
    }

    /**
     * New mail (service 11) goes on Window's notice queue and slides across the current screen.
     */
    final void fire(MailMessage mail, int service) {
        if (service == 11) {
            Window.messageQueue.addElement(mail.toString());
        }
    }
}
