/*
 * A greenDAO entity for one DApp kept on the device. The same row shape serves both the favorite
 * list and the search history, and the two boolean flags decide which list a row belongs to.
 * Fields are public and also exposed through getter and setter pairs. It has a full constructor
 * and an empty one.
 */
package com.taltania.app.bean.dapp;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A DApp kept as a favorite (isMy) or as search history (isSearch); list fields are joined with "$*". */
@Entity
public class CustomDAppInfo {

    /**
     * This is the local row key, which greenDAO assigns when it is null on insert. It is separate
     * from dappId.
     */
    @Id
    public Long id;
    /**
     * The DApp's own id is stored as an int, while the chain and category ids below are kept as
     * strings.
     */
    public int dappId;
    public String name;
    public String url;
    public String description;
    public String logo;
    public String chainId;
    public String chainName;
    public String categoryId;
    public String categoryName;
    /**
     * isMy and isSearch are independent columns. Nothing here prevents a row from having both or
     * neither set, so each list query must filter on its own flag.
     */
    public boolean isMy;
    public boolean isSearch;

    public CustomDAppInfo(Long id, int dappId, String name, String url, String description, String logo, String chainId, String chainName, String categoryId, String categoryName, boolean isMy, boolean isSearch) {
        this.id = id;
        this.dappId = dappId;
        this.name = name;
        this.url = url;
        this.description = description;
        this.logo = logo;
        this.chainId = chainId;
        this.chainName = chainName;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isMy = isMy;
        this.isSearch = isSearch;
    }

    public CustomDAppInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDappId() {
        return this.dappId;
    }

    public void setDappId(int dappId) {
        this.dappId = dappId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getChainId() {
        return this.chainId;
    }

    public void setChainId(String chainId) {
        this.chainId = chainId;
    }

    public String getChainName() {
        return this.chainName;
    }

    public void setChainName(String chainName) {
        this.chainName = chainName;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The accessor names repeat the field names, so the boolean isMy is read through getIsMy
     * rather than isMy().
     */
    public boolean getIsMy() {
        return this.isMy;
    }

    public void setIsMy(boolean isMy) {
        this.isMy = isMy;
    }

    public boolean getIsSearch() {
        return this.isSearch;
    }

    public void setIsSearch(boolean isSearch) {
        this.isSearch = isSearch;
    }

}
