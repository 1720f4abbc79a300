/*
 * Opens the app database through greenDAO's DevOpenHelper and replaces its upgrade step so that a
 * schema version change migrates the four entity tables through MigrationHelper.
 */
package com.ly.ygtq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ly.ygtq.greendao.gen.CityEntityDao;
import com.ly.ygtq.greendao.gen.DaoMaster;
import com.ly.ygtq.greendao.gen.FloatIconEntityDao;
import com.ly.ygtq.greendao.gen.MyCityEntityDao;
import com.ly.ygtq.greendao.gen.UserEntityDao;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库版本更新
 */

public class GreenDaoMaster extends DaoMaster.DevOpenHelper {
    public GreenDaoMaster(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper receives callbacks that drop and recreate the tables using DaoMaster's
        // generated statements, together with the DAO classes whose tables it has to carry across
        // the version change.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, CityEntityDao.class, MyCityEntityDao.class, UserEntityDao.class, FloatIconEntityDao.class);


    }
}
