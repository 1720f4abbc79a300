/*
 * Declares the backend endpoints as Retrofit methods returning RxJava 1 Observables, each wrapping
 * a KbResponse. The payload type is KbResponse's generic argument; methods declared with a raw
 * KbResponse get no typed payload. Paths are relative to the base URL that ApiService sets when it
 * builds the Retrofit instance. ApiService's shared OkHttp client adds the common headers, so
 * callers pass only bodies and path values. The endpoints cover app start and login, account
 * binding, step and coin reporting, weather, tasks, scratch cards and cash-out.
 */
package com.ly.ygtq.api;

import com.ly.ygtq.entity.LuckyCardEntity;
import com.ly.ygtq.entity.LuckyRewardEntity;
import com.ly.ygtq.entity.ScratchDetailEntity;
import com.ly.ygtq.entity.my.CashResultEntity;
import com.ly.ygtq.entity.my.RewardEntity;
import com.ly.ygtq.entity.my.TakeCashRecordsEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.weather.BaseResponseWeather;
import com.ly.ygtq.entity.weather.ResponseWeatherDay15;
import com.ly.ygtq.entity.weather.ResponseWeatherDay7;
import com.ly.ygtq.entity.weather.ResponseWeatherHour24;
import com.ly.ygtq.response.GetCoinResponse;
import com.ly.ygtq.response.HomeCoinResponse;
import com.ly.ygtq.response.HomeIndexResponse;
import com.ly.ygtq.response.IndexResponse;
import com.ly.ygtq.response.KbResponse;
import com.ly.ygtq.response.TakeCashResponse;
import com.ly.ygtq.response.TaskListResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 网络接口
 */
public interface ApiInterface {


    /**
     * A GET with no parameters whose payload is a map of string keys to string values.
     */
    @GET("report/token")
    Observable<KbResponse<Map<String, String>>> getReportToken();

    /**
     * 上报步数，返回金币
     */
    @POST("report/coin")
    Observable<KbResponse<GetCoinResponse>> getStepCoin(@Body Map<String, Object> map);

    /**
     * app启动
     */
    @POST("startapp/index")
    Observable<KbResponse<IndexResponse>> index();

    /**
     * 获取用户信息
     */
    @GET("user/getUserInfo")
    Observable<KbResponse<UserEntity>> getUserInfo();

    /**
     * 绑定微信
     */
    @POST("startapp/bindWechat")
    Observable<KbResponse> bindWechat(@Body Map<String, Object> map);

    /**
     * 绑定手机号
     */
    @POST("startapp/bindMobile")
    Observable<KbResponse> bindMobile(@Body Map<String, String> map);

    /**
     * 首页
     */
    @POST("home/index")
    Observable<KbResponse<HomeIndexResponse>> homeIndex();

    /**
     * 上报步数
     */
    @POST("report/walk")
    Observable<KbResponse<HomeCoinResponse>> reportWalk(@Body Map<String, Object> params);

    /**
     * 上报城市数据
     */
    @POST("user/area")
    Observable<KbResponse> syncCityData(@Body Object params);


    /**
     * 15天天气
     */
    @POST("weather/day15")
    Observable<KbResponse<BaseResponseWeather<ResponseWeatherDay15>>> getWeatherDay15(@Body Object params);


    /**
     * 7天天气
     */
    @POST("weather/area-to-weather")
    Observable<KbResponse<List<BaseResponseWeather<ResponseWeatherDay7>>>> getWeatherDay7(@Body Object params);

    /**
     * 24小时天气
     */
    @POST("weather/hour24")
    Observable<KbResponse<BaseResponseWeather<ResponseWeatherHour24>>> getWeatherHour24(@Body Object params);

    /**
     * 获取任务中心列表
     */
    @GET("task/taskList")
    Observable<KbResponse<TaskListResponse>> getTaskList();

    /**
     * 签到
     */
    @GET("task/sign")
    Observable<KbResponse<RewardEntity>> sign();

    /**
     * 签到翻倍得金币
     */
    @GET("task/signDouble")
    Observable<KbResponse<RewardEntity>> signDouble();

    /**
     * 领取任务奖励
     */
    @GET("task/doTask/{task_id}")
    Observable<KbResponse<RewardEntity>> takeTaskReward(@Path("task_id") String taskId);

    /**
     * 登录
     */
    @POST("user/login")
    Observable<KbResponse<UserEntity>> login(@Body Map<String, Object> params);

    /**
     * 刮刮卡列表
     */
    @GET("scratch/list")
    Observable<KbResponse<LuckyCardEntity>> scratchList();

    /**
     * 刮刮卡详情
     */
    @POST("scratch/detail")
    Observable<KbResponse<ScratchDetailEntity>> scratchDetail(@Body Map<String, Integer> scratchId);

    /**
     * 领取刮刮卡奖励
     */
    @POST("scratch/reward")
    Observable<KbResponse<LuckyRewardEntity>> scratchReward(@Body Map<String, Integer> scratchId);

    /**
     * A GET with no parameters; the cash-out data arrives as a TakeCashResponse payload.
     */
    @GET("my/cashList")
    Observable<KbResponse<TakeCashResponse>> getTakeCashInfo();

    /**
     * Returns a list of TakeCashRecordsEntity as the payload, with no request parameters.
     */
    @GET("my/cashOutLog")
    Observable<KbResponse<List<TakeCashRecordsEntity>>> getCashList();

    @GET("my/cashApply/{goods_id}")
    Observable<KbResponse<CashResultEntity>> cashApply(@Path("goods_id") String goodsId);

    /**
     * The map is turned into the JSON request body by the registered converters; the reply is a
     * raw KbResponse with no typed payload.
     */
    @POST("my/realAuth")
    Observable<KbResponse> realAuth(@Body Map<String, Object> params);

    /**
     * orderId fills the {order_id} path segment of a GET, and the reply is a raw KbResponse with
     * no typed payload.
     */
    @GET("my/orderEdit/{order_id}")
    Observable<KbResponse> orderEdit(@Path("order_id") String orderId);
    /**
     * 手机号验证
     */
    @POST("user/closeVerif")
    Observable<KbResponse> phoneNumVerify(@Body Map<String, String> params);
    /**
     * 发送短信验证码
     */
    @GET("user/sms/{mobile}")
    Observable<KbResponse> sms(@Path("mobile") String phone);
    /**
     * 注销账号
     */
    @POST("user/close")
    Observable<KbResponse> cancelAccount();
}
