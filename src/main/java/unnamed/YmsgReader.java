package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * An extension of the <code>java.io.DataInputStream</code> class which
 * understands the YMSG network protocol.
 */
public final class YmsgReader extends DataInputStream {
    /**
     * Creates a reader on the given server input stream.
     *
     * @param       in    the raw server input stream
     */
    public YmsgReader(InputStream in) {
        super(in);
    }

    /**
     * Reads a YMSG network packet. This method is blocking. If all packets
     * have been read, a null is returned. Therefore, it's necessary to use
     * this method in the following way:
     *
     * <code>
     * while ((ymsgPacket = reader.readPacket()) != null)
     * </code>
     *
     * @return a packet of data read from a YMSG server. If all packets have
     *         been read, a null is returned.
     */
    public final Packet readPacket() throws IOException {
        Packet packet = new Packet();
        // The header is 20 bytes: 4 magic, version at byte 5, 16-bit length at 8-9, 16-bit service
        // at 10-11, then 32-bit status and session id, all big-endian.
        byte[] header = new byte[20];

        // A stream that ends inside the header gives a negative count and returns null.
        if (this.readBlock(header) <= 0) {
            return null;
        }
        packet.header = new StringBuffer().append("").append((char) header[0])
                .append((char) header[1]).append((char) header[2])
                .append((char) header[3]).toString();
        packet.version = header[5] & 0xFF;
        // Masking with 0xFF stops bytes above 127 from sign-extending: 0x01 0x2C gives 300.
        packet.length = ((header[8] & 0xFF) << 8) + (header[9] & 0xFF);
        packet.service = ((header[10] & 0xFF) << 8) + (header[11] & 0xFF);
        // status and sessionId are ints, so a first byte of 0x80 or more makes them negative.
        packet.status =
                ((header[12] & 0xFF) << 24) + ((header[13] & 0xFF) << 16) + ((header[14]
                & 0xFF) << 8) + (header[15] & 0xFF);
        packet.sessionId =
                ((header[16] & 0xFF) << 24) + ((header[17] & 0xFF) << 16) + ((header[18]
                & 0xFF) << 8) + (header[19] & 0xFF);

        if (!packet.header.equals("YMSG")) {
            throw new IOException("Bad YMSG9 header");
        }

        Vector values = new Vector();
        byte[] stream = new byte[packet.length];
        // Counts received kilobytes the same way send() does, with the 20-byte header included.
        YmsgSession.getInstance().receivedKb += (packet.length + 20) / 1024;

        // A body cut short returns null like end of stream; a zero-length body yields no values.
        if (this.readBlock(stream) < 0) {
            return null;
        }

        int index = 0;
        int start = 0;

        // Values are separated by the bytes 0xC0 0x80
        while (index < stream.length - 1) {
            // Each value ends at a C0 80 pair, and bytes after the last pair are dropped: 'a' C0
            // 80 'b' C0 80 yields "a" and "b".
            if ((stream[index] & 0xFF) == 192
                    && (stream[index + 1] & 0xFF) == 128) {
                values.addElement(
                        new String(stream, start, index - start, "UTF-8"));
                index++;
                start = index + 1;
            }

            index++;
        }

        packet.values = new String[values.size()];

        for (index = 0; index < values.size(); index++) {
            packet.values[index] = (String) values.elementAt(index);
        }

        return packet;
    }

    /**
     * Reads bytes until the array is full or the stream ends.
     *
     * @param     buf    the array to put the bytes
     * @return the number of bytes read, or <code>-(n + 1)</code> if the
     *         stream ended after <code>n</code> bytes.
     */
    private int readBlock(byte[] buf) throws IOException {
        int total = 0;
        int length = buf.length;
        int got = 0;

        // read may return fewer bytes than asked, so this loops until the buffer is full or read
        // returns -1.
        while (total < length && (got = read(buf, total, length - total)) >= 0) {
            total += got;
        }

        if (total < length) {
            // Any short read is negative: ending after 5 of 20 bytes gives -6, ending at once
            // gives -1.
            return -(total + 1);
        } else {
            return total;
        }
    }
}
