// org.elverex.tokencore KeystoreStorage: where WalletManager keeps keystore files
// (the app's BaseActivity hands its filesDir; the files go to its "wallets" folder).
package org.elverex.tokencore.wallet;

import java.io.File;

public interface KeystoreStorage {
    File getKeystoreDir();
}
