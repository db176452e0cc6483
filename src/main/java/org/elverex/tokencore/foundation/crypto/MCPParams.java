// org.elverex.tokencore MCPParams: the kdfparams of MCPCrypto (Argon2 salt and prf).
package org.elverex.tokencore.foundation.crypto;

public class MCPParams {
    private String prf;
    private String salt;

    public static MCPParams createMCPParams() {
        MCPParams params = new MCPParams();
        params.prf = "hmac-sha256";
        return params;
    }

    public String getPrf() { return prf; }
    public String getSalt() { return salt; }
    public void setSalt(String salt) { this.salt = salt; }
}
