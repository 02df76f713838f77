/*
 * Serves an HTTP API under /kqzc2/: pages, solid-colour PNGs and the update package go out
 * unsigned, while every other call has its form, multipart and query fields gathered and its Sign,
 * PSign and DSign headers checked with FNV-1a before dispatch through the calls map. Handlers
 * return code/err/time/msg envelopes or throw Refused, which handle maps to 403, 404 or code 104,
 * and each reply gets an md5 Sign header. Users, sessions, captchas, orders, payments and red
 * packets live in concurrent maps keyed by ids from one counter. A daemon clock runs moveOrders
 * every 100 ms, advancing each order one state per stepMillis and pushing changes to the socket.
 */
package server.kqzc2;

import static server.ReplacementServer.digits;
import static server.ReplacementServer.money;
import static server.ReplacementServer.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.ReplacementServer;

/**
 * Stand-in for the kqzc v2 backend, which can't be had: the REST calls of com.welvevio.kqzc.network (OrderAPI,
 * UserAPI, VerifyCodeAPI, GeneralAPI, DriverJoinAPI) under /kqzc2/, with the socket of {@link Kqzc2Socket}. Each
 * request's Sign, PSign and DSign headers are checked as the native signing stand-in computes them (64-bit FNV-1a of
 * the fields joined by '\n', mode last) and refused with HTTP 401 {code 101} when they differ; each reply carries
 * Sign = md5(sign + time + token + body + nonce). Replies are the BaseBean envelope (code 100; 104 with err 9000-9013)
 * or the raw beans the interfaces name. The cars, points, cities, fees and pages come from server/kqzc2/data.json;
 * a captcha issued is written to the log. Pages (web/), pictures (img/) and the passenger update package (apk/) are
 * served unsigned. An order moves on one state each {@link #stepMillis}.
 */
public class Kqzc2Api {
    static final String PREFIX = "/kqzc2/";
    static final String[] STATES = {"Create", "Accept", "Go", "OK", "Start", "End", "Finish"};
    /** How long an order stays in each state before it moves on. */
    public static volatile long stepMillis = 15000;

    final JsonObject data;
    final String base;
    final Random random = new Random();
    final AtomicInteger ids = new AtomicInteger(5000);
    final Map<String, User> users = new ConcurrentHashMap<>();       // by mobile
    final Map<String, User> sessions = new ConcurrentHashMap<>();    // by token
    final Map<String, String[]> captchas = new ConcurrentHashMap<>(); // code_id -> mobile, code, type, time
    final Map<String, Order> orders = new ConcurrentHashMap<>();
    final Map<String, String> asks = new ConcurrentHashMap<>();       // ask id -> uid
    final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    final Map<String, JsonObject> reds = new ConcurrentHashMap<>();   // by order id
    final Map<String, JsonObject> drivers = new ConcurrentHashMap<>(); // sign-ups, by driver id
    final Map<String, Handler> calls = new LinkedHashMap<>();
    final Kqzc2Socket socket;
    final ScheduledExecutorService clock;

    static class User {
        String uid, mobile, token, name = "", gender = "", birthday = "", tag = "", industry = "", professional = "", avatar = "";
        String no = "", level = "Normal";
        float cxcoin, kqcoin, totalIn, totalCoin;
        int tickets;
        final List<JsonObject> messages = new ArrayList<>();
    }

    static class Order {
        String id, tradeId, uid, type, carType, sAddr, tAddr, state = "Create", subject = "", content = "";
        double sLat, sLng, tLat, tLng, amount, ticket, mil;
        int min;
        float score;
        long created = System.currentTimeMillis(), changed = created, preTime = created, accepted, started, ended;
        JsonObject car, offered;
    }

    /** A business refusal: BaseBean code 104 with err. */
    static class Refused extends Exception {
        final int code, err;

        Refused(int code, int err, String msg) {
            super(msg);
            this.code = code;
            this.err = err;
        }
    }

    /** A request: its fields, parts and session. */
    static class Request {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, ReplacementServer.Part> files = new LinkedHashMap<>();
        User user;
        String path;
    }

    interface Handler {
        JsonElement answer(Request r) throws Exception;
    }

    Kqzc2Api(String base) throws IOException {
        this.base = base;
        data = JsonParser.parseReader(new InputStreamReader(
                Kqzc2Api.class.getResourceAsStream("/server/kqzc2/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        socket = new Kqzc2Socket(this);
        user();
        wallet();
        order();
        general();
        driverJoin();
        clock = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "kqzc2-orders");
            t.setDaemon(true);
            return t;
        });
        clock.scheduleAtFixedRate(this::moveOrders, 100, 100, TimeUnit.MILLISECONDS);
    }

    public static void register(ReplacementServer server) throws IOException {
        Kqzc2Api api = new Kqzc2Api(server.url() + PREFIX.substring(1));
        server.settings.put("kqzc.api.base", api.base);
        server.settings.put("kqzc.web.base", api.base + "web/");
        server.settings.put("kqzc.socket", "127.0.0.1:" + api.socket.port());
        server.onStop(api.socket);
        server.onStop(api.clock::shutdownNow);
        server.route(PREFIX, api::handle);
    }

    User session(String token) {
        return token == null ? null : sessions.get(token);
    }

