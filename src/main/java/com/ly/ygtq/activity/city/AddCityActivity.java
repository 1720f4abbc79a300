/*
 * Lets the user add a city to their saved list in three ways. They can tap a popular city read
 * from the popular_cities.json asset, or tap a database search match that is refreshed on every
 * edit of the search box. A one-shot AMap location fix also starts as soon as data loads. Taps go
 * through onItem, which applies the nine-city cap and closes the screen, while the location
 * listener calls addMyCity directly, updates the current-city label and saves the area code.
 * ivSearch's tag tells clickSearch whether the icon is currently the clear cross.
 */
package com.ly.ygtq.activity.city;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.adapter.city.PopularCitiesAdapter;
import com.ly.ygtq.adapter.city.SearchResultAdapter;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.CityEntity;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.model.city.CityModel;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.view.MultipleStatusView;

import java.util.List;

public class AddCityActivity extends BaseActivity {
    private static final String TAG = AddCityActivity.class.getSimpleName();

    MultipleStatusView multipleStatusView;
    RecyclerView recyclerView;
    EditText etSearch;
    TextView tvCurrCity;
    ImageView ivSearch;
    RecyclerView rvSearchResults;

    /**
     * Created on the first startLocation and reused for each later relocation.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Created on the first non-empty search; later searches only swap its data.
     */
    private SearchResultAdapter mSearchResultAdapter;


    @Override
    public String setTitle() {
        return getResources().getString(R.string.add_city);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches the database on every keystroke; an empty box hides the results list
                // instead.
                searchResult(etSearch.getText().toString());
                if (etSearch.getText().toString().length() > 0) {
                    // Any non-null tag marks the icon as the clear cross, and clickSearch checks
                    // only for null.
                    ivSearch.setTag(1);
                    ivSearch.setImageResource(R.mipmap.btn_add_city_cross);
                } else {
                    ivSearch.setTag(null);
                    ivSearch.setImageResource(R.mipmap.icon_search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        multipleStatusView.showContent();
        // The click listener below indexes this asset list by position, so the adapter must show
        // it in the same order.
        List<CityEntity> cityList = GsonUtils.fromJson(ResourceUtils.readAssets2String("popular_cities.json"), new TypeToken<List<CityEntity>>() {
        }.getType());
        // Saved cities are read from the database once, when the screen opens.
        List<MyCityEntity> myCityList = DBService.getInstance(this).getMyCityList();
        PopularCitiesAdapter citiesAdapter = new PopularCitiesAdapter(R.layout.layout_popular_cities_item, cityList);
        citiesAdapter.setMyCityList(myCityList);
        recyclerView.setAdapter(citiesAdapter);
        citiesAdapter.setOnItemClickListener((adapter, view, position) -> onItem(cityList.get(position)));
        //启动定位
        startLocation();
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }

    public void clickSearch() {
        // Only the clear state reacts. Setting empty text fires onTextChanged, which hides the
        // results and restores the search icon.
        if (ivSearch.getTag() != null) {
            etSearch.setText("");
        }
    }

    //定位
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(AddCityActivity.this);//初始化定位
            // The located city is added without the nine-city check that onItem applies, and the
            // screen stays open.
            mLocationClient.setLocationListener(aMapLocation -> {
                // 定位监听器
                ClickEventUtil.event("tianjiachengshizidongdingwei");
                ToastUtils.showLong("定位成功");
                addMyCity(aMapLocation.getAdCode());//添加城市
                LogUtil.d(TAG, aMapLocation.getCountry() + " " + aMapLocation.getProvince() + " " + aMapLocation.getCity() + " " + aMapLocation.getDistrict() + " " + aMapLocation.getAdCode());
                // The label shows the district, while the value added and saved is the area code.
                tvCurrCity.setText(String.format("当前定位城市：%s (点击重新定位)", aMapLocation.getDistrict()));
                //保存定位地区的areacode
                SharedPreferencesUtil.saveData(this, "SP_LOCATION_AREACODE", aMapLocation.getAdCode());
            });
            AMapLocationClientOption locationOption = new AMapLocationClientOption();

            //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

            //设置定位请求超时时间，单位是毫秒
            locationOption.setHttpTimeOut(20000);

            locationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(locationOption);
        }
        // Stopping first lets a relocation tap restart the request even if an earlier one is still
        // running.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public void resetLocation() {
        startLocation();
    }

    private void onItem(CityEntity cityEntity) {
        ClickEventUtil.event("tianjiachengshisousuo");
        // Example: with 9 saved cities the check blocks the tap and the screen stays open; with 8,
        // the city is added and the screen closes.
        int citySize = DBService.getInstance(this).getMyCityList().size();
        if (citySize >= 9) {
            ToastUtils.showLong("最多添加9个城市哦~");
        } else {
            addMyCity(cityEntity.getArea_code());
            finish();
        }

    }

    private void addMyCity(String areaCode) {
        new CityModel().addMyCity(this, areaCode, false);

    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults(List<CityEntity> list) {
        if (mSearchResultAdapter == null) {
            rvSearchResults.setLayoutManager(new LinearLayoutManager(this));
            mSearchResultAdapter = new SearchResultAdapter(R.layout.item_search_results, list);
            rvSearchResults.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            rvSearchResults.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.setNewData(list);
        }
        // Set again on every call because the lambda captures this call's list, so positions
        // always index the list just shown.
        mSearchResultAdapter.setOnItemClickListener((adapter, view, position) -> onItem(list.get(position)));
        rvSearchResults.setVisibility(View.VISIBLE);
        // The empty-result view is attached only when the search returns no rows.
        if (list.size() == 0) {
            mSearchResultAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.search_result_empty_view, null, false));
        }
    }

    /**
     * 搜索
     */
    private void searchResult(String key) {
        // Null or empty text hides the list without touching the adapter.
        if (StringUtils.isEmpty(key)) {
            rvSearchResults.setVisibility(View.GONE);
            return;
        }
        List<CityEntity> list = DBService.getInstance(this).searchCity(key);
        // A null result leaves the previous results on screen.
        if (list != null) {
            showSearchResults(list);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; the method returns false for every key, back included.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_city;
    }
}
