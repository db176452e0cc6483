// org.elverex.tokencore MnemonicUtil: BIP39 words through bitcoinj's MnemonicCode.
package org.elverex.tokencore.foundation.utils;

import java.util.List;

import org.bitcoinj.crypto.MnemonicCode;
import org.bitcoinj.crypto.MnemonicException;
import org.elverex.tokencore.wallet.model.TokenException;

/**
 * Static helpers around bitcoinj's English BIP39 word list; each failure is thrown as a
 * TokenException whose message is the key the app maps to text.
 */
public final class MnemonicUtil {
    private MnemonicUtil() {
    }

    /** Accepts 12 to 24 words (a multiple of 3) from the English list with a valid checksum. */
    public static void validateMnemonics(List<String> mnemonicCodes) {
        // A null list counts as zero words, so it fails the length check instead of throwing a
        // NullPointerException.
        int size = mnemonicCodes == null ? 0 : mnemonicCodes.size();
        // For example, 15 words pass (15 % 3 == 0), while 13 or 27 words are rejected here before
        // bitcoinj sees them.
        if (size < 12 || size > 24 || size % 3 != 0) {
            throw new TokenException("mnemonic_length_invalid");
        }
        try {
            MnemonicCode.INSTANCE.check(mnemonicCodes);
        } catch (MnemonicException.MnemonicWordException e) {
            throw new TokenException("mnemonic_word_invalid");
        } catch (MnemonicException.MnemonicChecksumException e) {
            throw new TokenException("mnemonic_checksum_invalid");
        } catch (MnemonicException e) {
            // Any other MnemonicException, such as bitcoinj's length exception, is reported as a
            // length error.
            throw new TokenException("mnemonic_length_invalid");
        }
    }

    /** 12 words from 128 bits of fresh entropy. */
    public static List<String> randomMnemonicCodes() {
        try {
            // 16 random bytes are 128 bits of entropy, which BIP39 turns into 12 words (128 bits
            // plus a 4-bit checksum, at 11 bits per word).
            return MnemonicCode.INSTANCE.toMnemonic(NumericUtil.generateRandomBytes(16));
        } catch (MnemonicException.MnemonicLengthException e) {
            // 16 bytes is a valid entropy length, so this checked exception cannot occur and is
            // only rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
