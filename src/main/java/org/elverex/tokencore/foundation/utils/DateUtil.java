// org.elverex.tokencore DateUtil, as MCPMnemonicKeystore calls it.
package org.elverex.tokencore.foundation.utils;

public final class DateUtil {
    private DateUtil() {
    }

    /** Seconds since the epoch (UTC). */
    public static long getUTCTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
