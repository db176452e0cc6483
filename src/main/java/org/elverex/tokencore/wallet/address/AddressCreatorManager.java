// org.elverex.tokencore AddressCreatorManager: MCP keys are ed25519, every other chain
// the app uses (ETHEREUM, BSC, Mainnet, Huygens, Ascraeus) is EVM.
package org.elverex.tokencore.wallet.address;

import org.elverex.tokencore.wallet.model.ChainType;
import org.elverex.tokencore.wallet.model.TokenException;

public class AddressCreatorManager {
    public static AddressCreator getInstance(String chainType, boolean isMainnet, String segWit) {
        if (ChainType.MCP.equals(chainType)) {
            return new MCPAddressCreator();
        }
        if (chainType == null || ChainType.BITCOIN.equals(chainType) || ChainType.EOS.equals(chainType)) {
            throw new TokenException("unsupported_chain");
        }
        return new EthereumAddressCreator();
    }
}
