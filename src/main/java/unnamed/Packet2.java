package unnamed;

public final class Packet2 {
    byte type;
    int length;

    byte[] data;

    public Packet2() {
    }

    /**
     * length comes from data, so data must be non-null.
     */
    public Packet2(byte type, byte[] data) {
        this.type = type;
        this.data = data;
        this.length = this.data.length;
    }
}
