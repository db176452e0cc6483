package com.taltania.app.bean.token;

import com.taltania.app.database.DaoSession;
import com.taltania.app.database.TokenBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

/** A wallet the app keeps, one row per chain address; its tokens hang off it by walletBeanId. */
@Entity
public class WalletBean {

    @Id
    public Long id;
    public String walletId;
    public String walletName;
    public String address;
    public String chainType;
    public boolean isIdentity;
    public int serialNumber;
    public String parentWalletId;

    @ToMany(referencedJoinProperty = "walletBeanId")
    private List<TokenBean> tokenBeans;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public WalletBean(Long id, String walletId, String walletName, String address, String chainType, boolean isIdentity, int serialNumber, String parentWalletId) {
        this.id = id;
        this.walletId = walletId;
        this.walletName = walletName;
        this.address = address;
        this.chainType = chainType;
        this.isIdentity = isIdentity;
        this.serialNumber = serialNumber;
        this.parentWalletId = parentWalletId;
    }

    public WalletBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWalletId() {
        return this.walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getWalletName() {
        return this.walletName;
    }

    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChainType() {
        return this.chainType;
    }

    public void setChainType(String chainType) {
        this.chainType = chainType;
    }

    public boolean getIsIdentity() {
        return this.isIdentity;
    }

    public void setIsIdentity(boolean isIdentity) {
        this.isIdentity = isIdentity;
    }

    public int getSerialNumber() {
        return this.serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getParentWalletId() {
        return this.parentWalletId;
    }

    public void setParentWalletId(String parentWalletId) {
        this.parentWalletId = parentWalletId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<TokenBean> getTokenBeans() {
        if (tokenBeans == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TokenBeanDao targetDao = daoSession.getTokenBeanDao();
            List<TokenBean> tokenBeansNew = targetDao._queryWalletBean_TokenBeans(id);
            synchronized (this) {
                if (tokenBeans == null) {
                    tokenBeans = tokenBeansNew;
                }
            }
        }
        return tokenBeans;
    }

    /** Callers assign null to make the next getTokenBeans() read the rows again. */
    public void setTokenBeans(List<TokenBean> tokenBeans) {
        this.tokenBeans = tokenBeans;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTokenBeans() {
        tokenBeans = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
