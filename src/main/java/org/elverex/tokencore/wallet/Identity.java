// org.elverex.tokencore Identity: one mnemonic restored as a wallet per chain type.
package org.elverex.tokencore.wallet;

import java.util.ArrayList;
import java.util.List;

import org.elverex.tokencore.wallet.model.ChainType;
import org.elverex.tokencore.wallet.model.Metadata;

public class Identity {
    private final List<Wallet> wallets;

    private Identity(List<Wallet> wallets) {
        this.wallets = wallets;
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    /**
     * Each wallet's metadata name is its chain's native token name (the app names the token row
     * after it); MCP uses m/44'/828'/0'/0/0, the others m/44'/60'/0'/0/0. If one chain fails, the
     * wallets made before it are removed again.
     */
    public static Identity recoverIdentity(String mnemonic, String name, String password, String passwordHint,
                                           String network, String segWit, List<String> chainTypes) {
        List<Wallet> wallets = new ArrayList<>();
        try {
            for (String chainType : chainTypes) {
                Metadata metadata = new Metadata();
                metadata.setName(tokenName(chainType, name));
                metadata.setChainType(chainType);
                metadata.setPasswordHint(passwordHint);
                metadata.setSource("MNEMONIC");
                metadata.setNetwork(network);
                metadata.setSegWit(segWit);
                String path = ChainType.MCP.equals(chainType) ? "m/44'/828'/0'/0/0" : "m/44'/60'/0'/0/0";
                wallets.add(WalletManager.importWalletFromMnemonic(metadata, mnemonic, path, password, false));
            }
        } catch (RuntimeException e) {
            for (Wallet wallet : wallets) {
                WalletManager.removeWallet(wallet.getId(), null);
            }
            throw e;
        }
        return new Identity(wallets);
    }

    private static String tokenName(String chainType, String fallback) {
        switch (chainType) {
            case ChainType.OLYMPUS: return "OORT";
            case ChainType.HUYGENS:
            case ChainType.MCP: return "CCN";
            case ChainType.OORT: return "CCNA";
            case ChainType.BSC: return "BNB";
            default: return fallback;
        }
    }
}
