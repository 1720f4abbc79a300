/*
 * Manages rows in the Android calendar provider. It finds or creates a local calendar, inserts a
 * daily repeating event with an alert reminder, deletes events by exact title, and checks for
 * events whose title contains some text within a start-time window. addCalendarEvent first
 * resolves a calendar id through checkAndAddCalendarAccount, then inserts the event row. Only if
 * that insert succeeds does it add a reminder row tied to the new event id. Every query goes
 * through the context's ContentResolver, against the calendar URIs held in the static fields.
 */
package com.ly.ygtq.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {
    /**
     * 日历类地址
     */
    private static String CALENDER_URL = "content://com.android.calendar/calendars";

    /**
     * 日历事件地址
     */
    private static String CALENDER_EVENT_URL = "content://com.android.calendar/events";

    /**
     * 检查是否有现有账户，存在则使用，否则添加账户
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // Reuses whatever calendar the provider lists first; a local calendar is created only when
        // none exists.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // After a successful insert, the provider is queried again and the first listed
                // calendar's id is returned instead of addId, so callers still see -1 as the only
                // failure value.
                return checkCalendarAccount(context);
            } else  {
                return -1;
            }
        }
    }

    /**
     * Queries the calendars table with no selection, so any calendar on the device counts, not
     * only one added here; yields -1 when the cursor is null or has no rows.
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        if (null == cursor) {
            if(cursor!=null){
                cursor.close();
            }
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if(cursor!=null){
                cursor.close();
            }
        }
    }

    /**
     * Builds a visible, owner-access local calendar whose account name, account type and owner are
     * the package name, set to the device's default time zone.
     */
    private static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "kuaibu");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "com.ly.ygtq");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.ly.ygtq");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "阳光天气");

        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);

        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "com.ly.ygtq");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // Only sync adapters may insert into the calendars table, so the URI carries
        // CALLER_IS_SYNCADAPTER=true along with the same account name and type as the row.
        Uri uri = Uri.parse(CALENDER_URL)
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "com.ly.ygtq")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.ly.ygtq")
                .build();

        Uri result = context.getContentResolver().insert(uri, value);
        // The new row id is the last path segment of the returned URI; a null URI means the insert
        // failed and becomes -1.
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * Gives up silently when context is null, when no calendar id can be had, or when the event
     * insert fails; minutes is how long before each occurrence's start the alert fires.
     */
    public static void addCalendarEvent(Context context, String title, String description, long startTimeMillis, int minutes) {
        if (context == null) {
            return;
        }

        int calId = checkAndAddCalendarAccount(context); //获取日历账户的id
        if (calId < 0) { //获取账户id失败直接返回，添加日历事件失败
            return;
        }


        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTimeMillis);
        long start = mCalendar.getTime().getTime();
        // End is one hour after start; the lenient Calendar rolls over, so a start at 23:30 ends
        // at 00:30 the next day.
        mCalendar.set(Calendar.HOUR_OF_DAY, mCalendar.get(Calendar.HOUR_OF_DAY) + 1);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        // 关联日历账户
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        // Recurs once a day for 30 occurrences in all, the first being the start time itself.
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY;INTERVAL=1;COUNT=30");
        event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有无提醒

        // The provider requires a time zone on every inserted event.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());  //这个是时区.
        // 插入日历事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        if (newEvent == null) { //添加日历事件失败直接返回
            return;
        }
        ContentValues values = new ContentValues();
        // The reminder row is linked to the event by the id parsed from the event URI returned
        // above.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent)); //事件id

        values.put(CalendarContract.Reminders.MINUTES, minutes);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        Uri uri = context.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"), values);
        if (uri == null) {
        }
    }

    /**
     * Scans all events in the provider and deletes every one whose title equals the given title
     * exactly; a null or empty title matches nothing and deletes nothing.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        if (context == null) {
            return;
        }
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                null, null, null);
        if (null == eventCursor) {
            if(eventCursor!=null){
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while(eventCursor.isAfterLast() == false){
                    String tempTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    if(!TextUtils.isEmpty(title) && title.equals(tempTitle)) {

                        int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));//取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        // A result of -1 stops the scan, leaving any later matches in place.
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if(eventCursor!=null){
                eventCursor.close();;
            }
        }
    }

    /**
     * Returns true when some event starting between startDate and endDate, both inclusive, has a
     * title containing the given text; a negative or inverted range returns false without a query.
     */
    public static boolean checkCalendarEvent(Context context, String title, long startDate, long endDate) {
        if (startDate < 0 || endDate < 0 || startDate > endDate) {
            return false;
        }
        Uri calendarEven = Uri.parse(CALENDER_EVENT_URL);
        String selection = "((" + CalendarContract.Events.DTSTART + " >= " + startDate + " ) AND (" + CalendarContract.Events.DTSTART + " <= " + endDate + "))";
        Cursor mCursor = context.getContentResolver().query(calendarEven, null, selection, null, null);
        try {
            if (mCursor.moveToFirst()) {
                do {
                    String eventTitle = mCursor.getString(mCursor.getColumnIndex(CalendarContract.Events.TITLE));
                    // This is a substring match, so looking for "rain" finds an event titled "rain
                    // alert". A null cursor, or a null title argument reaching contains, throws
                    // inside the try, and the catch turns that into false.
                    if(eventTitle != null && eventTitle.contains(title)) {
                        return true;
                    }
                } while (mCursor.moveToNext());
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(mCursor != null){
                mCursor.close();
            }
        }
        return false;
    }
}
