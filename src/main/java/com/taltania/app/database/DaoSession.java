/*
 * Builds a greenDAO session over one database that owns seven DAOs, one per imported entity class.
 * The constructor turns each shared DaoConfig into a session-private copy with its own identity
 * scope, builds the DAO from that copy and registers it under its entity class, so the base
 * session's generic calls and the typed getters reach the same DAO. clear() empties every
 * identity-scope cache while the DAOs stay usable.
 */
package com.taltania.app.database;

import com.taltania.app.bean.book.AddressBookBean;
import com.taltania.app.bean.dapp.CustomDAppInfo;
import com.taltania.app.bean.message.ReadMsgBean;
import com.taltania.app.bean.token.TokenBean;
import com.taltania.app.bean.token.WalletBean;
import com.taltania.app.bean.trans.HistoryTransferBean;
import com.taltania.app.bean.trans.TransPendingRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; they stay as fields after the DAOs are built because clear()
     * empties the identity scopes they hold.
     */
    private final DaoConfig addressBookBeanDaoConfig;
    private final DaoConfig customDAppInfoDaoConfig;
    private final DaoConfig readMsgBeanDaoConfig;
    private final DaoConfig tokenBeanDaoConfig;
    private final DaoConfig walletBeanDaoConfig;
    private final DaoConfig historyTransferBeanDaoConfig;
    private final DaoConfig transPendingRecordDaoConfig;

    /**
     * Created once in the constructor, so callers share one DAO per entity for the session's
     * lifetime.
     */
    private final AddressBookBeanDao addressBookBeanDao;
    private final CustomDAppInfoDao customDAppInfoDao;
    private final ReadMsgBeanDao readMsgBeanDao;
    private final TokenBeanDao tokenBeanDao;
    private final WalletBeanDao walletBeanDao;
    private final HistoryTransferBeanDao historyTransferBeanDao;
    private final TransPendingRecordDao transPendingRecordDao;

    /**
     * The map must hold an entry for each of the seven DAO classes; a missing one makes get return
     * null, and the clone call then throws NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line private to this session instead
        // of attaching it to the config shared through the map.
        addressBookBeanDaoConfig = daoConfigMap.get(AddressBookBeanDao.class).clone();
        addressBookBeanDaoConfig.initIdentityScope(type);

        customDAppInfoDaoConfig = daoConfigMap.get(CustomDAppInfoDao.class).clone();
        customDAppInfoDaoConfig.initIdentityScope(type);

        readMsgBeanDaoConfig = daoConfigMap.get(ReadMsgBeanDao.class).clone();
        readMsgBeanDaoConfig.initIdentityScope(type);

        tokenBeanDaoConfig = daoConfigMap.get(TokenBeanDao.class).clone();
        tokenBeanDaoConfig.initIdentityScope(type);

        walletBeanDaoConfig = daoConfigMap.get(WalletBeanDao.class).clone();
        walletBeanDaoConfig.initIdentityScope(type);

        historyTransferBeanDaoConfig = daoConfigMap.get(HistoryTransferBeanDao.class).clone();
        historyTransferBeanDaoConfig.initIdentityScope(type);

        transPendingRecordDaoConfig = daoConfigMap.get(TransPendingRecordDao.class).clone();
        transPendingRecordDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, since each DAO takes its config
        // and this session.
        addressBookBeanDao = new AddressBookBeanDao(addressBookBeanDaoConfig, this);
        customDAppInfoDao = new CustomDAppInfoDao(customDAppInfoDaoConfig, this);
        readMsgBeanDao = new ReadMsgBeanDao(readMsgBeanDaoConfig, this);
        tokenBeanDao = new TokenBeanDao(tokenBeanDaoConfig, this);
        walletBeanDao = new WalletBeanDao(walletBeanDaoConfig, this);
        historyTransferBeanDao = new HistoryTransferBeanDao(historyTransferBeanDaoConfig, this);
        transPendingRecordDao = new TransPendingRecordDao(transPendingRecordDaoConfig, this);

        // Registering by entity class lets the base session's entity-typed operations find the
        // matching DAO; a new entity needs a config, a DAO and a registration here.
        registerDao(AddressBookBean.class, addressBookBeanDao);
        registerDao(CustomDAppInfo.class, customDAppInfoDao);
        registerDao(ReadMsgBean.class, readMsgBeanDao);
        registerDao(TokenBean.class, tokenBeanDao);
        registerDao(WalletBean.class, walletBeanDao);
        registerDao(HistoryTransferBean.class, historyTransferBeanDao);
        registerDao(TransPendingRecord.class, transPendingRecordDao);
    }
    
    /**
     * Drops cached entities from all seven scopes, so later loads read rows from the database
     * again; the DAOs and configs remain in place.
     */
    public void clear() {
        addressBookBeanDaoConfig.clearIdentityScope();
        customDAppInfoDaoConfig.clearIdentityScope();
        readMsgBeanDaoConfig.clearIdentityScope();
        tokenBeanDaoConfig.clearIdentityScope();
        walletBeanDaoConfig.clearIdentityScope();
        historyTransferBeanDaoConfig.clearIdentityScope();
        transPendingRecordDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the instances built in the constructor and never create a new DAO.
     */
    public AddressBookBeanDao getAddressBookBeanDao() {
        return addressBookBeanDao;
    }

    public CustomDAppInfoDao getCustomDAppInfoDao() {
        return customDAppInfoDao;
    }

    public ReadMsgBeanDao getReadMsgBeanDao() {
        return readMsgBeanDao;
    }

    public TokenBeanDao getTokenBeanDao() {
        return tokenBeanDao;
    }

    public WalletBeanDao getWalletBeanDao() {
        return walletBeanDao;
    }

    public HistoryTransferBeanDao getHistoryTransferBeanDao() {
        return historyTransferBeanDao;
    }

    public TransPendingRecordDao getTransPendingRecordDao() {
        return transPendingRecordDao;
    }

}
