// Stand-in for io.nayuki.bitcoin.crypto.Base58Check: Base58 with a 4-byte double-SHA-256 checksum, on bitcoinj's Base58.
package io.nayuki.bitcoin.crypto;

import org.bitcoinj.core.AddressFormatException;
import org.bitcoinj.core.Base58;
import org.bitcoinj.core.Sha256Hash;

import java.util.Arrays;

public final class Base58Check {
    private Base58Check() {
    }

    /** Appends the checksum to data and encodes the whole. */
    public static String bytesToBase58(byte[] data) {
        byte[] all = Arrays.copyOf(data, data.length + 4);
        System.arraycopy(Sha256Hash.hashTwice(data), 0, all, data.length, 4);
        return Base58.encode(all);
    }

    /** Decodes s, checks and strips the checksum; IllegalArgumentException when s is not valid. */
    public static byte[] base58ToBytes(String s) {
        try {
            return Base58.decodeChecked(s);
        } catch (AddressFormatException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
