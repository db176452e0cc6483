/*
 * Maps CustomDAppInfo to the CUSTOM_DAPP_INFO table. It has nullable text columns plus three NOT
 * NULL columns: an int dappId and the two booleans isMy and isSearch. Properties, createTable,
 * both bindValues overloads and both readEntity overloads must keep the same column order, with
 * bind indexes starting at 1 and cursor offsets starting at 0. Booleans are stored as 1 or 0 and
 * read back as "not zero". As with the other DAOs, an insert with a null id lets SQLite choose the
 * key, and the key is then copied into the entity.
 */
package com.taltania.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.taltania.app.bean.dapp.CustomDAppInfo;

/**
 * DAO for table "CUSTOM_DAPP_INFO".
*/
public class CustomDAppInfoDao extends AbstractDao<CustomDAppInfo, Long> {

    /**
     * This must match the quoted name in the CREATE and DROP statements.
     */
    public static final String TABLENAME = "CUSTOM_DAPP_INFO";

    /**
     * Properties of entity CustomDAppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The "_id" column is the primary key and is read from cursor offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * dappId is a primitive int, so it is always bound and can never be NULL in the row. This
         * agrees with its NOT NULL column.
         */
        public final static Property DappId = new Property(1, int.class, "dappId", false, "DAPP_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Logo = new Property(5, String.class, "logo", false, "LOGO");
        public final static Property ChainId = new Property(6, String.class, "chainId", false, "CHAIN_ID");
        public final static Property ChainName = new Property(7, String.class, "chainName", false, "CHAIN_NAME");
        public final static Property CategoryId = new Property(8, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(9, String.class, "categoryName", false, "CATEGORY_NAME");
        /**
         * isMy and isSearch are stored in INTEGER columns. Their boolean type exists only on the
         * Java side.
         */
        public final static Property IsMy = new Property(10, boolean.class, "isMy", false, "IS_MY");
        public final static Property IsSearch = new Property(11, boolean.class, "isSearch", false, "IS_SEARCH");
    }

    public CustomDAppInfoDao(DaoConfig config) {
        super(config);
    }

    public CustomDAppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE fail if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three NOT NULL columns are always bound by bindValues. The text columns have no
        // constraint and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_DAPP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DAPP_ID\" INTEGER NOT NULL," + // 1: dappId
                "\"NAME\" TEXT," + // 2: name
                "\"URL\" TEXT," + // 3: url
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"LOGO\" TEXT," + // 5: logo
                "\"CHAIN_ID\" TEXT," + // 6: chainId
                "\"CHAIN_NAME\" TEXT," + // 7: chainName
                "\"CATEGORY_ID\" TEXT," + // 8: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 9: categoryName
                "\"IS_MY\" INTEGER NOT NULL," + // 10: isMy
                "\"IS_SEARCH\" INTEGER NOT NULL)"); // 11: isSearch
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional IF EXISTS decides whether a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_DAPP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomDAppInfo entity) {
        // Clearing first makes any null text field insert as NULL rather than keep an earlier
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // This is bound unconditionally because the primitive cannot be null.
        stmt.bindLong(2, entity.getDappId());

        String name = entity.getName();
        // Each null text field is skipped and therefore written as NULL.
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }

        String chainId = entity.getChainId();
        if (chainId != null) {
            stmt.bindString(7, chainId);
        }

        String chainName = entity.getChainName();
        if (chainName != null) {
            stmt.bindString(8, chainName);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(9, categoryId);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        // A true value is stored as 1 and false as 0.
        stmt.bindLong(11, entity.getIsMy() ? 1L: 0L);
        // isSearch uses the same 1/0 encoding, in the last column at index 12.
        stmt.bindLong(12, entity.getIsSearch() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomDAppInfo entity) {
        // The same mapping is used for the Android SQLiteStatement overload, and it must match the
        // overload above field by field.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // dappId is again bound without a null check.
        stmt.bindLong(2, entity.getDappId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(6, logo);
        }

        String chainId = entity.getChainId();
        if (chainId != null) {
            stmt.bindString(7, chainId);
        }

        String chainName = entity.getChainName();
        if (chainName != null) {
            stmt.bindString(8, chainName);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(9, categoryId);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
        // Both flags are encoded as 1 or 0 here as well.
        stmt.bindLong(11, entity.getIsMy() ? 1L: 0L);
        stmt.bindLong(12, entity.getIsSearch() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the entity's base offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CustomDAppInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order to the all-fields constructor. A shift by one would
        // put text into the wrong field without any error.
        CustomDAppInfo entity = new CustomDAppInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // dappId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chainId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chainName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // categoryId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryName
            cursor.getShort(offset + 10) != 0, // isMy
            cursor.getShort(offset + 11) != 0 // isSearch
        );
        // The new entity is returned as built. Identity caching is left to the calling framework.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomDAppInfo entity, int offset) {
        // Every field of the given instance is overwritten with the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // This reads the same NOT NULL integer as the constructor path does.
        entity.setDappId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChainId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChainName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCategoryId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCategoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // isMy follows the same nonzero-is-true rule as readEntity.
        entity.setIsMy(cursor.getShort(offset + 10) != 0);
        // The last column is read at offset plus 11, matching ordinal 11.
        entity.setIsSearch(cursor.getShort(offset + 11) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CustomDAppInfo entity, long rowId) {
        // Writes the generated rowid into the entity so that later updates find its row.
        entity.setId(rowId);
        // The same rowid is returned as the key.
        return rowId;
    }

    @Override
    public Long getKey(CustomDAppInfo entity) {
        // Null input gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomDAppInfo entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allowing updates lets existing rows be changed in place.
        return true;
    }

}
