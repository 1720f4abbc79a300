/*
 * Holds the profile, balance, device and session fields of the current user record; status,
 * is_new_user and type are the only fields not in the sample keys. It is a plain data holder: one
 * constructor sets all 35 fields at once, a no-arg constructor leaves them at defaults, and each
 * field has an unchecked getter and setter. id alone is a boxed Long, so it can be null while the
 * int fields fall back to 0.
 */
package com.ly.ygtq.entity.my;

/**
 * 当前登录用户
 */
public class UserEntity {

    /**
     * age : 0
     * android_id : 0000000000000000
     * bmi : null
     * cash_out : xcx_perfect
     * coin_now : 653088
     * coin_total : 100
     * create_time : 1542099154
     * device_os : Android 4.4.2/Genymotion
     * f_id : 1440
     * from_channel : default
     * gender : male
     * has_cash : 0
     * height : 0
     * icon : https://avatar.example/132
     * id : 737956
     * id_card : 110114
     * idfa : 00000000-0000-0000-0000-000000000000
     * imei : 000000000000000
     * last_app_ver : 1.1.5
     * last_login_time : 1563188591
     * mac : 00:00:00:00:00:00
     * mobile : 13800000000
     * new_reward : 0
     * nick_name : Demo
     * open_id : <open_id>
     * real_name : demo
     * target_walk : 8000
     * task_once : microEating
     * token : <token>
     * use_son_num : 0
     * uuid_k : <uuid_k>
     * weight : 0
     */

    private Long id;
    private int age;
    private String android_id;
    /**
     * bmi is a String, and the sample shows null for it, so readers must expect null rather than a
     * number.
     */
    private String bmi;
    private String cash_out;
    /**
     * coin_now and coin_total are int counters, and their setters accept any value, including
     * negatives.
     */
    private int coin_now;
    private int coin_total;
    /**
     * create_time and last_login_time are int, so they hold at most 2147483647; the sample values
     * are below that bound.
     */
    private int create_time;
    private String device_os;
    private int f_id;
    private String from_channel;
    /**
     * gender is free text (the sample uses male); nothing maps it to an enum or checks its value.
     */
    private String gender;
    /**
     * has_cash is a String although the sample value is numeric, so compare it as text, for
     * example "0".equals(getHas_cash()), not as an int.
     */
    private String has_cash;
    private int height;
    private String icon;
    private String id_card;
    private String idfa;
    private String imei;
    private String last_app_ver;
    private int last_login_time;
    /**
     * mac, imei, idfa and android_id are device identifiers, stored as Strings exactly as set.
     */
    private String mac;
    /**
     * mobile and id_card are Strings, so leading zeros and non-digit characters survive as
     * received.
     */
    private String mobile;
    private int new_reward;
    private String nick_name;
    private String open_id;
    private String real_name;
    /**
     * target_walk is 0 until set, and an int division by it in that state throws
     * ArithmeticException.
     */
    private int target_walk;
    private String task_once;
    private String token;
    private int use_son_num;
    private String uuid_k;
    private int weight;
    private int status;// 1正常 0 被封号
    private int is_new_user;// 1为新用户，0为老用户
    private int type;// 1柠檬 2辣椒


    /**
     * Argument order differs from field order: id is the 15th argument, between icon and id_card,
     * and status, is_new_user and type come last. Most neighbouring arguments share a type (String
     * or int), so a shifted argument still compiles, and callers must follow this exact sequence.
     */
    public UserEntity(int age, String android_id, String bmi, String cash_out, int coin_now, int coin_total, int create_time, String device_os, int f_id, String from_channel, String gender, String has_cash, int height, String icon, Long id, String id_card, String idfa, String imei, String last_app_ver, int last_login_time, String mac, String mobile, int new_reward, String nick_name, String open_id, String real_name, int target_walk, String task_once, String token, int use_son_num, String uuid_k, int weight, int status, int is_new_user, int type) {
        this.age = age;
        this.android_id = android_id;
        this.bmi = bmi;
        this.cash_out = cash_out;
        this.coin_now = coin_now;
        this.coin_total = coin_total;
        this.create_time = create_time;
        this.device_os = device_os;
        this.f_id = f_id;
        this.from_channel = from_channel;
        this.gender = gender;
        this.has_cash = has_cash;
        this.height = height;
        this.icon = icon;
        this.id = id;
        this.id_card = id_card;
        this.idfa = idfa;
        this.imei = imei;
        this.last_app_ver = last_app_ver;
        this.last_login_time = last_login_time;
        this.mac = mac;
        this.mobile = mobile;
        this.new_reward = new_reward;
        this.nick_name = nick_name;
        this.open_id = open_id;
        this.real_name = real_name;
        this.target_walk = target_walk;
        this.task_once = task_once;
        this.token = token;
        this.use_son_num = use_son_num;
        this.uuid_k = uuid_k;
        this.weight = weight;
        this.status = status;
        this.is_new_user = is_new_user;
        this.type = type;
    }

    /**
     * Leaves id and every String null and every int 0, so the fields can be filled afterwards
     * through the setters.
     */
    public UserEntity() {
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getCash_out() {
        return cash_out;
    }

    public void setCash_out(String cash_out) {
        this.cash_out = cash_out;
    }

    public int getCoin_now() {
        return coin_now;
    }

    public void setCoin_now(int coin_now) {
        this.coin_now = coin_now;
    }

    public int getCoin_total() {
        return coin_total;
    }

    public void setCoin_total(int coin_total) {
        this.coin_total = coin_total;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getDevice_os() {
        return device_os;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public String getFrom_channel() {
        return from_channel;
    }

    public void setFrom_channel(String from_channel) {
        this.from_channel = from_channel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHas_cash() {
        return has_cash;
    }

    public void setHas_cash(String has_cash) {
        this.has_cash = has_cash;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the boxed id, which is null on an instance from the no-arg constructor; assigning it
     * to a long unboxes it and throws NullPointerException in that case.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * Accepts null, which clears the id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * last_app_ver is version text; comparing two of these as Strings orders them lexically, so
     * 1.10.0 sorts before 1.9.0.
     */
    public String getLast_app_ver() {
        return last_app_ver;
    }

    public void setLast_app_ver(String last_app_ver) {
        this.last_app_ver = last_app_ver;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getNew_reward() {
        return new_reward;
    }

    public void setNew_reward(int new_reward) {
        this.new_reward = new_reward;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getTarget_walk() {
        return target_walk;
    }

    public void setTarget_walk(int target_walk) {
        this.target_walk = target_walk;
    }

    public String getTask_once() {
        return task_once;
    }

    public void setTask_once(String task_once) {
        this.task_once = task_once;
    }

    /**
     * token, open_id and uuid_k are returned as stored, without checks.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUse_son_num() {
        return use_son_num;
    }

    public void setUse_son_num(int use_son_num) {
        this.use_son_num = use_son_num;
    }

    public String getUuid_k() {
        return uuid_k;
    }

    public void setUuid_k(String uuid_k) {
        this.uuid_k = uuid_k;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * type and status are raw ints; nothing here restricts them to the values named in their field
     * comments.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * is_new_user is an int flag rather than a boolean, so callers compare it as a number.
     */
    public int getIs_new_user() {
        return is_new_user;
    }

    public void setIs_new_user(int is_new_user) {
        this.is_new_user = is_new_user;
    }
}
