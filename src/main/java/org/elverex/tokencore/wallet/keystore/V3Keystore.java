// Part of org.elverex.tokencore: an EVM wallet from a private key (V3 keystore, scrypt).
package org.elverex.tokencore.wallet.keystore;

import com.google.common.base.Strings;

import java.util.UUID;

import org.elverex.tokencore.foundation.crypto.Crypto;
import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.address.EthereumAddressCreator;
import org.elverex.tokencore.wallet.model.Metadata;
import org.elverex.tokencore.wallet.validators.PrivateKeyValidator;

/**
 * Holds a secp256k1 key encrypted as a version 3 keystore; the no-arg constructor lets Gson build
 * the object when reading files.
 */
public class V3Keystore extends IMTKeystore implements ExportableKeystore {
    static final int VERSION = 3;

    public V3Keystore() {
    }

    public V3Keystore(Metadata metadata, String password, String prvKeyHex, String id) {
        // Validation runs before any encryption, so a bad key fails before a keystore is made.
        new PrivateKeyValidator(prvKeyHex).validate();
        byte[] prvKeyBytes = NumericUtil.hexToBytes(prvKeyHex);
        address = new EthereumAddressCreator().fromPrivateKey(prvKeyBytes);
        crypto = Crypto.createV3Crypto(password, prvKeyBytes);
        // Clears the key Crypto derived from the password before the object is stored.
        crypto.clearCachedDerivedKey();
        metadata.setWalletType("V3");
        this.metadata = metadata;
        this.version = VERSION;
        // A null or empty id gets a fresh random UUID; a given id is kept, which changePassword
        // relies on to rewrite the same file.
        this.id = Strings.isNullOrEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    @Override
    public Keystore changePassword(String password, String newPassword) {
        // Decrypting with the old password throws if it is wrong; the key is then re-encrypted
        // under a new Crypto with the same metadata and id.
        return new V3Keystore(metadata, newPassword, NumericUtil.bytesToHex(crypto.decryptMCP(password)), id);
    }
}
