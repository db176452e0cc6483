/*
 * Holds string constants naming blockchain types, plus a check that throws a TokenException for
 * any chain name outside the accepted set.
 */
package org.elverex.tokencore.wallet.model;

public class ChainType {
    public final static String ETHEREUM = "ETHEREUM";
    public final static String EOS = "EOS";
    public final static String BITCOIN = "BITCOIN";
    public final static String MCP = "MCP";
    public final static String BSC = "BSC";
    public final static String OORT = "Ascraeus";
    public final static String OLYMPUS = "Mainnet";
    public final static String HUYGENS = "Huygens";

    public static void validate(String chainType) {
        // Matching is exact and case-sensitive, and a null argument fails every equals call and
        // throws; only six of the eight constants pass, so the OORT and OLYMPUS values are
        // rejected.
        if (!ETHEREUM.equals(chainType) && !BITCOIN.equals(chainType) && !EOS.equals(chainType) && !MCP.equals(chainType)
        && !BSC.equals(chainType) && !HUYGENS.equals(chainType))
            throw new TokenException("unsupported_chain");
    }
}
