package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The client's own session with the server at Config.host and Config.port, opened once at
 * start-up.
 */
public final class Session {
    private static Session instance;
    private SocketConnection connection;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public final void ensureConnection() throws IOException {
        if (connection == null) {
            connection = (SocketConnection) Connector.open("socket://" + Config.host + ":" + Config.port);
        }
    }
}
