/*
 * Sets up the process-wide application object. On start it reads the install channel and brings up
 * crash reporting, analytics, anti-fraud, downloads and location. It also installs a lifecycle
 * hook that rescales the display density of every started activity and shows a splash again after
 * a long pause. Ads and the web kernel start at once only when all required permissions are
 * granted; otherwise they wait for a call to initConfig. Two registries of live activities are
 * kept: a keyed map of BaseActivity instances, and a stack that logOut uses to finish everything
 * before wiping the stored token, user and per-user flags.
 */
package com.ly.ygtq;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.ishumei.smantifraud.SmAntiFraud;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.statistics.LYClickManager;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.WelcomeActivity;
import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.CrashHandler;
import com.ly.ygtq.utils.LogUtil;
import com.ly.ygtq.utils.PermissionUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.utils.SplashUtil;
import com.ly.ygtq.utils.download.DownloadCompleteReceiver;
import com.ly.ygtq.utils.download.TasksManager;
import com.ly.ygtq.utils.location.GpsUtil;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.tortelix.jhsdk.SDKConfiguration;
import com.tortelix.jhsdk.manager.AdViewInterManager;
import com.tortelix.jhsdk.manager.AdViewNativeTemplateManager;
import com.tortelix.jhsdk.manager.AdViewRewardVideoManager;
import com.tortelix.jhsdk.manager.AdViewSplashManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class BaseApp extends Application {

	public static final String KEY_TOKEN = "token";
	private static final String TAG = "BaseApp";
	/**
	 * Created lazily by addActivityToStack and holds activities in insertion order. It stays null
	 * until the first add, which is why removal and logout check for null first.
	 */
	private Stack<Activity> mActivityStack;
	/**
	 * Read only through getActivityMap, which creates it on first use.
	 */
	private Map<String, BaseActivity> activityMap;

	/**
	 * Set once in onCreate from the channel reader, with a default passed for when no channel can
	 * be read. Crash reporting, analytics and click tracking all receive this same value.
	 */
	public static String CHANNEL;

	/**
	 * Assigned at the start of onCreate, so getApp() returns null before the application object is
	 * created.
	 */
	public static BaseApp app;

	/**
	 * Background gap in milliseconds (30 000). A start that follows a pause by more than this
	 * shows the splash again; a value of zero or less disables the check.
	 */
	private long timeInterval = 30 * 1000L;
	/**
	 * Wall-clock time of the most recent pause of any activity. It stays 0 until the first pause.
	 */
	private long lastPauseTime;
	private Activity mCurActivity;
	public static final String APPNAME = "阳光天气";

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any SDK init, so getApp() returns this instance from here on.
		app = this;
		CHANNEL = WalleChannelReader.getChannel(getApplicationContext(),"ceshi");
		CrashHandler.init(this, APPNAME, CHANNEL);
		UMConfigure.init(this, "YOUR_UMENG_APPKEY", CHANNEL, 1, "YOUR_UMENG_MESSAGE_SECRET");
		LYClickManager.init(this,getPackageName(),CHANNEL);
		// Ads and the web kernel start here only when the permission check reports no missing
		// permissions; otherwise they wait for an explicit initConfig call.
		if (PermissionUtils.checkMorePermissions(this, Constants.PERMISSIONS).size() == 0) {
			initConfig();
		}

		initShumei();
		FileDownloader.setupOnApplicationOnCreate(this);
		DownloadCompleteReceiver receiver = new DownloadCompleteReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts carrying the download-complete action from TasksManager reach the
		// receiver.
		filter.addAction(TasksManager.ACTION_DOWNLOAD_COMPLETE);
		registerReceiver(receiver,filter);
		GpsUtil.getLocation(this);
		// Activities started after this registration get the density override and the splash
		// check.
		hotSplash();
		ClickEventUtil.event("appqidong");
	}

	private void hotSplash(){
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				LogUtil.i(TAG, "====onActivityCreated===" + activity.getLocalClassName());
			}

			@Override
			public void onActivityStarted(Activity activity) {
				Log.i(TAG, "===========onActivityStarted==" + activity.toString());
				// Computed before any check. On a cold start lastPauseTime is 0, so this is the
				// full epoch time, which the guard below ignores.
				long time = System.currentTimeMillis() - lastPauseTime;
				mCurActivity = activity;
				// Density is rewritten on every start, including the welcome activity, before the
				// early return.
				setCustomDensity(activity, BaseApp.getApp());
				Log.i(TAG, "===========timeInterval==" + timeInterval + "======time====" + time);
				if (activity instanceof WelcomeActivity) {
					return;
				}
				// Example: a pause at t=100 000 ms and a start at t=140 000 ms gives time 40 000 >
				// 30 000, so the splash shows; a return after 20 000 ms does not.
				if (lastPauseTime > 0 && timeInterval > 0 && time > timeInterval) { // 避免应用第一次开启也走这里
					SplashUtil.showSplash(activity,null);
				}
			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {
				// Every pause refreshes this stamp, including moves between the app's own
				// activities. So only a gap of more than 30 s between a pause and the next start
				// counts.
				lastPauseTime = System.currentTimeMillis();
			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}

	/**
	 * System density and scaled density, captured on the first call of setCustomDensity; 0 means
	 * not captured yet. Their ratio carries the user's font scale into the rescaled metrics.
	 */
	private static float sNoncompatDensity;
	private static float sNoncompatScaledDensity;


	/**
	 * Rescales the application and activity display metrics so the current screen width equals 360
	 * dp. Example: a 1080 px wide screen gives density 3.0 and densityDpi 480. With system density
	 * 2.75 and scaledDensity 3.025 (font scale 1.1), the scaled density becomes 3.0 × 1.1 = 3.3.
	 */
	private void setCustomDensity(Activity activity, final Application application) {
		final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
		// The original values must be saved before the first overwrite below, or they would be
		// lost; the font-size listener is registered only on this first call.
		if (sNoncompatDensity == 0) {
			sNoncompatDensity = appDisplayMetrics.density;
			sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
			application.registerComponentCallbacks(new ComponentCallbacks() {
				@Override
				public void onConfigurationChanged(Configuration newConfig) {
					if (newConfig != null && newConfig.fontScale > 0) {
						// After a font-size change only the scaled density is re-read, so later
						// starts apply the new font scale on top of the same base density.
						sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
						LogUtil.i(BaseActivity.class.getName(), "==========================sNoncompatScaledDensity====222=" + sNoncompatScaledDensity);
					}
				}

				@Override
				public void onLowMemory() {

				}
			});
		}

		// Uses the current widthPixels, so in landscape the wider side is mapped to 360 dp.
		final float targetDensity = appDisplayMetrics.widthPixels / 360f;
		final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
		// 160 is the baseline dpi at density 1.0, so densityDpi follows density; the cast
		// truncates any fraction.
		final int targetDensityDpi = (int) (160 * targetDensity);
		appDisplayMetrics.density = targetDensity;
		appDisplayMetrics.scaledDensity = targetScaledDensity;
		appDisplayMetrics.densityDpi = targetDensityDpi;

		// The activity's metrics are written too, so its resources and the application's report
		// the same values.
		final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
		activityDisplayMetrics.density = targetDensity;
		activityDisplayMetrics.densityDpi = targetDensityDpi;
		activityDisplayMetrics.scaledDensity = targetScaledDensity;
	}


	private Map<String, BaseActivity> getActivityMap() {
		if (activityMap == null) {
			activityMap = new HashMap<>();
		}
		return activityMap;
	}

	/**
	 * Matches this process's pid against the running processes reported by ActivityManager and
	 * returns that entry's name, or null if no entry matches.
	 */
	private String getCurProcessName(Context context) {

		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;

	}

	/**
	 * Starts the anti-fraud SDK only in the process whose name equals the package name. A null
	 * process name fails the equals check, so the SDK is skipped.
	 */
	private void initShumei() {
		String processName = getCurProcessName(this);
		//判断是否为主进程
		if (getPackageName().equals(processName)) {
			SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
			option.setOrganization("YOUR_SHUMEI_ORGANIZATION");
			option.setAppId("default");
			option.setPublicKey("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMTkxMTI4MTAwNjQyWhcNMzkxMTIzMTAwNjQyWjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCyFK3r2E4qeCIUfdmpxZ7z+TgeHF4H25NcWEhPf00Ht6g1gRDPvsNEv+wK6oFYd5PQwEUKh/e5oP2PwwTpVn+yqJYyr68Q95lAUcMbO/WQEgClo70lpy+kj/jPoW8blj4yAAfacjlgV+3CLNr+L6OCx9GlYhHpgiGLvDm1E3M9RixgFL3lxuy2ISpOSosax5Y2OEfQ6IpcQ/Kj6eZEvSJunBddR/qDv5od08/oE19qoABrJcalT/x8Ck8/bfmB6jwhwL7UTG+UgisF45Btbx+ITD93f7JkMidhzUDY2kT9Sn6Md+aLQLOGfOkd0TukxQGvDI3oWfCSic3WliwWHxSfAgMBAAGjUDBOMB0GA1UdDgQWBBTRzxrhKJrzIuUyfST6yyY3Hf4LjDAfBgNVHSMEGDAWgBTRzxrhKJrzIuUyfST6yyY3Hf4LjDAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQAMZw/QnCBD8aU0p84H/n8Dsq0Xg9yhOSuWsVsQ++ns8KodsJktSxSM1gqDw04mABHuzcP9OnlZlbp1DJa8TzC1f80mG0TawFDHf2NSmH/SjelPPaUtj8wokN1LDP4NVV1jbCywb90fiNCLk0711hqiOBNVlpXlNcB8bO57eV1yN+WNZiBl+T9cTtbAxTXpwGIjZyYIKSjR85Mmv8S9FWuciBNJDAgg3oAiOG4t4trA85tZS0HQYKa0x6uoX8/6O3JbnwS7SwE8+9nWgaA5yIegLwRzWETgDku8aqzjElFCkLCrlMFQqTsqRNDXjnqRcx5qTGJnGuqSs4bS/N3oB25S");
			option.setAinfoKey("YOUR_SHUMEI_AINFO_KEY");
			SmAntiFraud.create(this, option);
		}
	}


	/**
	 * First registration wins: a second put with the same key keeps the earlier activity until
	 * removeActivity is called.
	 */
	public void putActivity(String key, BaseActivity activity) {
		Map<String, BaseActivity> map = getActivityMap();
		if (!map.containsKey(key)) {
			map.put(key, activity);
		}
	}

	/**
	 * Returns null for an unknown key. Otherwise the stored activity is cast to the type the
	 * caller expects.
	 */
	public <T extends BaseActivity> T getActivity(String key) {
		Map<String, BaseActivity> map = getActivityMap();
		if (map.containsKey(key)) {
			return (T) map.get(key);
		}
		return null;
	}

	public void removeActivity(String key) {
		Map<String, BaseActivity> map = getActivityMap();
		if (map.containsKey(key)) {
			map.remove(key);
		}
	}

	public void clearActivity() {
		Map<String, BaseActivity> map = getActivityMap();
		map.clear();
	}

	/**
	 * Called from onCreate when no permissions are missing; being public, it can also be called
	 * later.
	 */
	public void initConfig() {
		initAd();
		initX5();
	}

	/**
	 * Starts the app-log SDK with an id from string resources and the given channel, with the
	 * SDK's own logging turned off.
	 */
	private void initJuliang(String channel){
		InitConfig config = new InitConfig(getString(com.ly.ygtq.R.string.JULIANG_ID), channel);
		config.setUriConfig(0);
		config.setEnablePlay(true);
		AppLog.setEnableLog(false);
		AppLog.init(this, config);
	}

	private void initX5() {
		QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载X5内核
		// The callback only logs whether the web view init finished.
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				// x5内核初始化完成的回调
				LogUtil.d("app", " onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {
			}
		};
		//x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(), cb);
	}

	public static BaseApp getApp() {
		return app;
	}

	/**
	 * 保存token
	 */
	public void saveToken(String token) {
		SharedPreferencesUtil.saveData(this, BaseApp.KEY_TOKEN, token);
	}

	/**
	 * 获取token
	 */
	public String getToken() {
		// Gives an empty string, not null, when no token is stored, since that is the default
		// passed.
		return (String) SharedPreferencesUtil.getData(this, BaseApp.KEY_TOKEN, "");
	}

	/**
	 * 获取用户信息
	 */
	public UserEntity getCurrentUser() {
		// Without a token no database lookup is made. Otherwise it returns the user stored for
		// that token, or null if there is none.
		if (TextUtils.isEmpty(getToken())) {
			return null;
		}
		UserEntity user = DBService.getInstance(this).loadUserByToken(getToken());
		if (user == null) {
			return null;
		}
		return user;
	}

	/**
	 * Reads the current user, sets coin_now, and writes the record back through DBService.
	 */
	public void updateCoinNow(final int coin) {
		UserEntity user = getCurrentUser();
		if (user != null) {
			user.setCoin_now(coin);
		}
		DBService.getInstance(this).saveUser(user);
	}

	/**
	 * 没有用户或用户类型为1、0时返回true
	 */
	public boolean isTouristLogin() {
		UserEntity entity = getCurrentUser();
		if (entity == null)
			return true;
		return entity.getType() == 1 || entity.getType() == 0;
	}

	/**
	 * 将activity加入到栈中
	 */
	public void addActivityToStack(Activity activity) {
		if (mActivityStack == null) {
			mActivityStack = new Stack<>();
		}
		mActivityStack.add(activity);
	}

	/**
	 * 从栈中移除当前
	 */
	public void removeActivityStack(Activity activity) {
		// Also finishes the activity if it is not destroyed yet. On API levels below 17, where
		// isDestroyed does not exist, the activity is only removed.
		if (activity != null && mActivityStack != null) {
			mActivityStack.remove(activity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed())
				activity.finish();
		}
	}

	public void logOut() {
		if (mActivityStack == null) {
			return;
		}
		// Size is read once before the loop, and finish requests go out in insertion order, oldest
		// first.
		int activitySize = mActivityStack.size();
		// Every activity is finished before the stack is cleared. The token and stored user are
		// then reset, along with the per-user flags set back to 0 (0L for those read as longs).
		for (int i = 0; i < activitySize; ++i) {
			if (null != mActivityStack.get(i))
				mActivityStack.get(i).finish();
		}
		mActivityStack.clear();
		// The empty token matches getToken's default, so getCurrentUser returns null from now on.
		SharedPreferencesUtil.saveData(this, BaseApp.KEY_TOKEN, "");
		DBService.getInstance(this).clearUser();
		SharedPreferencesUtil.saveData(this,"SP_CHECKIN_TIME",0L);
		SharedPreferencesUtil.saveData(this,"SP_TASK_REWARD_VIDEO",0L);
		SharedPreferencesUtil.saveData(this,"SP_CHECKIN_REMINDER",0);
		SharedPreferencesUtil.saveData(this,"SP_IS_SHAR",0);
	}

	/**
	 * Builds one configuration with user-controlled interstitials and the channel read through the
	 * analytics config. Each ad slot id is then registered with its manager in its own init call,
	 * several ids per manager.
	 */
	private void initAd() {
		SDKConfiguration configuration = new SDKConfiguration.Builder(this)
				.setInstlControlMode(SDKConfiguration.InstlControlMode.USERCONTROL)// 插屏广告模式
				.setChannel(AnalyticsConfig.getChannel(this)).build();
		/** 初始化开屏广告 */
		AdViewSplashManager.getInstance(getApplicationContext()).init(configuration,"U64H0A");
		/** 初始化插屏广告 */
		AdViewInterManager.getInstance(getApplicationContext()).init(configuration,"UU6B0U");
		AdViewInterManager.getInstance(getApplicationContext()).init(configuration,"UU6N0G");
		/** 初始化激励视频广告 */
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"U64C09");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"U64B0Y");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"U64N0Q");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"U64402");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"UU6V0Q");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"UU6Y04");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"UU6Q0B");
		AdViewRewardVideoManager.getInstance(getApplicationContext()).init(configuration,"UUX50V");
		/** 初始化原生模版广告 */
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64D08");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64L0F");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64Y05");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U6BG0S");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64Q0J");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64V03");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U6BW0Z");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"UU6H0M");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"UU6L05");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U64T0C");
		AdViewNativeTemplateManager.getInstance(getApplicationContext()).init(configuration,"U6B90S");
	}

}
