/*
 * Maps ReadMsgBean objects to rows of READ_MSG_BEAN and back for greenDAO's AbstractDao, which
 * drives the calls below. createTable and dropTable shape the table. The base class calls
 * bindValues to fill insert and update statements, readKey and the two readEntity methods to turn
 * cursor rows into keys and objects, and updateKeyAfterInsert to put the new row id on the entity.
 * The column order in createTable, the Properties ordinals, the bind indexes (ordinal + 1) and the
 * cursor offsets (offset + ordinal) must all agree.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.message.ReadMsgBean;

/**
 * DAO for table "READ_MSG_BEAN".
*/
public class ReadMsgBeanDao extends AbstractDao<ReadMsgBean, Long> {

    public static final String TABLENAME = "READ_MSG_BEAN";

    /**
     * Properties of entity ReadMsgBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 means msgId is read at cursor offset + 1 and bound at statement index 2. Being
         * an int, it is a NOT NULL column that is always bound.
         */
        public final static Property MsgId = new Property(1, int.class, "msgId", false, "MSG_ID");
    }

    public ReadMsgBeanDao(DaoConfig config) {
        super(config);
    }

    public ReadMsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_MSG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_ID\" INTEGER NOT NULL)"); // 1: msgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_MSG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadMsgBean entity) {
        // A reused statement keeps its old bindings, so they are reset to NULL first. Without
        // this, a null id would carry over the previous entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL. Because _id is an INTEGER PRIMARY KEY, SQLite then picks
        // the row id itself, for example 5 after rows 1 to 4, and updateKeyAfterInsert copies it
        // back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadMsgBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsgId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadMsgBean readEntity(Cursor cursor, int offset) {
        ReadMsgBean entity = new ReadMsgBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // msgId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadMsgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.getInt(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadMsgBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadMsgBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadMsgBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
