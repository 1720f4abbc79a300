/*
 * Drives the settings screen: on start it fills the cache-size, version and check-in reminder
 * rows, and afterwards every row tap arrives in onViewClicked, which picks the action by view id.
 * The reminder switch and its row both go through checkInRemind, which keeps the switch, the
 * stored SP_CHECKIN_REMINDER flag and the calendar reminder in step. Turning the reminder on may
 * first ask for calendar permission, and that answer comes back in onRequestPermissionsResult. The
 * view fields are filled by SettingsActivity_ViewBinding, and initData reads them, so binding has
 * to have happened first. Other rows open screens, copy contact text, clear the cache directory,
 * offer a stored update or confirm logout.
 */
package com.ly.ygtq.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LoginActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.cancelAccount.SecurityCenterActivity;
import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.model.CheckinRemindModel;
import com.ly.ygtq.utils.CalendarReminderUtils;
import com.ly.ygtq.utils.ClickEventUtil;
import com.ly.ygtq.utils.ClipboardUtils;
import com.ly.ygtq.utils.DeviceUtils;
import com.ly.ygtq.utils.DialogUtils;
import com.ly.ygtq.utils.PackageUtils;
import com.ly.ygtq.utils.PermissionUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;
import com.ly.ygtq.window.PopUpWindowUtil;
import com.ly.ygtq.window.holder.NewVersionWindowHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * @Description : 设置界面
 */
public class SettingsActivity extends BaseActivity {

    /**
     * Package-private rather than private so SettingsActivity_ViewBinding in the same package can
     * assign this and the four fields below; each is null until binding and again after unbind.
     */
    Switch swtCheckinRemind;
    TextView tvContactUs;
    TextView tvClearCache;
    TextView tvCheckUpdate;
    View vSecurityCenter;

