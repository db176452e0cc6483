/*
 * A greenDAO entity for one token listed under a wallet. walletBeanId links each row to a
 * WalletBean id, the property WalletBean's to-many relation joins on. Amounts are stored as text
 * and decimal counts as ints. Fields are public and also exposed through getter and setter pairs,
 * with a full constructor and an empty one.
 */
package com.taltania.app.bean.token;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A token shown under a wallet; contractAddress "main" is the chain's own coin. */
@Entity
public class TokenBean {

    /**
     * New rows leave id null so greenDAO assigns the key on insert.
     */
    @Id
    public Long id;
    /**
     * WalletBean.getTokenBeans caches the rows it loads by this id, so a changed or added row
     * shows there only after resetTokenBeans.
     */
    public Long walletBeanId;
    public String contractAddress;
    public String tokenName;
    public String tokenSymbol;
    public int decimals;
    public int transDecimals;
    public int displayDecimals;
    /**
     * Balance and price are strings, so large integer amounts keep every digit. Any arithmetic
     * must first parse them.
     */
    public String balance;
    public String price;
    public String logo;
    public String contractType;
    /**
     * Because the field itself is named getSource, its accessors become getGetSource and
     * setGetSource.
     */
    public int getSource;
    public int showType;

    /**
     * Argument order follows the field order. Swapping the three int decimal counts would still
     * compile but store the wrong values.
     */
    public TokenBean(Long id, Long walletBeanId, String contractAddress, String tokenName, String tokenSymbol, int decimals, int transDecimals, int displayDecimals, String balance, String price, String logo, String contractType, int getSource, int showType) {
        this.id = id;
        this.walletBeanId = walletBeanId;
        this.contractAddress = contractAddress;
        this.tokenName = tokenName;
        this.tokenSymbol = tokenSymbol;
        this.decimals = decimals;
        this.transDecimals = transDecimals;
        this.displayDecimals = displayDecimals;
        this.balance = balance;
        this.price = price;
        this.logo = logo;
        this.contractType = contractType;
        this.getSource = getSource;
        this.showType = showType;
    }

    public TokenBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWalletBeanId() {
        return this.walletBeanId;
    }

    public void setWalletBeanId(Long walletBeanId) {
        this.walletBeanId = walletBeanId;
    }

    public String getContractAddress() {
        return this.contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getTokenName() {
        return this.tokenName;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }

    public String getTokenSymbol() {
        return this.tokenSymbol;
    }

    public void setTokenSymbol(String tokenSymbol) {
        this.tokenSymbol = tokenSymbol;
    }

    public int getDecimals() {
        return this.decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public int getTransDecimals() {
        return this.transDecimals;
    }

    public void setTransDecimals(int transDecimals) {
        this.transDecimals = transDecimals;
    }

    public int getDisplayDecimals() {
        return this.displayDecimals;
    }

    public void setDisplayDecimals(int displayDecimals) {
        this.displayDecimals = displayDecimals;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContractType() {
        return this.contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    /**
     * Read this doubled name as the getter for getSource.
     */
    public int getGetSource() {
        return this.getSource;
    }

    public void setGetSource(int getSource) {
        this.getSource = getSource;
    }

    public int getShowType() {
        return this.showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

}
