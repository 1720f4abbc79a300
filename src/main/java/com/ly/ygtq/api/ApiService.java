/*
 * Builds one HTTP stack for the process and exposes it two ways: as the Retrofit ApiInterface for
 * typed RxJava calls, and as plain OkHttp GET/POST helpers. The helpers hand raw responses to a
 * DataCallBack through Platform. Every request on the shared client passes UserAgentInterceptor.
 * It adds a fixed User-Agent and JSON content headers, plus a kbb-agent header carrying the device
 * and location JSON that getParam builds once at construction. When a token exists, it also adds
 * an Authorization header. getInstance keeps a single instance, so the client and interceptors are
 * built once.
 */
package com.ly.ygtq.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ishumei.smantifraud.SmAntiFraud;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.listener.DataCallBack;
import com.ly.ygtq.utils.DeviceUtils;
import com.ly.ygtq.utils.GsonUtils;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.NetworkUtils;
import com.ly.ygtq.utils.PackageUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.location.GpsUtil;
import com.meituan.android.walle.WalleChannelReader;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络框架
 */
public class ApiService {

    private static final String TAG = ApiService.class.getSimpleName();
    /**
     * Writes nulls as explicit JSON nulls and handles dates in a pattern with milliseconds and a
     * literal Z. Both Retrofit converters in the constructor use it.
     */
    static final Gson gson;
    private static ApiService service;
    private OkHttpClient mHttpClient;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public ApiInterface apiInterface;
    /**
     * Runs the DataCallBack calls made by postRequest and getRequest.
     */
    private Platform mPlatform;

    static {
        // gson
        gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .serializeNulls()
                .create();
    }

    /**
     * The outer null check skips the lock once an instance exists. The inner check stops two
     * threads that both passed the outer check from each building a client. Only the application
     * context is kept, and the context passed on later calls is ignored.
     */
    public static ApiService getInstance(Context context) {
        if (service == null) {
            synchronized (ApiService.class) {
                if (service == null) {
                    service = new ApiService(context.getApplicationContext());
                }
            }
        }
        return service;
    }

    /**
     * para is the getParam JSON captured when the client was built. Changes to location, network
     * or channel after that are not picked up by this instance.
     */
    private static class UserAgentInterceptor implements Interceptor {

        private final String userAgent;
        private final String para;
        private final Context mContext;

        public UserAgentInterceptor(String userAgent, String para, Context context) {
            this.userAgent = userAgent;
            this.para = para;
            this.mContext = context;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder requestBuilder = null;
            LogUtil.i(ApiService.class.getName(), "============");
            try {
                // The parameter JSON is encrypted again on every request with
                // XXTEA.encryptToBase64 and the key from SecretKey.getSecretKey. The result is
                // sent as the kbb-agent header.
                String encrypt = XXTEA.encryptToBase64(para, SecretKey.getSecretKey(mContext));
                // Each header is removed before it is added, so it appears only once. This
                // replaces any value set by an annotation or a caller, such as the Content-Type
                // that postRequest adds.
                requestBuilder = originalRequest.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", userAgent)
                        .removeHeader("Content-Type")
                        .addHeader("Content-Type", "application/json")
                        .removeHeader("Accept")
                        .addHeader("Accept", "application/json")
                        .addHeader("kbb-agent", encrypt);

                // The token is read for each request, so a newly stored token applies to the next
                // call. A null or empty token sends no Authorization header. Otherwise the whole
                // "Bearer " + token string is encrypted.
                String token = BaseApp.getApp().getToken();
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.addHeader("Authorization", XXTEA.encryptToBase64("Bearer " + token, SecretKey.getSecretKey(mContext)));
                }

            } catch (Exception e) {
                throw e;
            }

