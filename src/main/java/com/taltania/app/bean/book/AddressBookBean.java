/*
 * A greenDAO entity that holds one saved address with its name, remark and chain. It exposes
 * public fields plus getter and setter pairs, a full constructor and an empty one.
 */
package com.taltania.app.bean.book;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** An address book entry for one chain. */
@Entity
public class AddressBookBean {

    /**
     * New entries leave id null so greenDAO assigns the key on insert.
     */
    @Id
    public Long id;
    public String address;
    public String name;
    public String remark;
    /**
     * Entries for different chains sit in one table, told apart only by this value.
     */
    public String chainType;

    public AddressBookBean(Long id, String address, String name, String remark, String chainType) {
        this.id = id;
        this.address = address;
        this.name = name;
        this.remark = remark;
        this.chainType = chainType;
    }

    public AddressBookBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChainType() {
        return this.chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

}
