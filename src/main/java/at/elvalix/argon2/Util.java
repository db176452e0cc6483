// at.elvalix.argon2.Util, the byte helpers model.Block calls.
package at.elvalix.argon2;

public final class Util {
    private Util() {
    }

    /**
     * Reads b[0..7] as little-endian by folding from index 7 down, so b[0] lands in the lowest
     * byte. For example, {1,0,0,0,0,0,0,0} gives 1. The array needs at least 8 bytes.
     */
    public static long littleEndianBytesToLong(byte[] b) {
        long result = 0;
        for (int i = 7; i >= 0; i--) {
            result = (result << 8) | (b[i] & 0xff);
        }
        return result;
    }

    /**
     * Reverses littleEndianBytesToLong. 1 gives {1,0,0,0,0,0,0,0}.
     */
    public static byte[] longToLittleEndianBytes(long a) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte) (a >>> (8 * i));
        }
        return result;
    }

    /**
     * Writes the high nibble first, so byte 0xAB gives "ab".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
