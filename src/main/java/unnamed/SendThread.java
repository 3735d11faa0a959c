package unnamed;

import java.util.Vector;

/**
 * Sends queued records in FIFO order on its own thread, so enqueue never waits on the socket.
 */
final class SendThread extends Thread {
    private boolean stopped;
    private Vector queue;
    private final Session2 session;

    /**
     * Creates and starts the send thread.
     *
     */
    public SendThread(Session2 session) {
        super();
        this.session = session;
        stopped = false;
        queue = new Vector();
        // The thread starts here; callers need not call start().
        start();
    }

    /**
     * Gives an item to the send thread to be sent out later.
     *
     * @param     item    the record
     * @param     count    the 16-bit header value
     * @param     start    the first 32-bit header value
     * @param     end    the second 32-bit header value
     */
    public final synchronized void enqueue(OutgoingPacket item, int count,
            long start, long end) {
        Record job = new Record(item, count, start, end);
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
    private synchronized Record take() throws InterruptedException {
        // A loop rather than an if, because wait() may return while the queue is still empty.
        while (queue.size() == 0) {
            if (stopped) {
                return null;
            }
            wait();
        }

        Record result = (Record) queue.elementAt(0);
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
                Record temp = take();
                if (temp == null) {
                    break;
                }
                Session2.getNetwork(session).send(temp.item, temp.count,
                        temp.startTime, temp.endTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
