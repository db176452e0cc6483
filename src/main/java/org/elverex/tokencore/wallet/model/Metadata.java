// org.elverex.tokencore Metadata: the wallet facts stored beside each keystore.
package org.elverex.tokencore.wallet.model;

/**
 * Gson builds this through the no-arg constructor, so network and segWit keep their defaults when
 * a stored file lacks them.
 */
public class Metadata {
    public static final String MAINNET = "MAINNET";

    private String name;
    private String passwordHint;
    private String chainType;
    /**
     * Seconds since the epoch, set by the mnemonic keystore; it stays zero otherwise unless a
     * caller sets it.
     */
    private long timestamp;
    /**
     * isMainNet compares case-insensitively, so "mainnet" also counts as main net and any other
     * value does not.
     */
    private String network = MAINNET;
    private String segWit = "NONE";
    private String source;
    /**
     * Set by the keystore constructors shown: "V3" for a private-key keystore, "HD" for a mnemonic
     * one.
     */
    private String walletType;
    /**
     * Not set by the keystore constructors shown; lookups compare the keystore's own address field
     * instead.
     */
    private String address;

    public Metadata() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPasswordHint() { return passwordHint; }
    public void setPasswordHint(String passwordHint) { this.passwordHint = passwordHint; }
    public String getChainType() { return chainType; }
    public void setChainType(String chainType) { this.chainType = chainType; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getSegWit() { return segWit; }
    public void setSegWit(String segWit) { this.segWit = segWit; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getWalletType() { return walletType; }
    public void setWalletType(String walletType) { this.walletType = walletType; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public boolean isMainNet() {
        // A null network gives false, since equalsIgnoreCase returns false for null.
        return MAINNET.equalsIgnoreCase(network);
    }
}
