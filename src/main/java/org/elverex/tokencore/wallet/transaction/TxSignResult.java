// org.elverex.tokencore TxSignResult: 0x-prefixed raw signed transaction and its hash.
package org.elverex.tokencore.wallet.transaction;

public class TxSignResult {
    private final String signedTx;
    private final String txHash;

    public TxSignResult(String signedTx, String txHash) {
        this.signedTx = signedTx;
        this.txHash = txHash;
    }

    public String getSignedTx() { return signedTx; }
    public String getTxHash() { return txHash; }
}
