package unnamed;

public final class RawPacket {
    byte type;
    int length;

    byte[] data;

    public RawPacket() {
    }

    public RawPacket(byte type, byte[] data) {
        this.type = type;
        this.data = data;
        // length is copied from data, so a null data array throws NullPointerException.
        this.length = this.data.length;
    }
}
