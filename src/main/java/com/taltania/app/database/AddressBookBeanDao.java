/*
 * Maps AddressBookBean to the ADDRESS_BOOK_BEAN table, which has an integer key and four nullable
 * text columns. The column order is shared by four places: the Properties ordinals, the CREATE
 * statement, the 1-based bind indexes and the 0-based cursor offsets. Changing a column in one
 * place means changing it in all four. An entity inserted with a null id gets its new row id from
 * SQLite, and updateKeyAfterInsert writes that id back into the entity.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.book.AddressBookBean;

/**
 * DAO for table "ADDRESS_BOOK_BEAN".
*/
public class AddressBookBeanDao extends AbstractDao<AddressBookBean, Long> {

    /**
     * This name must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ADDRESS_BOOK_BEAN";

    /**
     * Properties of entity AddressBookBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset 0 and bind index 1. Marking this property as the primary
         * key maps it to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property ChainType = new Property(4, String.class, "chainType", false, "CHAIN_TYPE");
    }

    public AddressBookBeanDao(DaoConfig config) {
        super(config);
    }

    public AddressBookBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this again on an existing table does nothing. With false,
        // calling it again fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of the SQLite rowid, so a NULL key on
        // insert receives the next rowid. The other columns have no NOT NULL, so null fields
        // round-trip as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BOOK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"NAME\" TEXT," + // 2: name
                "\"REMARK\" TEXT," + // 3: remark
                "\"CHAIN_TYPE\" TEXT)"); // 4: chainType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBookBean entity) {
        // The statement is reused for many entities. Without clearing it, a null field would keep
        // the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so it is inserted as NULL and the key comes from the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(5, chainType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBookBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }

        String chainType = entity.getChainType();
        if (chainType != null) {
            stmt.bindString(5, chainType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at the first column of this entity, relative to offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressBookBean readEntity(Cursor cursor, int offset) {
        // The offset lets this read an entity whose columns begin partway along a joined row. For
        // example, with offset 3 the id comes from column 3 and chainType from column 7.
        AddressBookBean entity = new AddressBookBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // chainType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBookBean entity, int offset) {
        // Overwrites every field of an existing instance, including fields whose column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChainType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(AddressBookBean entity, long rowId) {
        // Stores the rowid that SQLite assigned, so the caller's object now holds its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBookBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressBookBean entity) {
        // Unlike getKey, this method throws on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite existing rows.
        return true;
    }

}
