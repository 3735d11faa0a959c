/*
 * Checks that starting the phone opens one session-port connection, that a login leads to
 * keep-alives, and that the count stays at one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import gui.Phone;

public class SessionTest {
    @Test
    public void startUpSessionAndKeepAlive() throws Exception {
        Phone.start();
        Phone.await("the start-up session", () -> Phone.server.sessionConnections() == 1);
        Phone.login("carol");
        Phone.await("a keep-alive", 30, () -> Phone.server.keepAlives("carol") > 0);
        // The start-up session is opened once
        assertEquals(1, Phone.server.sessionConnections());
    }
}
