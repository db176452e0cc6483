package com.taltania.app.bean.wallet;

/**
 * What the create and restore screens collect before a wallet is made; travels between screens as
 * JSON under "DATA". walletType is set only on create.
 */
public class CreateWalletBean {
    private String mnemonic;
    private String pwd;
    private String walletName;
    private String hint;
    private String walletType;

    public String getMnemonic() { return mnemonic; }
    public void setMnemonic(String mnemonic) { this.mnemonic = mnemonic; }
    public String getPwd() { return pwd; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getWalletName() { return walletName; }
    public void setWalletName(String walletName) { this.walletName = walletName; }
    public String getHint() { return hint; }
    public void setHint(String hint) { this.hint = hint; }
    public String getWalletType() { return walletType; }
    public void setWalletType(String walletType) { this.walletType = walletType; }
}
