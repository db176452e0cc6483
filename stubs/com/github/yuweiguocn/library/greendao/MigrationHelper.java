/*
 * Stand-in for MigrationHelper of the GreenDaoUpgradeHelper library (com.github.yuweiguocn), which is not served.
 * Written from the app's calls only (DaoHelper.DatabaseHelper.onUpgrade): migrate() keeps the rows of the listed
 * DAOs' tables across a schema change.
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class MigrationHelper {

    /** Drops and creates all tables of the new schema (the app passes DaoMaster's methods). */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /**
     * Copies each listed DAO's table to a temp table, drops and recreates all tables through the listener,
     * then copies the columns the old and new tables share back and drops the temp tables. New NOT NULL
     * columns without a default get 0 ('' for text). Tables not listed, or not there before, start empty.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (tableInfo(db, table).isEmpty()) {
                continue;
            }
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + "_TEMP"));
            db.execSQL("CREATE TEMP TABLE " + quote(table + "_TEMP") + " AS SELECT * FROM " + quote(table));
            tables.add(table);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (String table : tables) {
            String temp = table + "_TEMP";
            List<String> oldColumns = new ArrayList<>();
            for (String[] column : tableInfo(db, temp)) {
                oldColumns.add(column[0]);
            }
            StringBuilder into = new StringBuilder(), select = new StringBuilder();
            for (String[] column : tableInfo(db, table)) {
                boolean fill = "1".equals(column[2]) && column[3] == null;
                String zero = column[1].toUpperCase().contains("TEXT") ? "''" : "0";
                String value;
                if (oldColumns.contains(column[0])) {
                    value = fill ? "IFNULL(" + quote(column[0]) + ", " + zero + ")" : quote(column[0]);
                } else if (fill) {
                    value = zero;
                } else {
                    continue;
                }
                into.append(into.length() == 0 ? "" : ", ").append(quote(column[0]));
                select.append(select.length() == 0 ? "" : ", ").append(value);
            }
            db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + select + " FROM " + quote(temp));
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    /** name, type, notnull ("1"/"0") and default of each column; empty when the table does not exist. */
    private static List<String[]> tableInfo(Database db, String table) {
        List<String[]> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.isNull(4) ? null : cursor.getString(4)});
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
