// org.elverex.tokencore EthereumSign. Every result is r||s||v as hex without 0x
// (TaskStartViewModel adds the prefix itself), with v = 27 or 28.
package org.elverex.tokencore.wallet.transaction;

import java.nio.charset.StandardCharsets;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Sign;

public class EthereumSign {
    /** Signs the 32-byte hash itself (hex, with or without 0x), no message prefix. */
    public static String signTransfer(String hash, String prvKeyHex) {
        return toHex(Sign.signMessage(NumericUtil.hexToBytes(hash), key(prvKeyHex), false));
    }

    /** personal_sign (EIP-191 "\x19Ethereum Signed Message:\n" + length) of the UTF-8 text. */
    public static String signAle(String message, String prvKeyHex) {
        return personalSign(message, prvKeyHex);
    }

    public static String personalSign(String message, String prvKeyHex) {
        return personalSign(message.getBytes(StandardCharsets.UTF_8), prvKeyHex);
    }

    public static String personalSign(byte[] message, String prvKeyHex) {
        return toHex(Sign.signPrefixedMessage(message, key(prvKeyHex)));
    }

    private static ECKeyPair key(String prvKeyHex) {
        return ECKeyPair.create(NumericUtil.hexToBytes(prvKeyHex));
    }

    private static String toHex(Sign.SignatureData sig) {
        return NumericUtil.bytesToHex(sig.getR()) + NumericUtil.bytesToHex(sig.getS()) + NumericUtil.bytesToHex(sig.getV());
    }
}
