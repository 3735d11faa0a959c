/*
 * Converts seconds to milliseconds; multiplying by 1000L avoids int overflow.
 */
package unnamed;

final class TimeUtil {
    static long secondsToMillis(int seconds) {
        return seconds * 1000L;
    }
}
