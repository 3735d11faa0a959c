/*
 * Static connection settings: host, flags and port, with class-load defaults.
 */
package unnamed;

public final class Config
{
    public static String host;
    public static int flags;
    public static int port;

    static  {
        host = "chat.example";
        flags = 0;
        port = 16001;
    }
}
