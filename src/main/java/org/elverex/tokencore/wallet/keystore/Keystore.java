// org.elverex.tokencore Keystore: what every stored keystore has (id, version,
// address, encrypted key) and the password change the present MCP keystores override.
package org.elverex.tokencore.wallet.keystore;

import org.elverex.tokencore.foundation.crypto.Crypto;

public abstract class Keystore {
    protected String id;
    protected int version;
    protected String address;
    protected Crypto crypto;

    public String getId() { return id; }
    public int getVersion() { return version; }
    public String getAddress() { return address; }
    public Crypto getCrypto() { return crypto; }

    /** A new keystore holding the same secret under newPassword; the old password must be right. */
    public abstract Keystore changePassword(String password, String newPassword);
}
