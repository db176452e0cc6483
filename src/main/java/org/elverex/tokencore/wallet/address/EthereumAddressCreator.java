// Part of org.elverex.tokencore: the EVM address (lower-case hex, no 0x) of a secp256k1 key, by web3j.
package org.elverex.tokencore.wallet.address;

import org.elverex.tokencore.foundation.utils.NumericUtil;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;

public class EthereumAddressCreator implements AddressCreator {
    @Override
    public String fromPrivateKey(String prvKeyHex) {
        return fromPrivateKey(NumericUtil.hexToBytes(prvKeyHex));
    }

    @Override
    public String fromPrivateKey(byte[] prvKeyBytes) {
        return Keys.getAddress(ECKeyPair.create(prvKeyBytes).getPublicKey());
    }
}
