/*
 * Reports a failed packet parse: "login" gives "Bad parse of login packet", and the cause's stack
 * trace is printed, not kept.
 */
package unnamed;

public final class BadPacketException extends RuntimeException
{
    private BadPacketException() {
    }

    private BadPacketException(String s) {
        super((new StringBuffer()).append("Bad parse of ").append(s).append(" packet").toString());
    }

    public BadPacketException(String s, Throwable throwable) {
        this(s);
        throwable.printStackTrace();
    }
}
