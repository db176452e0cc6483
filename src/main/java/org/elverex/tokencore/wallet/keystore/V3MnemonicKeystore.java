// Part of org.elverex.tokencore: an EVM HD wallet. The key is BIP32 (bitcoinj) at the BIP44 path
// as given, e.g. m/44'/60'/0'/0/0; the mnemonic is kept encrypted beside it.
package org.elverex.tokencore.wallet.keystore;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicCode;
import org.elverex.tokencore.foundation.crypto.Crypto;
import org.elverex.tokencore.foundation.crypto.EncPair;
import org.elverex.tokencore.foundation.utils.DateUtil;
import org.elverex.tokencore.foundation.utils.MnemonicUtil;
import org.elverex.tokencore.wallet.address.EthereumAddressCreator;
import org.elverex.tokencore.wallet.model.BIP44Util;
import org.elverex.tokencore.wallet.model.Metadata;

/**
 * Stores the derived key as V3 crypto and the mnemonic as an EncPair from the same crypto, so one
 * password recovers either the key or the words.
 */
public class V3MnemonicKeystore extends IMTKeystore implements AleMnemonicKeystore, ExportableKeystore {
    /**
     * The words joined by single spaces and encrypted with the password-derived key.
     */
    private EncPair encMnemonic;
    /**
     * The path the main key was derived at; sub-wallet addresses ignore it and use a fixed EVM
     * path.
     */
    private String mnemonicPath;

    public V3MnemonicKeystore() {
    }

    public V3MnemonicKeystore(Metadata metadata, String password, List<String> mnemonicCodes, String path, String id) {
        // Word count, words and checksum are checked first, so a bad phrase throws TokenException
        // before any key is derived.
        MnemonicUtil.validateMnemonics(mnemonicCodes);
        byte[] prvKeyBytes = deriveKey(mnemonicCodes, path).getPrivKeyBytes();
        crypto = Crypto.createV3Crypto(password, prvKeyBytes);
        // The words are rejoined with single spaces, which mnemonicCodes splits on when reading
        // them back.
        encMnemonic = crypto.deriveMCPEncPair(password, Joiner.on(" ").join(mnemonicCodes).getBytes(StandardCharsets.UTF_8));
        crypto.clearCachedDerivedKey();
        address = new EthereumAddressCreator().fromPrivateKey(prvKeyBytes);
        mnemonicPath = path;
        // Seconds since the epoch, reset on every construction, password changes included.
        metadata.setTimestamp(DateUtil.getUTCTime());
        metadata.setWalletType("HD");
        this.metadata = metadata;
        this.version = V3Keystore.VERSION;
        this.id = Strings.isNullOrEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    static DeterministicKey deriveKey(List<String> mnemonicCodes, String path) {
        // The BIP39 passphrase is always empty, so the seed depends on the words alone.
        DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(MnemonicCode.toSeed(mnemonicCodes, ""));
        // Example: "m/44'/60'/0'/0/0" gives five child numbers, the first three hardened; each
        // step derives the next private child.
        for (ChildNumber childNumber : BIP44Util.generatePath(path)) {
            key = HDKeyDerivation.deriveChildKey(key, childNumber);
        }
        return key;
    }

    private List<String> mnemonicCodes(String password) {
        // A wrong password throws during decryption; the words come back split on single spaces.
        return Arrays.asList(new String(crypto.decryptMCPEncPair(password, encMnemonic), StandardCharsets.UTF_8).split(" "));
    }

    @Override
    public EncPair getEncMnemonic() { return encMnemonic; }

    @Override
    public void setEncMnemonic(EncPair encMnemonic) { this.encMnemonic = encMnemonic; }

    @Override
    public String getMnemonicPath() { return mnemonicPath; }

    /** The 0x-prefixed address at m/44'/60'/0'/0/index, the form the app stores for EVM wallets. */
    @Override
    public String getSubWalletAddress(String password, int index) {
        // Coin type 60 and account 0 are always used, whatever mnemonicPath holds; index 2 gives
        // m/44'/60'/0'/0/2.
        byte[] prv = deriveKey(mnemonicCodes(password), "m/44'/60'/0'/0/" + index).getPrivKeyBytes();
        return "0x" + new EthereumAddressCreator().fromPrivateKey(prv);
    }

    @Override
    public Keystore changePassword(String password, String newPassword) {
        // The keystore is rebuilt from the decrypted words and the stored path with the same id,
        // so it re-derives the same key and address under the new password.
        return new V3MnemonicKeystore(metadata, newPassword, mnemonicCodes(password), mnemonicPath, id);
    }
}
