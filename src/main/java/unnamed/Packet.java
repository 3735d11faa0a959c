package unnamed;

/**
 * A YMSG packet read from the server. values holds the body's fields in order: key, value, key,
 * value... nextKey and nextValue walk the pairs once; getValue and hasKey look anywhere.
 */
public final class Packet {
    String header;
    int version;
    int length;
    int service;
    int status;
    int sessionId;
    String[] values;

    // Index in values of the next key nextKey returns
    private int cursor;

    /**
     * Returns the n-th value (from 0) filed under key, or null when there are fewer.
     */
    public final String getValue(String key, int n) {
        for (int i = 0; i + 1 < values.length; i += 2) {
            if (values[i].equals(key) && n-- == 0) {
                return values[i + 1];
            }
        }

        return null;
    }

    public final boolean hasKey(String key) {
        return getValue(key, 0) != null;
    }

    /**
     * Returns the next key, or null after the last pair.
     */
    public final String nextKey() {
        if (cursor + 1 >= values.length) {
            return null;
        }

        cursor += 2;
        return values[cursor - 2];
    }

    /**
     * Returns the value of the key nextKey returned last.
     */
    public final String nextValue() {
        return values[cursor - 1];
    }

    /**
     * Appends the pairs of another packet whose keys are among the given ones.
     */
    public final void merge(Packet other, String[] keys) {
        String[] merged = new String[values.length + other.values.length];
        System.arraycopy(values, 0, merged, 0, values.length);
        int count = values.length;

        for (int i = 0; i + 1 < other.values.length; i += 2) {
            for (int k = 0; k < keys.length; k++) {
                if (keys[k].equals(other.values[i])) {
                    merged[count++] = other.values[i];
                    merged[count++] = other.values[i + 1];
                    break;
                }
            }
        }

        values = new String[count];
        System.arraycopy(merged, 0, values, 0, count);
    }
}
