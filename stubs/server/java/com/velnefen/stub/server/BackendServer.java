/*
 * Stand-in for the app's cloud backend (not rebuilt: a small in-memory replacement).
 * One local server (127.0.0.1) answers the app's REST routes, its notification WebSocket, the
 * offline-log upload and the web pages it opens (scene editor, privacy page). Accounts,
 * homes, devices, scenes and notifications live in memory and come only from requests.
 */
package com.velnefen.stub.server;

import static com.velnefen.stub.server.J.json;
import static com.velnefen.stub.server.J.l;
import static com.velnefen.stub.server.J.list;
import static com.velnefen.stub.server.J.m;
import static com.velnefen.stub.server.J.o;
import static com.velnefen.stub.server.J.s;

import com.velnefen.stub.server.DeviceCatalog.P;
import com.velnefen.stub.server.DeviceCatalog.S;
import com.velnefen.stub.server.DeviceCatalog.T;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class BackendServer {
    static final long TOKEN_TTL = 30L * 24 * 3600 * 1000, CODE_TTL = 5 * 60 * 1000, QR_TTL = 10 * 60 * 1000;
    static final int CAPTCHA_AFTER = 10;
    static final Map<String, Object> ERRORS = m("100", "获取验证码失败", "101", "验证码错误或已失效", "102", "该手机号已注册",
            "103", "该手机号未注册", "104", "图形验证失败", "105", "不支持的登录方式", "106", "微信授权已失效", "107", "该微信未绑定手机号", "207", "二维码已失效", "210", "二维码已被使用",
            "400", "请求参数错误", "401", "登录已过期，请重新登录", "403", "没有权限", "404", "数据不存在",
            "-1", "设备不存在", "-2", "属性不存在", "-3", "属性不可写", "-4", "属性值无效", "-127", "设备离线");
    static final List<Object> ROOM_NAMES = l("客厅", "主卧", "次卧", "书房", "厨房", "卫生间", "儿童房", "餐厅", "阳台", "门口");
    static final Map<String, String> ALARMS = Map.of("motion-detected", "检测到有人移动", "smoke-detected", "检测到烟雾",
            "leak-detected", "检测到泄漏", "contact-sensor-state", "门窗已打开");

    static final class User { String id, phone, nick = "", avatar = "", email, address, weChat; int sex; long birthday, created, updated, login; List<String> pushTokens = new ArrayList<>(); }
    static final class Order { String no, phone, code; long at; boolean verified; }
    static final class Home { String id, name, tag = "", zoneId; Set<String> members = new LinkedHashSet<>(); List<Room> rooms = new ArrayList<>(); }
    static final class Room { String id, name, tag = "", homeId; boolean def; List<Device> devices = new ArrayList<>(); }
    static final class Device { String id, name, tag = "", homeId, roomId; T type; boolean online = true; long since; Map<String, Object> values = new LinkedHashMap<>(); Map<Integer, String> bound = new HashMap<>(); }
    static final class Scene { int n; String id, homeId, roomId, name, type; int autoEnable, maxExec = 10, runId; boolean running; long created, updated, started; List<Object> actions = new ArrayList<>(); Map<String, Object> trigger; }
    static final class Qr { String code, type, homeId, did, devToken, name, userId, scannedBy; T devType; long exp; boolean used; }
    static final class Push { int id; String userId, title, content, extras; int status; long time; }

    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "backend-timer"); t.setDaemon(true); return t; });
    private final SecureRandom rnd = new SecureRandom();
    private final long started = System.currentTimeMillis();
    private int seq;
    private final Map<String, User> users = new LinkedHashMap<>(), byPhone = new HashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>(), rids = new HashMap<>(), weChat = new HashMap<>();
    private String[] weChatAccount; // the WeChat account signed in on the phone: openId, nickname, head image
    private final Map<String, String[]> captchas = new HashMap<>();
    private final Map<String, Integer> fails = new HashMap<>();
    private final Map<String, Home> homes = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new HashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Scene> scenes = new LinkedHashMap<>();
    private final Map<String, Qr> qrs = new HashMap<>();
    private final List<Push> pushes = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Object> homePref = new HashMap<>();
    private final List<Object> activations = new ArrayList<>();
    private Map<String, Object> release;
    private final List<String> logs = new ArrayList<>();
    private final List<Sock> socks = new ArrayList<>();

    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    public static BackendServer start(int port) throws IOException {
        LOG.setLevel(Level.WARNING);
        BackendServer b = new BackendServer();
        b.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                return b.handle(r);
            }
        });
        b.server.start(InetAddress.getByName("127.0.0.1"), port);
        return b;
    }

    private static BackendServer shared;

    /** One stand-in per JVM on a free port; points the app's setting (system property insight.server) at it. */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty("insight.server", shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void shutdown() throws IOException {
        synchronized (this) {
            for (Sock s : new ArrayList<>(socks)) if (s.ws != null) s.ws.close(1001, "shutdown");
            socks.clear();
        }
        timer.shutdownNow();
        server.shutdown();
    }

    public static void main(String[] args) throws Exception {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + b.url() + "  (set -Dinsight.server=" + b.url() + ")");
        System.out.println("device QR: " + b.url() + "stub/qr/new?type=device&kind=light&name=吸顶灯  kinds: " + DeviceCatalog.BY_KEY.keySet());
        Thread.currentThread().join();
    }

    // ---- test hooks: the server's other side (SMS inbox, devices, other clients) ----

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Issues a QR code and returns its scan text. type device: arg = device kind; join: arg = homeId; oauth / signin: arg unused. */
    public synchronized String newQrCode(String type, String arg, String name) {
        Qr q = new Qr();
        q.code = hex(8);
        q.type = type;
        q.exp = type.equals("device") ? Long.MAX_VALUE : now() + QR_TTL;
        if (type.equals("device")) {
            q.devType = DeviceCatalog.BY_KEY.get(arg);
            if (q.devType == null) throw new IllegalArgumentException("kind " + arg);
            q.did = "D" + (++seq) + hex(2);
            q.devToken = hex(8);
            q.name = name == null || name.isEmpty() ? q.devType.zh : name;
        } else if (type.equals("join")) {
            if (!homes.containsKey(arg)) throw new IllegalArgumentException("home " + arg);
            q.homeId = arg;
        } else if (!type.equals("oauth") && !type.equals("signin")) throw new IllegalArgumentException("type " + type);
        qrs.put(q.code, q);
        return url() + "qr?code=" + q.code;
    }

    /** A device reports a property value (also read-only ones); pushes 300 as the cloud would. */
    public synchronized boolean setProperty(String did, int siid, int piid, Object value) {
        Device d = devices.get(did);
        P p = d == null ? null : d.type.prop(siid, piid);
        Object v = p == null ? null : DeviceCatalog.coerce(p, value);
        if (v == null) return false;
        Map<Device, List<Object>> changed = new LinkedHashMap<>();
        put(d, p, v, changed);
        publish(changed);
        return true;
    }

    public synchronized Object property(String did, int siid, int piid) {
        Device d = devices.get(did);
        return d == null ? null : d.values.get(siid + "." + piid);
    }

    /** The owner binds switch key siid to another device (type smart), or back to its own relay (target null). */
    public synchronized void bindButton(String switchDid, int siid, String targetDid) {
        Device d = devices.get(switchDid);
        if (targetDid == null) d.bound.remove(siid); else d.bound.put(siid, targetDid);
    }

    /** The device is removed from its home elsewhere (another member, the panel): 201 device-removed. */
    public synchronized void removeDevice(String did) {
        Device d = devices.remove(did);
        if (d == null) return;
        rooms.get(d.roomId).devices.remove(d);
        push(d.homeId, 200, m("homeId", d.homeId));
        push(d.homeId, 201, m("homeId", d.homeId, "subType", "device-removed", "payload", m("ownerId", d.homeId, "did", did)));
    }

    public synchronized void setOnline(String did, boolean online) {
        Device d = devices.get(did);
        if (d == null || d.online == online) return;
        d.online = online;
        d.since = now();
        push(d.homeId, 300, change(d, "device-summary-changed", "summary", m("type", "summary", "online", online, "duration", 0)));
        if (!online) notify(d, d.name + "已离线", roomName(d) + d.name + "已离线", "offline");
    }

    /** A device raises event siid.eiid (e.g. motion sensor alarm / alarm-released). */
    public synchronized void fireEvent(String did, int siid, int eiid) {
        Device d = devices.get(did);
        if (d == null) return;
        push(d.homeId, 300, change(d, "device-event-occurred", "event", m("eid", did + "." + siid + "." + eiid)));
        S s = d.type.svcs.stream().filter(x -> x.iid == siid).findFirst().orElse(null);
        P det = d.type.prop("motion-detected");
        if (s != null && det != null && eiid >= 1 && eiid <= s.events.length) {
            Map<Device, List<Object>> changed = new LinkedHashMap<>();
            put(d, det, s.events[eiid - 1].equals("alarm"), changed);
            publish(changed);
        }
    }

    public synchronized String addPush(String phone, String title, String content, String homeId, String roomId, String deviceId) {
        User u = byPhone.get(phone);
        return u == null ? null : record(u.id, title, content, homeId, roomId, deviceId, roomId != null ? "alarm" : "system").id + "";
    }

    public synchronized void expireTokens(String phone) {
        User u = byPhone.get(phone);
        for (Object[] t : tokens.values()) if (u != null && t[0].equals(u.id)) t[1] = 0L;
    }

    /** Publishes an app release that getNewest offers from now on (null withdraws it). */
    public synchronized void publishRelease(String appCode, int versionCode, String version, String description, String downloadUrl, int enforce) {
        release = appCode == null ? null : m("appCode", appCode, "name", "Insight", "appVersion", version, "versionCode", versionCode, "version", "v" + version,
                "description", description, "downloadUrl", downloadUrl, "enforce", enforce);
    }

    /** The device/active reports and the push tokens bound, of the user with this phone. */
    public synchronized List<Object> activations(String phone) {
        User u = byPhone.get(phone);
        List<Object> l = new ArrayList<>();
        for (Object a : activations) if (u != null && u.id.equals(s(a, "userId"))) l.add(a);
        return l;
    }

    public synchronized List<String> pushTokens(String phone) {
        User u = byPhone.get(phone);
        return u == null ? List.of() : new ArrayList<>(u.pushTokens);
    }

    /** The phone's WeChat app signs in to a new WeChat account; the user's next agreements authorize that account. */
    public synchronized void newWeChatAccount(String nickName) {
        String openId = "o" + hex(8);
        weChatAccount = new String[]{openId, nickName, url() + "wx/" + openId + ".png"};
    }

    /** The WeChat sign-in side: the user agrees, and the SDK hands the app a new access token of the phone's WeChat account. */
    public synchronized Map<String, Object> weChatAuth() {
        if (weChatAccount == null) newWeChatAccount("微信用户");
        String token = hex(12);
        weChat.put(token, weChatAccount[0]);
        return m("accessToken", token, "openId", weChatAccount[0], "nickName", weChatAccount[1], "headImgUrl", weChatAccount[2]);
    }

    public synchronized List<String> logReports() {
        return new ArrayList<>(logs);
    }

    /** The open notification sockets of the user with this phone: {homeId, dId, frames (the texts it sent)}. */
    public synchronized List<Map<String, Object>> sockets(String phone) {
        User u = byPhone.get(phone);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Sock s : socks) if (u != null && s.userId.equals(u.id)) l.add(m("homeId", s.homeId, "dId", s.dId, "frames", new ArrayList<>(s.frames)));
        return l;
    }

    /** The network to the stand-in breaks: every open connection is cut without a close handshake (sockets see a failure). */
    public void dropConnections() throws ReflectiveOperationException, IOException {
        java.lang.reflect.Field f = MockWebServer.class.getDeclaredField("openClientSockets");
        f.setAccessible(true);
        for (Object s : new ArrayList<>((Set<?>) f.get(server))) ((java.net.Socket) s).close();
    }

    private final Map<String, Integer> broken = new HashMap<>();

    /** Test hook: each request on a route whose key starts with prefix answers errCode (below 0: the connection is cut
     *  with no answer) until the route is mended with errCode 0. */
    public synchronized void breakRoute(String prefix, int errCode) {
        if (errCode == 0) broken.remove(prefix);
        else broken.put(prefix, errCode);
    }

    // ---- HTTP ----

    static final class Req {
        String method, path, key, token;
        HttpUrl url;
        byte[] body;
        Object json;

        String q(String k) { return url.queryParameter(k); }
    }

    private MockResponse handle(RecordedRequest r) {
        Req q = new Req();
        q.method = r.getMethod();
        q.url = r.getRequestUrl();
        q.path = String.join("/", q.url.pathSegments().stream().filter(x -> !x.isEmpty()).toArray(String[]::new));
        q.token = r.getHeader("token");
        q.body = r.getBody().readByteArray();
        String[] seg = q.path.split("/");
        if (seg.length > 4 && seg[1].equals("external") && seg[2].equals("api"))
            q.key = seg[0] + ":" + (seg[3].equals("v1") ? "" : seg[3] + "/") + String.join("/", java.util.Arrays.copyOfRange(seg, 4, seg.length));
        try {
            synchronized (this) {
                for (Map.Entry<String, Integer> b : broken.entrySet())
                    if (q.key != null && q.key.startsWith(b.getKey()))
                        return b.getValue() < 0 ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST) : reply(err(b.getValue()));
                if (q.key != null && !q.key.startsWith("appreport:")) q.json = J.parse(new String(q.body, StandardCharsets.UTF_8));
                return q.key != null ? api(q) : web(q);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return reply(err(400));
        }
    }

    private MockResponse api(Req q) {
        String k = q.key;
        Object b = q.json;
        // public routes
        if (k.startsWith("usermanagement:find/phone/"))
            return reply(m("errCode", 0, "exist", byPhone.containsKey(k.substring(26))));
        if (k.startsWith("usermanagement:verificationcode/phone/verify/"))
            return reply(verify(k.substring(45), q.q("orderNumber"), q.q("verificationCode")));
        if (k.startsWith("usermanagement:verificationcode/phone/"))
            return reply(sendCode(k.substring(38), q.q("rid")));
        switch (k) {
            case "usermanagement:captcha": return reply(captcha(q.q("phone")));
            case "usermanagement:captcha/verify": return reply(captchaVerify(s(q.json, "captchaId"), s(q.json, "answer")));
            case "usermanagement:signin": return reply(signin(b));
            case "usermanagement:signup": return reply(signup(b));
            case "usermanagement:upload/headimg/pvc":
                return reply(codeOk(o(b, "verifyCode"), false) == null ? err(101) : upload(b));
            case "appconfig:version/getNewest": {
                String v = Objects.toString(q.q("appVersion"), "");
                if (release != null && release.get("appCode").equals(q.q("appCode"))) return reply(ok(m("value", release)));
                return reply(ok(m("value", m("name", "Insight", "appVersion", v, "versionCode", 0, "version", "v" + v, "description", "", "downloadUrl", "", "enforce", 0))));
            }
            case "appconfig:setting/get": return reply(setting(q.q("key")));
            case "appreport:logReport": return reply(logReport(q.body));
        }
        User me = auth(q.token);
        if (me == null) return reply(err(401));
        switch (k) {
            case "usermanagement:user/info": return reply(user(me, null));
            case "usermanagement:user/updateuserbases": return reply(updateUser(me, b));
            case "usermanagement:upload/headimg/token": return reply(upload(b));
            case "usermanagement:user/userPush/bind":
                if (s(b, "pushToken") != null && !me.pushTokens.contains(s(b, "pushToken"))) me.pushTokens.add(s(b, "pushToken"));
                return reply(ok(null));
            case "usermanagement:qrcode/state": return reply(qrState(me, q.q("code")));
            case "usermanagement:signin/qrcode/verify": return reply(qrVerify(me, s(b, "code")));
            case "appconfig:device/active":
                activations.add(m("appCode", s(b, "appCode"), "appVersion", s(b, "appVersion"), "deviceId", s(b, "deviceId"), "userId", me.id, "time", now()));
                return reply(ok(null));
            case "appconfig:device/getConfig": {
                List<Object> v = new ArrayList<>();
                for (Object u : list(o(b, "deviceTypeUrns"))) if (DeviceCatalog.BY_URN.containsKey(u)) v.add(DeviceCatalog.config(DeviceCatalog.BY_URN.get(u)));
                return reply(ok(m("value", v)));
            }
            case "smarthome:addHome": return reply(addHome(me, s(b, "name")));
            case "smarthome:updateHome": {
                Home h = home(me, s(b, "homeId"));
                if (h == null) return reply(err(404));
                if (s(b, "name") == null || s(b, "name").trim().isEmpty()) return reply(err(400));
                h.name = s(b, "name").trim();
                if (s(b, "tag") != null) h.tag = s(b, "tag");
                push(h.id, 200, m("homeId", h.id));
                return reply(ok(null));
            }
            case "smarthome:acquireHomePermission": return reply(acquire(me, s(b, "homeId")));
            case "smarthome:addRoom": return reply(addRoom(me, s(b, "name"), s(b, "zoneId")));
            case "smarthome:allinfo": {
                List<Object> l = new ArrayList<>();
                for (Home h : homes.values()) if (h.members.contains(me.id)) l.add(homeJson(h));
                return reply(ok(m("homes", l)));
            }
            case "smarthome:devices": {
                Home h = home(me, q.q("homeId"));
                Room r = rooms.get(q.q("roomId"));
                if (h == null || r == null || !r.homeId.equals(h.id)) return reply(err(404));
                List<Object> l = new ArrayList<>();
                for (Device d : r.devices) l.add(devJson(d));
                return reply(ok(m("devices", l)));
            }
            case "smarthome:addDevices": return reply(addDevices(me, list(b)));
            case "smarthome:allEnvironments": {
                List<Object> data = new ArrayList<>();
                for (String id : Objects.toString(q.q("homeIds"), "").split(",")) {
                    Home h = home(me, id.trim());
                    if (h == null) continue;
                    List<Object> rs = new ArrayList<>();
                    for (Room r : h.rooms) rs.add(m("roomId", r.id, "environments", envs(r)));
                    data.add(m("homeId", h.id, "rooms", rs));
                }
                return reply(m("errCode", 0, "data", data));
            }
            case "smarthome:environments": {
                Room r = rooms.get(q.q("roomId"));
                return reply(r == null || home(me, r.homeId) == null ? err(404) : ok(envs(r)));
            }
            case "smarthome:getSwitchButtons": {
                List<Object> res = new ArrayList<>();
                for (Object id : list(b)) {
                    Device d = devices.get(String.valueOf(id));
                    if (d != null && home(me, d.homeId) != null && d.type.category.equals("switch"))
                        res.add(m("deviceId", d.id, "buttons", buttons(d)));
                }
                return reply(m("errCode", 0, "results", res));
            }
            case "smarthome:iot/spec": {
                List<Object> specs = new ArrayList<>();
                for (Object u : list(o(b, "types"))) if (DeviceCatalog.BY_URN.containsKey(u)) specs.add(DeviceCatalog.spec(DeviceCatalog.BY_URN.get(u)));
                return reply(ok(m("specs", specs)));
            }
            case "smarthome:iot/shadow": {
                List<Object> l = new ArrayList<>();
                for (Object id : list(o(b, "devices"))) {
                    Device d = devices.get(String.valueOf(id));
                    if (d == null || home(me, d.homeId) == null) { l.add(m("did", id, "status", -1)); continue; }
                    List<Object> sh = new ArrayList<>();
                    for (P p : d.type.props()) sh.add(m("siid", p.siid, "piid", p.piid, "status", 0, "value", d.values.get(p.siid + "." + p.piid)));
                    l.add(m("did", d.id, "status", 0, "shadow", sh));
                }
                return reply(ok(m("devices", l)));
            }
            case "smarthome:iot/deviceSummaryAll": {
                Home h = home(me, q.q("homeId"));
                if (h == null) return reply(err(404));
                List<Object> l = new ArrayList<>();
                for (Room r : h.rooms) for (Device d : r.devices) l.add(summary(d));
                return reply(ok(m("devices", l)));
            }
            case "smarthome:iot/deviceSummary": {
                Device d = devices.get(q.q("did"));
                return reply(d == null || home(me, d.homeId) == null ? err(-1) : ok(summary(d)));
            }
            case "smarthome:iot/setProperties": {
                if (home(me, s(b, "homeId")) == null) return reply(err(404));
                return reply(ok(m("properties", setProps(me, s(b, "homeId"), list(o(b, "properties"))))));
            }
            case "smarthome:getSetting": {
                Home h = home(me, q.q("key1"));
                if (h == null) return reply(err(404));
                List<Object> l = new ArrayList<>();
                for (String k2 : Objects.toString(q.q("key2"), "").split(",")) {
                    Object v = homePref.get(h.id + "|" + k2.trim());
                    if (v == null && k2.trim().endsWith("_widget")) v = widgets(me, h, devices.get(k2.trim().replace("_widget", "")));
                    if (v != null) l.add(m("key1", h.id, "key2", k2.trim(), "type", "homePref", "value", v));
                }
                return reply(ok(m("list", l)));
            }
            case "smarthome:v2/scene/list": {
                Home h = home(me, q.q("homeId"));
                if (h == null) return reply(err(404));
                List<Object> data = new ArrayList<>();
                for (Room r : h.rooms) {
                    List<Object> l = new ArrayList<>();
                    for (Scene sc : scenes.values()) if (sc.roomId.equals(r.id)) l.add(sceneJson(sc));
                    if (!l.isEmpty()) data.add(m("roomId", r.id, "name", r.name, "scenes", l));
                }
                return reply(m("errCode", 0, "data", data));
            }
            case "smarthome:scene/trigger": {
                Scene sc = scenes.get(s(b, "sceneId"));
                if (sc == null || home(me, sc.homeId) == null) return reply(err(404));
                if (!"start".equals(s(b, "action")) && !"stop".equals(s(b, "action"))) return reply(err(400));
                run(sc, s(b, "action"));
                return reply(ok(null));
            }
            case "smarthome:scene/update": {
                Scene sc = scenes.get(s(b, "sceneId"));
                if (sc == null || home(me, sc.homeId) == null) return reply(err(404));
                String a = s(b, "autoEnable");
                if (!"0".equals(a) && !"1".equals(a)) return reply(err(400));
                sc.autoEnable = Integer.parseInt(a);
                sc.updated = now();
                push(sc.homeId, 203, m("homeId", sc.homeId, "sceneId", sc.id));
                return reply(ok(null));
            }
            case "smarthome:v2/scene/options": return reply(sceneOptions(home(me, q.q("homeId"))));
            case "smarthome:v2/scene/get": {
                Scene sc = scenes.get(q.q("sceneId"));
                return reply(sc == null || home(me, sc.homeId) == null ? err(404) : ok(m("sceneId", sc.id, "homeId", sc.homeId, "roomId", sc.roomId,
                        "name", sc.name, "type", sc.type, "actions", sc.actions, "trigger", sc.trigger, "maxExecuteTime", sc.maxExec)));
            }
            case "smarthome:v2/scene/save": return reply(saveScene(me, b));
            case "smarthome:v2/scene/delete": {
                Scene sc = scenes.get(s(b, "sceneId"));
                if (sc == null || home(me, sc.homeId) == null) return reply(err(404));
                scenes.remove(sc.id);
                sc.runId++;
                push(sc.homeId, 203, m("homeId", sc.homeId, "sceneId", sc.id));
                return reply(ok(null));
            }
            case "notification:pushRecord/list": return reply(pushList(me, q.q("pushId"), q.q("pageSize"), q.q("status")));
            case "notification:pushRecord/read": {
                Set<Object> ids = new LinkedHashSet<>(list(o(b, "pushIds")));
                for (Push p : pushes) if (p.userId.equals(me.id) && ids.contains("N" + p.id)) { p.status = 1; }
                return reply(ok(null));
            }
        }
        return new MockResponse().setResponseCode(404).setBody(json(err(404)));
    }

    // ---- accounts ----

    private Map<String, Object> sendCode(String phone, String rid) {
        if (!phone.matches("1\\d{10}")) return err(100);
        if (rid != null && !rid.isEmpty()) {
            if (!phone.equals(rids.remove(rid))) return err(100);
            fails.remove(phone);
        } else if (fails.getOrDefault(phone, 0) >= CAPTCHA_AFTER) return m("errCode", 100, "errMsg", "请先完成图形验证");
        Order o = new Order();
        o.no = hex(16);
        o.phone = phone;
        o.code = String.format("%06d", rnd.nextInt(1000000));
        o.at = now();
        orders.put(o.no, o);
        lastSms.put(phone, o.code);
        // The six-digit code is only printed to standard output and kept in lastSms for
        // lastSmsCode to read. This stub sends no text message, whereas the cloud backend it
        // imitates delivers the code to the phone by SMS.
        System.out.println("[backend SMS] " + phone + ": 验证码 " + o.code);
        return m("errCode", 0, "orderNumber", o.no);
    }

    private Map<String, Object> verify(String phone, String orderNo, String code) {
        Order o = orders.get(orderNo);
        if (o == null || !o.phone.equals(phone) || !o.code.equals(code) || now() - o.at > CODE_TTL) {
            fails.merge(phone, 1, Integer::sum);
            return err(101);
        }
        o.verified = true;
        fails.remove(phone);
        return m("errCode", 0);
    }

    /** The order named by a verifyCode object, if its code was verified and is still valid. */
    private Order codeOk(Object vc, boolean consume) {
        Order o = orders.get(s(vc, "orderNumber"));
        if (o == null || !o.verified || !o.phone.equals(s(vc, "phoneNumber")) || !o.code.equals(s(vc, "verificationCode")) || now() - o.at > CODE_TTL) return null;
        if (consume) orders.remove(o.no);
        return o;
    }

    private Map<String, Object> captcha(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return err(400);
        int a = 1 + rnd.nextInt(20), c = 1 + rnd.nextInt(20);
        String id = hex(8);
        captchas.put(id, new String[]{phone, String.valueOf(a + c)});
        return m("errCode", 0, "captchaId", id, "question", a + " + " + c + " = ?");
    }

    private Map<String, Object> captchaVerify(String id, String answer) {
        String[] c = captchas.remove(Objects.toString(id, ""));
        if (c == null || answer == null || !c[1].equals(answer.trim())) return err(104);
        String rid = hex(12);
        rids.put(rid, c[0]);
        return m("errCode", 0, "rid", rid);
    }

    private Map<String, Object> signin(Object b) {
        if ("3".equals(s(b, "signInMode"))) {
            String openId = weChat.get(Objects.toString(s(o(b, "verifyWeChat"), "accessToken"), ""));
            if (openId == null || !openId.equals(s(o(b, "verifyWeChat"), "openId"))) return err(106);
            User u = users.values().stream().filter(x -> openId.equals(x.weChat)).findFirst().orElse(null);
            if (u == null) return err(107);
            u.login = now();
            return user(u, token(u));
        }
        if (!"1".equals(s(b, "signInMode"))) return err(105);
        Order o = codeOk(o(b, "verifyCode"), false);
        if (o == null) return err(101);
        User u = byPhone.get(o.phone);
        if (u == null) return err(103);
        orders.remove(o.no);
        u.login = now();
        return user(u, token(u));
    }

    private Map<String, Object> signup(Object b) {
        String mode = s(b, "signUpMode");
        if (!"1".equals(mode) && !"3".equals(mode)) return err(105);
        Order o = codeOk(o(b, "verifyCode"), false);
        if (o == null) return err(101);
        if (byPhone.containsKey(o.phone)) return err(102);
        String openId = "3".equals(mode) ? weChat.get(Objects.toString(s(o(b, "verifyWeChat"), "accessToken"), "")) : null;
        if ("3".equals(mode) && (openId == null || !openId.equals(s(o(b, "verifyWeChat"), "openId")))) return err(106);
        orders.remove(o.no);
        User u = new User();
        u.id = "U" + (++seq);
        u.phone = o.phone;
        String nick = s(o(b, "userBases"), "nickName");
        u.nick = nick == null || nick.trim().isEmpty() ? "用户" + o.phone.substring(7) : nick.trim();
        u.avatar = Objects.toString(s(o(b, "userBases"), "headImgUrl"), "");
        u.weChat = openId;
        u.created = u.updated = u.login = now();
        users.put(u.id, u);
        byPhone.put(u.phone, u);
        return user(u, token(u));
    }

    private String token(User u) {
        String t = hex(24);
        tokens.put(t, new Object[]{u.id, now() + TOKEN_TTL});
        return t;
    }

    private User auth(String token) {
        Object[] t = token == null ? null : tokens.get(token);
        return t == null || (Long) t[1] < now() ? null : users.get((String) t[0]);
    }

    private Map<String, Object> user(User u, String token) {
        return m("errCode", 0, "userId", u.id, "userType", "0", "nickName", u.nick, "headImgUrl", u.avatar, "email", u.email, "phone", u.phone,
                "sex", u.sex, "birthday", u.birthday, "address", u.address, "createTime", u.created, "updateTime", u.updated,
                "lastLoginTime", u.login, "token", token, "oauth", u.weChat == null ? l() : l(m("id", Integer.parseInt(u.id.substring(1)), "thirdType", "wechat")));
    }

    private Map<String, Object> updateUser(User u, Object b) {
        if (!(b instanceof Map)) return err(400);
        String nick = s(b, "nickName"), sex = s(b, "sex"), bd = s(b, "birthday");
        if (nick != null && (nick.trim().isEmpty() || nick.length() > 30)) return err(400);
        if (sex != null && !sex.matches("[012]")) return err(400);
        long birthday = 0;
        if (bd != null) {
            try {
                birthday = bd.matches("-?\\d+") ? Long.parseLong(bd) : new SimpleDateFormat("MM/dd/yyyy").parse(bd).getTime();
            } catch (Exception e) {
                return err(400);
            }
        }
        if (nick != null) u.nick = nick.trim();
        if (sex != null) u.sex = Integer.parseInt(sex);
        if (s(b, "headImgUrl") != null) u.avatar = s(b, "headImgUrl");
        if (bd != null) u.birthday = birthday;
        if (s(b, "email") != null) u.email = s(b, "email");
        u.updated = now();
        return ok(null);
    }

    private Map<String, Object> upload(Object b) {
        String content = s(b, "content"), ext = Objects.toString(s(b, "fileExtension"), "jpg").replaceAll("[^A-Za-z0-9]", "");
        if (content == null || content.isEmpty())
            return s(b, "url") != null ? m("errCode", 0, "url", s(b, "url")) : err(400);
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(content.replaceFirst("^data:[^,]*,", ""));
        } catch (IllegalArgumentException e) {
            return err(400);
        }
        String path = "files/avatar/" + hex(8) + "." + (ext.isEmpty() ? "jpg" : ext);
        files.put(path, data);
        return m("errCode", 0, "url", url() + path);
    }

    // ---- QR codes ----

    private Qr qr(String code) {
        Qr q = code == null ? null : qrs.get(code);
        return q == null || q.exp < now() ? null : q;
    }

    private Map<String, Object> qrState(User me, String code) {
        Qr q = qr(code);
        if (q == null) return err(207);
        if (q.used) return err(210);
        q.scannedBy = me.id;
        Map<String, Object> r = m("errCode", 0, "state", "valid", "type", q.type);
        if (q.devType != null)
            r.put("deviceQRCodeInfo", m("token", q.devToken, "dId", q.did, "urn", q.devType.urn, "name", q.name, "category", q.devType.category,
                    "nameSpace", DeviceCatalog.NS, "iconUrl", ""));
        if (q.homeId != null) r.put("joinQRCodeInfo", m("homeId", q.homeId));
        return r;
    }

    private Map<String, Object> qrVerify(User me, String code) {
        Qr q = qr(code);
        if (q == null || q.type.equals("device")) return err(207);
        if (q.used) return err(210);
        q.used = true;
        q.userId = me.id;
        if (q.type.equals("join")) join(me, homes.get(q.homeId));
        else if (q.type.equals("signin")) {
            pushUser(me.id, 202, m("homeId", ""));
            // the panel signs in, loads, then reports through the cloud
            timer.schedule(() -> { synchronized (this) { pushUser(me.id, 400, m("homeId", "", "from", "insightOS", "code", q.code)); } }, 500, TimeUnit.MILLISECONDS);
        }
        return ok(null);
    }

    private Map<String, Object> acquire(User me, String homeId) {
        Qr q = qrs.values().stream().filter(x -> x.type.equals("join") && !x.used && me.id.equals(x.scannedBy)
                && Objects.equals(x.homeId, homeId) && x.exp >= now()).findFirst().orElse(null);
        if (q == null) return err(403);
        q.used = true;
        q.userId = me.id;
        join(me, homes.get(homeId));
        return ok(null);
    }

    private void join(User me, Home h) {
        if (h == null || !h.members.add(me.id)) return;
        push(h.id, 200, m("homeId", h.id));
        pushUser(me.id, 202, m("homeId", h.id));
    }

    // ---- homes, rooms, devices ----

    private Home home(User me, String id) {
        Home h = id == null ? null : homes.get(id);
        return h != null && h.members.contains(me.id) ? h : null;
    }

    private Map<String, Object> addHome(User me, String name) {
        if (name == null || name.trim().isEmpty() || name.trim().length() > 20) return err(400);
        Home h = new Home();
        h.id = "H" + (++seq);
        h.name = name.trim();
        h.zoneId = "Z" + (++seq);
        h.members.add(me.id);
        homes.put(h.id, h);
        Room r = newRoom(h, "默认房间");
        r.def = true;
        push(h.id, 200, m("homeId", h.id));
        return ok(m("homeId", h.id, "defaultZoneId", h.zoneId, "defaultRoomId", r.id));
    }

    private Room newRoom(Home h, String name) {
        Room r = new Room();
        r.id = "R" + (++seq);
        r.name = name;
        r.homeId = h.id;
        h.rooms.add(r);
        rooms.put(r.id, r);
        return r;
    }

    private Map<String, Object> addRoom(User me, String name, String zoneId) {
        Home h = homes.values().stream().filter(x -> x.zoneId.equals(zoneId) && x.members.contains(me.id)).findFirst().orElse(null);
        if (h == null) return err(404);
        if (name == null || name.trim().isEmpty() || name.trim().length() > 20) return err(400);
        Room r = newRoom(h, name.trim());
        push(h.id, 200, m("homeId", h.id));
        return ok(m("roomId", r.id));
    }

    private Map<String, Object> addDevices(User me, List<Object> items) {
        List<Object> res = new ArrayList<>();
        Set<String> changed = new LinkedHashSet<>();
        for (Object it : items) {
            String did = s(it, "deviceId");
            Qr q = qrs.values().stream().filter(x -> x.did != null && x.did.equals(did)).findFirst().orElse(null);
            Room r = rooms.get(s(it, "roomId"));
            int code = 0;
            if (q == null || !q.devToken.equals(s(it, "deviceToken")) || !q.devType.urn.equals(s(it, "urn"))) code = 207;
            else if (q.used || devices.containsKey(did)) code = 210;
            else if (r == null || home(me, r.homeId) == null) code = 404;
            res.add(m("deviceId", did, "errCode", code, "errMsg", code == 0 ? null : ERRORS.get(String.valueOf(code))));
            if (code != 0) continue;
            q.used = true;
            Device d = new Device();
            d.id = did;
            d.type = q.devType;
            d.name = s(it, "name") == null || s(it, "name").trim().isEmpty() ? q.name : s(it, "name").trim();
            d.homeId = r.homeId;
            d.roomId = r.id;
            d.since = now();
            for (P p : d.type.props()) d.values.put(p.siid + "." + p.piid, DeviceCatalog.coerce(p, p.def));
            if (d.type.insight()) homePref.put(d.homeId + "|wallpaper_" + d.id, m("wallpaper_version", "1.0.1", "index", "1"));
            r.devices.add(d);
            devices.put(d.id, d);
            changed.add(d.homeId);
        }
        for (String h : changed) {
            push(h, 200, m("homeId", h));
            push(h, 201, m("homeId", h, "subType", "device-added"));
        }
        return m("errCode", 0, "results", res);
    }

    private Map<String, Object> homeJson(Home h) {
        List<Object> rs = new ArrayList<>();
        for (Room r : h.rooms) {
            List<Object> ds = new ArrayList<>();
            for (Device d : r.devices) ds.add(devJson(d));
            rs.add(m("roomId", r.id, "name", r.name, "tag", r.tag, "zoneId", h.zoneId, "isDefault", r.def, "devices", ds));
        }
        Map<String, Object> j = m("homeId", h.id, "name", h.name, "location", "", "tag", h.tag);
        for (String a : new String[]{"Village", "Issue", "Area", "Building", "Unit", "Floor", "House", "Room"}) j.put("address" + a, "");
        j.put("zones", l(m("zoneId", h.zoneId, "name", "默认区域", "tag", "", "isDefault", true, "rooms", rs)));
        return j;
    }

    private Map<String, Object> devJson(Device d) {
        String c = d.type.category;
        return m("roomId", d.roomId, "deviceId", d.id, "name", d.name, "tag", d.tag, "urn", d.type.urn, "category", c, "isBridge", false,
                "isInSight5", c.equals("insight-5"), "isInSight13", c.equals("insight-13"), "isInSight10", c.equals("insight-10"), "isInSight10c", c.equals("insight-10c"));
    }

    private Map<String, Object> summary(Device d) {
        return m("did", d.id, "status", 0, "summary", m("online", d.online, "type", "summary", "duration", (int) ((now() - d.since) / 1000), "accesspoint", "", "bridge", ""));
    }

    private List<Object> buttons(Device d) {
        List<Object> l = new ArrayList<>();
        for (S s : d.type.svcs)
            l.add(m("name", d.type.svcs.size() == 1 ? d.name : d.name + s.zh, "buttonId", String.valueOf(s.iid), "type", d.bound.containsKey(s.iid) ? "smart" : "dummy",
                    "value", d.bound.getOrDefault(s.iid, ""), "buttonKey", String.valueOf(s.iid)));
        return l;
    }

    /** A room's environments, from the properties its devices have. */
    private List<Object> envs(Room r) {
        Map<String, List<Object>> by = new LinkedHashMap<>();
        for (String t : new String[]{"brightness", "temperature", "humidity", "pm25"}) by.put(t, new ArrayList<>());
        for (Device d : r.devices) {
            String c = d.type.category;
            if (c.equals("light") || c.equals("lightbulb") || c.equals("window-covering")) by.get("brightness").add(m("device", devJson(d)));
            if (c.equals("switch")) for (Object bt : buttons(d)) if (s(bt, "name").contains("灯")) by.get("brightness").add(m("device", devJson(d), "button", bt));
            if (d.type.prop("current-temperature") != null) by.get("temperature").add(m("device", devJson(d)));
            if (d.type.prop("current-relative-humidity") != null) by.get("humidity").add(m("device", devJson(d)));
            if (d.type.prop(PM25) != null) by.get("pm25").add(m("device", devJson(d)));
        }
        List<Object> l = new ArrayList<>();
        by.forEach((t, ds) -> { if (!ds.isEmpty()) l.add(m("type", t, "environmentId", "E-" + r.id + "-" + t, "devices", ds)); });
        return l;
    }

    static final String PM25 = "pm2.5-density";

    /** A panel's default widgets (none are ever saved): its room's sensors, its room's switchable devices, the unread notifications. */
    private List<Object> widgets(User me, Home h, Device panel) {
        Room r = panel == null || !panel.type.insight() || !panel.homeId.equals(h.id) ? null : rooms.get(panel.roomId);
        if (r == null) return null;
        List<Object> env = new ArrayList<>(), envValues = new ArrayList<>(), fast = new ArrayList<>(), notes = new ArrayList<>();
        String[][] kinds = {{"temperature", "current-temperature"}, {"humidity", "current-relative-humidity"}, {"pm25", PM25}};
        for (String[] k : kinds) {
            double sum = 0;
            int n = 0;
            P p = null;
            for (Device d : r.devices) {
                if ((p = d.type.prop(k[1])) == null) continue;
                env.add(element(d, p, k[0]));
                sum += ((Number) d.values.get(p.siid + "." + p.piid)).doubleValue();
                n++;
            }
            if (n > 0) envValues.add(m("environmentType", k[0], "roomId", r.id, "value", String.valueOf(k[0].equals("pm25") ? (Object) Math.round(sum / n) : (Object) (Math.round(sum / n * 10) / 10.0))));
        }
        for (Device d : r.devices) {
            P on = d.type.prop("on");
            if (on != null) fast.add(element(d, on, null));
        }
        int unread = 0;
        for (int i = pushes.size() - 1; i >= 0; i--) {
            Push p = pushes.get(i);
            if (!p.userId.equals(me.id) || p.status != 0) continue;
            unread++;
            notes.add(m("id", p.id, "pushId", "N" + p.id, "title", p.title, "content", p.content, "extras", p.extras, "status", p.status, "createTime", p.time, "updateTime", p.time));
        }
        return l(env.isEmpty() ? m("widgetId", 1, "location", 0, "isEmpty", true, "emptyType", "environment", "deviceId", panel.id)
                        : m("widgetId", 1, "type", "environment", "location", 0, "isEmpty", false, "deviceId", panel.id, "elementList", env, "environmentList", envValues),
                fast.isEmpty() ? m("widgetId", 2, "location", 1, "isEmpty", true, "emptyType", "fast_switch", "deviceId", panel.id)
                        : m("widgetId", 2, "type", "fast_switch", "location", 1, "isEmpty", false, "deviceId", panel.id, "elementList", fast),
                m("widgetId", 3, "type", "notification", "location", 2, "isEmpty", false, "deviceId", panel.id, "notificationCount", unread, "notificationList", notes));
    }

    private Map<String, Object> element(Device d, P p, String environment) {
        return m("roomId", d.roomId, "environment", environment, "did", d.id, "urn", d.type.urn, "sid", String.valueOf(p.siid), "pid", String.valueOf(p.piid), "name", d.name, "category", d.type.category);
    }

    private String roomName(Device d) {
        Room r = rooms.get(d.roomId);
        return r == null ? "" : r.name;
    }

    // ---- properties and pushes ----

    private List<Object> setProps(User me, String homeId, List<Object> items) {
        List<Object> out = new ArrayList<>();
        Map<Device, List<Object>> changed = new LinkedHashMap<>();
        for (Object it : items) {
            String pid = s(it, "pid");
            String[] a = pid == null ? new String[0] : pid.split("\\.");
            Device d = a.length == 3 ? devices.get(a[0]) : null;
            P p = null;
            Object v = null;
            int st = 0;
            if (d == null || !d.homeId.equals(homeId) || (me != null && home(me, d.homeId) == null)) st = -1;
            else if (!d.online) st = -127;
            else if (!a[1].matches("\\d+") || !a[2].matches("\\d+") || (p = d.type.prop(Integer.parseInt(a[1]), Integer.parseInt(a[2]))) == null) st = -2;
            else if (!p.write) st = -3;
            else if ((v = DeviceCatalog.coerce(p, o(it, "value"))) == null) st = -4;
            if (st == 0) put(d, p, v, changed);
            out.add(m("pid", pid, "status", st, "description", st == 0 ? "success" : st == -127 ? "device offline" : ERRORS.get(String.valueOf(st))));
        }
        publish(changed);
        return out;
    }

    /** Stores a value and its side effects (a cover reaches its target; a sensor alarm makes a notification). */
    private void put(Device d, P p, Object v, Map<Device, List<Object>> changed) {
        Object old = d.values.put(p.siid + "." + p.piid, v);
        changed.computeIfAbsent(d, x -> new ArrayList<>()).add(m("pid", d.id + "." + p.siid + "." + p.piid, "value", v, "changed", !v.equals(old)));
        if (p.name.equals("target-position")) {
            P cur = d.type.prop("current-position");
            if (cur != null) put(d, cur, v, changed);
        }
        String alarm = ALARMS.get(p.name);
        boolean on = p.name.equals("contact-sensor-state") ? Long.valueOf(0).equals(v) : Boolean.TRUE.equals(v);
        if (alarm != null && on && !v.equals(old)) notify(d, d.name + "报警", roomName(d) + alarm, "alarm");
    }

    private void publish(Map<Device, List<Object>> changed) {
        List<String> pids = new ArrayList<>();
        changed.forEach((d, ps) -> {
            List<Object> props = new ArrayList<>();
            for (Object p : ps) {
                props.add(m("pid", s(p, "pid"), "value", o(p, "value")));
                if (Boolean.TRUE.equals(o(p, "changed"))) pids.add(s(p, "pid"));
            }
            push(d.homeId, 300, change(d, "device-properties-changed", "properties", props));
        });
        for (Scene sc : new ArrayList<>(scenes.values())) {
            if (!"auto".equals(sc.type) || sc.autoEnable != 1 || sc.trigger == null || !pids.contains(s(sc.trigger, "pid"))) continue;
            String[] a = s(sc.trigger, "pid").split("\\.");
            if (Objects.equals(devices.get(a[0]).values.get(a[1] + "." + a[2]), o(sc.trigger, "value"))) run(sc, "start");
        }
    }

    private Map<String, Object> change(Device d, String subType, String key, Object val) {
        return m("senderDeviceId", d.id, "homeId", d.homeId, "mainType", "10002", "subType", subType, "code", "0", "from", "cloud",
                "payload", m("ownerId", d.homeId, "did", d.id, key, val));
    }

    private void push(String homeId, int code, Map<String, Object> content) {
        Home h = homes.get(homeId);
        String text = json(m("code", code, "content", content));
        for (Sock s : socks) if (h != null && h.members.contains(s.userId) && s.ws != null) s.ws.send(text);
    }

    private void pushUser(String userId, int code, Map<String, Object> content) {
        String text = json(m("code", code, "content", content));
        for (Sock s : socks) if (s.userId.equals(userId) && s.ws != null) s.ws.send(text);
    }

    private void notify(Device d, String title, String content, String type) {
        Home h = homes.get(d.homeId);
        if (h != null) for (String u : h.members) record(u, title, content, d.homeId, d.roomId, d.id, type);
    }

    private Push record(String userId, String title, String content, String homeId, String roomId, String deviceId, String type) {
        Push p = new Push();
        p.id = ++seq;
        p.userId = userId;
        p.title = title;
        p.content = content;
        p.time = now();
        Map<String, Object> ex = m("deviceId", deviceId, "pushId", "N" + p.id, "notificationType", type, "time", p.time, "roomId", roomId, "homeId", homeId);
        Map<String, Object> all = new LinkedHashMap<>(ex);
        all.put("extra", ex);
        p.extras = json(all);
        pushes.add(p);
        return p;
    }

    private Map<String, Object> pushList(User me, String cursor, String size, String status) {
        int n = size == null || !size.matches("\\d+") ? 20 : Math.max(1, Integer.parseInt(size));
        List<Object> l = new ArrayList<>();
        int unread = 0;
        boolean before = cursor == null || cursor.isEmpty();
        for (int i = pushes.size() - 1; i >= 0; i--) {
            Push p = pushes.get(i);
            if (!p.userId.equals(me.id)) continue;
            if (p.status == 0) unread++;
            if (before && l.size() < n && (status == null || status.equals(String.valueOf(p.status))))
                l.add(m("id", p.id, "pushId", "N" + p.id, "title", p.title, "content", p.content, "extras", p.extras, "status", p.status, "createTime", p.time, "updateTime", p.time));
            if (("N" + p.id).equals(cursor)) before = true;
        }
        return ok(m("unreadCount", unread, "list", l));
    }

    // ---- scenes ----

    private Map<String, Object> sceneJson(Scene sc) {
        Map<String, Object> trig = "auto".equals(sc.type) ? m("handler", "PropertyChangeTriggerHandler", "pid", s(sc.trigger, "pid"), "value", o(sc.trigger, "value"))
                : m("handler", "IconClickTriggerHandler");
        return m("id", sc.n, "sceneId", sc.id, "ruleId", "RU" + sc.n, "templateId", "", "homeId", sc.homeId, "roomId", sc.roomId, "deviceId", "",
                "name", sc.name, "icon", "", "miniIcon", "", "type", sc.type, "rule", json(m("trigger", trig, "actions", sc.actions)), "tplRule", "",
                "autoEnable", sc.autoEnable, "maxExecuteTime", sc.maxExec, "startTime", sc.started, "createTime", sc.created, "updateTime", sc.updated);
    }

    private void run(Scene sc, String action) {
        int id = ++sc.runId;
        Map<String, Object> c = m("homeId", sc.homeId, "sceneId", sc.id);
        if (action.equals("stop")) {
            if (sc.running) { sc.running = false; c.put("action", "end"); push(sc.homeId, 601, c); }
            return;
        }
        sc.running = true;
        sc.started = now();
        timer.execute(() -> {
            synchronized (this) {
                if (sc.runId != id) return;
                push(sc.homeId, 601, m("homeId", sc.homeId, "sceneId", sc.id, "action", "begin"));
                setProps(null, sc.homeId, sc.actions);
            }
            timer.schedule(() -> {
                synchronized (this) {
                    if (sc.runId != id || !sc.running) return;
                    sc.running = false;
                    push(sc.homeId, 601, m("homeId", sc.homeId, "sceneId", sc.id, "action", "end"));
                }
            }, sc.maxExec, TimeUnit.SECONDS);
        });
    }

    private Map<String, Object> sceneOptions(Home h) {
        if (h == null) return err(404);
        List<Object> rs = new ArrayList<>(), ps = new ArrayList<>();
        for (Room r : h.rooms) {
            rs.add(m("roomId", r.id, "name", r.name));
            for (Device d : r.devices)
                for (P p : d.type.props())
                    ps.add(m("pid", d.id + "." + p.siid + "." + p.piid, "name", r.name + " " + d.name + " " + p.zh, "format", p.format, "min", p.min, "max", p.max, "write", p.write));
        }
        return ok(m("rooms", rs, "properties", ps));
    }

    private Map<String, Object> saveScene(User me, Object b) {
        Home h = home(me, s(b, "homeId"));
        if (h == null) return err(404);
        Scene sc = s(b, "sceneId") == null || s(b, "sceneId").isEmpty() ? new Scene() : scenes.get(s(b, "sceneId"));
        if (sc == null || (sc.id != null && !sc.homeId.equals(h.id))) return err(404);
        String name = Objects.toString(s(b, "name"), "").trim(), type = s(b, "type");
        Room r = rooms.get(Objects.toString(s(b, "roomId"), ""));
        if (r == null || !r.homeId.equals(h.id)) r = h.rooms.get(0);
        if (name.isEmpty() || name.length() > 20 || !("manual".equals(type) || "auto".equals(type))) return err(400);
        List<Object> acts = new ArrayList<>();
        for (Object a : list(o(b, "actions"))) {
            Object[] pv = pidValue(h, a, true);
            if (pv == null) return err(-4);
            acts.add(m("pid", pv[0], "value", pv[1]));
        }
        Object[] trig = "auto".equals(type) ? pidValue(h, o(b, "trigger"), false) : null;
        if (acts.isEmpty() || ("auto".equals(type) && trig == null)) return err(400);
        if (sc.id == null) {
            sc.n = ++seq;
            sc.id = "SC" + sc.n;
            sc.homeId = h.id;
            sc.created = now();
            sc.autoEnable = "auto".equals(type) ? 1 : 0;
            scenes.put(sc.id, sc);
        }
        sc.name = name;
        sc.type = type;
        sc.roomId = r.id;
        sc.actions = acts;
        sc.trigger = trig == null ? null : m("pid", trig[0], "value", trig[1]);
        String me2 = s(b, "maxExecuteTime");
        if (me2 != null && me2.matches("\\d+")) sc.maxExec = Math.max(1, Integer.parseInt(me2));
        sc.updated = now();
        push(h.id, 203, m("homeId", h.id, "sceneId", sc.id));
        return ok(m("sceneId", sc.id));
    }

    private Object[] pidValue(Home h, Object a, boolean write) {
        String pid = s(a, "pid");
        String[] x = pid == null ? new String[0] : pid.split("\\.");
        Device d = x.length == 3 ? devices.get(x[0]) : null;
        if (d == null || !d.homeId.equals(h.id) || !x[1].matches("\\d+") || !x[2].matches("\\d+")) return null;
        P p = d.type.prop(Integer.parseInt(x[1]), Integer.parseInt(x[2]));
        Object v = p == null || (write && !p.write) ? null : DeviceCatalog.coerce(p, o(a, "value"));
        return v == null ? null : new Object[]{pid, v};
    }

    // ---- config, logs ----

    private Map<String, Object> setting(String key) {
        if ("errorCode_zh_CN".equals(key)) return ok(m("value", ERRORS, "updateTime", started));
        if ("list_of_optional_name_room".equals(key)) return ok(m("value", ROOM_NAMES, "updateTime", started));
        if (key != null && key.matches(WALLPAPER)) return ok(m("value", url() + "wallpaper/" + key + ".png", "updateTime", started));
        return m("errCode", 0);
    }

    static final String WALLPAPER = "wallpaper_insight_(5|13)_\\d+_[\\w.]+";

    /** A placeholder picture (a panel wallpaper, a WeChat head image): a small PNG of one colour, computed from its path. */
    private static MockResponse placeholder(String path) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 9, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) img.setRGB(x, y, path.hashCode() & 0xffffff);
        okio.Buffer buf = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(img, "png", buf.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(buf);
    }

    private Map<String, Object> logReport(byte[] body) {
        try {
            if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) return err(400); // gzip, as the app sends it
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        } catch (IOException e) {
            return err(400);
        }
        String text = new String(body, StandardCharsets.UTF_8);
        if (!text.contains("##KNOWIN_LOG##")) return err(400);
        logs.add(text);
        return m("errCode", 0);
    }

    // ---- WebSocket ----

    final class Sock extends WebSocketListener {
        final String userId, homeId, dId;
        WebSocket ws;
        final List<String> frames = new ArrayList<>();

        Sock(String userId, String homeId, String dId) { this.userId = userId; this.homeId = homeId; this.dId = dId; }

        @Override public void onOpen(WebSocket w, Response r) { synchronized (BackendServer.this) { ws = w; socks.add(this); } }
        @Override public void onMessage(WebSocket w, String text) { synchronized (BackendServer.this) { frames.add(text); } w.send("{\"code\":10}"); }
        @Override public void onClosing(WebSocket w, int code, String reason) { w.close(1000, null); drop(); }
        @Override public void onClosed(WebSocket w, int code, String reason) { drop(); }
        @Override public void onFailure(WebSocket w, Throwable t, Response r) { drop(); }

        void drop() { synchronized (BackendServer.this) { socks.remove(this); } }
    }

    // ---- web pages and files ----

    private MockResponse web(Req q) {
        String p = q.path;
        if (p.equals("notification/external/ws/v1/notify")) {
            User u = auth(q.q("token"));
            if (u == null) return new MockResponse().setResponseCode(401).setBody(json(err(401)));
            return new MockResponse().withWebSocketUpgrade(new Sock(u.id, Objects.toString(q.q("homeId"), ""), q.q("dId")));
        }
        if (files.containsKey(p)) {
            okio.Buffer buf = new okio.Buffer().write(files.get(p));
            return new MockResponse().setHeader("Content-Type", p.endsWith(".png") ? "image/png" : "image/jpeg").setBody(buf);
        }
        if (p.matches("wallpaper/" + WALLPAPER + "\\.png") || p.matches("wx/o\\w+\\.png")) return placeholder(p);
        switch (p) {
            case "create-scence": case "edit-scence": return page(Pages.SCENE);
            case "prv_agreement": case "prv_agreement/": return page(Pages.PRIVACY);
            case "stub/wechat/authorize": return reply(weChatAuth());
            case "stub/qr/new":
                try {
                    return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(newQrCode(Objects.toString(q.q("type"), "device"), q.q("kind"), q.q("name")) + "\n");
                } catch (IllegalArgumentException e) {
                    return new MockResponse().setResponseCode(400).setBody(e.getMessage());
                }
        }
        return new MockResponse().setResponseCode(404).setBody("not found");
    }

    private static MockResponse page(String html) {
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setHeader("Cache-Control", "no-store")
                .setBody("<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + html + "</body></html>");
    }

    // ---- small helpers ----

    private static MockResponse reply(Map<String, Object> body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(json(body));
    }

    static Map<String, Object> ok(Object data) {
        return m("errCode", 0, "data", data);
    }

    static Map<String, Object> err(int code) {
        return m("errCode", code, "errMsg", ERRORS.get(String.valueOf(code)));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }
}
