/*
 * Builds an HD keystore from mnemonic words. The words are validated and turned into a BIP32 key
 * chain, and the key at the stored path plus "/0/0" gives the main address through
 * AddressCreatorManager for the metadata's chain. That key and the space-joined mnemonic are both
 * encrypted under the password. Because the mnemonic is kept encrypted, getSubWalletMne,
 * getSubWalletAddress and changePassword can decrypt it and rebuild the chain whenever needed.
 */
package org.elverex.tokencore.wallet.keystore;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.wallet.DeterministicKeyChain;
import org.bitcoinj.wallet.DeterministicSeed;
import org.elverex.tokencore.foundation.crypto.Crypto;
import org.elverex.tokencore.foundation.crypto.EncPair;
import org.elverex.tokencore.foundation.utils.DateUtil;
import org.elverex.tokencore.foundation.utils.MnemonicUtil;
import org.elverex.tokencore.wallet.address.AddressCreatorManager;
import org.elverex.tokencore.wallet.model.BIP44Util;
import org.elverex.tokencore.wallet.model.Metadata;

public class MCPMnemonicKeystore extends IMTKeystore implements AleMnemonicKeystore, ExportableKeystore {
    private static final int VERSION = 10002;
    /**
     * Holds the mnemonic words joined by single spaces and encrypted under the password.
     * Decrypting it and splitting on " " restores the word list.
     */
    private EncPair encMnemonic;

    @Override
    public EncPair getEncMnemonic() {
        return encMnemonic;

    }

    @Override
    public void setEncMnemonic(EncPair encMnemonic) {
        this.encMnemonic = encMnemonic;
    }

    @Override
    public String getMnemonicPath() {
        return mnemonicPath;
    }

    public void setMnemonicPath(String mnemonicPath) {
        this.mnemonicPath = mnemonicPath;
    }

    /**
     * Base derivation path without the trailing "/0/0" that the constructor appends;
     * changePassword feeds it back unchanged.
     */
    private String mnemonicPath;

    public MCPMnemonicKeystore() {
    }

    public static MCPMnemonicKeystore create(
            Metadata metadata,
            String password,
            List<String> mnemonicCodes,
            String path
    ) {
        // An empty id makes the constructor assign a new random UUID.
        return new MCPMnemonicKeystore(
                metadata,
                password,
                mnemonicCodes,
                path,
                ""
        );
    }

    private MCPMnemonicKeystore(
            Metadata metadata,
            String password,
            List<String> mnemonicCodes,
            String path,
            String id
    ) {
        MnemonicUtil.validateMnemonics(mnemonicCodes);
        // The seed is computed from the words with an empty passphrase, so the same words always
        // reproduce the same keys.
        DeterministicSeed seed = new DeterministicSeed(
                    mnemonicCodes, null, "", 0L);
        DeterministicKeyChain keyChain = DeterministicKeyChain
                .builder()
                .seed(seed)
                .build();
        mnemonicPath = path;
        // For example, a path of "m/44'/828'/0'" derives the main key at "m/44'/828'/0'/0/0".
        ImmutableList<ChildNumber> pathNumberList = BIP44Util.generatePath(path + "/0/0");
       DeterministicKey mainAddressKey=keyChain
              .getKeyByPath(pathNumberList,true);
        byte[] prvKeyBytes = mainAddressKey.getPrivKeyBytes();
        crypto = Crypto.createMCPCrypto(password, prvKeyBytes);
        this.encMnemonic = crypto.deriveMCPEncPair(password, Joiner.on(" ").join(mnemonicCodes).getBytes());

        // Called only after both encryptions that use the password-derived key, so neither
        // encryption loses the cached key midway.
        crypto.clearCachedDerivedKey();
        address = AddressCreatorManager

                .getInstance(metadata.getChainType(), metadata.isMainNet(), metadata.getSegWit())
                .fromPrivateKey(prvKeyBytes);
        metadata.setTimestamp(DateUtil.getUTCTime());
        metadata.setWalletType("HD");
        this.metadata = metadata;
        this.version = VERSION;
        this.id = Strings.isNullOrEmpty(id)
                ? UUID.randomUUID().toString()
                : id;
    }



    public String getSubWalletMne(String pwd) {
        // Decodes with the platform default charset, matching the plain getBytes() used when the
        // mnemonic was encrypted.
        return    new String(crypto.decryptMCPEncPair(pwd, encMnemonic)) ;
    }

    public String getSubWalletAddress(
            String pwd,int nextIdx) {
        List<String> mnemonicCodes = Arrays.asList(
                new String(crypto.decryptMCPEncPair(pwd, encMnemonic)).split(" "));

        DeterministicSeed seed = new DeterministicSeed(
                mnemonicCodes, null, "", 0L);
        DeterministicKeyChain keyChain = DeterministicKeyChain
                .builder()
                .seed(seed)
                .build();
        // The path is fixed and ignores mnemonicPath. For nextIdx 3 it is "m/44'/828'/0'/0/3/0/0",
        // and nothing derived here is stored.
        ImmutableList<ChildNumber> pathNumberList = BIP44Util.generatePath("m/44'/828'/0'/0/" + nextIdx + "/0/0");
        DeterministicKey mainAddressKey=keyChain
                .getKeyByPath(pathNumberList,true);

        return  AddressCreatorManager
                .getInstance(metadata.getChainType(), metadata.isMainNet(), metadata.getSegWit())
                .fromPrivateKey(mainAddressKey.getPrivKeyBytes());


    }




    @Override
    public Keystore changePassword(String password, String newPassword) {
        // The constructor re-derives everything from the words, so crypto and encMnemonic are both
        // regenerated under the new password. The metadata timestamp is reset to the current UTC
        // time.
        List<String> mnemonicCodes = Arrays.asList(
                new String(getCrypto().decryptMCPEncPair(password, getEncMnemonic())).split(" "));
        return new MCPMnemonicKeystore(metadata, newPassword, mnemonicCodes, this.mnemonicPath, this.id);
    }
}
