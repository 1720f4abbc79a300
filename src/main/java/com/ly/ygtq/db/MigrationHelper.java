/*
 * Backs up each listed table that exists into a temporary copy, then has the listener drop and
 * recreate the whole schema. It then copies rows back by matching column names and removes each
 * copy. The temporary copies live outside sqlite_master, so dropping the real tables does not
 * remove them.
 */
package com.ly.ygtq.db;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of the listed tables across a schema upgrade: each table is copied into a
 * temporary table, all tables are dropped and created again through the listener, and the columns
 * that the old and the new table share are copied back. A new NOT NULL column gets 0.
 */
public class MigrationHelper {
    private static final String TEMP_SUFFIX = "_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    /**
     * The tables are backed up in the first pass and restored in the second, and only the names in
     * saved get restored. A DAO whose table did not exist yet is simply created empty.
     */
    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            // A table missing from sqlite_master is new in this schema, so it has no rows to keep.
            if (!tableExists(db, "sqlite_master", table)) {
                continue;
            }
            // Clears a leftover copy, for example from an earlier run that stopped midway, so that
            // the CREATE below does not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
            // CREATE AS SELECT copies the rows and column names but no keys or constraints, which
            // is enough here because only the values are read back.
            db.execSQL("CREATE TEMPORARY TABLE " + quote(table + TEMP_SUFFIX)
                    + " AS SELECT * FROM " + quote(table));
            saved.add(table);
        }

        // Drop uses ifExists true so that absent tables are skipped. Create uses ifNotExists
        // false, which makes it fail if any old table survived the drop.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);

        for (String table : saved) {
            String temp = table + TEMP_SUFFIX;
            List<String> oldColumns = new ArrayList<>();
            for (String[] column : columns(db, temp)) {
                oldColumns.add(column[0]);
            }
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            // Each new column is copied from the old column of the same name. A new NOT NULL
            // column gets the literal 0, even if it is a text column. A new nullable column is
            // left out and gets its default or null. Old columns with no match are dropped.
            // Example: old (_id, NAME) and new (_id, NAME, AGE NOT NULL, NOTE) give INSERT INTO
            // "T" ("_id","NAME","AGE") SELECT "_id","NAME",0 FROM "T_TEMP".
            for (String[] column : columns(db, table)) {
                if (oldColumns.contains(column[0])) {
                    into.add(quote(column[0]));
                    from.add(quote(column[0]));
                } else if ("1".equals(column[1])) {
                    into.add(quote(column[0]));
                    from.add("0");
                }
            }
            // With no column to copy the INSERT would be invalid SQL, so it is skipped, but the
            // copy is still dropped.
            if (!into.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(table) + " (" + TextUtils.join(",", into)
                        + ") SELECT " + TextUtils.join(",", from) + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    /**
     * The master table name is put into the SQL text, while the type and name go in as bound
     * arguments. The method returns true only when the count is above zero.
     */
    private static boolean tableExists(Database db, String master, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                new String[]{"table", table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Name and NOT NULL flag ("1" or "0") of each column of a table.
     */
    private static List<String[]> columns(Database db, String table) {
        List<String[]> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndex("name");
            int notNull = cursor.getColumnIndex("notnull");
            while (cursor.moveToNext()) {
                list.add(new String[]{cursor.getString(name), cursor.getString(notNull)});
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
