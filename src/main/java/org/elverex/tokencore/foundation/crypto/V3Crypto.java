// Part of org.elverex.tokencore: the Ethereum V3 keystore kdfs (scrypt or pbkdf2/hmac-sha256),
// handed on to BouncyCastle.
package org.elverex.tokencore.foundation.crypto;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.generators.SCrypt;
import org.bouncycastle.crypto.params.KeyParameter;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.model.TokenException;

/**
 * Supplies generateDerivedKey for V3 keystores; Gson fills kdfparams from the keystore's JSON.
 */
public final class V3Crypto extends Crypto<V3Crypto.V3Params> {
    static final String SCRYPT = "scrypt";
    static final String PBKDF2 = "pbkdf2";

    /**
     * Boxed Integers let absent JSON keys stay null so they can be detected. n, r and p matter
     * only for scrypt; c and prf matter only for pbkdf2.
     */
    public static class V3Params {
        Integer dklen;
        Integer n;
        Integer r;
        Integer p;
        Integer c;
        String prf;
        String salt;
    }

    V3Crypto() {
    }

    /** New keystores: scrypt with the light cost n=4096, r=8, p=6. */
    static V3Crypto createScrypt() {
        V3Crypto crypto = new V3Crypto();
        crypto.kdf = SCRYPT;
        V3Params params = new V3Params();
        // 32 bytes meets Crypto.derive's minimum of a 16-byte AES key plus 16 MAC bytes.
        params.dklen = 32;
        params.n = 1 << 12;
        params.r = 8;
        params.p = 6;
        // Each new keystore gets its own random 32-byte salt, stored as hex.
        params.salt = NumericUtil.bytesToHex(NumericUtil.generateRandomBytes(32));
        crypto.kdfparams = params;
        return crypto;
    }

    @Override
    public byte[] generateDerivedKey(byte[] password) {
        V3Params params = kdfparams;
        if (params.salt == null || params.dklen == null) {
            throw new TokenException("keystore_invalid");
        }
        byte[] salt = NumericUtil.hexToBytes(params.salt);
        // A scrypt keystore missing n, r or p falls through both branches to keystore_invalid.
        if (SCRYPT.equals(kdf) && params.n != null && params.r != null && params.p != null) {
            try {
                return SCrypt.generate(password, salt, params.n, params.r, params.p, params.dklen);
            } catch (IllegalArgumentException e) {
                // BouncyCastle refuses costs outside the scrypt limits (e.g. n >= 2^(16r))
                throw new TokenException("keystore_invalid");
            }
        }
        if (PBKDF2.equals(kdf) && params.c != null) {
            // Any other prf, such as hmac-sha512, gives prf_unsupported.
            if (!"hmac-sha256".equals(params.prf)) {
                throw new TokenException("prf_unsupported");
            }
            PKCS5S2ParametersGenerator generator = new PKCS5S2ParametersGenerator(new SHA256Digest());
            generator.init(password, salt, params.c);
            // generateDerivedParameters takes bits, so dklen 32 asks for 256 bits and returns 32
            // bytes.
            return ((KeyParameter) generator.generateDerivedParameters(params.dklen * 8)).getKey();
        }
        throw new TokenException("keystore_invalid");
    }
}
