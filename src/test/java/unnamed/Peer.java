/*
 * Connects to port 5050 on the local host, starts a daemon thread that reads every incoming packet
 * into the received Vector, and logs in by sending service 87 with its id under key 1 before the
 * constructor returns. Tests then call send to write packets and await or got to search what has
 * arrived. The reader thread and the test thread share received, so each search of it holds its
 * lock.
 */
package unnamed;

import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

/**
 * Test helper: another chat user, speaking YMSG to the stub server with the client's own packet
 * classes.
 */
final class Peer {
    final String id;
    private final Socket socket;
    private final DataOutputStream out;
    private final Vector received = new Vector();

    Peer(String id) throws IOException, InterruptedException {
        this.id = id;
        socket = new Socket("127.0.0.1", 5050);
        out = new DataOutputStream(socket.getOutputStream());
        final DataInputStream in = new DataInputStream(socket.getInputStream());
        // The loop ends only when read throws, as it does once the socket is closed; packets pile
        // up until await removes them.
        Thread thread = new Thread(() -> {
            try {
                for (;;) {
                    received.addElement(read(in));
                }
            } catch (IOException e) {
                // closed
            }
        });
        thread.setDaemon(true);
        thread.start();
        send(87, "1", id);
        // The stub server's first status packet after a login, service 1, names the user under key
        // 7, so this returns once the server counts this peer online.
        await(1, "7", id);
    }

    /**
     * Reads a packet itself: YmsgReader would count it in the MIDlet's received kilobytes.
     */
    private static Packet read(DataInputStream in) throws IOException {
        byte[] header = new byte[20];
        in.readFully(header);
        Packet packet = new Packet();
        // Bytes 8-9 give the body length and 10-11 the service, both big-endian, e.g. 0x00 0xF1 is
        // 241; status and session id are not read.
        packet.service = ((header[10] & 0xFF) << 8) + (header[11] & 0xFF);
        byte[] body = new byte[((header[8] & 0xFF) << 8) + (header[9] & 0xFF)];
        in.readFully(body);
        Vector values = new Vector();
        int start = 0;
        // Each C0 80 pair closes a field and start moves past both bytes: "1" C0 80 "bob" C0 80
        // gives the values 1 and bob. Bytes after the last pair are dropped.
        for (int i = 0; i + 1 < body.length; i++) {
            if ((body[i] & 0xFF) == 0xC0 && (body[i + 1] & 0xFF) == 0x80) {
                values.addElement(new String(body, start, i - start, "UTF-8"));
                start = ++i + 1;
            }
        }
        packet.values = new String[values.size()];
        values.copyInto(packet.values);
        return packet;
    }

    /**
     * Sends a packet of the given service with key, value, key, value...
     */
    void send(int service, String... pairs) throws IOException {
        OutgoingPacket body = new OutgoingPacket();
        // Pairs must come in twos; an odd count throws ArrayIndexOutOfBoundsException at pairs[i +
        // 1].
        for (int i = 0; i < pairs.length; i += 2) {
            body.put(pairs[i], pairs[i + 1]);
        }
        byte[] data = body.getBytes();
        // Holding the stream's lock keeps one packet's header and body together if two threads
        // send at once.
        synchronized (out) {
            out.write(Transport.header);
            out.write(Transport.version);
            out.writeShort(data.length);
            out.writeShort(service);
            // Status and session id go out as 0.
            out.writeInt(0);
            out.writeInt(0);
            out.write(data);
            out.flush();
        }
    }

    /**
     * Waits for, and takes, the first packet of a service whose key has the value.
     */
    Packet await(int service, String key, String value) throws InterruptedException {
        // Polls 100 times, sleeping 100 ms between rounds, so about ten seconds before failing.
        // Only the first value of the key is compared, and only the matching packet is removed, so
        // a later call needs a new packet while other packets stay queued.
        for (int i = 0; i < 100; i++) {
            synchronized (received) {
                for (int j = 0; j < received.size(); j++) {
                    Packet p = (Packet) received.elementAt(j);
                    if (p.service == service && value.equals(p.getValue(key, 0))) {
                        received.removeElementAt(j);
                        return p;
                    }
                }
            }
            Thread.sleep(100);
        }
        fail(id + " got no " + service + " with " + key + "=" + value);
        // Not reached, since fail throws AssertionError; the return is there for the compiler.
        return null;
    }

    /**
     * True when a packet of the service has come in.
     */
    boolean got(int service) {
        synchronized (received) {
            for (int j = 0; j < received.size(); j++) {
                // Unlike await, this leaves the packet in the queue.
                if (((Packet) received.elementAt(j)).service == service) {
                    return true;
                }
            }
        }
        return false;
    }

    void close() throws IOException {
        socket.close();
    }
}
