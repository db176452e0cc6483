// org.elverex.tokencore PrivateKeyValidator: 32 bytes of hex in [1, n-1] of secp256k1.
package org.elverex.tokencore.wallet.validators;

import java.math.BigInteger;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.model.TokenException;
import org.web3j.crypto.Sign;

public class PrivateKeyValidator {
    private final String privateKey;

    public PrivateKeyValidator(String privateKey) {
        this.privateKey = privateKey;
    }

    public String validate() {
        String clean = NumericUtil.cleanHexPrefix(privateKey);
        // 64 hex digits is exactly 32 bytes. A shorter key that lacks its leading zeros is
        // refused, not padded.
        if (clean == null || clean.length() != 64 || !NumericUtil.isValidHex(clean)) {
            throw new TokenException("privatekey_invalid");
        }
        BigInteger key = new BigInteger(clean, 16);
        // The value must lie in [1, n-1], where n is the secp256k1 group order. Zero, n itself or
        // anything above n is rejected with the same error as bad hex.
        if (key.signum() == 0 || key.compareTo(Sign.CURVE_PARAMS.getN()) >= 0) {
            throw new TokenException("privatekey_invalid");
        }
        // The caller gets back the string it passed, prefix included.
        return privateKey;
    }
}