    // ---- requests: signature, session, envelope ----

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("web/")) {
            page(exchange, path.substring(4));
            return;
        } else if (path.startsWith("img/")) {
            image(exchange, path);
            return;
        } else if (path.equals("apk/passenger.apk")) {
            ReplacementServer.send(exchange, 200, null, Kqzc2Api.class.getResourceAsStream("/server/kqzc2/" + path).readAllBytes());
            return;
        }
        byte[] body = ReplacementServer.body(exchange);
        Request r = new Request();
        r.path = path;
        TreeMap<String, String> signed = new TreeMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            for (ReplacementServer.Part part : ReplacementServer.parts(exchange, body)) {
                if (part.filename != null) {
                    r.files.put(part.name, part);
                } else if ("application/json; charset=UTF-8".equals(part.type)) {
                    signed.put(part.name, part.text());
                    JsonElement value = JsonParser.parseString(part.text());
                    r.p.put(part.name, value.isJsonNull() ? "" : value.getAsString());
                } else {
                    r.p.put(part.name, part.text());
                }
            }
        } else if (body.length > 0) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                signed.put(name, value);
                r.p.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                r.p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        StringBuilder params = new StringBuilder();
        signed.forEach((k, v) -> params.append(k).append('=').append(v).append('&'));
        Map<String, String> h = new LinkedHashMap<>();
        for (String name : new String[]{"Token", "Area", "Nonce", "Time", "Client", "DeviceID", "DeviceTag", "Sign", "PSign", "DSign"}) {
            h.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String sign = h.get("Sign");
        if (!signed(params.length() == 0 ? "EmptyParam&" : params.toString(), h)) {
            ReplacementServer.log("kqzc2 " + path + ": signature refused");
            send(exchange, 401, "{\"code\":101,\"msg\":\"签名错误\"}", sign, h);
            return;
        }
        Handler handler = calls.get(path);
        if (handler == null && path.startsWith("data/user/") && path.endsWith(".json")) {
            handler = calls.get("data/user/");
        } else if (handler == null && path.startsWith("data/ad/") && path.endsWith(".json")) {
            handler = calls.get("data/ad/");
        } else if (handler == null && path.startsWith("data/driver/") && path.endsWith(".json")) {
            handler = calls.get("data/driver/");
        }
        if (handler == null) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"no such call\"}", sign, h);
            return;
        }
        r.user = session(h.get("Token"));
        try {
            send(exchange, 200, handler.answer(r).toString(), sign, h);
        } catch (Refused e) {
            if (e.code == 403) {
                send(exchange, 403, "{\"code\":102,\"msg\":\"" + e.getMessage() + "\"}", sign, h);
            } else if (e.code == 404) {
                send(exchange, 404, "{\"code\":404,\"msg\":\"" + e.getMessage() + "\"}", sign, h);
            } else {
                JsonObject bean = envelope(e.code);
                bean.addProperty("err", e.err);
                bean.addProperty("msg", e.getMessage());
                send(exchange, 200, bean.toString(), sign, h);
            }
        } catch (Exception e) {
            ReplacementServer.log("kqzc2 " + path + ": " + e);
            send(exchange, 500, "{\"code\":103,\"msg\":\"服务器异常\"}", sign, h);
        }
    }

    /** Whether Sign, PSign and DSign are those the app's signing computes for these fields and headers. */
    static boolean signed(String params, Map<String, String> h) {
        String did = h.get("DeviceID") == null || h.get("DeviceID").equals("android_client_deviceID") ? "n/a" : h.get("DeviceID");
        String sign = fnv(0, params, h.get("Token"), h.get("Area"), h.get("Nonce"), h.get("Time"), h.get("Client"), did, "10061", "sign");
        String psign = fnv(1, URLDecoder.decode(params, StandardCharsets.UTF_8), h.get("Token"), h.get("Area"), h.get("Nonce"), h.get("Time"),
                h.get("Client"), did, "10061", sign);
        String dsign = fnv(2, params, h.get("Token"), did, sign, h.get("Time"), h.get("DeviceTag"), "GBK", "10061", "sign");
        return sign.equals(h.get("Sign")) && psign.equals(h.get("PSign")) && dsign.equals(h.get("DSign"));
    }

    /** The native stand-in's signature: 64-bit FNV-1a of the fields each followed by '\n', then the mode. */
    static String fnv(int mode, String... fields) {
        long hash = 0xcbf29ce484222325L;
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field == null ? "" : field).append('\n');
        }
        text.append(mode);
        for (byte b : text.toString().getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            hash *= 0x100000001b3L;
        }
        return String.format("%016x", hash);
    }

    static void send(HttpExchange exchange, int status, String body, String sign, Map<String, String> h) throws IOException {
        exchange.getResponseHeaders().set("Sign", md5(sign + h.get("Time") + h.get("Token") + body + h.get("Nonce")));
        ReplacementServer.reply(exchange, status, body);
    }

    /** A page the app's web view opens: its name and query, plain. */
    static void page(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        byte[] html = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name + "</h3><p>"
                + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ReplacementServer.send(exchange, 200, "text/html; charset=utf-8", html);
    }

    /** A picture the app loads (ads, avatars): one solid colour per name, as PNG. */
    static void image(HttpExchange exchange, String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (name.hashCode() & 0xbfbfbf)));
        g.fillRect(0, 0, 64, 64);
        ReplacementServer.send(exchange, 200, "image/png", ReplacementServer.png(image));
    }

    static JsonObject envelope(int code) {
        JsonObject bean = new JsonObject();
        bean.addProperty("code", code);
        bean.addProperty("err", 0);
        bean.addProperty("time", System.currentTimeMillis() / 1000);
        bean.addProperty("msg", "");
        return bean;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject bean = envelope(100);
        if (data != null && data.isJsonArray()) {
            bean.add("datas", data);
        } else if (data != null) {
            bean.add("data", data);
        }
        return bean;
    }

    void on(String path, Handler handler) {
        calls.put(path, handler);
    }

    /** A call that needs a session: 403 {code 102} without one. */
    void login(String path, Handler handler) {
        calls.put(path, r -> {
            if (r.user == null) {
                throw new Refused(403, 0, "请重新登录");
            }
            return handler.answer(r);
        });
    }

    // ---- captcha, sign-in, user ----

    void user() {
        on("base/mobile/captcha", r -> {
            String mobile = mobile(r);
            String type = r.p.getOrDefault("type", "");
            if (!type.equals("Login") && !type.equals("Register") && !type.equals("Join")) {
                throw new Refused(104, 9001, "验证码类型不正确");
            }
            if (type.equals("Register") && users.containsKey(mobile)) {
                throw new Refused(104, 9003, "该手机号已注册");
            }
            String code = digits(6), codeId = "C" + ids.incrementAndGet();
            captchas.put(codeId, new String[]{mobile, code, type, String.valueOf(System.currentTimeMillis())});
            ReplacementServer.log("kqzc2 SMS to " + mobile + ": " + type + " code " + code);
            JsonObject bean = new JsonObject();
            bean.addProperty("code_id", codeId);
            bean.addProperty("time", 60);
            return ok(bean);
        });
        on("user/signin", r -> {
            String mobile = mobile(r);
            captcha(r, mobile, "Login");
            if (!"Passenger".equals(r.p.get("industry"))) {
                throw new Refused(104, 9006, "身份不正确");
            }
            User user = users.computeIfAbsent(mobile, this::newUser);
            if (user.token != null) {
                sessions.remove(user.token);
            }
            user.token = md5(user.uid + System.nanoTime());
            sessions.put(user.token, user);
            JsonObject bean = new JsonObject();
            bean.addProperty("uid", user.uid);
            bean.addProperty("token", user.token);
            bean.addProperty("expire", System.currentTimeMillis() / 1000 + 30 * 24 * 3600);
            return ok(bean);
        });
        on("user/signup", r -> {
            String mobile = mobile(r);
            captcha(r, mobile, "Register");
            if (users.containsKey(mobile)) {
                throw new Refused(104, 9003, "该手机号已注册");
            }
            users.put(mobile, newUser(mobile));
            return ok(null);
        });
        login("user/signout", r -> {
            if (!r.user.uid.equals(r.p.get("uid"))) {
                throw new Refused(104, 9002, "用户不正确");
            }
            sessions.remove(r.user.token);
            r.user.token = null;
            return ok(null);
        });
        login("user/update", r -> {
            User user = r.user;
            String gender = r.p.getOrDefault("gender", user.gender);
            if (!gender.isEmpty() && !gender.equals("男") && !gender.equals("女")) {
                throw new Refused(104, 9001, "性别不正确");
            }
            String birthday = r.p.getOrDefault("birthday", user.birthday);
            if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Refused(104, 9001, "生日格式为yyyy-mm-dd");
            }
            user.name = r.p.getOrDefault("name", user.name);
            user.gender = gender;
            user.birthday = birthday;
            user.tag = r.p.getOrDefault("tag", user.tag);
            user.industry = r.p.getOrDefault("industry", user.industry);
            user.professional = r.p.getOrDefault("perfessional", user.professional);
            if (!r.files.isEmpty()) {
                user.avatar = base + "data/avatar/" + user.uid + "-" + r.files.values().iterator().next().data.length + ".jpg";
            }
            return ok(null);
        });
        on("data/user/", r -> {
            String uid = r.path.substring("data/user/".length(), r.path.length() - ".json".length());
            for (User user : users.values()) {
                if (user.uid.equals(uid)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("name", user.name);
                    bean.addProperty("gender", user.gender);
                    bean.addProperty("birthday", user.birthday);
                    bean.addProperty("tag", user.tag);
                    bean.addProperty("industry", user.industry);
                    bean.addProperty("professional", user.professional);
                    bean.addProperty("avatar", user.avatar);
                    bean.addProperty("type", "A");
                    bean.addProperty("mobile", user.mobile);
                    bean.addProperty("member", !user.no.isEmpty());
                    bean.addProperty("level", user.level);
                    bean.addProperty("no", user.no);
                    bean.addProperty("qr", user.no.isEmpty() ? "" : base + "web/join_member_page?no=" + user.no);
                    return bean;
                }
            }
            throw new Refused(404, 0, "no such user");
        });
        login("user/messages", r -> ok(page(r.user.messages, r.p.get("page"), r.p.get("size"))));
        login("team/random", r -> {
            int size = Math.max(1, Math.min(20, number(r.p.get("size"))));
            JsonObject bean = envelope(1000);
            JsonArray list = new JsonArray();
            while (list.size() < size) {
                String no = String.valueOf(100000 + random.nextInt(900000));
                if (member(no) == null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("no", no);
                    list.add(item);
                }
            }
            JsonObject own = new JsonObject();
            own.addProperty("rno", r.user.no);
            bean.add("data", own);
            bean.add("datas", list);
            return bean;
        });
        login("team/join", r -> {
            String no = r.p.getOrDefault("memberno", "");
            String referrer = r.p.getOrDefault("referrer", "");
            if (!r.user.no.isEmpty()) {
                throw new Refused(104, 9004, "您已是会员");
            }
            if (!no.matches("\\d{6}") || member(no) != null) {
                throw new Refused(104, 9001, "会员号不可用");
            }
            if (!referrer.isEmpty() && member(referrer) == null) {
                throw new Refused(104, 9003, "推荐人不存在");
            }
            r.user.no = no;
            r.user.level = "L1";
            return ok(null);
        });
    }

    User newUser(String mobile) {
        User user = new User();
        user.uid = "u-" + ids.incrementAndGet();
        user.mobile = mobile;
        user.cxcoin = data.get("signupCoin").getAsFloat();
        user.tickets = data.get("signupTickets").getAsInt();
        message(user, "欢迎", "注册成功，赠送出行币" + user.cxcoin + "和" + user.tickets + "张抵用券");
        return user;
    }

    User member(String no) {
        for (User user : users.values()) {
            if (user.no.equals(no)) {
                return user;
            }
        }
        return null;
    }

    void message(User user, String title, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "M" + ids.incrementAndGet());
        message.addProperty("target", "s");
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("title", title);
        message.addProperty("msg", text);
        message.addProperty("read", "N");
        message.addProperty("type", "1");
        JsonObject action = new JsonObject(), shown = new JsonObject();
        shown.addProperty("title", title);
        shown.addProperty("msg", text);
        action.addProperty("type", "1");
        action.add("data", shown);
        message.add("action", action);
        user.messages.add(0, message);
    }

    /** Checks and uses up the captcha code/code_id of this mobile and type. */
    void captcha(Request r, String mobile, String type) throws Refused {
        String[] sent = captchas.get(r.p.getOrDefault("code_id", ""));
        if (sent == null || !sent[0].equals(mobile) || !sent[2].equals(type) || !sent[1].equals(r.p.get("code"))) {
            throw new Refused(104, 9008, "验证码错误");
        }
        captchas.remove(r.p.get("code_id"));
        if (System.currentTimeMillis() - Long.parseLong(sent[3]) > 5 * 60 * 1000L) {
            throw new Refused(104, 9008, "验证码已过期");
        }
    }

    static String mobile(Request r) throws Refused {
        String mobile = r.p.getOrDefault("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused(104, 9002, "手机号不正确");
        }
        return mobile;
    }

    // ---- wallet, pay, red packets ----

    void wallet() {
        login("wallet/summary", r -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("cxcoin", r.user.cxcoin);
            bean.addProperty("kqcoin", r.user.kqcoin);
            bean.addProperty("tickets", r.user.tickets);
            return ok(bean);
        });
        login("wallet/cxcoin/now", r -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("coin", r.user.cxcoin);
            return ok(bean);
        });
        login("wallet/cxcoin/pay", r -> {
            float coin = (float) decimal(r.p.get("coin"));
            String type = r.p.getOrDefault("type", "");
            if (coin <= 0) {
                throw new Refused(104, 9001, "金额不正确");
            }
            String id = "P" + ids.incrementAndGet();
            JsonObject payment = new JsonObject();
            payment.addProperty("uid", r.user.uid);
            payment.addProperty("coin", coin);
            payment.addProperty("state", "Wait");
            payment.addProperty("action", r.p.getOrDefault("action", ""));
            payment.addProperty("teamid", r.p.getOrDefault("teamid", ""));
            payments.put(id, payment);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", id);
            String amount = String.format("%.2f", coin);
            JsonObject channel = new JsonObject();
            switch (type) {
                case "Alipay":
                    channel.addProperty("info", "app_id=replacement&biz_content={\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + amount + "\"}");
                    bean.add("alipay", channel);
                    break;
                case "Wxpay":
                    channel.addProperty("appid", "wx-replacement");
                    channel.addProperty("partnerid", "1000000002");
                    channel.addProperty("prepayid", "wx" + id);
                    channel.addProperty("noncestr", digits(16));
                    channel.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    channel.addProperty("sign", md5(id + amount).toUpperCase());
                    bean.add("wxpay", channel);
                    break;
                case "Unionpay":
                    channel.addProperty("info", digits(21));
                    bean.add("unionpay", channel);
                    break;
                case "CMB":
                    channel.addProperty("info", base + "web/pay_page?id=" + id + "&amount=" + amount);
                    bean.add("cmb", channel);
                    break;
                default:
                    throw new Refused(104, 9001, "支付方式不正确");
            }
            return ok(bean);
        });
        // The channel's answer: unpaid unless a test has set ReplacementServer.paid.
        login("wallet/cxcoin/pay/state", r -> {
            JsonObject payment = payment(r);
            if (payment.get("state").getAsString().equals("Wait") && ReplacementServer.paid) {
                payment.addProperty("state", "Success");
                r.user.cxcoin += payment.get("coin").getAsFloat();
                r.user.totalIn += payment.get("coin").getAsFloat();
            }
            return ok(state(payment));
        });
        login("wallet/cxcoin/pay/cancel", r -> {
            JsonObject payment = payment(r);
            if (!payment.get("state").getAsString().equals("Wait")) {
                throw new Refused(104, 9004, "该支付不能取消");
            }
            payment.addProperty("state", "Cancel");
            return ok(state(payment));
        });
        login("wallet/kqcoin/now", r -> {
            User u = r.user;
            JsonObject bean = new JsonObject();
            bean.addProperty("coin", u.kqcoin);
            bean.addProperty("total_in", u.totalIn);
            bean.addProperty("total_coin", u.totalCoin);
            bean.addProperty("week_in", u.totalIn);
            bean.addProperty("week_all", u.totalCoin);
            bean.addProperty("total_income", 0);
            bean.addProperty("week_income", 0);
            bean.addProperty("total_award", u.kqcoin);
            bean.addProperty("total_all", u.kqcoin);
            bean.addProperty("week_award", u.kqcoin);
            return ok(bean);
        });
        login("wallet/kqcoin/withdraw", r -> {
            float coin = (float) decimal(r.p.get("coin"));
            if (coin <= 0 || coin > r.user.kqcoin) {
                throw new Refused(104, 9010, "可提现金额不足");
            }
            r.user.kqcoin -= coin;
            message(r.user, "提现", "提现" + coin + "已受理");
            return ok(null);
        });
        login("wallet/red/create", r -> {
            Order order = order(r, "order_id");
            if (!order.state.equals("Finish")) {
                throw new Refused(104, 9004, "行程结束后才能分享红包");
            }
            if (!data.getAsJsonObject("global").get("share_red").getAsBoolean()) {
                throw new Refused(104, 9004, "暂无红包活动");
            }
            JsonObject red = reds.computeIfAbsent(order.id, id -> {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", "R" + ids.incrementAndGet());
                bean.addProperty("coin", String.format("%.2f", 1 + (order.amount * 0.1)));
                bean.addProperty("desc", "分享行程红包");
                bean.addProperty("order_id", order.id);
                bean.addProperty("create", System.currentTimeMillis() / 1000);
                bean.addProperty("expire", System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
                bean.addProperty("state", false);
                bean.addProperty("uid", r.user.uid);
                return bean;
            });
            return ok(red);
        });
        login("wallet/red/open", r -> {
            for (JsonObject red : reds.values()) {
                if (red.get("id").getAsString().equals(r.p.get("id")) && red.get("uid").getAsString().equals(r.user.uid)) {
                    if (red.get("state").getAsBoolean()) {
                        throw new Refused(104, 9004, "红包已领取");
                    }
                    red.addProperty("state", true);
                    red.addProperty("time", System.currentTimeMillis() / 1000);
                    r.user.kqcoin += red.get("coin").getAsFloat();
                    return ok(red);
                }
            }
            throw new Refused(104, 9003, "红包不存在");
        });
        login("wallet/red/detail", r -> {
            JsonObject red = reds.get(r.p.getOrDefault("order_id", ""));
            if (red == null || !red.get("uid").getAsString().equals(r.user.uid)) {
                throw new Refused(104, 9003, "红包不存在");
            }
            JsonObject bean = envelope(100);
            bean.add("data", red);
            return bean;
        });
        login("wallet/red/list", r -> {
            boolean opened = !"UnAccept".equals(r.p.get("scope"));
            List<JsonObject> list = new ArrayList<>();
            float unAccepted = 0, accepted = 0;
            int unAcceptedCount = 0, acceptedCount = 0;
            for (JsonObject red : reds.values()) {
                if (!red.get("uid").getAsString().equals(r.user.uid)) {
                    continue;
                }
                boolean state = red.get("state").getAsBoolean();
                if (state) {
                    accepted += red.get("coin").getAsFloat();
                    acceptedCount++;
                } else {
                    unAccepted += red.get("coin").getAsFloat();
                    unAcceptedCount++;
                }
                if (state == opened) {
                    JsonObject item = red.deepCopy();
                    item.addProperty("state", state ? "Y" : "N");
                    list.add(item);
                }
            }
            JsonObject bean = envelope(100);
            JsonObject sums = new JsonObject();
            sums.addProperty("UN_ACCEPT_AMOUNT", String.format("%.2f", unAccepted));
            sums.addProperty("UN_ACCEPT_TOTAL", String.valueOf(unAcceptedCount));
            sums.addProperty("ACCEPT_AMOUNT", String.format("%.2f", accepted));
            sums.addProperty("ACCEPT_TOTAL", String.valueOf(acceptedCount));
            bean.add("data", sums);
            bean.add("datas", page(list, r.p.get("page"), r.p.get("size")));
            return bean;
        });
    }

    JsonObject payment(Request r) throws Refused {
        JsonObject payment = payments.get(r.p.getOrDefault("id", ""));
        if (payment == null || !payment.get("uid").getAsString().equals(r.user.uid)) {
            throw new Refused(104, 9003, "支付不存在");
        }
        return payment;
    }

    static JsonObject state(JsonObject payment) {
        JsonObject bean = new JsonObject();
        bean.addProperty("state", payment.get("state").getAsString());
        return bean;
    }

    // ---- orders ----

    void order() {
        on("base/near/car", r -> {
            double lat = decimal(r.p.get("lat")), lng = decimal(r.p.get("lng"));
            String carType = r.p.getOrDefault("car_type", "");
            JsonArray list = new JsonArray();
            for (JsonObject car : freeCars(lat, lng, carType.isEmpty() ? null : carType, 5000)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("car_id", car.get("id").getAsString());
                bean.addProperty("lat", car.get("lat").getAsString());
                bean.addProperty("lng", car.get("lng").getAsString());
                bean.addProperty("angle", "90");
                bean.addProperty("speed", "0");
                list.add(bean);
            }
            return ok(list);
        });
        on("base/near/greatpoint", r -> {
            double lat = decimal(r.p.get("lat")), lng = decimal(r.p.get("lng"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("pois")) {
                JsonObject poi = e.getAsJsonObject().deepCopy();
                double dis = distance(lat, lng, poi.get("lat").getAsDouble(), poi.get("lng").getAsDouble());
                if (dis <= 2000) {
                    poi.addProperty("dis", Math.round(dis));
                    list.add(poi);
                }
            }
            list.sort(Comparator.comparing(p -> p.get("dis").getAsDouble()));
            JsonArray array = new JsonArray();
            list.forEach(array::add);
            return ok(array);
        });
        on("passenger/order/calcfee", r -> {
            double[] fee = fee(r.p.get("order_type"), r.p.get("car_type"), decimal(r.p.get("mil")), number(r.p.get("min")));
            double ticket = r.user != null && r.user.tickets > 0 ? Math.min(fee[0], data.get("ticketValue").getAsDouble()) : 0;
            JsonObject bean = new JsonObject();
            bean.addProperty("amount", round(fee[0] - ticket));
            bean.addProperty("ticket", round(ticket));
            return ok(bean);
        });
        login("passenger/order/create/ask", r -> {
            if (!"Now".equals(r.p.get("order_type")) && !"Bespeak".equals(r.p.get("order_type"))) {
                throw new Refused(104, 9001, "订单类型不正确");
            }
            if (running(r.user) != null) {
                throw new Refused(9006, 0, "您有进行中的订单");
            }
            JsonObject bean = new JsonObject();
            String id = "A" + ids.incrementAndGet();
            asks.put(id, r.user.uid);
            bean.addProperty("id", id);
            boolean served = false;
            String district = r.p.getOrDefault("area_code", ""); // a district's adcode lies in its city's (410105 in 410100)
            for (JsonElement c : data.getAsJsonArray("cities")) {
                String code = c.getAsJsonObject().get("code").getAsString();
                served |= code.equals(district) || code.equals(r.p.get("area"))
                        || district.length() == 6 && code.equals(district.substring(0, 4) + "00");
            }
            bean.addProperty("info", served ? "" : "当前城市暂未开通，是否继续下单？");
            return ok(bean);
        });
        login("passenger/order/create", r -> {
            User user = r.user;
            if (running(user) != null) {
                throw new Refused(9006, 0, "您有进行中的订单");
            }
            String preId = r.p.get("pre_id");
            if (preId != null && !preId.isEmpty() && !user.uid.equals(asks.remove(preId))) {
                throw new Refused(104, 9003, "预下单不存在");
            }
            Order order = new Order();
            order.type = r.p.getOrDefault("order_type", "");
            order.carType = r.p.getOrDefault("car_type", "");
            order.mil = decimal(r.p.get("mil"));
            order.min = number(r.p.get("min"));
            double[] fee = fee(order.type, order.carType, order.mil, order.min);
            double amount = decimal(r.p.get("amount"));
            if (Math.abs(amount - fee[0]) > 0.05) {
                throw new Refused(104, 9005, "价格已变化，请重新估价");
            }
            if (order.type.equals("Bespeak")) {
                try {
                    order.preTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(r.p.getOrDefault("bespeak_time", "")).getTime();
                } catch (ParseException e) {
                    throw new Refused(104, 9001, "请选择用车时间");
                }
                if (order.preTime <= System.currentTimeMillis()) {
                    throw new Refused(104, 9001, "预约时间须晚于现在");
                }
            }
            order.ticket = user.tickets > 0 ? Math.min(fee[0], data.get("ticketValue").getAsDouble()) : 0;
            if (user.cxcoin < fee[0] - order.ticket) {
                throw new Refused(104, 9009, "余额不足，请充值");
            }
            order.sLat = decimal(r.p.get("s_lat"));
            order.sLng = decimal(r.p.get("s_lng"));
            order.tLat = decimal(r.p.get("t_lat"));
            order.tLng = decimal(r.p.get("t_lng"));
            order.sAddr = r.p.getOrDefault("s_addr", "");
            order.tAddr = r.p.getOrDefault("t_addr", "");
            order.amount = fee[0];
            order.uid = user.uid;
            order.id = "O" + ids.incrementAndGet();
            order.tradeId = "T" + order.id;
            List<JsonObject> near = freeCars(order.sLat, order.sLng, order.carType, 5000);
            order.offered = near.isEmpty() ? null : near.get(0);
            orders.put(order.id, order);
            JsonObject bean = new JsonObject();
            bean.addProperty("id", order.id);
            bean.addProperty("order_id", order.tradeId);
            bean.addProperty("info", near.isEmpty() ? "附近暂无车辆，正在为您扩大范围" : "正在为您寻找司机");
            return ok(bean);
        });
        login("order/now", r -> {
            Order order = running(r.user);
            JsonObject bean = new JsonObject();
            if (order != null) {
                bean.addProperty("id", order.id);
                bean.addProperty("order_id", order.id);
                bean.addProperty("info", order.state);
            }
            return ok(bean);
        });
        login("passenger/order/bespeak/count", r -> {
            int count = 0;
            for (Order order : orders.values()) {
                if (order.uid.equals(r.user.uid) && order.type.equals("Bespeak") && index(order.state) >= 0 && index(order.state) < 4) {
                    count++;
                }
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("count", count);
            return ok(bean);
        });
        login("passenger/order/state", r -> {
            Order order = order(r, "id");
            return ok(JsonParser.parseString(stateJson(order)));
        });
        login("order/state", r -> ok(JsonParser.parseString(stateJson(order(r, "id")))));
        login("passenger/order/navs", r -> {
            Order order = order(r, "id");
            JsonArray loc = new JsonArray();
            double[] from = order.car == null ? new double[]{order.sLat, order.sLng} : position(order);
            double[] to = index(order.state) >= 4 ? new double[]{order.tLat, order.tLng} : new double[]{order.sLat, order.sLng};
            for (int i = 0; i <= 4; i++) {
                JsonObject point = new JsonObject();
                point.addProperty("latitude", String.format("%.6f", from[0] + (to[0] - from[0]) * i / 4));
                point.addProperty("longitude", String.format("%.6f", from[1] + (to[1] - from[1]) * i / 4));
                loc.add(point);
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("code", 100);
            JsonObject navs = new JsonObject();
            navs.addProperty("loc", loc.toString());
            bean.add("data", navs);
            return bean;
        });
        login("passenger/order/drivers", r -> {
            Order order = order(r, "id");
            if (!order.state.equals("Create")) {
                throw new Refused(104, 9004, "订单已有司机");
            }
            JsonArray list = new JsonArray();
            for (JsonObject car : freeCars(order.sLat, order.sLng, order.carType, 5000)) {
                list.add(driverAndCar(car));
            }
            return ok(list);
        });
        login("passenger/order/enter", r -> {
            Order order = order(r, "id");
            if (!order.state.equals("Create")) {
                throw new Refused(104, 9004, "订单已有司机");
            }
            String chosen = r.p.getOrDefault("driver_id", "");
            for (JsonObject car : freeCars(order.sLat, order.sLng, order.carType, 5000)) {
                if (car.getAsJsonObject("driver").get("id").getAsString().equals(chosen) || car.get("id").getAsString().equals(chosen)) {
                    accept(order, car);
                    return ok(null);
                }
            }
            throw new Refused(104, 9003, "司机已不可选");
        });
        login("order/cancel/ask", r -> {
            Order order = order(r, "id");
            if (!"Passenger".equals(r.p.get("type"))) {
                throw new Refused(104, 9002, "发起人类型不正确");
            }
            JsonObject bean = new JsonObject();
            int at = index(order.state);
            if (at < 0 || at >= 4) {
                throw new Refused(104, 9004, "无法取消此订单");
            } else if (at == 0) {
                bean.addProperty("flg", "false");
                bean.addProperty("desc", "确定取消订单吗？");
                bean.addProperty("info", "还没有司机接单，可免费取消");
            } else if (at == 3) {
                bean.addProperty("flg", "true");
                bean.addProperty("desc", "司机已到达");
                bean.addProperty("info", "现在取消将收取" + data.get("cancelFee").getAsString() + "元取消费，点击可申请费用返还");
            } else {
                bean.addProperty("flg", "false");
                bean.addProperty("desc", "司机正在赶来");
                bean.addProperty("info", "有司机接单，确定要取消吗？");
            }
            return ok(bean);
        });
        Handler cancel = r -> {
            Order order = order(r, "id");
            if (!"Passenger".equals(r.p.get("type"))) {
                throw new Refused(104, 9002, "发起人类型不正确");
            }
            int at = index(order.state);
            if (at < 0 || at >= 4) {
                throw new Refused(104, 9004, "无法取消此订单");
            }
            if (at == 3) {
                float fee = Math.min(r.user.cxcoin, data.get("cancelFee").getAsFloat());
                r.user.cxcoin -= fee;
                r.user.totalCoin += fee;
            }
            order.subject = r.p.getOrDefault("desc", "");
            change(order, "PCancel");
            return ok(null);
        };
        login("order/cancel", cancel);
        login("order/cancel/desc", cancel);
        login("order/detail", r -> {
            Order order = order(r, "id");
            String type = r.p.getOrDefault("type", "All");
            JsonObject bean = new JsonObject();
            if (type.contains("All") || type.contains("Order")) {
                bean.add("order", orderBean(order));
                JsonArray bill = new JsonArray();
                if (order.state.equals("Finish")) {
                    double[] fee = fee(order.type, order.carType, order.mil, order.min);
                    String[] items = {"起步价", "里程费", "时长费", "预约费"};
                    for (int i = 0; i < items.length; i++) {
                        if (fee[i + 1] > 0) {
                            bill.add(billItem(items[i], fee[i + 1], ""));
                        }
                    }
                    if (order.ticket > 0) {
                        bill.add(billItem("抵用券", -order.ticket, "已抵扣"));
                    }
                }
                bean.add("bill", bill);
                JsonObject complain = new JsonObject();
                complain.addProperty("subject", order.state.equals("PCancel") ? order.subject : "");
                complain.addProperty("content", "");
                bean.add("complain", complain);
            }
            if (order.car != null && (type.contains("All") || type.contains("Driver") || type.contains("Car"))) {
                JsonObject both = driverAndCar(order.car);
                bean.add("driver", both.get("driver"));
                bean.add("car", both.get("car"));
            }
            return ok(bean);
        });
        login("passenger/order/comment", r -> {
            Order order = order(r, "id");
            int score = number(r.p.get("score"));
            if (!order.state.equals("Finish")) {
                throw new Refused(104, 9004, "行程结束后才能评价");
            }
            if (order.score > 0) {
                throw new Refused(104, 9004, "已评价");
            }
            if (score < 1 || score > 5) {
                throw new Refused(104, 9001, "评分为1到5星");
            }
            order.score = score;
            order.subject = r.p.getOrDefault("subject", "");
            order.content = r.p.getOrDefault("content", "");
            return ok(null);
        });
        login("order/history", r -> {
            List<JsonObject> list = new ArrayList<>();
            List<Order> mine = new ArrayList<>();
            for (Order order : orders.values()) {
                if (order.uid.equals(r.user.uid)) {
                    mine.add(order);
                }
            }
            mine.sort(Comparator.comparing(o -> -o.created));
            for (Order order : mine) {
                JsonObject bean = new JsonObject();
                bean.addProperty("time", order.created / 1000);
                bean.addProperty("source", order.sAddr);
                bean.addProperty("target", order.tAddr);
                bean.addProperty("order_id", order.id);
                bean.addProperty("state", order.state);
                bean.addProperty("order_type", order.type);
                bean.addProperty("amount", (float) order.amount);
                bean.addProperty("source_loc", order.sLng + "," + order.sLat);
                bean.addProperty("target_loc", order.tLng + "," + order.tLat);
                bean.addProperty("pay_amount", order.state.equals("Finish") ? money(order.amount - order.ticket) : "0.00");
                bean.addProperty("in_amount", "0.00");
                list.add(bean);
            }
            return ok(page(list, r.p.get("page"), r.p.get("size")));
        });
        // The driver app's call: only the order's driver may report.
        login("order/driver/loc", r -> {
            throw new Refused(104, 9002, "发起人类型不正确");
        });
    }

    static JsonObject billItem(String item, double amount, String desc) {
        JsonObject bean = new JsonObject();
        bean.addProperty("item", item);
        bean.addProperty("amount", money(amount));
        bean.addProperty("desc", desc);
        return bean;
    }

    JsonObject orderBean(Order order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("no", order.id);
        bean.addProperty("type", order.type);
        bean.addProperty("state", order.state);
        bean.addProperty("source", order.sAddr);
        bean.addProperty("target", order.tAddr);
        bean.addProperty("source_lat", String.valueOf(order.sLat));
        bean.addProperty("source_lng", String.valueOf(order.sLng));
        bean.addProperty("target_lat", String.valueOf(order.tLat));
        bean.addProperty("target_lng", String.valueOf(order.tLng));
        bean.addProperty("create_time", order.created / 1000);
        bean.addProperty("accept_time", order.accepted / 1000);
        bean.addProperty("startTime", order.started / 1000);
        bean.addProperty("endTime", order.ended / 1000);
        bean.addProperty("go_time", order.accepted / 1000);
        bean.addProperty("mileage", (float) order.mil);
        bean.addProperty("total_amount", (float) order.amount);
        bean.addProperty("pay_amount", order.state.equals("Finish") ? (float) (order.amount - order.ticket) : 0f);
        bean.addProperty("p_score", order.score);
        bean.addProperty("p_subject", order.subject);
        bean.addProperty("p_content", order.content);
        bean.addProperty("map_track", base + "web/track?id=" + order.id);
        if (order.car != null) {
            JsonObject driver = order.car.getAsJsonObject("driver");
            bean.addProperty("name", driver.get("name").getAsString());
            bean.addProperty("mobile", driver.get("mobile").getAsString());
        }
        return bean;
    }

    JsonObject driverAndCar(JsonObject car) {
        JsonObject bean = new JsonObject();
        JsonObject driver = car.getAsJsonObject("driver").deepCopy();
        driver.addProperty("avatar", base + driver.get("avatar").getAsString());
        driver.addProperty("fav", false);
        JsonObject info = new JsonObject();
        info.addProperty("id", car.get("id").getAsString());
        info.addProperty("brand", car.get("brand").getAsString());
        info.addProperty("type", car.get("model").getAsString());
        info.addProperty("color", car.get("color").getAsString());
        info.addProperty("desc", car.get("desc").getAsString());
        info.addProperty("no", car.get("no").getAsString());
        bean.add("driver", driver);
        bean.add("car", info);
        return bean;
    }

    Order order(Request r, String key) throws Refused {
        Order order = orders.get(r.p.getOrDefault(key, ""));
        if (order == null || !order.uid.equals(r.user.uid)) {
            throw new Refused(104, 9003, "找不到对应的订单");
        }
        return order;
    }

    Order running(User user) {
        for (Order order : orders.values()) {
            if (order.uid.equals(user.uid) && index(order.state) >= 0 && index(order.state) < 6) {
                return order;
            }
        }
        return null;
    }

    static int index(String state) {
        for (int i = 0; i < STATES.length; i++) {
            if (STATES[i].equals(state)) {
                return i;
            }
        }
        return -1;
    }

    /** Total, start, distance, time and booking parts of a fare. */
    double[] fee(String orderType, String carType, double mil, int min) throws Refused {
        JsonObject rule = data.getAsJsonObject("fees").getAsJsonObject(carType == null ? "" : carType);
        if (rule == null) {
            throw new Refused(104, 9001, "车型不正确");
        }
        if (!"Now".equals(orderType) && !"Bespeak".equals(orderType)) {
            throw new Refused(104, 9001, "订单类型不正确");
        }
        if (mil < 0 || min < 0) {
            throw new Refused(104, 9001, "里程不正确");
        }
        double start = rule.get("start").getAsDouble();
        double distance = round(Math.max(0, mil - rule.get("includedKm").getAsDouble()) * rule.get("perKm").getAsDouble());
        double time = round(min * rule.get("perMin").getAsDouble());
        double booking = orderType.equals("Bespeak") ? data.get("bespeakExtra").getAsDouble() : 0;
        return new double[]{round(start + distance + time + booking), start, distance, time, booking};
    }

    /** The free cars of a type (null: any) within a distance of a point, nearest first. */
    List<JsonObject> freeCars(double lat, double lng, String type, double within) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cars")) {
            JsonObject car = e.getAsJsonObject();
            boolean busy = false;
            for (Order order : orders.values()) {
                busy |= order.car == car && index(order.state) >= 1 && index(order.state) < 6;
            }
            if (!busy && (type == null || car.get("type").getAsString().equals(type))
                    && distance(lat, lng, car.get("lat").getAsDouble(), car.get("lng").getAsDouble()) <= within) {
                list.add(car);
            }
        }
        list.sort(Comparator.comparing(c -> distance(lat, lng, c.get("lat").getAsDouble(), c.get("lng").getAsDouble())));
        return list;
    }

    // ---- the trip: states, positions, socket ----

    void accept(Order order, JsonObject car) {
        order.car = car;
        order.accepted = System.currentTimeMillis();
        change(order, "Accept");
    }

    /** Moves each order on whose state has lasted a step. */
    void moveOrders() {
        long now = System.currentTimeMillis();
        for (Order order : orders.values()) {
            int at = index(order.state);
            if (at < 0 || at >= 6 || now - order.changed < stepMillis) {
                continue;
            }
            try {
                if (at == 0) {
                    List<JsonObject> near = freeCars(order.sLat, order.sLng, order.carType, 5000);
                    if (!near.isEmpty()) {
                        accept(order, near.get(0));
                    }
                } else {
                    if (at == 3) {
                        order.started = now;
                    } else if (at == 4) {
                        order.ended = now;
                    } else if (at == 5) {
                        finish(order);
                    }
                    change(order, STATES[at + 1]);
                }
            } catch (RuntimeException e) {
                ReplacementServer.log("kqzc2 order " + order.id + ": " + e);
            }
        }
    }

    void finish(Order order) {
        for (User user : users.values()) {
            if (user.uid.equals(order.uid)) {
                float pay = (float) (order.amount - order.ticket);
                user.cxcoin -= pay;
                user.totalCoin += pay;
                if (order.ticket > 0) {
                    user.tickets--;
                }
                message(user, "行程结束", "本次行程支付" + money(pay));
            }
        }
    }

    void change(Order order, String state) {
        order.state = state;
        order.changed = System.currentTimeMillis();
        for (User user : users.values()) {
            if (user.uid.equals(order.uid) && user.token != null) {
                socket.push(user.token, order.id, stateJson(order));
            }
        }
    }

    /** The socket's answer to a position frame: the order's driver-state JSON, or ERROR 1002. */
    String position(String token, String orderId, String lng, String lat) {
        User user = session(token);
        Order order = orders.get(orderId);
        if (user == null) {
            return "ERROR 1002 session invalid";
        }
        return order == null || !order.uid.equals(user.uid) ? null : stateJson(order);
    }

    /** The car's position: coming to the start, at it, on the way, at the target. */
    double[] position(Order order) {
        double cLat = order.car.get("lat").getAsDouble(), cLng = order.car.get("lng").getAsDouble();
        switch (order.state) {
            case "Accept":
                return new double[]{cLat, cLng};
            case "Go":
                return new double[]{(cLat + order.sLat) / 2, (cLng + order.sLng) / 2};
            case "OK":
                return new double[]{order.sLat, order.sLng};
            case "Start":
                return new double[]{(order.sLat + order.tLat) / 2, (order.sLng + order.tLng) / 2};
            default:
                return new double[]{order.tLat, order.tLng};
        }
    }

    /** The driver-state JSON the socket sends (every value a string; one line under 256 bytes). */
    String stateJson(Order order) {
        JsonObject bean = new JsonObject();
        double[] at = order.car == null ? new double[]{order.sLat, order.sLng} : position(order);
        boolean toTarget = index(order.state) >= 4;
        double left = distance(at[0], at[1], toTarget ? order.tLat : order.sLat, toTarget ? order.tLng : order.sLng);
        bean.addProperty("state", order.state);
        bean.addProperty("type", order.type.equals("Bespeak") ? "BP" : "A");
        bean.addProperty("lat", String.format("%.6f", at[0]));
        bean.addProperty("lng", String.format("%.6f", at[1]));
        bean.addProperty("angle", "90");
        bean.addProperty("speed", order.car == null || left == 0 ? "0" : "30");
        bean.addProperty("rtime_fee", order.state.equals("Start") ? money(order.amount / 2) : order.state.equals("End") || order.state.equals("Finish") ? money(order.amount) : "0");
        bean.addProperty("pre_time", String.valueOf(order.preTime));
        bean.addProperty("surplus_time", String.valueOf(Math.round(left / (30 / 3.6))));
        bean.addProperty("surplus_mil", String.valueOf(Math.round(left)));
        bean.addProperty("surplus_desc", "距" + (toTarget ? "终点" : "您") + money(left / 1000) + "公里");
        return bean.toString();
    }

    // ---- general data (raw replies) ----

    void general() {
        on("data/splash.json", r -> withImages(data.getAsJsonArray("splash")));
        on("data/ad/", r -> {
            String code = r.path.substring("data/ad/".length(), r.path.length() - ".json".length());
            JsonArray ads = data.getAsJsonObject("cityAds").getAsJsonArray(code);
            return ads == null ? new JsonArray() : withImages(ads);
        });
        on("data/update.json", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("updates")) {
                JsonObject update = e.getAsJsonObject().deepCopy();
                update.addProperty("url", base + update.get("url").getAsString());
                list.add(update);
            }
            return list;
        });
        on("data/city.json", r -> data.getAsJsonArray("cities"));
        on("data/global.json", r -> {
            JsonObject global = data.getAsJsonObject("global").deepCopy();
            for (JsonElement page : global.remove("pages").getAsJsonArray()) {
                global.addProperty(page.getAsString(), base + "web/" + page.getAsString());
            }
            global.addProperty("share_img", base + global.get("share_img").getAsString());
            return global;
        });
        on("data/driver/", r -> {
            String id = r.path.substring("data/driver/".length(), r.path.length() - ".json".length());
            JsonObject join = drivers.get(id);
            if (join == null) {
                throw new Refused(404, 0, "no such driver");
            }
            return join.getAsJsonObject("info");
        });
    }

    JsonArray withImages(JsonArray ads) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ads) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            ad.addProperty("image", base + ad.get("image").getAsString());
            JsonObject action = ad.getAsJsonObject("action");
            action.addProperty("value", base + action.get("value").getAsString());
            list.add(ad);
        }
        return list;
    }

    // ---- driver sign-up ----

    void driverJoin() {
        on("driver/join/register", r -> {
            String mobile = mobile(r);
            captcha(r, mobile, "Join");
            for (JsonObject join : drivers.values()) {
                if (join.get("mobile").getAsString().equals(mobile)) {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("driver_id", join.get("id").getAsString());
                    return ok(bean);
                }
            }
            JsonObject join = new JsonObject();
            String id = "DJ" + ids.incrementAndGet();
            join.addProperty("id", id);
            join.addProperty("mobile", mobile);
            JsonObject info = new JsonObject();
            JsonObject driver = new JsonObject();
            driver.addProperty("mobile", mobile);
            driver.addProperty("date", System.currentTimeMillis());
            info.add("driver", driver);
            info.add("car", new JsonObject());
            info.add("card", new JsonObject());
            join.add("info", info);
            drivers.put(id, join);
            JsonObject bean = new JsonObject();
            bean.addProperty("driver_id", id);
            return ok(bean);
        });
        on("driver/join/driver", r -> {
            JsonObject info = joining(r);
            JsonObject driver = info.getAsJsonObject("driver");
            String name = required(r, "name"), idcard = required(r, "idcard");
            if (!idcard.matches("\\d{17}[\\dXx]")) {
                throw new Refused(104, 9001, "身份证号不正确");
            }
            String cityId = required(r, "city_id");
            String city = null;
            for (JsonElement c : data.getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("id").getAsString().equals(cityId)) {
                    city = c.getAsJsonObject().get("name").getAsString();
                }
            }
            if (city == null) {
                throw new Refused(104, 9001, "城市未开通");
            }
            driver.addProperty("name", name);
            driver.addProperty("idcard", idcard);
            driver.addProperty("city", city);
            driver.addProperty("license_date", (long) decimal(required(r, "license_date")));
            file(r, info, "driver", "avatar");
            return ok(null);
        });
        on("driver/join/car", r -> {
            JsonObject car = joining(r).getAsJsonObject("car");
            for (String key : new String[]{"brand", "type", "color", "no"}) {
                car.addProperty(key, required(r, key));
            }
            if (!car.get("no").getAsString().matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
                throw new Refused(104, 9001, "车牌号不正确");
            }
            car.addProperty("date", decimal(required(r, "reg_date")));
            return ok(null);
        });
        Handler cards = r -> {
            JsonObject info = joining(r);
            if (r.files.isEmpty()) {
                throw new Refused(104, 9001, "请上传照片");
            }
            for (String name : r.files.keySet()) {
                file(r, info, "card", name);
            }
            return ok(null);
        };
        on("driver/join/cards", cards);
        on("driver/join/carpics", cards);
        on("driver/join/insurance", cards);
    }

    JsonObject joining(Request r) throws Refused {
        JsonObject join = drivers.get(r.p.getOrDefault("driver_id", ""));
        if (join == null) {
            throw new Refused(104, 9003, "请先注册");
        }
        return join.getAsJsonObject("info");
    }

    void file(Request r, JsonObject info, String section, String name) {
        ReplacementServer.Part part = r.files.get(name);
        if (part != null && part.data.length > 0) {
            info.getAsJsonObject(section).addProperty(name, base + "data/files/" + md5(new String(part.data, StandardCharsets.ISO_8859_1)) + ".jpg");
        }
    }

    // ---- helpers ----

    static String required(Request r, String key) throws Refused {
        String value = r.p.getOrDefault(key, "").trim();
        if (value.isEmpty()) {
            throw new Refused(104, 9001, "缺少" + key);
        }
        return value;
    }

    static double decimal(String value) throws Refused {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            throw new Refused(104, 9001, "参数不正确");
        }
    }

    static int number(String value) throws Refused {
        return (int) Math.round(decimal(value));
    }

    static JsonArray page(List<JsonObject> all, String page, String size) {
        int count = all.size(), from = 0;
        try {
            count = Integer.parseInt(size);
            from = (Integer.parseInt(page) - 1) * count;
        } catch (RuntimeException ignored) {
            // the whole list
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + count); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    /** Metres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
