/*
 * Wraps one MCP private key in a password-encrypted keystore. The constructor rejects any chain
 * type other than "MCP", validates the key and derives its address with MCPAddressCreator. Only
 * then does it encrypt the key through Crypto.createMCPCrypto. changePassword decrypts the key
 * with the old password and runs that same constructor with the new password, the same metadata
 * and the same id.
 */
package org.elverex.tokencore.wallet.keystore;

import android.text.TextUtils;

import com.google.common.base.Strings;

import java.util.UUID;

import org.elverex.tokencore.foundation.crypto.Crypto;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.address.MCPAddressCreator;
import org.elverex.tokencore.wallet.model.Metadata;
import org.elverex.tokencore.wallet.model.TokenException;
import org.elverex.tokencore.wallet.validators.PrivateKeyValidator;

public class MCPKeystore extends IMTKeystore implements ExportableKeystore {
    private static final int VERSION = 10002;

    public MCPKeystore() {
    }

    public static MCPKeystore create(Metadata metadata, String password, String prvKeyHex, String id) {
        MCPKeystore keystore = new MCPKeystore(metadata, password, prvKeyHex, id);
        return keystore;
    }

    public MCPKeystore(Metadata metadata, String password, String prvKeyHex, String id) {
        if (!metadata.getChainType().equals("MCP")) {
            throw new TokenException("Can't init eos keystore in this constructor");
        }
        byte[] prvKeyBytes = NumericUtil.hexToBytes(prvKeyHex);

        new PrivateKeyValidator(prvKeyHex)
                .validate();
        address = new MCPAddressCreator()

                .fromPrivateKey(prvKeyBytes);
        // The key is accepted when the metadata has no address yet or its address equals the one
        // derived from this key. A differing stored address throws "password_incorrect" before
        // anything is encrypted.
        if (TextUtils.isEmpty(metadata.getAddress())
                || TextUtils.equals(address, metadata.getAddress())) {
            crypto = Crypto.createMCPCrypto(password, prvKeyBytes);
        } else {
            throw new TokenException("password_incorrect");
        }
        metadata.setWalletType("V3");
        this.metadata = metadata;
        this.version = VERSION;
        // A null or empty id gets a fresh random UUID, while changePassword passes the existing id
        // so the identity survives re-encryption.
        this.id = Strings.isNullOrEmpty(id)
                ? UUID.randomUUID().toString() : id;

    }

    @Override
    public Keystore changePassword(String password, String newPassword) {
        byte[] prvKeyBytes = this.getCrypto().decryptMCP(password);
        String prvKeyHex = NumericUtil.bytesToHex(prvKeyBytes);
        return new MCPKeystore(metadata, newPassword, prvKeyHex, this.id);
    }

}
