// org.elverex.tokencore EncPair: hex ciphertext and hex AES-CTR nonce.
package org.elverex.tokencore.foundation.crypto;

/**
 * Holds the two hex strings that Crypto.deriveMCPEncPair fills and decryptMCPEncPair reads. The
 * nonce is used as the AES-CTR IV, so a pair decrypts only with its own nonce.
 */
public class EncPair {
    private String encStr;
    private String nonce;

    public EncPair() {
    }

    public EncPair(String encStr, String nonce) {
        this.encStr = encStr;
        this.nonce = nonce;
    }

    public String getEncStr() { return encStr; }
    public void setEncStr(String encStr) { this.encStr = encStr; }
    public String getNonce() { return nonce; }
    public void setNonce(String nonce) { this.nonce = nonce; }
}
