/*
 * Wraps one greenDAO database file, taonews.db, behind a lazily built singleton that offers typed
 * reads and writes for the user record, floating icons, the city catalogue and the user's saved
 * cities. The static DaoMaster and DaoSession are created on first use and then shared by all
 * callers. getInstance caches the four DAOs from that session on the instance. Queries that end in
 * unique() return null when no row matches.
 */
package com.ly.ygtq.db;

import android.content.Context;

import com.ly.ygtq.BaseApp;
import com.ly.ygtq.entity.city.CityEntity;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.task.FloatIconEntity;
import com.ly.ygtq.greendao.gen.CityEntityDao;
import com.ly.ygtq.greendao.gen.DaoMaster;
import com.ly.ygtq.greendao.gen.DaoSession;
import com.ly.ygtq.greendao.gen.FloatIconEntityDao;
import com.ly.ygtq.greendao.gen.MyCityEntityDao;
import com.ly.ygtq.greendao.gen.UserEntityDao;

import java.util.ArrayList;
import java.util.List;

public class DBService {
    private static final String TAG = "DBService";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static DBService instance = null;

    private DBService() {
    }

    /**
     * Builds the master first if needed, then opens one session and keeps it, so later calls
     * ignore the context and return the same session.
     */
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * Opening the writable database through GreenDaoMaster runs its onUpgrade migration when the
     * stored schema version is older. The context is used only on the first call.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            GreenDaoMaster helper = new GreenDaoMaster(context, "taonews.db", null);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }


    /**
     * Only the first call builds the instance and binds the DAOs, so a context passed on a later
     * call has no effect.
     */
    public static DBService getInstance(Context context) {
        if (instance == null) {
            instance = new DBService();
            instance.mDaoSession = getDaoSession(context);
            instance.mCityEntityDao = instance.mDaoSession.getCityEntityDao();
            instance.mUserEntityDao = instance.mDaoSession.getUserEntityDao();
            instance.mFloatIconEntityDao = instance.mDaoSession.getFloatIconEntityDao();
            instance.mMyCityEntityDao = instance.mDaoSession.getMyCityEntityDao();
        }
        return instance;
    }

    private DaoSession mDaoSession;
    private CityEntityDao mCityEntityDao;
    private UserEntityDao mUserEntityDao;
    private FloatIconEntityDao mFloatIconEntityDao;
    private MyCityEntityDao mMyCityEntityDao;

    //个人信息
    public void saveUser(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        // Stamps the app's current token onto the entity before saving, so that loadUserByToken
        // with the same token finds this row; insertOrReplace overwrites any row with the same
        // key.
        userEntity.setToken(BaseApp.getApp().getToken());

        mUserEntityDao.insertOrReplace(userEntity);
    }

    public void clearUser() {
        mUserEntityDao.deleteAll();
    }

    public UserEntity loadUserByToken(String token) {
        if (token == null) return null;

        try {
            // unique() throws when several users share the token; that case is caught here and
            // reported as null, the same as no match.
            return mUserEntityDao.queryBuilder().where(UserEntityDao.Properties.Token.eq
                    (token)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void updateUser(UserEntity userEntity) {
        mUserEntityDao.update(userEntity);
    }

    public void saveFloatIconList(List<FloatIconEntity> iconList) {
        if (iconList == null) {
            iconList = new ArrayList<>();
        }
        // Replaces the whole icon table: all rows are deleted, then the new list is saved in one
        // transaction. A null list therefore leaves the table empty.
        mFloatIconEntityDao.deleteAll();
        mFloatIconEntityDao.saveInTx(iconList);
    }

    public FloatIconEntity getTaskFloatIcon() {

        // Each icon getter selects by a fixed Show_position: 9 here, 10 in getWelfareFloatIcon, 11
        // in getHomeTopFloatIcon and 12 in getHomeRightFloatIcon; unique() throws if two saved
        // icons share a position.
        return mFloatIconEntityDao.queryBuilder().where(FloatIconEntityDao.Properties
                .Show_position.eq
                        (9)).build()
                .unique();
    }

    public FloatIconEntity getHomeTopFloatIcon() {
        return mFloatIconEntityDao.queryBuilder().where(FloatIconEntityDao.Properties
                .Show_position.eq(11)).build().unique();
    }

    public FloatIconEntity getHomeRightFloatIcon() {
        return mFloatIconEntityDao.queryBuilder().where(FloatIconEntityDao.Properties
                .Show_position.eq(12)).build().unique();
    }

    public FloatIconEntity getWelfareFloatIcon() {
        return mFloatIconEntityDao.queryBuilder().where(FloatIconEntityDao.Properties
                .Show_position.eq(10)).build().unique();
    }

    public int getCityCount() {
        // Loads every city row into memory just to count them.
        return mCityEntityDao.queryBuilder().list().size();
    }

    public List<CityEntity> getCityList() {
        return mCityEntityDao.queryBuilder().list();
    }

    public void addCityList(List<CityEntity> cityEntities) {
        // Plain insert of all rows in one transaction, unlike the insertOrReplace used for saved
        // cities.
        mCityEntityDao.insertInTx(cityEntities);
    }

    public CityEntity getCityByCode(String code) {
        // The code is compared with SQL LIKE and no added wildcards, so it matches whole values,
        // but any '%' or '_' inside it acts as a pattern; more than one hit makes unique() throw.
        return mCityEntityDao.queryBuilder().where(CityEntityDao.Properties.Area_code.like(code))
                .build
                        ().unique();
    }

    public void addMyCity(MyCityEntity entity) {
        mMyCityEntityDao.insertOrReplace(entity);
    }

    public List<MyCityEntity> getMyCityList() {
        // Sorted by the Time column ascending, so the smallest Time comes first.
        return mMyCityEntityDao.queryBuilder().orderAsc(MyCityEntityDao.Properties.Time).list();
    }

    public boolean isMyCity(String code) {
        // A null code returns false without querying.
        if (code == null) return false;
        return mMyCityEntityDao.queryBuilder().where(MyCityEntityDao.Properties.Area_code.eq(code)).build()
                .unique() != null;
    }

    public List<CityEntity> searchCity(String key) {
        // Prefix match on either pinyin or district name: key "bei" becomes "bei%" and returns
        // every city whose district or district pinyin starts with those letters.
        return mCityEntityDao.queryBuilder()
                .whereOr(CityEntityDao.Properties.District_py.like(key + "%"),
                        CityEntityDao.Properties.District.like(key + "%")).list();

    }

    public MyCityEntity getMyCityByAreaId(String areaId) {
        // Returns null when no saved city has this area id.
        return mMyCityEntityDao.queryBuilder().where(MyCityEntityDao.Properties.Area_id.eq(areaId)).build().unique();
    }
}
