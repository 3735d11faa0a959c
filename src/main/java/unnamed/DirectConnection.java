package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * An implementation of Transport which uses a direct socket connection to the
 * Yahoo servers.
 */
public final class DirectConnection implements Transport {
    // Server information
    private String host;
    private int port;
    private boolean fixedPort = false;

    // Connection information
    private SocketConnection socket;
    private YmsgReader reader;
    private DataOutputStream output;

    // List of ports to connect to
    private static int[] ports = {5050, 23, 25, 80};

    /**
     * Creates a Transport connection to a Yahoo server.
     *
     * @param     host   the server to connect to
     * @param     port   the port to connect to
     */
    private DirectConnection(String host, int port) {
        // Pins the transport to this host and port; fixedPort makes connect() open only that
        // address instead of trying the port list.
        this.host = host;
        this.port = port;
        this.fixedPort = true;
    }

    /**
     * Creates a Transport connection to the default Yahoo server.
     */
    public DirectConnection() {
        // Starts from the first entry of Transport.defaultPorts; unlike the delegated constructor
        // it clears fixedPort, so connect() tries the port list.
        this("scs.msg.yahoo.com", Transport.defaultPorts[0]);
        this.fixedPort = false;
    }

    /**
     * Opens a direct MIDP connection to a YMSG server. Without a fixed port,
     * each port of the list is tried in turn. A socket problem is passed on
     * as a <code>java.io.IOException</code>.
     */
    final void connect() {
        // Every Throwable, checked or not, leaves through rethrowUnchecked unchanged, so an
        // IOException from Connector.open escapes even though connect() declares none.
        try {
            // Try simpler non-robust connection if a fixed port was used
            if (fixedPort) {
                System.out.println("-socket://" + host + ":" + port);
                socket =
                        (SocketConnection) Connector.open("socket://" + host + ":"
                        + port);
            } else {
                // Try different ports to attempt a connection
                int[] ports = DirectConnection.ports;
                int portIndex = 0;
                IOException exception = null;

                // Tries ports in list order until one opens. The last IOException is thrown once
                // the list runs out. port changes only after a successful open, so toString shows
                // the port in use.
                while (socket == null) {
                    try {
                        socket =
                                (SocketConnection) Connector.open("socket://" + host
                                + ":" + ports[portIndex]);
                        port = ports[portIndex];
                    } catch (IOException e) {
                        socket = null;
                        exception = e;
                        portIndex++;

                        if (portIndex >= ports.length) {
                            throw exception;
                        }
                    }
                }
            }

            // Streams are opened only once a socket exists; if connect() throws, reader and output
            // stay null, and disconnect() checks for that.
            reader = new YmsgReader(socket.openDataInputStream());
            output = new DataOutputStream(socket.openDataOutputStream());
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Closes a connection to a YMSG server.
     */
    final void disconnect() {
        // The fields are cleared on both paths, so a later connect() starts with socket null,
        // which the port loop relies on.
        try {
            if (reader != null) {
                reader.close();
            }

            if (output != null) {
                output.close();
            }

            if (socket != null) {
                socket.close();
            }

            reader = null;
            output = null;
            socket = null;
        } catch (Exception e) {
            e.printStackTrace();
            reader = null;
            output = null;
            socket = null;
        }

        System.gc();
    }

    /**
     * Sends the given packet to a YMSG server. A write error is printed and
     * otherwise ignored.
     *
     * @param     body    the packet's body
     * @param     service    the 16-bit header value
     * @param     status    the first 32-bit header value
     * @param     sessionId    the second 32-bit header value
     */
    protected final void send(OutgoingPacket body, int service, long status, long sessionId) {
        byte[] data = body.getBytes();

        try {
            // Locking on output keeps one packet's 20-byte header and payload together when
            // several threads send. output must be set by connect() first; a null lock throws
            // NullPointerException, which is not caught here.
            synchronized (this.output) {
                // Header layout is 4 magic, 4 version, 2 length, 2 service, 4 status, 4 session
                // id: 20 bytes. Length is masked to 16 bits, so a 70000-byte payload is announced
                // as 4464.
                output.write(Transport.header, 0, 4);
                output.write(Transport.version, 0, 4);
                output.writeShort(data.length & 0xFFFF);
                output.writeShort(service & 0xFFFF);
                output.writeInt((int) status);
                output.writeInt((int) sessionId);
                output.write(data, 0, data.length);
                output.flush();
                // Counts whole kilobytes only: a 1000-byte payload adds (1000 + 20) / 1024 = 0, a
                // 2000-byte one adds 1.
                YmsgSession.getInstance().sentKb += (data.length + 20) / 1024;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives a packet from a YMSG server. This method is blocking.
     *
     * @return the packet read, or <tt>null</tt> at the end of the stream.
     */
    protected final Packet receive() throws IOException {
        return reader.readPacket();
    }

    /**
     * Returns the name and port of the connected host.
     *
     * @return the name and port of the connected host.
     */
    public final String toString() {
        return new StringBuffer().append("Direct connection: ").append(host)
                .append(":").append(port).toString();
    }

    /**
     * Gets an array of cookies from the <code>59</code> values.
     *
     * @param     packet   the raw Packet
     * @return an array of cookies from the <code>59</code> values
     */
    protected static String[] parseCookies(Packet packet) {
        // Slot 0 holds Y, 1 holds T, 2 holds C; a slot stays null if no such value arrives. At
        // most three 59 values are read, stopping at the first missing index.
        String[] cookies = new String[3];

        for (int index = 0; index < cookies.length; index++) {
            String string = packet.getValue("59", index);

            if (string == null) {
                break;
            } else {
                // Keeps only the text before the first ';'.
                if (string.indexOf(";") >= 0) {
                    string = string.substring(0, string.indexOf(";"));
                }

                // The value must be non-empty; its first character picks the slot and its first
                // two characters are replaced by the letter and '='.
                switch (string.charAt(0)) {
                    case 'Y':
                        cookies[0] = "Y=".concat(string.substring(2));
                        break;
                    case 'T':
                        cookies[1] = "T=".concat(string.substring(2));
                        break;
                    case 'C':
                        cookies[2] = "C=".concat(string.substring(2));
                        break;
                    default:
                        System.err.println(new StringBuffer().append("Unknown cookie: ")
                                .append(string).toString());
                }
            }
        }

        return cookies;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
