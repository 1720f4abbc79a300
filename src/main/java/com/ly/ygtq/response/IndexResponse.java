/*
 * Gathers several sections in one object: user id and token, invitation data, new-user reward
 * values, floating icon entries, app version details, ad configuration and the in-screen ad
 * settings. Each field has a plain getter and setter, and nothing is checked or derived.
 */
package com.ly.ygtq.response;

import com.ly.ygtq.entity.task.FloatIconEntity;

import java.util.List;

public class IndexResponse {

    private int uid;
    private String token;
    private String visitor_name;

    private InvitationResponse invitation;

    private int new_reward_num;
    /**
     * is_new_user is kept as an int flag, not a boolean, next to the count in new_reward_num.
     */
    private int is_new_user;
    private List<FloatIconEntity> icon_list;
    /**
     * The getter and setter keep the field's spelling, getApp_vsersion and setApp_vsersion, so
     * renaming only one side breaks the callers of the other name.
     */
    private AppVersionResponse app_vsersion;
    private AdConfigResponse ad_config; // 广告配置
    /**
     * Unlike the int flags above, this status is a string, so comparisons must use the text values
     * noted beside it rather than numbers.
     */
    private String ad_status;//0=非激活，1=激活
    private InScreenAdBean in_screen_ad;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVisitor_name() {
        return visitor_name;
    }

    public void setVisitor_name(String visitor_name) {
        this.visitor_name = visitor_name;
    }

    public int getNew_reward_num() {
        return new_reward_num;
    }

    public void setNew_reward_num(int new_reward_num) {
        this.new_reward_num = new_reward_num;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }

    public List<FloatIconEntity> getIcon_list() {
        return icon_list;
    }

    public void setIcon_list(List<FloatIconEntity> icon_list) {
        this.icon_list = icon_list;
    }

    public InvitationResponse getInvitation() {
        return invitation;
    }

    public void setInvitation(InvitationResponse invitation) {
        this.invitation = invitation;
    }

    public AppVersionResponse getApp_vsersion() {
        return app_vsersion;
    }

    public void setApp_vsersion(AppVersionResponse app_vsersion) {
        this.app_vsersion = app_vsersion;
    }

    public AdConfigResponse getAd_config() {
        return ad_config;
    }

    public void setAd_config(AdConfigResponse ad_config) {
        this.ad_config = ad_config;
    }

    public String getAd_status() {
        return ad_status;
    }

    public void setAd_status(String ad_status) {
        this.ad_status = ad_status;
    }

    public InScreenAdBean getIn_screen_ad() {
        return in_screen_ad;
    }

    public void setIn_screen_ad(InScreenAdBean in_screen_ad) {
        this.in_screen_ad = in_screen_ad;
    }

    /**
     * min, max and show_probability are three ints held as given; nothing here checks that min
     * stays at or below max or that the probability stays within any range.
     */
    public static class InScreenAdBean {

        private int max;
        private int min;
        private int show_probability;

        public int getMax() {
            return max;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public int getShow_probability() {
            return show_probability;
        }

        public void setShow_probability(int show_probability) {
            this.show_probability = show_probability;
        }
    }
}
