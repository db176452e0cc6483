/*
 * Maps WalletBean objects to WALLET_BEAN rows for greenDAO's AbstractDao and links each wallet it
 * attaches to the DaoSession. The base class calls bindValues to write rows, readKey and
 * readEntity to read them, updateKeyAfterInsert to put the new id on an inserted wallet, and
 * attachEntity when a wallet becomes managed. The eight columns keep one order across Properties,
 * createTable, the bind indexes and the cursor offsets. The boolean isIdentity is written as an
 * INTEGER holding 1 or 0.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.token.WalletBean;

/**
 * DAO for table "WALLET_BEAN".
*/
public class WalletBeanDao extends AbstractDao<WalletBean, Long> {

    public static final String TABLENAME = "WALLET_BEAN";

    /**
     * Properties of entity WalletBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WalletId = new Property(1, String.class, "walletId", false, "WALLET_ID");
        public final static Property WalletName = new Property(2, String.class, "walletName", false, "WALLET_NAME");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property ChainType = new Property(4, String.class, "chainType", false, "CHAIN_TYPE");
        /**
         * A boolean maps to a NOT NULL INTEGER; see the 1L/0L bind and the getShort != 0 read
         * below.
         */
        public final static Property IsIdentity = new Property(5, boolean.class, "isIdentity", false, "IS_IDENTITY");
        public final static Property SerialNumber = new Property(6, int.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property ParentWalletId = new Property(7, String.class, "parentWalletId", false, "PARENT_WALLET_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    public WalletBeanDao(DaoConfig config) {
        super(config);
    }

    public WalletBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can hand this session to each wallet.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WALLET_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WALLET_ID\" TEXT," + // 1: walletId
                "\"WALLET_NAME\" TEXT," + // 2: walletName
                "\"ADDRESS\" TEXT," + // 3: address
                "\"CHAIN_TYPE\" TEXT," + // 4: chainType
                "\"IS_IDENTITY\" INTEGER NOT NULL," + // 5: isIdentity
                "\"SERIAL_NUMBER\" INTEGER NOT NULL," + // 6: serialNumber
                "\"PARENT_WALLET_ID\" TEXT)"); // 7: parentWalletId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLET_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalletBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String walletId = entity.getWalletId();
        if (walletId != null) {
            stmt.bindString(2, walletId);
        }

        String walletName = entity.getWalletName();
        if (walletName != null) {
            stmt.bindString(3, walletName);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(5, chainType);
        }
        // true is stored as 1 and false as 0, since the column is an INTEGER.
        stmt.bindLong(6, entity.getIsIdentity() ? 1L: 0L);
        stmt.bindLong(7, entity.getSerialNumber());

        String parentWalletId = entity.getParentWalletId();
        if (parentWalletId != null) {
            stmt.bindString(8, parentWalletId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WalletBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String walletId = entity.getWalletId();
        if (walletId != null) {
            stmt.bindString(2, walletId);
        }

        String walletName = entity.getWalletName();
        if (walletName != null) {
            stmt.bindString(3, walletName);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(5, chainType);
        }
        // Uses the same encoding as the other overload: 1 for true and 0 for false.
        stmt.bindLong(6, entity.getIsIdentity() ? 1L: 0L);
        stmt.bindLong(7, entity.getSerialNumber());

        String parentWalletId = entity.getParentWalletId();
        if (parentWalletId != null) {
            stmt.bindString(8, parentWalletId);
        }
    }

    @Override
    protected final void attachEntity(WalletBean entity) {
        // The base step runs first, then the wallet receives the session. This lets lookups made
        // from the wallet reach other DAOs, such as the tokenBeans relation that TokenBeanDao
        // resolves by wallet id.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WalletBean readEntity(Cursor cursor, int offset) {
        // Any nonzero value in IS_IDENTITY reads as true, so a stored 2 becomes true; only 0 reads
        // as false.
        WalletBean entity = new WalletBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // walletId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // walletName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chainType
            cursor.getShort(offset + 5) != 0, // isIdentity
            cursor.getInt(offset + 6), // serialNumber
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // parentWalletId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WalletBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWalletId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWalletName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChainType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Follows the same rule as the constructor form: any nonzero value means true.
        entity.setIsIdentity(cursor.getShort(offset + 5) != 0);
        entity.setSerialNumber(cursor.getInt(offset + 6));
        entity.setParentWalletId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(WalletBean entity, long rowId) {
        // The assigned row id becomes the wallet's id, so the wallet can later be updated, deleted
        // or used as a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WalletBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WalletBean entity) {
        // True once the wallet has an id, whether it was set by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
