// org.elverex.tokencore ChainId: the EIP-155 chain ids App.setNetworkType writes.
package org.elverex.tokencore.wallet.model;

public class ChainId {
    public static int HUYGENS_TESTNET = 3;
    public static int BSC_MAINNET = 56;
    public static int OORT_TESTNET = 972;
    public static int OLYMPUS_MAINNET = 970;
}
