/*
 * Holds one sent transaction as a greenDAO entity, kept in the database while its final status is
 * awaited. The class has only public fields, two constructors and plain accessors, and it has no
 * behaviour of its own. The persistence code reads and writes these fields.
 */
package com.taltania.app.bean.trans;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A sent transaction kept until its receipt is known; stableTimestamp is in seconds. */
@Entity
public class TransPendingRecord {

    /**
     * A null id marks a record that has not been stored yet, and greenDAO assigns the key when the
     * record is inserted.
     */
    @Id
    public Long id;
    public String address;
    public String to;
    public String contractAddress;
    /**
     * The amount is kept as text, so nothing here parses or rounds it; any arithmetic is left to
     * the caller.
     */
    public String amount;
    public long stableTimestamp;
    public int transType;
    public String status;
    /**
     * Nothing in this class checks that transId is unique, so two records may carry the same id.
     */
    public String transId;
    public String chainType;

    /**
     * The parameters follow the field order. Because most of them are Strings, swapping two of
     * them still compiles but stores the values in the wrong fields, so keep every call site in
     * this order.
     */
    public TransPendingRecord(Long id, String address, String to, String contractAddress, String amount, long stableTimestamp, int transType, String status, String transId, String chainType) {
        this.id = id;
        this.address = address;
        this.to = to;
        this.contractAddress = contractAddress;
        this.amount = amount;
        this.stableTimestamp = stableTimestamp;
        this.transType = transType;
        this.status = status;
        this.transId = transId;
        this.chainType = chainType;
    }

    /**
     * Builds an empty record whose fields are all null or zero, to be filled through the setters.
     */
    public TransPendingRecord() {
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

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public long getStableTimestamp() {
        return this.stableTimestamp;
    }

    public void setStableTimestamp(long stableTimestamp) {
        this.stableTimestamp = stableTimestamp;
    }

    public int getTransType() {
        return this.transType;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransId() {
        return this.transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getChainType() {
        return this.chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

}
