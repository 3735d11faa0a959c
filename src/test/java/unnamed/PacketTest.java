/*
 * Checks the client's packet classes against bytes framed the way the chat server frames them.
 * roundTrip writes an OutgoingPacket body behind a hand-built header and parses the whole thing
 * with YmsgReader, so each test covers both writing and reading: repeated keys keep their order,
 * merge copies only the listed keys, readFrom accepts what getBytes makes and rejects bodies that
 * end mid-field, and a wrong magic is refused.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class PacketTest {
    /**
     * Frames a body as the server sends it and reads it back as the client does.
     */
    private static Packet roundTrip(OutgoingPacket body, byte[] magic) throws IOException {
        byte[] data = body.getBytes();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Header order is magic, version, body length, service, status, session id; the fixed 241,
        // 2 and 7 are what the first test expects to read back.
        out.write(magic);
        out.write(Transport.version);
        out.writeShort(data.length);
        out.writeShort(241);
        out.writeInt(2);
        out.writeInt(7);
        out.write(data);
        return new YmsgReader(new ByteArrayInputStream(bytes.toByteArray())).readPacket();
    }

    @Test
    public void repeatedKeysKeepTheirOrderBothWays() throws IOException {
        OutgoingPacket body = new OutgoingPacket();
        // A non-ASCII value checks that the text survives encoding and decoding unchanged.
        body.put("65", "Bạn bè");
        body.put("7", "bob");
        body.put("7", "carol");
        body.put("65", "Work");
        body.put("7", "dave");
        Packet p = roundTrip(body, Transport.header);

        assertEquals(241, p.service);
        assertEquals(2, p.status);
        assertEquals(7, p.sessionId);
        // The second argument counts the values of that key from 0, so for key 7 bob is 0, carol 1
        // and dave 2, and 3 gives null.
        assertEquals("carol", p.getValue("7", 1));
        assertEquals("dave", p.getValue("7", 2));
        assertNull(p.getValue("7", 3));
        assertEquals("Bạn bè", p.getValue("65", 0));
        assertTrue(p.hasKey("65"));
        assertFalse(p.hasKey("66"));

        StringBuffer walk = new StringBuffer();
        String key;
        // nextKey and nextValue walk the pairs in the order they were written, with keys 65 and 7
        // interleaved, until nextKey gives null.
        while ((key = p.nextKey()) != null) {
            walk.append(key).append('=').append(p.nextValue()).append(' ');
        }
        assertEquals("65=Bạn bè 7=bob 7=carol 65=Work 7=dave ", walk.toString());
    }

    @Test
    public void mergeAddsOnlyTheNamedKeys() throws IOException {
        OutgoingPacket first = new OutgoingPacket();
        first.put("87", "a");
        OutgoingPacket second = new OutgoingPacket();
        second.put("3", "bob");
        second.put("87", "b");
        second.put("89", "c");
        Packet p = roundTrip(first, Transport.header);
        // Only keys in the list are appended from the second packet: 3=bob is left out, and 88,
        // which is absent, adds nothing; values holds key and value alternately.
        p.merge(roundTrip(second, Transport.header), new String[] {"87", "88", "89"});

        assertArrayEquals(new String[] {"87", "a", "87", "b", "89", "c"}, p.values);
    }

    @Test
    public void readFromTakesTheWrittenFormatAndRefusesABrokenOne() throws IOException {
        OutgoingPacket body = new OutgoingPacket();
        body.put("1", "alice");
        OutgoingPacket copy = new OutgoingPacket();
        copy.readFrom(body.getBytes());
        assertArrayEquals(body.getBytes(), copy.getBytes());

        // C0 80 ends each field; the first body has a last value with no terminator, and the
        // second has a key with no value, and each must make readFrom throw IOException.
        byte[] unterminated = {'1', (byte) 0xC0, (byte) 0x80, 'a'};
        byte[] unpaired = {'1', (byte) 0xC0, (byte) 0x80};
        for (byte[] bad : new byte[][] {unterminated, unpaired}) {
            try {
                new OutgoingPacket().readFrom(bad);
                fail("a broken body was read");
            } catch (IOException expected) {
            }
        }
    }

    @Test(expected = IOException.class)
    public void aHeaderWithoutTheMagicIsRefused() throws IOException {
        // readPacket is expected to throw when the leading four bytes are not Transport.header.
        roundTrip(new OutgoingPacket(), new byte[] {'X', 'M', 'S', 'G'});
    }
}
