// org.elverex.tokencore AddressCreator, as MCPAddressCreator implements it.
package org.elverex.tokencore.wallet.address;

public interface AddressCreator {
    String fromPrivateKey(String prvKeyHex);

    String fromPrivateKey(byte[] prvKeyBytes);
}
