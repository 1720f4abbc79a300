// Backend replacement: stands in for the app's server (the base URL of api/ApiService) in runs and
// tests. A loopback HTTP server with its state in memory; areas and weather come from areas.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.xxtea.XXTEA;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;

    private static final Gson GSON = new Gson();
    private static final String CRASH_PATH = "/crash/log";
    /** 10 000 coins = 1 yuan. */
    private static final int NEW_USER_REWARD = 3000;
    private static final int TARGET_WALK = 8000;
    private static final int[] SIGN_COINS = {100, 200, 300, 400, 500, 600, 1000};
    private static final String[] SLOTS = {"lucky_coins_time1", "lucky_coins_time2", "lucky_coins_time3", "lucky_coins_time4"};
    private static final int[] SLOT_COINS = {88, 128, 200, 500};
    private static final int[] SLOT_MINUTES = {60, 120, 180, 240};
    /** Scratch-card draws: {hour of day, cards}. */
    private static final int[][] DRAWS = {{0, 6}, {8, 6}, {12, 8}, {18, 8}, {21, 6}};
    private static final int[] CARD_VALUES = {500, 1000, 2000, 5000};
    private static final int LIMIT_COMPENSATION = 100;
    private static final String[] CODES = {"00", "01", "02", "07"};
    private static final String[] WEATHERS = {"晴", "多云", "阴", "小雨"};
    private static final String[] INDEX_KEYS = {"clothes", "ls", "uv", "comfort", "cold", "sports"};
    private static final String NOTES = "<p>1. 提现需先绑定手机号、微信并完成实名认证</p><p>2. 10000金币=1元，审核通过后1-3个工作日到账</p>";

    private static final Task[] TASKS = {
            new Task(1, 3, 5, 1, 100, true, "看视频赚金币", "观看一段完整视频，每天5次"),
            new Task(2, 12, 1, 1, 300, true, "每日步数目标", "完成今日步数目标领金币"),
            new Task(3, 17, 1, 1, 0, true, "签到翻倍", "看视频把今天的签到金币翻倍"),
            new Task(4, 11, 3, 1, 200, true, "分享给好友", "把天气分享给微信好友，每天3次"),
            new Task(5, 13, 1, 1, 200, true, "幸运刮刮卡", "今天刮一张刮刮卡"),
            new Task(6, 8, 1, 2, 500, false, "开启签到提醒", "每天提醒签到，不错过金币"),
            new Task(7, 10, 1, 2, 1000, false, "绑定微信", "绑定微信即可提现"),
            new Task(8, 6, 1, 2, 1000, false, "绑定手机号", "绑定手机号保护账户安全"),
            new Task(9, 1, 1, 1, 100000, false, "邀请好友", "每邀请一位好友最高得10元")};

    private static final Good[] GOODS = {
            new Good("1", "0.3元", 3000, true), new Good("2", "1元", 10000, false),
            new Good("3", "5元", 50000, false), new Good("4", "10元", 100000, false),
            new Good("5", "30元", 300000, false), new Good("6", "50元", 500000, false)};

    private final String key;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Map<String, JsonObject> areas = new LinkedHashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> reportTokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Card> cards = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> crashLogs = new ArrayList<>();
    private final Map<String, Object> nextAnswers = new HashMap<>();
    private final Random random = new Random();
    private final byte[] apk = new byte[64 * 1024];
    private long nextUserId = 10001;
    private long nextOrderId = 1;
    private int nextCardKey = 1;
    private int versionCode = 2;
    private String versionName = "1.0.1";

    private Backend(String secretKey) throws IOException {
        key = secretKey;
        InputStream in = Backend.class.getResourceAsStream("areas.json");
        JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();
        for (JsonElement e : data.getAsJsonArray("areas")) {
            areas.put(e.getAsJsonObject().get("area_id").getAsString(), e.getAsJsonObject());
        }
        // Any name ending in .apk is served as this 64 KiB filled array, whatever version it
        // names. The real server hands out an installable package instead.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static Backend start(String secretKey) {
        try {
            Backend backend = new Backend(secretKey);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public String baseUrl() {
        return root() + "v1/";
    }

    public String crashUrl() {
        return root() + CRASH_PATH.substring(1);
    }

    /** A file this server hands out: "app-1.0.1.apk", "invite.html", "icon.png", "card.png", "bg_fine.png"... */
    public String url(String path) {
        return root() + "files/" + path;
    }

    // ----------------------------------------------------------------- hooks for tests

    public synchronized List<String> crashLogs() {
        return new ArrayList<>(crashLogs);
    }

    public synchronized Long userId(String token) {
        User u = tokens.get(token);
        return u == null ? null : u.id;
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized int coins(long userId) {
        return users.get(userId).coin;
    }

    public synchronized void setCoins(long userId, int coins) {
        users.get(userId).coin = coins;
    }

    /** 1 normal, 0 disabled. */
    public synchronized void setStatus(long userId, int status) {
        users.get(userId).status = status;
    }

    public synchronized void closeAccount(long userId) {
        close(users.get(userId));
    }

    /** Null leaves a field as it is; a mobile or WeChat id makes the account registered. */
    public synchronized void setProfile(long userId, String mobile, String openId, String realName) {
        User u = users.get(userId);
        if (mobile != null) u.mobile = mobile;
        if (openId != null) u.openId = openId;
        if (realName != null) u.realName = realName;
        if (!u.mobile.isEmpty() || !u.openId.isEmpty()) u.type = 2;
    }

    public synchronized long addOrder(long userId, String goodsId, int status, String reason) {
        return order(users.get(userId), good(goodsId), status, reason).id;
    }

    /** 1 under review, 2 reviewed, 3 paid, 4 rejected, 5 failed (the coins go back). */
    public synchronized void setOrderStatus(long orderId, int status, String reason) {
        for (Order o : orders) {
            if (o.id == orderId) {
                if (status == 5 && o.status != 5) o.user.coin += o.price;
                o.status = status;
                o.reason = reason == null ? "" : reason;
            }
        }
    }

    public synchronized void setAppVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** The next request to the path (e.g. "my/realAuth") is refused with this code and info, and no data. */
    public synchronized void refuseNext(String path, int code, String info) {
        nextAnswers.put(path, env(code, info, null));
    }

    // ----------------------------------------------------------------- HTTP

    /** True when no request is being answered and none was answered in the last quietMs. */
    public boolean idle(long quietMs) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= quietMs;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (path.startsWith("/v1/")) {
                Object out;
                synchronized (this) {
                    out = api(path.substring(4), ex, body);
                }
                int status = out == null ? 404 : 200;
                send(ex, status, "application/json; charset=utf-8",
                        GSON.toJson(out == null ? env(1, "接口不存在", null) : out).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals(CRASH_PATH)) {
                synchronized (this) {
                    crashLogs.add(body);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env(0, "成功", null)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] data;
        String type;
        if (name.endsWith(".apk")) {
            data = apk;
            type = "application/vnd.android.package-archive";
        } else if (name.equals("invite.html")) {
            data = ("<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h3>邀请好友一起看天气</h3>"
                    + "<p>下载应用，填写邀请码领金币</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            InputStream in = Backend.class.getResourceAsStream("img/" + name);
            if (name.contains("/") || in == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            data = readAll(in);
            type = "image/png";
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, data);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        int from = r[0].isEmpty() ? 0 : Integer.parseInt(r[0].trim());
        int to = r[1].trim().isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(r[1].trim()));
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private String decrypt(String header) {
        if (header == null || header.isEmpty()) return null;
        try {
            return XXTEA.decryptBase64StringToString(header, key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The device id from kbb-agent (sn, else aid); null when the header cannot be read. */
    private String device(HttpExchange ex) {
        String json = decrypt(ex.getRequestHeaders().getFirst("kbb-agent"));
        if (json == null) return null;
        try {
            JsonObject agent = JsonParser.parseString(json).getAsJsonObject();
            String sn = str(agent, "sn");
            return sn.isEmpty() ? str(agent, "aid") : sn;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ----------------------------------------------------------------- API

    private Object api(String path, HttpExchange ex, String text) {
        Object refused = nextAnswers.remove(path);
        if (refused != null) return refused;
        JsonElement b = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        String auth = decrypt(ex.getRequestHeaders().getFirst("Authorization"));
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        User u = tokens.get(token);
        switch (path) {
            case "startapp/index":
                return index(ex, u, token);
            case "weather/area-to-weather":
                List<Object> list = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray()) {
                    list.add(showapi(str(e, "areaid"), 7));
                }
                return ok(list);
            case "weather/day15":
                return ok(showapi(str(b, "areaid"), 15));
            case "weather/hour24":
                return ok(showapi(str(b, "areaid"), 24));
            case "user/login":
                return login(b);
            default:
                break;
        }
        if (path.startsWith("user/sms/")) return sms(path.substring(9));
        if (u == null) return path.matches("(user|home|report|task|startapp|my|scratch)/.*") ? env(1, "用户不存在", null) : null;
        switch (path) {
            case "user/getUserInfo":
                return ok(userJson(u, token, 0));
            case "home/index":
                return homeIndex(u);
            case "report/token":
                String t = UUID.randomUUID().toString().replace("-", "");
                reportTokens.put(t, u);
                return ok(Collections.singletonMap("token", t));
            case "report/coin":
                return reportCoin(u, b);
            case "report/walk":
                if (reportTokens.remove(str(b, "token")) != u) return env(1, "令牌无效", null);
                u.walkDay = LocalDate.now();
                return ok(new LinkedHashMap<String, Object>());
            case "user/area":
                return userArea(u, b);
            case "task/taskList":
                return taskList(u);
            case "task/sign":
                return sign(u);
            case "task/signDouble":
                return signDouble(u);
            case "startapp/bindMobile":
                return bindMobile(u, b);
            case "startapp/bindWechat":
                return bindWechat(u, b);
            case "my/realAuth":
                if (str(b, "RealName").isEmpty() || str(b, "IdCard").isEmpty()) return env(1, "请填写真实姓名和身份证号", null);
                u.realName = str(b, "RealName");
                u.idCard = str(b, "IdCard");
                return env(0, "实名认证成功", null);
            case "my/cashList":
                return cashList(u);
            case "my/cashOutLog":
                return cashOutLog(u);
            case "user/closeVerif":
                return closeVerif(u, b);
            case "user/close":
                if (!u.mobile.isEmpty() && !u.closeVerified) return env(1, "请先验证手机号", null);
                close(u);
                return env(0, "账号已注销", null);
            case "scratch/list":
                return scratchList(u);
            case "scratch/detail":
            case "scratch/reward":
                return scratch(u, b, path.equals("scratch/reward"));
            default:
                break;
        }
        if (path.startsWith("task/doTask/")) return doTask(u, path.substring(12));
        if (path.startsWith("my/cashApply/")) return cashApply(u, path.substring(13));
        if (path.startsWith("my/orderEdit/")) return orderEdit(u, path.substring(13));
        return null;
    }

    // ----------------------------------------------------------------- start and account

    private Object index(HttpExchange ex, User u, String token) {
        int isNew = 0;
        if (u == null) {
            String device = device(ex);
            if (device == null) return env(1, "参数错误", null);
            for (User o : users.values()) {
                if (o.type == 1 && !o.closed && o.device.equals(device)) u = o;
            }
            if (u == null) {
                u = newUser(1);
                u.device = device;
                u.coin = NEW_USER_REWARD;
                u.earned = NEW_USER_REWARD;
                isNew = 1;
            }
            token = newToken(u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", u.id);
        m.put("token", token);
        m.put("visitor_name", "游客" + u.id);
        m.put("new_reward_num", isNew == 1 ? NEW_USER_REWARD : 0);
        m.put("is_new_user", isNew);
        Map<String, Object> inv = new LinkedHashMap<>();
        inv.put("download_url", url("invite.html"));
        inv.put("walk_number", 0);
        inv.put("data_number", 0);
        inv.put("add_img", Collections.singletonList(url("icon.png")));
        m.put("invitation", inv);
        List<Object> icons = new ArrayList<>();
        int[][] positions = {{9, 7}, {10, 13}, {11, 16}, {12, 1}};
        for (int[] p : positions) {
            Map<String, Object> icon = new LinkedHashMap<>();
            icon.put("id", p[0]);
            icon.put("channel", p[1]);
            icon.put("create_time", 1765000000);
            icon.put("icon", url("icon.png"));
            icon.put("is_active", 0);
            icon.put("show_position", p[0]);
            icon.put("status", 1);
            icon.put("to_type", 1);
            icon.put("url", "");
            icons.add(icon);
        }
        m.put("icon_list", icons);
        Map<String, Object> ver = new LinkedHashMap<>();
        ver.put("id", 1);
        ver.put("version_str", versionName);
        ver.put("content", "1. 天气页面更流畅\n2. 修复已知问题");
        ver.put("download_url", url("app-" + versionName + ".apk"));
        ver.put("version_code", versionCode);
        ver.put("channel_update", 0);
        m.put("app_vsersion", ver);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("img_probability", 100);
        ad.put("video_probability", 0);
        ad.put("min", 100);
        ad.put("max", 100);
        m.put("ad_config", ad);
        m.put("ad_status", "1");
        Map<String, Object> inter = new LinkedHashMap<>();
        inter.put("max", 0);
        inter.put("min", 0);
        inter.put("show_probability", 0);
        m.put("in_screen_ad", inter);
        return ok(m);
    }

    private Object sms(String mobile) {
        if (!mobile.matches("1\\d{10}")) return env(1, "手机号格式不正确", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // The code only goes to this process's output, and smsCode hands it back to tests. Unlike
        // the app's real server, which texts the code to the phone, nothing is sent here.
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return env(0, "验证码已发送", null);
    }

    private boolean checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Object login(JsonElement b) {
        User u = null;
        int isNew = 0;
        if ("mobile".equals(str(b, "login_type"))) {
            String mobile = str(b, "mobile");
            if (!checkCode(mobile, str(b, "password"))) return env(1, "验证码错误", null);
            for (User o : users.values()) {
                if (o.mobile.equals(mobile)) u = o;
            }
            if (u == null) {
                u = newUser(2);
                u.mobile = mobile;
                isNew = 1;
            }
        } else {
            String openId = str(b, "open_id");
            if (openId.isEmpty()) return env(1, "微信授权失败", null);
            for (User o : users.values()) {
                if (o.openId.equals(openId)) u = o;
            }
            if (u == null) {
                u = newUser(2);
                setWechat(u, b);
                isNew = 1;
            }
        }
        if (u.closed) return env(3, "账号已注销", null);
        if (u.status == 0) return env(2, "账号异常", null);
        return ok(userJson(u, newToken(u), isNew));
    }

    private Object bindMobile(User u, JsonElement b) {
        String mobile = str(b, "mobile");
        if (!checkCode(mobile, str(b, "password"))) return env(1, "验证码错误", null);
        for (User o : users.values()) {
            if (o != u && o.mobile.equals(mobile)) return env(2, "该手机号已绑定其他账号", null);
        }
        u.mobile = mobile;
        u.type = 2;
        return env(0, "绑定成功", null);
    }

    private Object bindWechat(User u, JsonElement b) {
        String openId = str(b, "open_id");
        if (openId.isEmpty()) return env(1, "微信授权失败", null);
        for (User o : users.values()) {
            if (o != u && o.openId.equals(openId)) return env(2, "该微信已绑定其他账号", null);
        }
        setWechat(u, b);
        return env(0, "绑定成功", null);
    }

    private static void setWechat(User u, JsonElement b) {
        u.openId = str(b, "open_id");
        u.nick = str(b, "nickname");
        u.icon = str(b, "icon_url");
        u.type = 2;
    }

    private Object closeVerif(User u, JsonElement b) {
        String mobile = str(b, "mobile");
        String code = str(b, "code").isEmpty() ? str(b, "password") : str(b, "code");
        if (u.mobile.isEmpty() || !u.mobile.equals(mobile)) return env(1, "手机号与当前账号不一致", null);
        if (!checkCode(mobile, code)) return env(1, "验证码错误", null);
        u.closeVerified = true;
        return env(0, "验证成功", null);
    }

    private void close(User u) {
        u.closed = true;
        tokens.values().removeIf(o -> o == u);
    }

    private User newUser(int type) {
        User u = new User(nextUserId++, (int) (System.currentTimeMillis() / 1000));
        u.type = type;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private static Map<String, Object> userJson(User u, String token, int isNew) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("token", token);
        m.put("type", u.type);
        m.put("status", u.status);
        m.put("is_new_user", isNew);
        m.put("coin_now", u.coin);
        m.put("coin_total", u.earned);
        m.put("create_time", u.created);
        m.put("mobile", u.mobile);
        m.put("open_id", u.openId);
        m.put("nick_name", u.nick);
        m.put("icon", u.icon);
        m.put("real_name", u.realName);
        m.put("id_card", u.idCard);
        m.put("f_id", 0);
        m.put("target_walk", TARGET_WALK);
        return m;
    }

    // ----------------------------------------------------------------- home coins and areas

    private Object homeIndex(User u) {
        List<Object> console = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            if (slotOpen(u, i)) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("pos_type", SLOTS[i]);
                c.put("coin", SLOT_COINS[i]);
                console.add(c);
            }
        }
        Map<String, Object> images = new LinkedHashMap<>();
        for (String s : new String[]{"fine", "cloudy", "overcast", "rain", "snowy"}) {
            images.put(s, url("bg_" + s + ".png"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("home_console", console);
        m.put("home_images", images);
        return ok(m);
    }

    private static boolean slotOpen(User u, int i) {
        return System.currentTimeMillis() - u.slotClaims[i] >= SLOT_MINUTES[i] * 60000L;
    }

    /** A slot pays once per its period; "double" pays the same again once after a claim. */
    private Object reportCoin(User u, JsonElement b) {
        if (reportTokens.remove(str(b, "token")) != u) return env(1, "令牌无效", null);
        int i = Arrays.asList(SLOTS).indexOf(str(b, "pos_type"));
        if (i < 0) return env(1, "奖励不存在", null);
        boolean twice = b.getAsJsonObject().has("double") && b.getAsJsonObject().get("double").getAsBoolean();
        if (twice) {
            if (slotOpen(u, i) || u.slotDoubled[i]) return env(1, "不能翻倍", null);
            u.slotDoubled[i] = true;
        } else {
            if (!slotOpen(u, i)) return env(1, "还没到领取时间", null);
            u.slotClaims[i] = System.currentTimeMillis();
            u.slotDoubled[i] = false;
        }
        u.coin += SLOT_COINS[i];
        u.earned += SLOT_COINS[i];
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin", SLOT_COINS[i]);
        m.put("coin_total", u.coin);
        m.put("walk_total", 0);
        m.put("stage", 0);
        return ok(m);
    }

    private Object userArea(User u, JsonElement b) {
        String action = str(b, "action");
        String id = str(b, "area_id");
        if ("add".equals(action) || "del".equals(action)) {
            if (!areas.containsKey(id)) return env(1, "地区不存在", null);
            u.areas.remove(id);
            if ("add".equals(action)) u.areas.add(id);
        }
        List<Object> list = new ArrayList<>();
        for (String a : u.areas) {
            JsonObject area = areas.get(a);
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"area_id", "area_code", "province", "city", "district"}) {
                m.put(k, area.get(k).getAsString());
            }
            list.add(m);
        }
        return ok(list);
    }

    // ----------------------------------------------------------------- weather

    /** kind 7: now and f1..f3; 15: dayList; 24: hourList from this hour. */
    private Object showapi(String areaId, int kind) {
        JsonObject a = areas.get(areaId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("showapi_res_code", a == null ? -1 : 0);
        m.put("showapi_res_error", a == null ? "地区不存在" : "");
        m.put("showapi_res_id", UUID.randomUUID().toString().replace("-", ""));
        if (a == null) return m;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret_code", 0);
        Calendar now = Calendar.getInstance();
        if (kind == 7) {
            JsonArray hour = a.getAsJsonArray("hours").get(now.get(Calendar.HOUR_OF_DAY)).getAsJsonArray();
            JsonObject n = a.getAsJsonObject("now");
            Map<String, Object> nowMap = new LinkedHashMap<>();
            nowMap.put("temperature", hour.get(1).getAsString());
            nowMap.put("weather_code", hour.get(0).getAsString());
            nowMap.put("weather", weather(hour.get(0).getAsString()));
            nowMap.put("temperature_time", new SimpleDateFormat("HH:mm").format(now.getTime()));
            for (String k : new String[]{"aqi", "wind_direction", "wind_power", "sd"}) {
                nowMap.put(k, n.get(k).getAsString());
            }
            Map<String, Object> aqi = new LinkedHashMap<>();
            aqi.put("aqi", n.get("aqi").getAsString());
            aqi.put("quality", n.get("quality").getAsString());
            nowMap.put("aqiDetail", aqi);
            body.put("time", new SimpleDateFormat("yyyyMMddHHmmss").format(now.getTime()));
            body.put("showapi_fee_code", 0);
            body.put("now", nowMap);
            for (int i = 0; i < 3; i++) {
                body.put("f" + (i + 1), day(a, i, true));
            }
        } else if (kind == 15) {
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                days.add(day(a, i, false));
            }
            body.put("dayList", days);
        } else {
            List<Object> hours = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHH00");
            for (int i = 0; i < 24; i++) {
                JsonArray h = a.getAsJsonArray("hours").get(now.get(Calendar.HOUR_OF_DAY)).getAsJsonArray();
                Map<String, Object> hm = new LinkedHashMap<>();
                hm.put("time", f.format(now.getTime()));
                hm.put("weather_code", h.get(0).getAsString());
                hm.put("weather", weather(h.get(0).getAsString()));
                hm.put("temperature", h.get(1).getAsString());
                hours.add(hm);
                now.add(Calendar.HOUR_OF_DAY, 1);
            }
            body.put("hourList", hours);
        }
        m.put("showapi_res_body", body);
        return m;
    }

    private static Map<String, Object> day(JsonObject a, int i, boolean withIndex) {
        JsonArray d = a.getAsJsonArray("days").get(i).getAsJsonArray();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, i);
        Map<String, Object> m = new LinkedHashMap<>();
        String date = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
        m.put(withIndex ? "day" : "daytime", date);
        m.put("day_weather", weather(d.get(0).getAsString()));
        m.put("day_weather_code", d.get(0).getAsString());
        m.put("night_weather", weather(d.get(1).getAsString()));
        m.put("night_weather_code", d.get(1).getAsString());
        m.put("day_air_temperature", d.get(2).getAsString());
        m.put("night_air_temperature", d.get(3).getAsString());
        if (withIndex) {
            Map<String, Object> index = new LinkedHashMap<>();
            JsonObject idx = a.getAsJsonObject("index");
            for (String k : INDEX_KEYS) {
                index.put(k, titleDesc(idx.getAsJsonArray(k).get(0).getAsString(), idx.getAsJsonArray(k).get(1).getAsString()));
            }
            String q = d.get(4).getAsString();
            index.put("aqi", titleDesc(q, q.equals("优") ? "空气很好，可以外出活动" : q.equals("良")
                    ? "空气好，可以外出活动" : "敏感人群应减少户外活动"));
            m.put("index", index);
        }
        return m;
    }

    private static Map<String, Object> titleDesc(String title, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("desc", desc);
        return m;
    }

    private static String weather(String code) {
        return WEATHERS[Arrays.asList(CODES).indexOf(code)];
    }

    // ----------------------------------------------------------------- sign-in and tasks

    /** Signed days shown in the current 7-day cycle: a missed day or a finished cycle starts again. */
    private static int streak(User u) {
        if (u.lastSign == null) return 0;
        long gap = ChronoUnit.DAYS.between(u.lastSign, LocalDate.now());
        return gap == 0 || (gap == 1 && u.streak < 7) ? u.streak : 0;
    }

    private Object sign(User u) {
        if (LocalDate.now().equals(u.lastSign)) return env(1, "今天已经签到过了", null);
        int s = streak(u);
        if (s == 0) {
            Arrays.fill(u.signTimes, 0);
            Arrays.fill(u.doubled, 0);
        }
        u.signTimes[s] = System.currentTimeMillis() / 1000;
        u.streak = s + 1;
        u.lastSign = LocalDate.now();
        return reward(u, SIGN_COINS[s]);
    }

    private Object signDouble(User u) {
        if (!LocalDate.now().equals(u.lastSign)) return env(1, "请先签到", null);
        if (LocalDate.now().equals(u.doubleDay)) return env(1, "今天已经翻倍过了", null);
        u.doubleDay = LocalDate.now();
        u.doubled[u.streak - 1]++;
        return reward(u, SIGN_COINS[u.streak - 1]);
    }

    private Object taskList(User u) {
        int s = streak(u);
        List<Object> sign = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("day", i + 1);
            m.put("coin", SIGN_COINS[i]);
            m.put("is_sign", i < s);
            m.put("sign_time", i < s ? u.signTimes[i] : 0);
            m.put("sign_double_times", i < s ? u.doubled[i] : 0);
            sign.add(m);
        }
        List<Object> tasks = new ArrayList<>();
        for (Task t : TASKS) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("channel", t.channel);
            detail.put("to_type", 1);
            detail.put("url", "");
            detail.put("finish_times", t.finish);
            detail.put("type_id", t.typeId);
            detail.put("image", url("icon.png"));
            detail.put("title", t.title);
            detail.put("description", t.desc);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task_id", t.id);
            m.put("status", status(u, t));
            m.put("coin", t.channel == 17 ? SIGN_COINS[Math.max(u.streak, 1) - 1] : t.coin);
            m.put("times", times(u, t));
            m.put("data_detail", detail);
            tasks.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("target_walk", TARGET_WALK);
        m.put("sign", sign);
        m.put("task", tasks);
        return ok(m);
    }

    private static int times(User u, Task t) {
        if (t.daily && !LocalDate.now().equals(u.timesDay.get(t.id))) return 0;
        Integer n = u.times.get(t.id);
        return n == null ? 0 : n;
    }

    /** 0 to do, 1 in progress, -1 claimable, 3 done. */
    private static int status(User u, Task t) {
        LocalDate today = LocalDate.now();
        int n = times(u, t);
        if (n >= t.finish) return 3;
        switch (t.channel) {
            case 6:
                return u.mobile.isEmpty() ? 0 : -1;
            case 10:
                return u.openId.isEmpty() ? 0 : -1;
            case 12:
                return -1;
            case 13:
                return today.equals(u.scratchDay) ? -1 : 0;
            case 17:
                return today.equals(u.doubleDay) ? 3 : today.equals(u.lastSign) ? 1 : 0;
            default:
                return n > 0 ? 1 : 0;
        }
    }

    private Object doTask(User u, String id) {
        Task t = null;
        for (Task o : TASKS) {
            if (String.valueOf(o.id).equals(id)) t = o;
        }
        if (t == null) return env(1, "任务不存在", null);
        int s = status(u, t);
        if (s == 3) return env(1, "任务已完成", null);
        if (t.channel == 1 || t.channel == 17 || (s != -1 && (t.channel == 6 || t.channel == 10 || t.channel == 13))) {
            return env(1, "任务还没有完成", null);
        }
        if (t.channel == 12 && !LocalDate.now().equals(u.walkDay)) return env(1, "请先同步步数", null);
        u.times.put(t.id, times(u, t) + 1);
        u.timesDay.put(t.id, LocalDate.now());
        return reward(u, t.coin);
    }

    private static Object reward(User u, int coin) {
        u.coin += coin;
        u.earned += coin;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin_now", u.coin);
        m.put("receive_coin", coin);
        return ok(m);
    }

    // ----------------------------------------------------------------- scratch cards

    private Object scratchList(User u) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int[] draw = DRAWS[0];
        int next = DRAWS[0][0];
        for (int[] d : DRAWS) {
            if (d[0] <= hour) draw = d;
        }
        for (int i = DRAWS.length - 1; i >= 0; i--) {
            if (DRAWS[i][0] > hour) next = DRAWS[i][0];
        }
        List<Card> mine = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.user == u && c.gameTime == draw[0] && c.day.equals(LocalDate.now())) mine.add(c);
        }
        if (mine.isEmpty()) {
            for (int i = 0; i < draw[1]; i++) {
                Card c = new Card(nextCardKey++, u, draw[0]);
                cards.put(c.key, c);
                mine.add(c);
            }
        }
        mine.sort((x, y) -> x.key - y.key);
        List<Object> scratch = new ArrayList<>();
        for (Card c : mine) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", c.key);
            m.put("img_url", url("card.png"));
            m.put("coin_value", c.value);
            m.put("cash_value", 0);
            m.put("game_time", c.gameTime);
            m.put("is_partake", c.partake);
            scratch.add(m);
        }
        List<Object> lottery = new ArrayList<>();
        for (int[] d : DRAWS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("game_time", d[0]);
            m.put("card_number", d[1]);
            lottery.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("next_lottery", next);
        m.put("show_ad", 5);
        m.put("ad_number", 2);
        m.put("lottery_list", lottery);
        m.put("scratch_list", scratch);
        m.put("img_list", Collections.singletonList(url("card.png")));
        return ok(m);
    }

    /** Level 3 wins the card's value; below 3 the card pays its small coin cell. */
    private Object scratch(User u, JsonElement b, boolean claim) {
        Card c = cards.get(num(b, "key"));
        if (c == null || c.user != u || c.gameTime != num(b, "game_time")) return env(2, "卡片不存在", null);
        if (!claim) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("coin", c.coin);
            m.put("level", c.level);
            m.put("coin_total", c.value);
            m.put("cash_total", 0);
            return ok(m);
        }
        if (c.partake) return env(1, "已经刮过这一张了", null);
        c.partake = true;
        u.scratchDay = LocalDate.now();
        return reward(u, c.level == 3 ? c.value : c.coin);
    }

    // ----------------------------------------------------------------- cash-out

    private static Good good(String id) {
        for (Good g : GOODS) {
            if (g.id.equals(id)) return g;
        }
        return null;
    }

    private Object cashList(User u) {
        List<Object> goods = new ArrayList<>();
        for (Good g : GOODS) {
            boolean soldOut = u.soldOut.contains(g.id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("name", g.name);
            m.put("price", g.price);
            m.put("status", soldOut ? 3 : 0);
            m.put("button_text", soldOut ? "已售罄" : "立即提现");
            m.put("mark", g.limited ? "新人专享" : "");
            m.put("notes", NOTES);
            m.put("limit_cnt", g.limited ? 1 : 0);
            goods.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_info", Collections.singletonMap("coin_now", u.coin));
        m.put("goods_info", goods);
        return ok(m);
    }

    private Object cashApply(User u, String id) {
        Good g = good(id);
        if (g == null) return env(1, "商品不存在", null);
        if (u.soldOut.contains(id)) return env(1, "已售罄", null);
        if (g.limited && u.applied.contains(id)) {
            u.soldOut.add(id);
            u.coin += LIMIT_COMPENSATION;
            u.earned += LIMIT_COMPENSATION;
            return env(5, "该商品每人限提一次", cashResult(LIMIT_COMPENSATION, 1));
        }
        if (u.mobile.isEmpty()) return env(2, "请先绑定手机号", cashResult(0, 0));
        if (u.openId.isEmpty()) return env(3, "请先绑定微信", cashResult(0, 0));
        if (u.realName.isEmpty()) return env(4, "请先实名认证", cashResult(0, 0));
        if (u.coin < g.price) return env(1, "金币不足", null);
        u.coin -= g.price;
        u.applied.add(id);
        order(u, g, 1, "");
        return env(0, "提现申请提交成功", cashResult(0, 0));
    }

    private static Map<String, Object> cashResult(int coin, int limit) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("coin", coin);
        m.put("limit_number", limit);
        return m;
    }

    private Order order(User u, Good g, int status, String reason) {
        Order o = new Order(nextOrderId++, u, g, (int) (System.currentTimeMillis() / 1000));
        o.status = status;
        o.reason = reason == null ? "" : reason;
        orders.add(o);
        return o;
    }

    private Object cashOutLog(User u) {
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user != u) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("order_id", o.id);
            m.put("order_name", o.name);
            m.put("type", 1);
            m.put("create_time", o.created);
            m.put("status", o.status);
            m.put("reject_reason", o.reason);
            list.add(m);
        }
        return ok(list);
    }

    private Object orderEdit(User u, String id) {
        for (Order o : orders) {
            if (o.user == u && String.valueOf(o.id).equals(id) && o.status == 4) {
                o.status = 1;
                o.reason = "";
                return env(0, "提交成功", null);
            }
        }
        return env(1, "订单不能修改", null);
    }

    // ----------------------------------------------------------------- helpers

    private static Map<String, Object> env(int code, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("info", info);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return env(0, "成功", data);
    }

    private static String str(JsonElement b, String k) {
        if (b == null || !b.isJsonObject()) return "";
        JsonElement e = b.getAsJsonObject().get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonElement b, String k) {
        String s = str(b, k);
        return s.isEmpty() ? -1 : (int) Double.parseDouble(s);
    }

    private static final class User {
        final long id;
        final int created;
        int type;
        int status = 1;
        boolean closed;
        boolean closeVerified;
        String device = "";
        String mobile = "";
        String openId = "";
        String nick = "";
        String icon = "";
        String realName = "";
        String idCard = "";
        int coin;
        int earned;
        int streak;
        LocalDate lastSign;
        LocalDate doubleDay;
        LocalDate walkDay;
        LocalDate scratchDay;
        final long[] signTimes = new long[7];
        final int[] doubled = new int[7];
        final Map<Integer, Integer> times = new HashMap<>();
        final Map<Integer, LocalDate> timesDay = new HashMap<>();
        final long[] slotClaims = new long[SLOTS.length];
        final boolean[] slotDoubled = new boolean[SLOTS.length];
        final List<String> areas = new ArrayList<>();
        final Set<String> applied = new HashSet<>();
        final Set<String> soldOut = new HashSet<>();

        User(long id, int created) {
            this.id = id;
            this.created = created;
        }
    }

    private static final class Task {
        final int id;
        final int channel;
        final int finish;
        final int typeId;
        final int coin;
        final boolean daily;
        final String title;
        final String desc;

        Task(int id, int channel, int finish, int typeId, int coin, boolean daily, String title, String desc) {
            this.id = id;
            this.channel = channel;
            this.finish = finish;
            this.typeId = typeId;
            this.coin = coin;
            this.daily = daily;
            this.title = title;
            this.desc = desc;
        }
    }

    private static final class Good {
        final String id;
        final String name;
        final int price;
        final boolean limited;

        Good(String id, String name, int price, boolean limited) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.limited = limited;
        }
    }

    private static final class Order {
        final long id;
        final User user;
        final String name;
        final int price;
        final int created;
        int status;
        String reason = "";

        Order(long id, User user, Good good, int created) {
            this.id = id;
            this.user = user;
            this.name = "提现" + good.name;
            this.price = good.price;
            this.created = created;
        }
    }

    /** Its level, value and coin cell follow from the key, so a card is the same every time. */
    private static final class Card {
        final int key;
        final User user;
        final LocalDate day = LocalDate.now();
        final int gameTime;
        final int level;
        final int value;
        final int coin;
        boolean partake;

        Card(int key, User user, int gameTime) {
            Random r = new Random(key);
            this.key = key;
            this.user = user;
            this.gameTime = gameTime;
            this.level = 1 + r.nextInt(3);
            this.value = CARD_VALUES[r.nextInt(CARD_VALUES.length)];
            this.coin = 10 + 10 * r.nextInt(5);
        }
    }
}
