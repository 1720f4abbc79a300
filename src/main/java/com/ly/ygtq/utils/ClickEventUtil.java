/*
 * Reports named analytics events to two statistics clients, and times events in whole seconds
 * between a startEvent and a finishEvent with the same name. Start times live in a lazily created
 * static map. finishEvent reports the elapsed seconds as the event value and removes the entry, so
 * one start yields at most one timed report.
 */
package com.ly.ygtq.utils;

import com.ly.statistics.LYClickManager;
import com.ly.ygtq.BaseApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ClickEventUtil {
    private static final String TAG = "ClickEventUtil";
    private static  Map<String,Integer> eventMap ;

    private static Map<String, Integer> getEventMap(){
        if (eventMap == null) {
            eventMap = new HashMap<>();
        }
        return eventMap;
    }

    public static void event(String eventName) {
        try {
            BaseApp app = BaseApp.getApp();
            if (app != null) {
                LogUtil.i(TAG, "event(" + eventName + ")");
                MobclickAgent.onEvent(app, eventName);
                LYClickManager.onEvent(eventName);
            }
        }catch (Exception e){
            LogUtil.e(TAG, e);
        }
    }

    public static void startEvent(String name){
        try {
            // Seconds since the epoch, cut to int; a second startEvent for the same name
            // overwrites the earlier time.
            int startTime = (int) (System.currentTimeMillis() / 1000);
            getEventMap().put(name, startTime);
        }catch (Exception e){
            LogUtil.e(TAG, e);
        }
    }


    public static void finishEvent(String name){
        try {
            BaseApp app = BaseApp.getApp();
            if (app != null ) {
                if(getEventMap().containsKey(name)){
                    Integer startTime = getEventMap().get(name);
                    if(startTime != null) {
                        // Example: started at 1000 s and finished at 1065 s, this reports 65.
                        // Without an app instance nothing is reported and the start time stays in
                        // the map.
                        int time = (int) (System.currentTimeMillis() / 1000) - startTime;
                        LogUtil.i(TAG, "finishEvent(" + name + "):" + time);
                        MobclickAgent.onEventValue(app, name, null, time);
                        getEventMap().remove(name);
                    }
                }
            }
        }catch (Exception e){
            LogUtil.e(TAG, e);
        }

    }
}
