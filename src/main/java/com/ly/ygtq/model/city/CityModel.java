/*
 * Keeps the user's city list: addMyCity seeds the local city table from the city.json asset when
 * it is empty, looks up the city by code, stores it as one of the user's cities if it is not
 * already there, reports the addition to the server and marks it as the current city. Server calls
 * run on the RxJava io scheduler and only log failures.
 */
package com.ly.ygtq.model.city;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.CityEntity;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.city.RequestMyCity;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

public class CityModel {
    private static final String TAG = CityModel.class.getSimpleName();

    /**
     * 添加到我的城市列表
     *
     * @param context
     * @param code
     * @param isFirst  =true 首次进入第一个城市
     */
    public void addMyCity(Context context, String code,boolean isFirst) {
        // The city table is seeded from city.json before the lookup, so the first fix of a fresh
        // install finds its city.
        initCityData(context);
        CityEntity cityByCode = DBService.getInstance(context).getCityByCode(code);

        // The isMyCity check keeps a city from being stored or synced twice; for a city already in
        // the list, only the current-area entry below is updated.
        boolean myCity = DBService.getInstance(context).isMyCity(code);
        if (!myCity) {
            MyCityEntity myCityEntity = new MyCityEntity();
            // Each field of the new entry is copied from the looked-up row, so code must match a
            // city in the table.
            myCityEntity.setArea_id(cityByCode.getArea_id());
            myCityEntity.setDistrict(cityByCode.getDistrict());
            myCityEntity.setArea_code(cityByCode.getArea_code());
            myCityEntity.setCity(cityByCode.getCity());
            //首次为0  做为默认城市首位
            myCityEntity.setTime(isFirst?0:System.currentTimeMillis());
            DBService.getInstance(context).addMyCity(myCityEntity);

            // 同步服务器
            addMyCitySyncServer(context, myCityEntity.getArea_id());
        }
        // Runs whether or not the city was new, so picking a city already in the list still makes
        // it the current one.
        SharedPreferencesUtil.saveData(context, "SP_CURR_AREAID", cityByCode.getArea_id());
    }

    /**
     * Sends an add action for one area id and returns at once; with no observeOn, the callbacks
     * run on an io thread, and the reply body is not read.
     */
    private void addMyCitySyncServer(Context context, String area_id) {
        ApiService.getInstance(context).apiInterface.syncCityData(new RequestMyCity(RequestMyCity.ACTION_ADD, area_id))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<KbResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {

                    }
                });
    }

    /**
     * 同步服务器的城市列表
     */
    public void getMyCityByServer(Context context) {
        // Asks for the list action with an empty area id, since no single city is named.
        ApiService.getInstance(context).apiInterface.syncCityData(new RequestMyCity(RequestMyCity.ACTION_LIST, ""))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<KbResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG,e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(KbResponse kbResponse) {
                    }
                });
    }

    private void initCityData(Context context) {
        int cityCount = DBService.getInstance(context).getCityCount();
        // Seeding happens only while the table holds zero rows, so after the first import later
        // calls skip reading the asset.
        if (cityCount == 0) {
            String json = ResourceUtils.readAssets2String("city.json");
            List<CityEntity> list = GsonUtils.fromJson(json, new TypeToken<List<CityEntity>>() {
            }.getType());
            DBService.getInstance(context).addCityList(list);
        }

    }


}
