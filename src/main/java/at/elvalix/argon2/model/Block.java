/*
 * Holds one 1024-byte block as 128 64-bit words and converts it to and from little-endian bytes.
 * The XOR, copy and clear methods all write into this block's own array in place, element by
 * element, so one Block object can be reused as a working buffer.
 */
package at.elvalix.argon2.model;

import at.elvalix.argon2.Util;

import java.util.Arrays;

public class Block {

    public long[] v = new long[128];

    /**
     * Input must be exactly 1024 bytes or an AssertionError is thrown; each 8-byte slice becomes
     * one word, e.g. bytes 8 to 15 fill v[1].
     */
    public void fromBytes(byte[] binaryBlock) {
        if (binaryBlock.length != 1024) {
            throw new AssertionError();
        }

        for (int i = 0; i < v.length; i++) {
            byte[] block = Arrays.copyOfRange(binaryBlock, i * 8, (i + 1) * 8);
            v[i] = Util.littleEndianBytesToLong(block);
        }
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[1024];
        for (int i = 0; i < v.length; i++) {
            byte[] converted = Util.longToLittleEndianBytes(v[i]);
            // Each word's bytes land at converted.length * i, matching the 8-byte slices read in
            // fromBytes.
            System.arraycopy(converted, 0, bytes, converted.length * i, converted.length);
        }
        return bytes;
    }

    public void copyBlock(Block in) {
        System.arraycopy(in.v, 0, this.v, 0, this.v.length);
    }

    /**
     * This block may also be b1 or b2, because each index is read before it is written.
     */
    public void xor(Block b1, Block b2) {
        for (int i = 0; i < this.v.length; i++) {
            this.v[i] = b1.v[i] ^ b2.v[i];
        }
    }

    public void xor(Block b1, Block b2, Block b3) {
        for (int i = 0; i < this.v.length; i++) {
            this.v[i] = b1.v[i] ^ b2.v[i] ^ b3.v[i];
        }
    }

    public void xorWith(Block b) {
        for (int i = 0; i < this.v.length; i++) {
            this.v[i] ^= b.v[i];
        }
    }

    @Override
    public String toString() {
        // Hex is taken from each word's little-endian bytes, so the text follows the same byte
        // order as toBytes.
        StringBuilder result = new StringBuilder();
        for (long l : v) {
            byte[] bytes = Util.longToLittleEndianBytes(l);
            String hex = Util.bytesToHexString(bytes);
            result.append(hex);
        }
        return result.toString();
    }

    void clear() {
        Arrays.fill(v, 0);
    }
}
