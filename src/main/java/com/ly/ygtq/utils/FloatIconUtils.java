/*
 * Opens the destination for a tapped floating icon or promotion entry. When to_type is 1, the
 * channel number picks a fixed target: a web page at a fixed address, a native screen, or a tab of
 * the main activity. Any other to_type opens the entry's own URL in WebViewActivity, adding the
 * current user's id when is_active is 1. The four-argument overload only packs its arguments into
 * a FloatIconEntity and calls the other.
 */
package com.ly.ygtq.utils;

import android.os.Bundle;

import com.ly.ygtq.BaseApp;
import com.ly.ygtq.MainActivity;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.LuckyCardActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.activity.my.BindMobileActivity;
import com.ly.ygtq.activity.my.TakeCashActivity;
import com.ly.ygtq.activity.task.InviteFriendsActivity;
import com.ly.ygtq.activity.weather.WeatherDetailsActivity;
import com.ly.ygtq.db.DBService;
import com.ly.ygtq.entity.city.MyCityEntity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.entity.task.FloatIconEntity;

public class FloatIconUtils {

    /**
     * This overload never sets is_active, so the user-id branch uses whatever value a new
     * FloatIconEntity holds.
     */
    public static void jumpChannel(BaseActivity activity, int to_type, int channel,String url){
        FloatIconEntity data = new FloatIconEntity();
        data.setChannel(channel);
        data.setTo_type(to_type);
        data.setUrl(url);
        jumpChannel(activity, data);
    }

    public static void jumpChannel(BaseActivity activity, FloatIconEntity data){
        if (data.getTo_type() == 1) {

            // Channels not listed here do nothing.
            switch (data.getChannel()) {
                case 19:
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", "http://app.weatherhub.example/welfare");
                    activity.startActivity(WebViewActivity.class, bundle);
                    break;
                case 5:
                    bundle = new Bundle();
                    bundle.putString("URL", "http://app.weatherhub.example/input");
                    activity.startActivity(WebViewActivity.class, bundle);
                    break;
                case 16://天气详情

                    bundle = new Bundle();
                    // Uses the area id saved in SharedPreferences; the details screen opens only
                    // if that area is in the saved-city database, and otherwise the tap does
                    // nothing.
                    String areaId = (String) SharedPreferencesUtil.getData(activity, "SP_CURR_AREAID", "");
                    MyCityEntity city = DBService.getInstance(activity).getMyCityByAreaId(areaId);
                    if (city != null) {
                        bundle.putString(WeatherDetailsActivity.PARAM_AREAID, areaId);
                        bundle.putInt(WeatherDetailsActivity.PARAM_POS, 0);
                        bundle.putString(WeatherDetailsActivity.PARAM_TITLE, city.getCity());
                        bundle.putString(WeatherDetailsActivity.PARAM_DATE, TimeUtils.getTodayYMD());
                        activity.startActivity(WeatherDetailsActivity.class, bundle);
                    }
                    break;
                // Channels 11 and 1 both open the invite screen.
                case 11://邀请好友
                case 1:
                    activity.startActivity(InviteFriendsActivity.class);
                    break;
                case 18:
                    bundle = new Bundle();
                    bundle.putString("URL", "http://app.weatherhub.example/reach");
                    activity.startActivity(WebViewActivity.class, bundle);
                    break;
                // Channels 15 and 13 cast the activity to MainActivity, so a MainActivity must be
                // passed for them or a ClassCastException is thrown.
                case 15://天气
                    ((MainActivity)activity).selectTab("天气");
                    break;
                case 13://幸运卡
                    ((MainActivity)activity).startActivity(LuckyCardActivity.class);
                    break;
                case 7://提现
                    activity.startActivity(TakeCashActivity.class);
                    break;
                case 6://绑定手机号
                    activity.startActivity(BindMobileActivity.class);
                    break;

            }
        } else {
            // The URL must be non-null when is_active is 1 and a user is logged in, since contains
            // is called on it.
            String url = data.getUrl();
            // With is_active 1 and a logged-in user the id is appended: ".../page" becomes
            // ".../page?userId=42", and ".../page?a=1" becomes ".../page?a=1&userId=42".
            if (data.getIs_active() == 1) {

                UserEntity user = BaseApp.getApp().getCurrentUser();
                if (user != null) {
                    url = url + (url.contains("?") ? "&" : "?") + "userId=" + user.getId();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("URL", url);
            activity.startActivity(WebViewActivity.class, bundle);
        }
    }

}