    /**
     * Tags the calendar permission request so onRequestPermissionsResult reacts only to its own
     * answer.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2;

    @Override
    protected int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public String setTitle() {
        return getString(R.string.me_setting);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Shows the total length of the internal app cache directory, formatted by
        // byte2FitMemorySize; for example 1536 bytes shows as 1.50KB.
        tvClearCache.setText(byte2FitMemorySize(FileUtils.getLength(PathUtils.getInternalAppCachePath())));
        tvCheckUpdate.setText(String.format(Locale.US, "当前版本：%s", AppUtils.getAppVersionName()));

        // The flag is stored as 1 for on and 0 for off; a missing entry reads as 0, so the switch
        // starts off.
        int isCheckinRemind = (int) SharedPreferencesUtil.getData(this, "SP_CHECKIN_REMINDER", 0);
        swtCheckinRemind.setChecked(isCheckinRemind == 1);
        // The listener is attached after setChecked, so restoring the saved state does not call
        // checkInRemind and set off a permission request or calendar change.
        swtCheckinRemind.setOnCheckedChangeListener((buttonView, isChecked) -> checkInRemind(isChecked));
        // The security centre row is shown only for non-tourist logins.
        vSecurityCenter.setVisibility(BaseApp.getApp().isTouristLogin() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void startAction(Bundle savedInstanceState) {

    }


    /**
     * Public because the binding class calls it from every row's click listener; the view id picks
     * the action, and ids not listed are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_security_center://安全中心
                startActivity(SecurityCenterActivity.class);
                break;
            //关于我们
            case R.id.v_about_us:
                ClickEventUtil.event("szgywmdj");
                Bundle bundle = new Bundle();
                // The installed version name is appended as a query parameter to the about page
                // address.
                String url = "http://app.settings.example/about" + "?" + "banben" + "=" + DeviceUtils.getVersionName(getApplicationContext());
                bundle.putString(WebViewActivity.URL, url);
                bundle.putString(WebViewActivity.WEB_TITLE, getString(R.string.about_us));
                startActivity(WebViewActivity.class, bundle);
                break;
            //开启签到提醒
            case R.id.v_checkin_remind:
                // A row tap inverts the switch's current state and takes the same path as toggling
                // the switch itself.
                checkInRemind(!swtCheckinRemind.isChecked());
                break;
            //联系我们
            case R.id.v_contact_us:
                ClickEventUtil.event("szdjlxwm");
                // Copies the fixed contact text to the clipboard and confirms with a long toast.
                ClipboardUtils.copyText("123456789");
                ToastUtils.showLong("复制成功");
                break;
            //清除缓存
            case R.id.v_clear_cache:
                clearCache();
                break;
            //检查更新
            case R.id.v_check_update:
                ClickEventUtil.event("szjcgxdj");
                checkVersion();
                break;
            case R.id.tv_logout: //退出登录
                ClickEventUtil.event("sztcdldj");
                logoutDialog();
                break;
        }
    }

    //签到提醒
    private void checkInRemind(boolean checkStatus) {
        // Enabling needs the calendar permissions; the lambda repeats the steps of onHasPermission
        // below, which covers the case where the answer arrives later under request code 2.
        if (checkStatus) {//如果开启 签到提醒
            //先检测权限是否开启
            PermissionUtils.checkAndRequestMorePermissions(this, Constants.PERMISSIONS_CALENDAR, REQUEST_CODE_PERMISSIONS, () -> {
                swtCheckinRemind.setChecked(true);
                SharedPreferencesUtil.saveData(this, "SP_CHECKIN_REMINDER", 1);
                CheckinRemindModel.setCheckinRemind(this);
            });
        } else {
            // Turning the reminder off clears the switch and the stored flag, and removes the
            // calendar reminder when the calendar permission is held.
            swtCheckinRemind.setChecked(false);
            // setChecked fires the listener only when the state actually changes, so a row tap
            // leads to one nested checkInRemind(false) that finds the switch already off and just
            // repeats these steps.
            SharedPreferencesUtil.saveData(this, "SP_CHECKIN_REMINDER", 0);
            // checkMorePermissions yields the permissions not yet granted, so an empty list means
            // the calendar can be written.
            if (PermissionUtils.checkMorePermissions(this, Constants.PERMISSIONS_CALENDAR).isEmpty()) {
                CalendarReminderUtils.deleteCalendarEvent(this, "【阳光天气】签到啦！一大波金币在等你拿");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only answers to the request made in checkInRemind are handled; other request codes are
        // ignored here.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    // All requested permissions granted: the reminder is turned on the same way as
                    // in the lambda in checkInRemind.
                    swtCheckinRemind.setChecked(true);
                    SharedPreferencesUtil.saveData(SettingsActivity.this, "SP_CHECKIN_REMINDER", 1);
                    CheckinRemindModel.setCheckinRemind(SettingsActivity.this);
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {

                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    // With "don't ask again" the system no longer shows the prompt, so the user is
                    // offered the app's settings page instead.
                    showToAppSettingDialog();
                }
            });
        }
    }

    /**
     * 显示到应用设置界面的Dialog
     */
    private void showToAppSettingDialog() {
        StringBuilder message = new StringBuilder("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。");
        // The positive button opens the app's system settings page; cancel just closes the dialog
        // and leaves the reminder state as it is.
        new AlertDialog.Builder(this)
                .setTitle("需要权限")
                .setMessage(message)
                .setPositiveButton("前往", (dialog, which) -> {
                    PermissionUtils.toAppSetting(this);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void checkVersion() {
        // Update info comes from values stored under the NEWVERSION_* keys; the default of -1 is
        // below any installed version code, so with nothing stored the up-to-date toast shows,
        // while a stored 12 against an installed 11 opens the popup.
        int newVersionCode = (Integer) SharedPreferencesUtil.getData(getApplicationContext(), "NEWVERSION_VERSION_CODE",-1);
        if (newVersionCode > PackageUtils.getVersionCodeInt(getApplicationContext())) {
            String url = (String)SharedPreferencesUtil.getData(getApplicationContext(),"NEWVERSION_DOWNLOAD_URL","");
            String version = (String) SharedPreferencesUtil.getData(getApplicationContext(),"NEWVERSION_VERSION_STR","");
            String text = (String)SharedPreferencesUtil.getData(getApplicationContext(),"NEWVERSION_CONTENT","");
            Map<String, Object> params = new HashMap<>();
            params.put("text",text);
            params.put("version",version);
            params.put("url",url);
            // The stored text, version and url reach the popup through the params map, and the
            // window is queued through the shared PopUpWindowUtil instance.
            PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder(this)
                    .setCancelable(true)
                    .setCover(false)
                    .create(new NewVersionWindowHolder(getApplicationContext(),params),new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                        @Override
                        public boolean onClick(Boolean restart) {
                            return true;
                        }
                    });
            PopUpWindowUtil.getInstance().insertPop(window, true);
        } else {
            Toast.makeText(this,"当前已是最新版本",Toast.LENGTH_SHORT).show();
        }
    }

    /*退出登录*/
    private void logout() {
        BaseApp.getApp().logOut();
        startActivity(LoginActivity.class);
    }

    /*弹出是否退出登录对话框*/
    private void logoutDialog() {
        // The tourist flag is read once and captured by the button handler, so the same value
        // decides both the dialog text and what the button does.
        boolean isTouristLogin = BaseApp.getApp().isTouristLogin();
        String desc = "确认退出登录";
        String btnText = "确定";
        if (isTouristLogin) {
            ClickEventUtil.event("sztcdlyzh");
            desc = "为保证您的收入不受到损失，请先绑定登录账户后再退出";
            btnText = "去绑定";
        }
        // For tourist logins the button opens the user info screen to bind an account instead of
        // logging out; otherwise logout runs.
        DialogUtils.getConfirmDialog(this, desc, btnText, (dialog, which) -> {
            if (isTouristLogin) {
                ClickEventUtil.event("sztcyzhqx");
                startActivity(UserinfoActivity.class);
            } else {
                logout();
            }
        }).create().show();
    }

    /**
     * 清除本地缓存
     */
    private void clearCache() {
        // A finishing activity cannot host a new dialog, so the call returns without asking.
        if (isFinishing()) {
            return;
        }

        DialogUtils.getConfirmDialog(this, "确定清除缓存吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the directory's contents, then sets a fixed label rather than measuring
                // again; it reads 0B, not the 0.00B that byte2FitMemorySize would give.
                FileUtils.deleteAllInDir(PathUtils.getInternalAppCachePath());
                tvClearCache.setText("0B");
                ToastUtils.showShort("清理缓存成功");
            }
        }).create().show();
    }

    /**
     * 字节单位转化
     * @param size
     * @return
     */
    private static String byte2FitMemorySize(final long size) {
        // Each band divides by its own unit and keeps two decimals in the device locale, so some
        // locales show a comma: 1536 gives 1.50KB and 5242880 gives 5.00MB, while a negative size
        // returns a warning text instead of a number.
        if (size < 0) {
            return "shouldn't be less than zero!";
        } else if (size < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) size / 1024);
        } else if (size < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) size / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) size / 1073741824);
        }
    }
}
