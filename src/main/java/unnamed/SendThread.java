package unnamed;

import java.util.Vector;

/**
 * Sends queued packets in FIFO order on its own thread, so enqueue never waits on the socket.
 */
final class SendThread extends Thread {
    private boolean stopped;
    private Vector queue;
    private final YmsgSession session;

    /**
     * Creates and starts the send thread.
     *
     */
    public SendThread(YmsgSession session) {
        super();
        this.session = session;
        stopped = false;
        queue = new Vector();
        // The thread starts here; callers need not call start().
        start();
    }

    /**
     * Gives a packet to the send thread to be sent out later.
     *
     * @param     body    the packet's body
     * @param     service    the 16-bit header value
     * @param     status    the first 32-bit header value
     * @param     sessionId    the second 32-bit header value
     */
    public final synchronized void enqueue(OutgoingPacket body, int service,
            long status, long sessionId) {
        QueuedPacket job = new QueuedPacket(body, service, status, sessionId);
        queue.addElement(job);
        // Wakes the sender if it is blocked in take().
        notify();
    }

    /**
     * Removes an item from the queue.  If the queue is empty, this method will
     * block until an item has been added.
     *
     * @return an item from the queue, blocking until an item has been added, or null once
     *         shutdown has been called.
     */
    private synchronized QueuedPacket take() throws InterruptedException {
        // A loop rather than an if, because wait() may return while the queue is still empty.
        while (queue.size() == 0) {
            if (stopped) {
                return null;
            }
            wait();
        }

        QueuedPacket result = (QueuedPacket) queue.elementAt(0);
        queue.removeElementAt(0);

        return result;
    }

    /**
     * Stops the thread at its next convenience.
     */
    public final synchronized void shutdown() {
        notify();
        stopped = true;
    }

    /**
     * Sends the items in the queue out over the session's connection.
     *
     */
    public final void run() {
        while (!stopped) {
            try {
                QueuedPacket packet = take();
                if (packet == null) {
                    break;
                }
                YmsgSession.getNetwork(session).send(packet.body, packet.service,
                        packet.status, packet.sessionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
