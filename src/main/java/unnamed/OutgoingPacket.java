package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The body of a packet to send: key and value pairs in the order they are put, written as
 * key C0 80 value C0 80 in UTF-8, the format YmsgReader reads.
 */
final class OutgoingPacket {
    // key, value, key, value...
    private Vector fields = new Vector();

    final void put(String key, String value) {
        fields.addElement(key);
        fields.addElement(value);
    }

    final byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            for (int i = 0; i < fields.size(); i++) {
                byte[] field = ((String) fields.elementAt(i)).getBytes("UTF-8");
                out.write(field, 0, field.length);
                out.write(0xC0);
                out.write(0x80);
            }
        } catch (IOException e) {
            // UTF-8 is always supported
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    /**
     * Adds the pairs of a body in the getBytes format. Every field must end with C0 80 and keys
     * and values must pair up; otherwise nothing is added and an IOException is thrown.
     */
    final void readFrom(byte[] data) throws IOException {
        Vector read = new Vector();
        int start = 0;

        for (int i = 0; i + 1 < data.length; i++) {
            if ((data[i] & 0xFF) == 0xC0 && (data[i + 1] & 0xFF) == 0x80) {
                read.addElement(new String(data, start, i - start, "UTF-8"));
                start = ++i + 1;
            }
        }

        if (start != data.length || read.size() % 2 != 0) {
            throw new IOException("Bad packet body");
        }

        for (int i = 0; i < read.size(); i++) {
            fields.addElement(read.elementAt(i));
        }
    }
}
