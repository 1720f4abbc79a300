package com.ly.ygtq.model;

import android.content.Context;

import com.ly.ygtq.constant.Constants;
import com.ly.ygtq.utils.CalendarReminderUtils;
import com.ly.ygtq.utils.PermissionUtils;
import com.ly.ygtq.utils.SharedPreferencesUtil;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CheckinRemindModel {


    /**
     * 设置签到提醒
     * @param context
     */
    public static void setCheckinRemind(Context context){
        // Only a stored value of 1 turns the reminder on. The default 0 and any other value leave
        // the calendar untouched.
        int checkinRemind = (int) SharedPreferencesUtil.getData(context, "SP_CHECKIN_REMINDER", 0);
        if (checkinRemind == 1){
            List<String> deniedPermissions = PermissionUtils.checkMorePermissions(context, Constants.PERMISSIONS_CALENDAR);
            // An empty list means no calendar permission is missing. Otherwise the method does
            // nothing.
            if (deniedPermissions.size()==0) {
                String[] titles = {"【阳光天气】签到啦！一大波金币在等你拿", "【阳光天气】签到啦！一大波金币在等你拿"};

                // The reminder starts today at 14:00:00. The check below looks from 29 days earlier
                // to 15:00:00 today, so a 30-day series that is still running is found.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 14);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long start = calendar.getTimeInMillis();

                calendar.set(Calendar.HOUR_OF_DAY, 15);
                calendar.set(Calendar.MINUTE, 0);
                long end = calendar.getTimeInMillis();

                // Checking that window first keeps a start on any day of a running series from
                // adding a second one; a new series is added after the last one has ended.
                boolean exists = CalendarReminderUtils.checkCalendarEvent(context, "阳光天气", start - TimeUnit.DAYS.toMillis(29), end);
                if (!exists){
                    CalendarReminderUtils.addCalendarEvent(context, titles[0], "", start,0);
                }
            }
        }


    }

}
