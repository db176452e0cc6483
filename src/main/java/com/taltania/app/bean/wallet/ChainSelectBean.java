/*
 * Mutable bean pairing a chain type string with a selection flag; setters store values without
 * checking and getters return them.
 */
package com.taltania.app.bean.wallet;

public class ChainSelectBean {
    private String chainType;
    private boolean isSelect;

    public String getChainType() {
        return chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
