/*
 * Maps HistoryTransferBean to the HISTORY_TRANSFER_BEAN table, which stores a from and to address,
 * an optional contract address, a required time and a chain type. The column order is shared by
 * Properties, createTable, both bindValues overloads and both readEntity overloads, using 1-based
 * bind indexes and 0-based cursor offsets. An insert with a null id lets SQLite assign the key,
 * and updateKeyAfterInsert copies it back. Null text fields are stored and read back as NULL. The
 * time is a primitive and is always stored.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.trans.HistoryTransferBean;

/**
 * DAO for table "HISTORY_TRANSFER_BEAN".
*/
public class HistoryTransferBeanDao extends AbstractDao<HistoryTransferBean, Long> {

    /**
     * This must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "HISTORY_TRANSFER_BEAN";

    /**
     * Properties of entity HistoryTransferBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FROM and TO are SQL keywords. They work as column names only because the schema always
         * quotes them.
         */
        public final static Property From = new Property(1, String.class, "from", false, "FROM");
        public final static Property To = new Property(2, String.class, "to", false, "TO");
        public final static Property ContractAddress = new Property(3, String.class, "contractAddress", false, "CONTRACT_ADDRESS");
        /**
         * updateTime is a primitive long, so a row never holds NULL here.
         */
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ChainType = new Property(5, String.class, "chainType", false, "CHAIN_TYPE");
    }

    public HistoryTransferBeanDao(DaoConfig config) {
        super(config);
    }

    public HistoryTransferBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is false, CREATE fails when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The double quotes around "FROM" and "TO" are required. Without them, SQLite would read
        // these names as keywords and reject the statement.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_TRANSFER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FROM\" TEXT," + // 1: from
                "\"TO\" TEXT," + // 2: to
                "\"CONTRACT_ADDRESS\" TEXT," + // 3: contractAddress
                "\"UPDATE_TIME\" INTEGER NOT NULL," + // 4: updateTime
                "\"CHAIN_TYPE\" TEXT)"); // 5: chainType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Whether a missing table is an error depends on ifExists.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_TRANSFER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryTransferBean entity) {
        // Clearing first ensures that a null field becomes NULL instead of keeping a value bound
        // for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays NULL, so SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String from = entity.getFrom();
        // A null from address is left unbound and stored as NULL.
        if (from != null) {
            stmt.bindString(2, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(4, contractAddress);
        }
        // This is bound unconditionally because the column is NOT NULL and the value cannot be
        // null.
        stmt.bindLong(5, entity.getUpdateTime());

        String chainType = entity.getChainType();
        if (chainType != null) {
            // chainType goes in the last bind index, 6, after the time at index 5.
            stmt.bindString(6, chainType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryTransferBean entity) {
        // This is the same mapping for the Android SQLiteStatement overload. Any change must be
        // made in both overloads.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(2, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(4, contractAddress);
        }
        // The time is always bound here too.
        stmt.bindLong(5, entity.getUpdateTime());

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(6, chainType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key, at the entity's base offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryTransferBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. For example, with offset 0 the time comes
        // from column 4 and chainType from column 5.
        HistoryTransferBean entity = new HistoryTransferBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // from
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // to
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contractAddress
            cursor.getLong(offset + 4), // updateTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // chainType
        );
        // The built entity is returned to the caller.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HistoryTransferBean entity, int offset) {
        // Refills an existing object, replacing every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContractAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // This reads the same required time column as the constructor path.
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setChainType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(HistoryTransferBean entity, long rowId) {
        // Saves the assigned rowid into the entity.
        entity.setId(rowId);
        // The rowid is also returned as the entity's key.
        return rowId;
    }

    @Override
    public Long getKey(HistoryTransferBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HistoryTransferBean entity) {
        // A null entity makes this throw. A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table can be updated in place.
        return true;
    }

}
