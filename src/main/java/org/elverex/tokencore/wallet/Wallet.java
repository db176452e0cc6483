// org.elverex.tokencore Wallet: one stored keystore and what the app asks of it.
package org.elverex.tokencore.wallet;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.elverex.tokencore.wallet.keystore.AleMnemonicKeystore;
import org.elverex.tokencore.wallet.keystore.IMTKeystore;
import org.elverex.tokencore.wallet.model.Metadata;
import org.elverex.tokencore.wallet.model.MnemonicAndPath;
import org.elverex.tokencore.wallet.model.TokenException;

public class Wallet {
    private final IMTKeystore keystore;

    public Wallet(IMTKeystore keystore) {
        this.keystore = keystore;
    }

    public IMTKeystore getKeystore() { return keystore; }

    public String getId() { return keystore.getId(); }

    /** EVM: lower-case hex without 0x; MCP: "mcp" + Base58Check. */
    public String getAddress() { return keystore.getAddress(); }

    public Metadata getMetadata() { return keystore.getMetadata(); }

    public boolean hasMne() {
        return keystore instanceof AleMnemonicKeystore;
    }

    public MnemonicAndPath exportMnemonic(String password) {
        AleMnemonicKeystore mnemonicKeystore = mnemonicKeystore();
        byte[] words = keystore.getCrypto().decryptMCPEncPair(password, mnemonicKeystore.getEncMnemonic());
        return new MnemonicAndPath(new String(words, StandardCharsets.UTF_8), mnemonicKeystore.getMnemonicPath());
    }

    /** The private key as hex without 0x (for MCP the 32-byte ed25519 seed). */
    public String exportPrivateKey(String password) {
        return NumericUtil.bytesToHex(keystore.getCrypto().decryptMCP(password));
    }

    /** The keystore JSON for export: version 3, id, address and the encrypted key. */
    public String exportKeystore(String password) {
        keystore.getCrypto().decryptMCP(password);
        JsonObject json = new JsonObject();
        json.addProperty("version", 3);
        json.addProperty("id", keystore.getId());
        json.addProperty("address", keystore.getAddress());
        json.add("crypto", WalletManager.GSON.toJsonTree(keystore.getCrypto()));
        return WalletManager.GSON.toJson(json);
    }

    /** The address of sub-wallet index (as the app stores it: EVM with 0x, MCP as is). */
    public String getSubWalletAddress(String password, int index) {
        return mnemonicKeystore().getSubWalletAddress(password, index);
    }

    private AleMnemonicKeystore mnemonicKeystore() {
        if (!hasMne()) {
            throw new TokenException("can_not_found_mnemonic");
        }
        return (AleMnemonicKeystore) keystore;
    }
}
