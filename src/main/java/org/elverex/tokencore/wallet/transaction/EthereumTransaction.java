// org.elverex.tokencore EthereumTransaction: a legacy transaction signed with EIP-155
// for the given chain id, by web3j's TransactionEncoder.
package org.elverex.tokencore.wallet.transaction;

import java.math.BigInteger;

import org.elverex.tokencore.wallet.Wallet;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * EthereumTransaction holds one unsigned legacy transaction built at construction and turns it
 * into a signed, hashed result on demand.
 */
public class EthereumTransaction {
    private final RawTransaction rawTransaction;

    public EthereumTransaction(BigInteger nonce, BigInteger gasPrice, BigInteger gasLimit, String to, BigInteger value, String data) {
        // A null data argument becomes an empty string, so the raw transaction never carries a
        // null payload.
        rawTransaction = RawTransaction.createTransaction(nonce, gasPrice, gasLimit, to, value, data == null ? "" : data);
    }

    public TxSignResult signTransaction(String chainId, String password, Wallet wallet) {
        // Each call exports the private key again with the given password; nothing about the key
        // is kept on this object.
        Credentials credentials = Credentials.create(wallet.exportPrivateKey(password));
        // chainId must be a decimal string: Long.parseLong throws NumberFormatException for text
        // such as "0x1" before anything is signed.
        byte[] signed = TransactionEncoder.signMessage(rawTransaction, Long.parseLong(chainId), credentials);
        // Both strings are 0x-prefixed hex: first the signed encoded bytes, then the Keccak-256 of
        // those same bytes, which is the transaction hash.
        return new TxSignResult(Numeric.toHexString(signed), Numeric.toHexString(Hash.sha3(signed)));
    }
}
