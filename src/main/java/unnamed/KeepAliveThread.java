/*
 * Loops forever: sleeps 20 seconds, then sends a keep-alive. Stopped is checked again after the
 * sleep, so setting it ends the loop with no further send.
 */
package unnamed;

/**
 * Sends a keep-alive every 20 seconds until stopped. It starts itself.
 */
final class KeepAliveThread extends Thread {
    boolean stopped;
    private final YmsgSession session;

    KeepAliveThread(YmsgSession session) {
        this.session = session;
        start();
    }

    public final void run() {
        while (!stopped) {
            try {
                // An interrupt only cuts the sleep short; the loop goes on.
                Thread.sleep(TimeUtil.secondsToMillis(20));
            } catch (InterruptedException e) {
            }

            if (!stopped) {
                session.sendKeepAlive();
            }
        }
    }
}