            Request request = requestBuilder.build();
            return chain.proceed(request);
        }
    }


    /**
     * Handed both to SSLSocketFactoryCompat and to OkHttp, which uses the same manager to clean
     * certificate chains.
     */
    final X509TrustManager trustManager = defaultTrustManager();

    /**
     * 系统默认的证书校验
     */
    private static X509TrustManager defaultTrustManager() {
        // Initialising the factory with a null KeyStore makes it use the platform's default CA
        // store, and the first X509TrustManager found is returned. A security error, or no X509
        // manager at all, throws IllegalStateException and stops the instance from being built.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    /**
     * Reads the device parameters once, then builds the client with 5-second connect, read and
     * write timeouts. UserAgentInterceptor is added before the logging interceptor, so the log
     * shows the request with the added headers. JsonConverterFactory is registered before
     * GsonConverterFactory, so Retrofit asks it first for each type. validateEagerly checks every
     * ApiInterface method inside create, so a bad annotation fails here, not at the first call.
     * The base URL comes from the ygtq.api.url system property, with a built-in default.
     */
    public ApiService(Context context) {
        // log print
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and bodies of every request and response, including the
        // encrypted kbb-agent and Authorization values.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // http client

        String param = getParam(context);
        String userAgent = UserAgentUtils.getUserAgent(context);
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(1000 * 5, TimeUnit.MILLISECONDS)
                .readTimeout(1000 * 5, TimeUnit.MILLISECONDS)
                .writeTimeout(1000 * 5, TimeUnit.MILLISECONDS)
                .sslSocketFactory(new SSLSocketFactoryCompat(trustManager), trustManager)
                .addInterceptor(new UserAgentInterceptor(userAgent, param, context))
                .addInterceptor(logging)
                .build();
        //platform
        mPlatform = Platform.get();
        //api
        apiInterface = new Retrofit.Builder()
                .client(mHttpClient)
                .callFactory(mHttpClient)
                .addConverterFactory(JsonConverterFactory.create(gson, context))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .callbackExecutor(Executors.newCachedThreadPool())
                .validateEagerly(true)
                .baseUrl(System.getProperty("ygtq.api.url", "https://api.weather.example/v1/"))
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Fire-and-forget GET: success and failure are both ignored and the response is closed unread.
     */
    public void getReport(String url) {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Closing the response returns its connection to OkHttp's pool even though the
                // body is never read.
                response.close();
            }
        });
    }

    /**
     * params is serialised with a new default Gson, not the shared one, so map entries with null
     * values are left out of the body. The interceptor then replaces the Content-Type header added
     * here.
     */
    public void postRequest(String url, Map<String, String> params, final DataCallBack callback) {

        RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "application/json")
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no callback the request is still sent and its result is discarded.
                if (callback == null) return;
                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is handed on unread and unclosed, so the callback owns the body and
                // must read or close it.
                try {
                    if (callback == null) return;
                    mPlatform.execute(() -> {
                        callback.onSuccess(response);
                    });
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void getRequest(String url, final DataCallBack callBack) {
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The stack trace is printed before the callback check, so failures are logged
                // even when no callback is given.
                e.printStackTrace();
                if (callBack == null) return;

                mPlatform.execute(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in postRequest, the response passes to the callback unread and unclosed.
                if (callBack == null) return;

                mPlatform.execute(() -> {
                    callBack.onSuccess(response);
                });
            }
        });
    }


    /**
     * Builds the JSON that UserAgentInterceptor sends as kbb-agent. A location request is started
     * first, but the coordinates come from the stored LOCATION preference, not from that call. The
     * preference is split on the comma, so "12.5,34.25" gives longitude 12.5 and latitude 34.25.
     * An empty value sets both to "0".
     */
    public String getParam(Context context) {
        // 获取地理位置信息
        GpsUtil.getLocation(context);

        String channel = WalleChannelReader.getChannel(context);
        String location = (String) SharedPreferencesUtil.getData(context, "LOCATION", "");//位置信息
        String longitude = TextUtils.isEmpty(location) ? "0" : location.split(",")[0];
        String latitude = TextUtils.isEmpty(location) ? "0" : location.split(",")[1];

        HashMap<String, Object> params = new HashMap<>();
        params.put("ver", PackageUtils.getVersionName(context));
        params.put("vercode", PackageUtils.getVersionCode(context));
        params.put("dn", DeviceUtils.getDeviceName());
        params.put("db", DeviceUtils.getDeviceBrand());
        params.put("ov", String.valueOf(DeviceUtils.getOsVersion()));
        params.put("sn", DeviceUtils.getDeviceId(context));
        params.put("aid", DeviceUtils.getAndroidId(context));
        params.put("os", "android");
        params.put("mac", DeviceUtils.getMacAddress(context));
        params.put("qemu", "0");
        // Falls back to "ceshi" when WalleChannelReader returns no channel for the installed
        // package.
        params.put("from_channel", TextUtils.isEmpty(channel) ? "ceshi" : channel);
        params.put("serialno", DeviceUtils.getSerialno());
        params.put("network", NetworkUtils.getAPNType(context));
        params.put("bundleid", context.getPackageName());
        params.put("mno", NetworkUtils.getProviders(context));
        params.put("shumei_device_id", SmAntiFraud.getDeviceId());
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        // The map is a HashMap, so the key order in the resulting JSON is not fixed.
        String toJson = GsonUtils.toJson(params);
        LogUtil.i("---------------", "参数：" + toJson);
        return toJson;
    }

}
