/*
 * A greenDAO entity that records one past transfer: sender, recipient, contract, chain and the
 * time of the last send. addressBookName is @Transient, so it is not stored and must be set with
 * its setter after loading. Fields are public and also exposed through getter and setter pairs.
 */
package com.taltania.app.bean.trans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/** A recipient the user has sent to; updateTime is in milliseconds. */
@Entity
public class HistoryTransferBean {

    /**
     * New rows leave id null so greenDAO assigns the key on insert.
     */
    @Id
    public Long id;
    public String from;
    public String to;
    public String contractAddress;
    /**
     * Milliseconds, so a value from System.currentTimeMillis() fits directly.
     */
    public long updateTime;
    public String chainType;

    /**
     * This is not a column, so it is null on every loaded row until set.
     */
    @Transient
    public String addressBookName;

    /**
     * The constructor leaves out addressBookName because only stored columns are passed here.
     */
    public HistoryTransferBean(Long id, String from, String to, String contractAddress, long updateTime, String chainType) {
        this.id = id;
        this.from = from;
        this.to = to;
        this.contractAddress = contractAddress;
        this.updateTime = updateTime;
        this.chainType = chainType;
    }

    public HistoryTransferBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return this.to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getContractAddress() {
        return this.contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getChainType() {
        return this.chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public String getAddressBookName() {
        return this.addressBookName;
    }

    public void setAddressBookName(String addressBookName) {
        this.addressBookName = addressBookName;
    }

}
