/*
 * Stores TokenBean objects in TOKEN_BEAN for greenDAO's AbstractDao and also answers the
 * per-wallet token lookup. The base class calls bindValues to fill insert and update statements,
 * readKey and readEntity to turn cursor rows into keys and objects, and updateKeyAfterInsert to
 * put the new row id back on the entity. Fourteen columns keep one order across the Properties
 * ordinals, createTable, the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal),
 * so a column added in one place must be added in all of them. _queryWalletBean_TokenBeans builds
 * a single filtered query on first use and shares it across later calls.
 */
package com.taltania.app.database;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.taltania.app.bean.token.TokenBean;

/**
 * DAO for table "TOKEN_BEAN".
*/
public class TokenBeanDao extends AbstractDao<TokenBean, Long> {

    public static final String TABLENAME = "TOKEN_BEAN";

    /**
     * Properties of entity TokenBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is a boxed Long, so a token row may have no wallet; WALLET_BEAN_ID is the column
         * the per-wallet lookup filters on.
         */
        public final static Property WalletBeanId = new Property(1, Long.class, "walletBeanId", false, "WALLET_BEAN_ID");
        public final static Property ContractAddress = new Property(2, String.class, "contractAddress", false, "CONTRACT_ADDRESS");
        public final static Property TokenName = new Property(3, String.class, "tokenName", false, "TOKEN_NAME");
        public final static Property TokenSymbol = new Property(4, String.class, "tokenSymbol", false, "TOKEN_SYMBOL");
        /**
         * This int column and those at ordinals 6, 7, 12 and 13 are NOT NULL in createTable and
         * are always bound, while the String and Long columns may hold NULL.
         */
        public final static Property Decimals = new Property(5, int.class, "decimals", false, "DECIMALS");
        public final static Property TransDecimals = new Property(6, int.class, "transDecimals", false, "TRANS_DECIMALS");
        public final static Property DisplayDecimals = new Property(7, int.class, "displayDecimals", false, "DISPLAY_DECIMALS");
        public final static Property Balance = new Property(8, String.class, "balance", false, "BALANCE");
        public final static Property Price = new Property(9, String.class, "price", false, "PRICE");
        public final static Property Logo = new Property(10, String.class, "logo", false, "LOGO");
        public final static Property ContractType = new Property(11, String.class, "contractType", false, "CONTRACT_TYPE");
        public final static Property GetSource = new Property(12, int.class, "getSource", false, "GET_SOURCE");
        public final static Property ShowType = new Property(13, int.class, "showType", false, "SHOW_TYPE");
    }

    /**
     * Built lazily under the DAO's lock by _queryWalletBean_TokenBeans and reused afterwards; it
     * stays null until the first lookup.
     */
    private Query<TokenBean> walletBean_TokenBeansQuery;

    public TokenBeanDao(DaoConfig config) {
        super(config);
    }

    public TokenBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes what each cursor index means; for example SHOW_TYPE is the
        // 14th column and is read at offset + 13.
        db.execSQL("CREATE TABLE " + constraint + "\"TOKEN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WALLET_BEAN_ID\" INTEGER," + // 1: walletBeanId
                "\"CONTRACT_ADDRESS\" TEXT," + // 2: contractAddress
                "\"TOKEN_NAME\" TEXT," + // 3: tokenName
                "\"TOKEN_SYMBOL\" TEXT," + // 4: tokenSymbol
                "\"DECIMALS\" INTEGER NOT NULL," + // 5: decimals
                "\"TRANS_DECIMALS\" INTEGER NOT NULL," + // 6: transDecimals
                "\"DISPLAY_DECIMALS\" INTEGER NOT NULL," + // 7: displayDecimals
                "\"BALANCE\" TEXT," + // 8: balance
                "\"PRICE\" TEXT," + // 9: price
                "\"LOGO\" TEXT," + // 10: logo
                "\"CONTRACT_TYPE\" TEXT," + // 11: contractType
                "\"GET_SOURCE\" INTEGER NOT NULL," + // 12: getSource
                "\"SHOW_TYPE\" INTEGER NOT NULL)"); // 13: showType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOKEN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TokenBean entity) {
        // Resetting first makes each field skipped below for being null bind as NULL, instead of
        // keeping the previous entity's value in a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // The id is left unbound when null so that SQLite assigns a new row id for _id, which is
        // an INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long walletBeanId = entity.getWalletBeanId();
        if (walletBeanId != null) {
            stmt.bindLong(2, walletBeanId);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(3, contractAddress);
        }

        String tokenName = entity.getTokenName();
        if (tokenName != null) {
            stmt.bindString(4, tokenName);
        }

        String tokenSymbol = entity.getTokenSymbol();
        if (tokenSymbol != null) {
            stmt.bindString(5, tokenSymbol);
        }
        // The three decimal counts are primitives bound unconditionally at indexes 6 to 8,
        // matching ordinals 5 to 7.
        stmt.bindLong(6, entity.getDecimals());
        stmt.bindLong(7, entity.getTransDecimals());
        stmt.bindLong(8, entity.getDisplayDecimals());

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(9, balance);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(11, logo);
        }

        String contractType = entity.getContractType();
        if (contractType != null) {
            stmt.bindString(12, contractType);
        }
        stmt.bindLong(13, entity.getGetSource());
        stmt.bindLong(14, entity.getShowType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TokenBean entity) {
        // This makes the same bindings as the DatabaseStatement overload; the two must change
        // together, or rows written through one path will differ from rows written through the
        // other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long walletBeanId = entity.getWalletBeanId();
        if (walletBeanId != null) {
            stmt.bindLong(2, walletBeanId);
        }

        String contractAddress = entity.getContractAddress();
        if (contractAddress != null) {
            stmt.bindString(3, contractAddress);
        }

        String tokenName = entity.getTokenName();
        if (tokenName != null) {
            stmt.bindString(4, tokenName);
        }

        String tokenSymbol = entity.getTokenSymbol();
        if (tokenSymbol != null) {
            stmt.bindString(5, tokenSymbol);
        }
        stmt.bindLong(6, entity.getDecimals());
        stmt.bindLong(7, entity.getTransDecimals());
        stmt.bindLong(8, entity.getDisplayDecimals());

        String balance = entity.getBalance();
        if (balance != null) {
            stmt.bindString(9, balance);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(10, price);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(11, logo);
        }

        String contractType = entity.getContractType();
        if (contractType != null) {
            stmt.bindString(12, contractType);
        }
        stmt.bindLong(13, entity.getGetSource());
        stmt.bindLong(14, entity.getShowType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TokenBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order. Each nullable column is checked with
        // isNull first, because getLong or getString on a NULL column would not yield null.
        TokenBean entity = new TokenBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // walletBeanId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contractAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tokenName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tokenSymbol
            cursor.getInt(offset + 5), // decimals
            cursor.getInt(offset + 6), // transDecimals
            cursor.getInt(offset + 7), // displayDecimals
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // balance
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // price
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // logo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // contractType
            cursor.getInt(offset + 12), // getSource
            cursor.getInt(offset + 13) // showType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TokenBean entity, int offset) {
        // Overwrites every field of an existing instance from the row, so that object ends up
        // matching the database. It must read the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWalletBeanId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setContractAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTokenName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTokenSymbol(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDecimals(cursor.getInt(offset + 5));
        entity.setTransDecimals(cursor.getInt(offset + 6));
        entity.setDisplayDecimals(cursor.getInt(offset + 7));
        entity.setBalance(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPrice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLogo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContractType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGetSource(cursor.getInt(offset + 12));
        entity.setShowType(cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(TokenBean entity, long rowId) {
        // rowId equals the new _id because _id is an INTEGER PRIMARY KEY. The entity now carries
        // the key that later updates and deletes use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TokenBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TokenBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "tokenBeans" to-many relationship of WalletBean. */
    public List<TokenBean> _queryWalletBean_TokenBeans(Long walletBeanId) {
        // Locking on the DAO means concurrent first calls build the query only once; later calls
        // just read the cached field.
        synchronized (this) {
            if (walletBean_TokenBeansQuery == null) {
                QueryBuilder<TokenBean> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot; the real wallet id is set on each
                // call at index 0.
                queryBuilder.where(Properties.WalletBeanId.eq(null));
                walletBean_TokenBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setParameter here does
        // not change the parameter another thread is about to run with.
        Query<TokenBean> query = walletBean_TokenBeansQuery.forCurrentThread();
        query.setParameter(0, walletBeanId);
        // Returns every token whose WALLET_BEAN_ID equals the given id, in no order set by the
        // query.
        return query.list();
    }

}
