/*
 * Describes one cash-out option as it arrives in JSON: its price, limits, counters, notes, display
 * text and a list of task requirements. Gson's SerializedName maps three JSON keys onto fields
 * with other names. The class also adds a local selection flag and a default type string. All
 * fields are read and written through plain getters and setters without checks.
 */
package com.ly.ygtq.entity.my;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CashOutGoodsEntity {

    /**
     * id : 17
     * name : 记步奖励
     * price : 0.3
     * type : wallet
     * company :
     * atime : 1970-01-01 08:00:00
     * mtime : 2018-09-19 22:00:00
     * limit_cnt : 3
     * day_limit_cnt : 1
     * invite_num : 5
     * continuous_read_num : 0
     * need_real_auth : 1
     * notes : 每日最多领取1次，每个月最多领取3次
     * show_times : 1
     * status : 1
     * day_surplus_cnt : 0
     * user_limit_cnt : 3
     * mark : 余额:36
     * taskStandard : [{"limit_cnt":5,"limit_cnd":"invite","notes":""}]
     */

    private String id;
    /**
     * The JSON key name is read into this field, so getGood_name and setGood_name are its
     * accessors; renaming the field does not change the key it reads.
     */
    @SerializedName("name")
    private String good_name;
    /**
     * A float cannot hold 0.3 exactly: 0.3f is stored as about 0.30000001, so compare with a
     * tolerance and format before display.
     */
    private float price;
    /**
     * When the object is built through the implicit no-arg constructor and the payload has no type
     * key, type stays weixin_getCash; a payload value replaces it.
     */
    private String type = "weixin_getCash";
    private String company;
    /**
     * atime and mtime keep the date-time text as received; nothing here parses them.
     */
    private String atime;
    private String mtime;
    /**
     * The count limits are plain ints with no validation, so zero or negative values pass through
     * unchanged.
     */
    private int limit_cnt;
    private int day_limit_cnt;
    private int invite_num;
    private int continuous_read_num;
    private int need_real_auth;
    //    获取提现说明
    private String notes;
    private int show_times;
    /**
     * The JSON key status is read into button_status, whose accessors are getButton_status and
     * setButton_status.
     */
    @SerializedName("status")
    private int button_status;
    private int day_surplus_cnt;
    private int user_limit_cnt;
    private int is_guid_open;// 是否显示引导操作
    /**
     * The JSON key mark is read into show_mark_text.
     */
    @SerializedName("mark")
    private String show_mark_text;
    private int quick_cash_flag;// 快速提现标识，1为需要置灰
    /**
     * Stays null when no taskStandard array was supplied, so check it before iterating.
     */
    private List<TaskStandardEntity> taskStandard;

    /**
     * This key is not in the sample payload above. It defaults to false and changes through
     * setChecked, but because the field is named isChecked with no SerializedName, a JSON key of
     * exactly that name would also set it.
     */
    private boolean isChecked;// 是否选中

    private int dynamic_type;// 走动银币类型 0-没有金币类型，1-快速金币类型

    private String button_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAtime() {
        return atime;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public int getLimit_cnt() {
        return limit_cnt;
    }

    public void setLimit_cnt(int limit_cnt) {
        this.limit_cnt = limit_cnt;
    }

    public int getDay_limit_cnt() {
        return day_limit_cnt;
    }

    public void setDay_limit_cnt(int day_limit_cnt) {
        this.day_limit_cnt = day_limit_cnt;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public int getContinuous_read_num() {
        return continuous_read_num;
    }

    public void setContinuous_read_num(int continuous_read_num) {
        this.continuous_read_num = continuous_read_num;
    }

    public int getNeed_real_auth() {
        return need_real_auth;
    }

    public void setNeed_real_auth(int need_real_auth) {
        this.need_real_auth = need_real_auth;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getShow_times() {
        return show_times;
    }

    public void setShow_times(int show_times) {
        this.show_times = show_times;
    }

    public int getDay_surplus_cnt() {
        return day_surplus_cnt;
    }

    public void setDay_surplus_cnt(int day_surplus_cnt) {
        this.day_surplus_cnt = day_surplus_cnt;
    }

    public int getUser_limit_cnt() {
        return user_limit_cnt;
    }

    public void setUser_limit_cnt(int user_limit_cnt) {
        this.user_limit_cnt = user_limit_cnt;
    }

    public List<TaskStandardEntity> getTaskStandard() {
        return taskStandard;
    }

    public void setTaskStandard(List<TaskStandardEntity> taskStandard) {
        this.taskStandard = taskStandard;
    }

    public int getButton_status() {
        return button_status;
    }

    public void setButton_status(int button_status) {
        this.button_status = button_status;
    }

    public int getQuick_cash_flag() {
        return quick_cash_flag;
    }

    public void setQuick_cash_flag(int quick_cash_flag) {
        this.quick_cash_flag = quick_cash_flag;
    }

    public String getShow_mark_text() {
        return show_mark_text;
    }

    public void setShow_mark_text(String show_mark_text) {
        this.show_mark_text = show_mark_text;
    }

    /**
     * The isChecked and setChecked pair follows the bean convention for a property named checked,
     * even though the field itself is named isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getDynamic_type() {
        return dynamic_type;
    }

    public void setDynamic_type(int dynamic_type) {
        this.dynamic_type = dynamic_type;
    }

    public int getIs_guid_open() {
        return is_guid_open;
    }

    public void setIs_guid_open(int is_guid_open) {
        this.is_guid_open = is_guid_open;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }
}
