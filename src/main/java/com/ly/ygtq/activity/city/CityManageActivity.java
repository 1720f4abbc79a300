/*
 * Lists the saved cities with their weather and lets the user pick one or go and add another.
 * onResume reloads the list from the database each time the screen shows, draws it, and then
 * requests weather for every city in one call. When the reply arrives, the entries are filled in
 * place and the same list is redrawn. Picking a city stores its area id under SP_CURR_AREAID and
 * closes the screen, and the add button is blocked once nine cities are saved.
 */
package com.ly.ygtq.activity.city;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.adapter.city.MyCityAdapter;
import com.ly.ygtq.api.ApiService;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.weather.BaseResponseWeather;
import com.ly.ygtq.entity.weather.RequestWeatherDay7;
import com.ly.ygtq.entity.weather.ResponseWeatherDay7;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CityManageActivity extends BaseActivity {

    private static final String TAG = CityManageActivity.class.getSimpleName();

    MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;

    /**
     * Created on the first refresh and reused; later refreshes only replace its data.
     */
    MyCityAdapter mCityAdapter;

    @Override
    public String setTitle() {
        return getResources().getString(R.string.city_manage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        multipleStatusView.showContent();


    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up cities added in AddCityActivity when the user
        // returns.
        List<MyCityEntity> myCityList = DBService.getInstance(CityManageActivity.this).getMyCityList();
        refreshData(myCityList);
        getWeatherDay7(myCityList);
    }

    /**
     * 刷新数据
     */
    private void refreshData(List<MyCityEntity> myCityList) {
        if (mCityAdapter == null) {
            mCityAdapter = new MyCityAdapter(R.layout.layout_city_item, myCityList);
            recyclerView.setAdapter(mCityAdapter);
        } else {
            mCityAdapter.setNewData(myCityList);
        }
        // Set again on each refresh because the lambda captures this list, so positions map to it
        // one to one.
        mCityAdapter.setOnItemClickListener((adapter, view, position) -> onItem(myCityList.get(position)));
    }

    private void onItem(MyCityEntity cityEntity) {
        ClickEventUtil.event("chengshiguanlidianjichengshi");
        SharedPreferencesUtil.saveData(this, "SP_CURR_AREAID", cityEntity.getArea_id());
        finish();
    }


    public void gotoAddCity() {
        ClickEventUtil.event("chengshiguanlitianjiachengshi");
        List<MyCityEntity> myCityList = DBService.getInstance(this).getMyCityList();
        // The same nine-city cap as AddCityActivity.onItem, checked here so the add screen does
        // not open when the list is full. Example: with 9 saved cities the limit event is logged
        // and a toast shows; with 8, AddCityActivity opens.
        if (myCityList.size() >= 9) {
            ClickEventUtil.event("chengshiguanlitianjiashangxian");
            ToastUtils.showLong("最多添加9个城市哦~");
        } else {
            startActivity(AddCityActivity.class);
        }
    }

    //获取温度
    private void getWeatherDay7(List<MyCityEntity> myCityList) {
        // Builds one request per city in list order, each with the fixed second argument "1". An
        // empty city list still sends an empty request.
        List<RequestWeatherDay7> nowRequestList = new ArrayList<>();
        for (MyCityEntity myCityEntity : myCityList) {
            nowRequestList.add(new RequestWeatherDay7(myCityEntity.getArea_id(), "1"));
        }

        Observer<KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>>> observer = new Observer<KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the list keeps the entries drawn in onResume.
                LogUtil.e(TAG, "getWeatherDay7(" + e.getMessage() + ")");
            }

            @Override
            public void onNext(KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>> listResponse) {
                if (listResponse.code == 0) {
                    List<BaseResponseWeather<ResponseWeatherDay7>> responseDay7List = listResponse.data;
                    // Reply i is written into city i, so the reply must keep the request order.
                    // Example: for three cities where the second reply has a non-zero
                    // showapi_res_code, the first and third get new temperatures, the second keeps
                    // its old values, and the list is redrawn once.
                    if (responseDay7List != null && responseDay7List.size() > 0) {
                        //遍历查询到的天气数据
                        for (int i = 0; i < responseDay7List.size(); i++) {
                            BaseResponseWeather<ResponseWeatherDay7> responseWeather7Day = responseDay7List.get(i);
                            if (responseWeather7Day.showapi_res_code == 0) {
                                ResponseWeatherDay7 body = responseWeather7Day.showapi_res_body;
                                // The weather code comes from the now section while both
                                // temperatures come from f1; only body and f1 are checked before
                                // reading.
                                if (body != null && body.getF1() != null) {
                                    //天气编号
                                    myCityList.get(i).setDay_weather_code(body.getNow().getWeather_code());
                                    //白天温度
                                    myCityList.get(i).setDay_air_temperature(body.getF1().getDay_air_temperature());
                                    //黑夜温度
                                    myCityList.get(i).setNight_air_temperature(body.getF1().getNight_air_temperature());
                                }

                            }
                        }
                        // Redraws through the existing adapter and reattaches the click listener
                        // to the updated list.
                        refreshData(myCityList);
                    }
                }
            }
        };
        ApiService.getInstance(this).apiInterface.getWeatherDay7(nowRequestList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    @Override
    protected int bindLayout() {
        return R.layout.activity_city_manage;
    }
}
