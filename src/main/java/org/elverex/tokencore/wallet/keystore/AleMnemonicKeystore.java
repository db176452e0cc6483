// org.elverex.tokencore AleMnemonicKeystore: a keystore that also keeps its mnemonic
// (encrypted under the same password) and derives sub-wallets from it.
package org.elverex.tokencore.wallet.keystore;

import org.elverex.tokencore.foundation.crypto.EncPair;

public interface AleMnemonicKeystore {
    EncPair getEncMnemonic();

    void setEncMnemonic(EncPair encMnemonic);

    String getMnemonicPath();

    String getSubWalletAddress(String password, int index);
}
