// What tokencore's Wallet.exportMnemonic returns: the words and their BIP44 path.
package org.elverex.tokencore.wallet.model;

public class MnemonicAndPath {
    private final String mnemonic;
    private final String path;

    public MnemonicAndPath(String mnemonic, String path) {
        this.mnemonic = mnemonic;
        this.path = path;
    }

    public String getMnemonic() { return mnemonic; }
    public String getPath() { return path; }
}
