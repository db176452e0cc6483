/*
 * Saves TransPendingRecord objects to TRANS_PENDING_RECORD and reads them back, acting as the row
 * mapping for greenDAO's AbstractDao. createTable and dropTable manage the table. The base class
 * then calls bindValues when writing, readKey and readEntity when reading cursor rows, and
 * updateKeyAfterInsert after an insert to give the object its new id. Ten columns share one order
 * across Properties, the CREATE statement, the bind indexes and the cursor offsets, so any change
 * has to be made in all four places and in both bindValues overloads.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.trans.TransPendingRecord;

/**
 * DAO for table "TRANS_PENDING_RECORD".
*/
public class TransPendingRecordDao extends AbstractDao<TransPendingRecord, Long> {

    public static final String TABLENAME = "TRANS_PENDING_RECORD";

    /**
     * Properties of entity TransPendingRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        /**
         * The column is named TO, which is an SQL keyword; createTable double-quotes every name,
         * which lets TO be used as a column name.
         */
        public final static Property To = new Property(2, String.class, "to", false, "TO");
        public final static Property ContractAddress = new Property(3, String.class, "contractAddress", false, "CONTRACT_ADDRESS");
        public final static Property Amount = new Property(4, String.class, "amount", false, "AMOUNT");
        /**
         * long.class maps to a NOT NULL INTEGER read with getLong, so the full 64-bit value
         * survives the round trip.
         */
        public final static Property StableTimestamp = new Property(5, long.class, "stableTimestamp", false, "STABLE_TIMESTAMP");
        public final static Property TransType = new Property(6, int.class, "transType", false, "TRANS_TYPE");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property TransId = new Property(8, String.class, "transId", false, "TRANS_ID");
        public final static Property ChainType = new Property(9, String.class, "chainType", false, "CHAIN_TYPE");
    }

    public TransPendingRecordDao(DaoConfig config) {
        super(config);
    }

    public TransPendingRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists. With false, it fails if the table is already there.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANS_PENDING_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"TO\" TEXT," + // 2: to
                "\"CONTRACT_ADDRESS\" TEXT," + // 3: contractAddress
                "\"AMOUNT\" TEXT," + // 4: amount
                "\"STABLE_TIMESTAMP\" INTEGER NOT NULL," + // 5: stableTimestamp
                "\"TRANS_TYPE\" INTEGER NOT NULL," + // 6: transType
                "\"STATUS\" TEXT," + // 7: status
                "\"TRANS_ID\" TEXT," + // 8: transId
                "\"CHAIN_TYPE\" TEXT)"); // 9: chainType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is a no-op; with false, DROP fails when the table is
        // missing. Dropping discards every record stored in the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANS_PENDING_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TransPendingRecord entity) {
        // Bindings are reset first so that the null fields skipped below bind as NULL, rather than
        // keeping values from the last entity this statement wrote.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite chooses the row id for the new row.
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(4, contractAddress);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
        // The timestamp and the type are primitives and always bound, at indexes 6 and 7 for
        // ordinals 5 and 6.
        stmt.bindLong(6, entity.getStableTimestamp());
        stmt.bindLong(7, entity.getTransType());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(9, transId);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(10, chainType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TransPendingRecord entity) {
        // Must bind exactly as the DatabaseStatement overload above does, since the base class may
        // use either one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(3, to);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(4, contractAddress);
        }

        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(5, amount);
        }
        stmt.bindLong(6, entity.getStableTimestamp());
        stmt.bindLong(7, entity.getTransType());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }

        String transId = entity.getTransId();
        if (transId != null) {
            stmt.bindString(9, transId);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(10, chainType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of this entity's columns; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TransPendingRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 0, address is
        // column 1 and chainType is column 9.
        TransPendingRecord entity = new TransPendingRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // to
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contractAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amount
            cursor.getLong(offset + 5), // stableTimestamp
            cursor.getInt(offset + 6), // transType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // transId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // chainType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TransPendingRecord entity, int offset) {
        // Refills an existing object field by field from the same offsets as the constructor form,
        // so every field is replaced from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContractAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmount(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStableTimestamp(cursor.getLong(offset + 5));
        entity.setTransType(cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTransId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChainType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(TransPendingRecord entity, long rowId) {
        // The new row id is stored on the record so that later updates and deletes find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TransPendingRecord entity) {
        // A null record gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransPendingRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
