/*
 * Derives keystore keys from a password with Argon2id under the "mcpcrypto" kdf tag.
 * createMCPCrypto must run first: it attaches MCPParams carrying a fresh hex salt, which
 * generateDerivedKey later reads along with the prf.
 */
package org.elverex.tokencore.foundation.crypto;

import at.elvalix.argon2.Argon2Factory;
import at.elvalix.argon2.model.Argon2Type;

import org.elverex.tokencore.foundation.utils.ByteUtil;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.model.TokenException;

public final class MCPCrypto extends Crypto<MCPParams> {
    static final String MCPCRYPTO = "mcpcrypto";

    MCPCrypto() {
        super();
        // Tags the inherited kdf field with this class's identifier.
        kdf = MCPCRYPTO;
    }

    public static MCPCrypto createMCPCrypto() {
        MCPCrypto ret = new MCPCrypto();
        // Sixteen random bytes become a 32-character hex string.
        byte[] salt = NumericUtil.generateRandomBytes(16);
        MCPParams ccnParams = MCPParams.createMCPParams();
        ccnParams.setSalt(NumericUtil.bytesToHex(salt));
        ret.kdfparams = ccnParams;
        return ret;
    }

    @Override
    public byte[] generateDerivedKey(byte[] password) {
        final MCPParams params = kdfparams;
        // A null or any other prf throws before hashing.
        if (!"hmac-sha256".equals(params.getPrf())) {
            throw new TokenException("prf_unsupported");
        }
        at.elvalix.argon2.Argon2 argon2 = Argon2Factory.create();
        String hash = argon2
                .setType(Argon2Type.Argon2id)
                .setIterations(1)
                .setMemory(14)
                .setParallelism(1)
                .setVersion(19)
                .hash(password, ByteUtil.toBytes(params.getSalt()));

        // Converts the returned hash string with ByteUtil.
        return ByteUtil.toBytes(hash);
    }
}
