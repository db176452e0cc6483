// org.elverex.tokencore NumericUtil: hex and number helpers the app and
// the present tokencore files call.
package org.elverex.tokencore.foundation.utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Stateless hex and random-byte helpers; a 0x prefix is optional on input and is added to output
 * only by prependHexPrefix.
 */
public final class NumericUtil {
    /**
     * One SecureRandom is shared by every caller, mnemonic entropy included.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * At least one hex digit must follow the optional 0x/0X, so neither "0x" nor "" counts as
     * valid hex.
     */
    private static final Pattern HEX = Pattern.compile("^(0[xX])?[0-9a-fA-F]+$");

    private NumericUtil() {
    }

    public static byte[] generateRandomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static boolean isValidHex(String value) {
        return value != null && HEX.matcher(value).matches();
    }

    public static boolean hasHexPrefix(String input) {
        // At least two characters are required, so "0" on its own is not treated as prefixed.
        return input != null && input.length() > 1 && input.charAt(0) == '0'
                && (input.charAt(1) == 'x' || input.charAt(1) == 'X');
    }

    public static String cleanHexPrefix(String input) {
        return hasHexPrefix(input) ? input.substring(2) : input;
    }

    public static String prependHexPrefix(String input) {
        return input == null || hasHexPrefix(input) ? input : "0x" + input;
    }

    public static BigInteger hexToBigInteger(String hex) {
        String clean = cleanHexPrefix(hex);
        // A bare "0x" or "" gives zero rather than a NumberFormatException.
        return clean.isEmpty() ? BigInteger.ZERO : new BigInteger(clean, 16);
    }

    public static String bigIntegerToHex(BigInteger value) {
        // The result has no 0x and no leading zeros, so 255 gives "ff"; a negative value keeps its
        // minus sign.
        return value.toString(16);
    }

    /** Odd-length input gets a leading zero, so "0" gives one zero byte. */
    public static byte[] hexToBytes(String input) {
        String clean = cleanHexPrefix(input);
        // Example: "0xabc" cleans to "abc", is padded to "0abc", and gives the bytes 0x0a and
        // 0xbc.
        if (clean.length() % 2 != 0) {
            clean = "0" + clean;
        }
        byte[] out = new byte[clean.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(clean.charAt(2 * i), 16);
            int lo = Character.digit(clean.charAt(2 * i + 1), 16);
            // Character.digit returns -1 for a non-hex character; the message quotes the input as
            // it was given.
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("invalid hex: " + input);
            }
            // Example: hi 0xb and lo 0xc give 0xbc; the cast to byte wraps values above 127 to
            // negative ones.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Lower-case hex without prefix. */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The shift sign-extends, so masking with 0xf is needed; with it, byte -1 gives "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
