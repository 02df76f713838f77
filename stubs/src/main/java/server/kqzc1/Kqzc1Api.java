package server.kqzc1;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import server.ReplacementServer;

/**
 * Stand-in for the kqzc v1 backend, which can't be had: every /jeecg/&lt;controller&gt;.do?&lt;method&gt; call of the
 * v1 screens. Requests are form fields as com.welvevio.kqzc.util.RequestBuilder writes them; replies are JSON objects
 * {success, message, ...fields} as ResponseParser reads them. State is in memory, seeded from server/kqzc1/data.json
 * (cities, prices, lines, drivers, member rights). SMS codes it issues are written to the log; trade calls leave the
 * money unpaid unless a test has set ReplacementServer.paid.
 */
public class Kqzc1Api {
    static final String PREFIX = "/jeecg/";
    static final long CODE_LIFE = 5 * 60 * 1000L;

    final JsonObject data;
    final Random random = new Random();
    final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, User> users = new ConcurrentHashMap<>();          // by userId
    final Map<String, String[]> codes = new ConcurrentHashMap<>();      // phone + codeType -> code, time
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();   // by orderId
    final Map<String, JsonObject> drivers = new HashMap<>();            // by id
    final Map<String, List<JsonObject>> evaluations = new ConcurrentHashMap<>(); // driverId -> reviews
    final Map<String, JsonObject> joins = new ConcurrentHashMap<>();    // driver sign-ups by driverNo
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JsonObject> records = new ArrayList<>();                 // applications, complaints, feedback
    final Map<String, Call> calls = new HashMap<>();

    /** A passenger: the profile (as the app's DriverForm) and what belongs to it. */
    static class User {
        final JsonObject info = new JsonObject();
        final List<JsonObject> addresses = new ArrayList<>(), chat = new ArrayList<>(), coupons = new ArrayList<>(),
                points = new ArrayList<>(), money = new ArrayList<>(), invoices = new ArrayList<>();
        final Set<String> collected = new LinkedHashSet<>(), blocked = new LinkedHashSet<>();

        String id() {
            return info.get("userId").getAsString();
        }

        double num(String key) {
            return info.get(key).getAsDouble();
        }
    }

    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    interface Call {
        JsonObject answer(Map<String, String> p) throws Exception;
    }

    Kqzc1Api() {
        data = JsonParser.parseReader(new InputStreamReader(
                Kqzc1Api.class.getResourceAsStream("/server/kqzc1/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement d : data.getAsJsonArray("drivers")) {
            drivers.put(d.getAsJsonObject().get("id").getAsString(), d.getAsJsonObject().deepCopy());
        }
        // the update on offer (appInfo): a placeholder package at its download path
        JsonObject update = data.getAsJsonObject("appInfo");
        uploads.put(str(update, "downloadUrl").substring(PREFIX.length()),
                ("kqzc " + str(update, "versionName")).getBytes(StandardCharsets.UTF_8));
        account();
        home();
        booking();
        lines();
        orders();
        drivers();
        wallet();
        misc();
    }

    public static void register(ReplacementServer server) {
        Kqzc1Api api = new Kqzc1Api();
        server.settings.put("kqzc.serverHost", "http://127.0.0.1:" + server.port());
        server.route(PREFIX, api::handle);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith("upload/") && uploads.containsKey(path)) {
            ReplacementServer.send(exchange, 200, null, uploads.get(path));
            return;
        }
        String query = exchange.getRequestURI().getRawQuery();
        String method = query == null ? "" : query.split("&")[0];
        // useInfoController and kqUseInfoController are one namespace
        String controller = path.replaceFirst("^kq", "").replace(".do", "").toLowerCase();
        Call call = calls.get(controller + "?" + method);
        if (call == null) {
            ReplacementServer.reply(exchange, 404, "{\"success\":false,\"message\":\"no such call\"}");
            return;
        }
        JsonObject reply;
        try {
            reply = call.answer(ReplacementServer.params(exchange));
            reply.addProperty("success", true);
        } catch (Refused e) {
            reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", e.getMessage());
        } catch (Exception e) {
            ReplacementServer.log("kqzc1 " + path + "?" + method + ": " + e);
            reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", "服务器错误");
        }
        if (!reply.has("message")) {
            reply.addProperty("message", "");
        }
        ReplacementServer.reply(exchange, 200, reply.toString());
    }

    void on(String controller, String method, Call call) {
        calls.put(controller.toLowerCase() + "Controller".toLowerCase() + "?" + method, call);
    }

    // ---- helpers ----

    static JsonObject reply(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) pairs[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) pairs[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) pairs[i], (Boolean) v);
            } else {
                o.addProperty((String) pairs[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The page pageIndex (from 0) of pageSize items. */
    static JsonArray page(List<? extends JsonElement> items, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
        int from = Integer.parseInt(p.getOrDefault("pageIndex", "0")) * size;
        return array(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(Map<String, String> p, String key) throws Refused {
        try {
            return Double.parseDouble(p.getOrDefault(key, ""));
        } catch (NumberFormatException e) {
            throw new Refused("请输入正确的金额");
        }
    }

    String newId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    User user(Map<String, String> p) throws Refused {
        User user = users.get(p.getOrDefault("userId", ""));
        if (user == null) {
            throw new Refused("请先登录");
        }
        return user;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (str(u.info, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User createUser(String phone) {
        User u = new User();
        String id = newId("U");
        for (String key : new String[]{"name", "birthday", "tag", "industry", "career", "headerUrl", "address",
                "nickname", "account", "recommendId", "userNo"}) {
            u.info.addProperty(key, "");
        }
        u.info.addProperty("userId", id);
        u.info.addProperty("phone", phone);
        u.info.addProperty("account", phone);
        for (String key : new String[]{"sex", "level", "coinNum", "moneyNum", "ticketNum", "invoiceableAmount"}) {
            u.info.addProperty(key, 0);
        }
        for (JsonElement c : data.getAsJsonArray("coupons")) {
            JsonObject coupon = c.getAsJsonObject();
            u.coupons.add(reply("id", newId("C"), "title", str(coupon, "title"), "content", str(coupon, "content"),
                    "amount", coupon.get("amount").getAsDouble(), "time", new SimpleDateFormat("yyyy-MM-dd")
                            .format(new Date(System.currentTimeMillis() + coupon.get("days").getAsLong() * 86400000L))));
        }
        u.info.addProperty("ticketNum", u.coupons.size());
        users.put(id, u);
        return u;
    }

    /** Checks and uses up the last code sent to the phone for this purpose. */
    void checkCode(Map<String, String> p, String codeType) throws Refused {
        String phone = p.getOrDefault("phone", "");
        String[] sent = codes.get(phone + codeType);
        if (sent == null || !sent[0].equals(p.get("checkCode"))
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFE) {
            throw new Refused("验证码错误");
        }
        codes.remove(phone + codeType);
    }

    String upload(String base64) {
        String name = "upload/" + newId("F") + ".jpg";
        uploads.put(name, Base64.getMimeDecoder().decode(base64));
        return PREFIX.substring(1) + name;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A sum of money, to the cent. */
    static double cents(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static JsonObject location(Map<String, String> p, String prefix) {
        return reply("name", p.getOrDefault(prefix + "Name", ""), "address", p.getOrDefault(prefix + "Address", ""),
                "latitude", Double.parseDouble(p.getOrDefault(prefix + "Latitude", "0")),
                "longitude", Double.parseDouble(p.getOrDefault(prefix + "Longitude", "0")));
    }

    static JsonObject find(JsonArray items, String id) throws Refused {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("数据不存在");
    }

    List<JsonObject> inCity(String key, Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            String city = p.getOrDefault("cityId", "");
            if (city.isEmpty() || str(e.getAsJsonObject(), "cityId").equals(city)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    // ---- account: codes, login, registration, profile ----

    void account() {
        on("UseInfo", "sendCode", p -> {
            String phone = p.getOrDefault("phone", "");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Refused("请输入正确的手机号码");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone + p.getOrDefault("codeType", ""), new String[]{code, "" + System.currentTimeMillis()});
            ReplacementServer.log("kqzc1 SMS to " + phone + " (" + p.get("codeType") + "): code " + code);
            return reply("message", "验证码已发送");
        });
        on("UseInfo", "login", p -> {
            checkCode(p, "SMS_LOGIN");
            User u = byPhone(p.get("phone"));
            if (u == null) {
                u = createUser(p.get("phone"));
            }
            return reply("userId", u.id());
        });
        on("UseInfo", "regedit", p -> {
            checkCode(p, "SMS_REGISTER");
            if (byPhone(p.get("phone")) != null) {
                throw new Refused("该手机号已注册");
            }
            return reply("userForm", createUser(p.get("phone")).info);
        });
        on("UseInfo", "getUserInfo", p -> reply("userInfo", user(p).info));
        on("UseInfo", "modifyUserInfo", p -> {
            User u = user(p);
            for (String key : new String[]{"name", "birthday", "tag", "industry", "career"}) {
                u.info.addProperty(key, p.getOrDefault(key, ""));
            }
            u.info.addProperty("sex", Integer.parseInt(p.getOrDefault("sex", "0")));
            if (!p.getOrDefault("headerData", "").isEmpty()) {
                u.info.addProperty("headerUrl", upload(p.get("headerData")));
            }
            return reply("userInfo", u.info);
        });
        on("UseInfo", "getVipInfo", p -> reply("rights", data.getAsJsonArray("rights")));
        on("UseInfo", "getUserNoList", p -> {
            user(p);
            JsonArray free = new JsonArray();
            for (JsonElement no : data.getAsJsonArray("userNos")) {
                boolean taken = users.values().stream().anyMatch(u -> str(u.info, "userNo").equals(no.getAsString()));
                if (!taken) {
                    free.add(no);
                }
            }
            return reply("userNos", free);
        });
        on("UseInfo", "relationNo", p -> {
            User u = user(p);
            String no = p.getOrDefault("userNo", "");
            for (User other : users.values()) {
                if (other != u && str(other.info, "userNo").equals(no)) {
                    throw new Refused("该工号已被选择");
                }
            }
            if (no.isEmpty()) {
                throw new Refused("请选择工号");
            }
            u.info.addProperty("userNo", no);
            u.info.addProperty("recommendId", p.getOrDefault("recommendId", ""));
            return reply();
        });
        on("UseInfo", "getCommonAddressList", p -> reply("addresses", page(user(p).addresses, p)));
        on("UseInfo", "addCommonAddress", p -> {
            User u = user(p);
            u.addresses.add(reply("id", newId("A"), "name", p.get("name"), "location", location(p, "location")));
            return reply();
        });
        on("UseInfo", "changeCommonAddress", p -> {
            JsonObject a = find(array(user(p).addresses), p.get("id"));
            a.addProperty("name", p.get("name"));
            a.add("location", location(p, "location"));
            return reply();
        });
        on("UseInfo", "delCommonAddress", p -> {
            User u = user(p);
            u.addresses.remove(find(array(u.addresses), p.get("id")));
            return reply();
        });
        on("UseInfo", "getMessageAbbr", p -> {
            User u = user(p);
            String lastId = p.getOrDefault("lastId", ""), toId = p.getOrDefault("toId", "");
            int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
            List<JsonObject> list = new ArrayList<>();
            synchronized (u.chat) {
                int end = u.chat.size();
                for (int i = 0; i < u.chat.size(); i++) {
                    String id = str(u.chat.get(i), "id");
                    if (!lastId.isEmpty() && id.equals(lastId)) {
                        list.addAll(u.chat.subList(i + 1, u.chat.size()));
                        return reply("messageList", array(list));
                    }
                    if (!toId.isEmpty() && id.equals(toId)) {
                        end = i;
                    }
                }
                list.addAll(u.chat.subList(Math.max(0, end - size), end));
            }
            return reply("messageList", array(list));
        });
        on("UseInfo", "sendMessageToAddr", p -> {
            User u = user(p);
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                throw new Refused("请输入内容");
            }
            JsonObject m = reply("id", newId("M"), "content", p.get("content"), "time", now(), "type",
                    Integer.parseInt(p.getOrDefault("type", "0")), "fromSelf", true);
            synchronized (u.chat) {
                u.chat.add(m);
            }
            return reply("messageId", str(m, "id"));
        });
    }

    // ---- home: banner, ads, notice, app info, cities, prices, nearby cars ----

    void home() {
        on("ActivityInfo", "getBannerInfo", p -> data.getAsJsonObject("banner").deepCopy());
        on("ActivityInfo", "getActivityInfo", p -> {
            JsonObject ad = data.getAsJsonObject("activities").getAsJsonObject(p.getOrDefault("type", ""));
            if (ad == null) {
                throw new Refused("暂无活动");
            }
            return reply("ad", ad);
        });
        on("NoticeInfo", "getNoticeInfo", p -> reply("notice", data.getAsJsonObject("notice")));
        on("AppInfo", "getAppInfo", p -> reply("downloadUrl", str(data.getAsJsonObject("appInfo"), "downloadUrl")));
        on("CityInfo", "getCityInfo", p -> reply("cities", data.getAsJsonArray("cities")));
        on("ChargeInfo", "getChargeInfo", p -> {
            JsonElement rules = data.getAsJsonObject("priceRules").get(p.getOrDefault("cityId", ""));
            if (rules == null) {
                throw new Refused("该城市暂未开通");
            }
            return reply("priceInfo", reply("priceRules", rules));
        });
        on("CarInfo", "getNearbyCarInfo", p -> {
            double lat = Double.parseDouble(p.get("latitude")), lon = Double.parseDouble(p.get("longitude"));
            JsonArray cars = new JsonArray();
            double nearest = Double.MAX_VALUE;
            for (JsonObject d : drivers.values()) {
                double km = distanceKm(lat, lon, d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble());
                if (km <= 5) {
                    cars.add(reply("name", d.get("plateNumber").getAsString(), "latitude", d.get("latitude"),
                            "longitude", d.get("longitude")));
                    nearest = Math.min(nearest, km);
                }
            }
            // 30 km/h in town
            return reply("carCount", cars.size(), "minutes", cars.size() == 0 ? 0 : (int) Math.ceil(nearest * 2),
                    "cars", cars);
        });
    }

    // ---- booking a car: launch, bidding drivers, choose, cancel ----

    JsonObject newOrder(User u, Map<String, String> p, int kind, double price) {
        JsonObject o = reply("orderId", newId("O"), "orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + ids.get(), "userId", u.id(), "kind", kind, "status", 0, "evaluated", false,
                "useTime", p.getOrDefault("useTime", ""), "orderTime", now(), "price", price,
                "passengerPhone", p.getOrDefault("passengerPhone", "").isEmpty() ? str(u.info, "phone")
                        : p.get("passengerPhone"),
                "startPoint", location(p, "from"), "endPoint", location(p, "to"),
                "car", reply("name", carName(Integer.parseInt(p.getOrDefault("carType", "0")))),
                "lineId", p.getOrDefault("lineId", ""), "trackPoints", new JsonArray(), "extraFees", new JsonArray(),
                "messages", new JsonArray());
        orders.put(str(o, "orderId"), o);
        message(o, "订单已提交，正在为您派车");
        return o;
    }

    String carName(int carType) {
        JsonArray rules = data.getAsJsonObject("priceRules").getAsJsonArray("410100");
        return carType >= 0 && carType < rules.size() ? str(rules.get(carType).getAsJsonObject(), "name") : "";
    }

    static void message(JsonObject order, String text) {
        JsonArray messages = order.getAsJsonArray("messages");
        messages.add(reply("id", "" + messages.size(), "content", text, "time", now()));
    }

    JsonObject order(Map<String, String> p) throws Refused {
        User u = user(p);
        JsonObject o = orders.get(p.getOrDefault("orderId", ""));
        if (o == null || !str(o, "userId").equals(u.id())) {
            throw new Refused("订单不存在");
        }
        return o;
    }

    JsonObject driver(String id) throws Refused {
        JsonObject d = drivers.get(id);
        if (d == null) {
            throw new Refused("司机不存在");
        }
        return d;
    }

    /** The driver as the app's DriverInfo, with the user's collect and block marks. */
    JsonObject driverInfo(JsonObject d, User u) {
        JsonObject info = d.deepCopy();
        info.remove("lineIds");
        List<JsonObject> reviews = evaluations.getOrDefault(str(d, "id"), new ArrayList<>());
        long good = reviews.stream().filter(r -> r.get("type").getAsInt() == 0).count();
        info.addProperty("feedbackRate", reviews.isEmpty() ? "null" : (good * 100 / reviews.size()) + "%");
        info.addProperty("headerUrl", "");
        info.addProperty("collected", u != null && u.collected.contains(str(d, "id")));
        info.addProperty("blocked", u != null && u.blocked.contains(str(d, "id")));
        return info;
    }

    /** Drivers bidding for a waiting order: not blocked, serving the order's line if it has one. */
    JsonObject biddingCars(Map<String, String> p) throws Refused {
        User u = user(p);
        JsonObject o = order(p);
        JsonArray cars = new JsonArray();
        if (o.get("status").getAsInt() == 0) {
            for (JsonObject d : drivers.values()) {
                String line = str(o, "lineId");
                boolean serves = line.isEmpty() || d.getAsJsonArray("lineIds").toString().contains("\"" + line + "\"");
                if (serves && !u.blocked.contains(str(d, "id"))) {
                    JsonObject info = driverInfo(d, u);
                    double price = Math.round(o.get("price").getAsDouble() * d.get("priceFactor").getAsDouble());
                    info.addProperty("priceText", (int) price + "元");
                    info.addProperty("sortValue", d.get("score").getAsInt());
                    cars.add(info);
                }
            }
        }
        return reply("carList", page(toList(cars), p));
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        a.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    JsonObject choose(Map<String, String> p) throws Refused {
        JsonObject o = order(p);
        JsonObject d = driver(p.getOrDefault("driverId", ""));
        if (o.get("status").getAsInt() != 0) {
            throw new Refused("订单已不能选择司机");
        }
        o.add("driver", driverInfo(d, user(p)));
        o.addProperty("price", Math.round(o.get("price").getAsDouble() * d.get("priceFactor").getAsDouble()));
        o.addProperty("status", 1);
        message(o, str(d, "name") + "已接单，正在赶来");
        return reply();
    }

    double estimate(Map<String, String> p) {
        double km = distanceKm(Double.parseDouble(p.getOrDefault("fromLatitude", "0")),
                Double.parseDouble(p.getOrDefault("fromLongitude", "0")),
                Double.parseDouble(p.getOrDefault("toLatitude", "0")),
                Double.parseDouble(p.getOrDefault("toLongitude", "0")));
        JsonObject rule = data.getAsJsonObject("priceRules").getAsJsonArray("410100")
                .get(Math.max(0, Math.min(3, Integer.parseInt(p.getOrDefault("carType", "0"))))).getAsJsonObject();
        return Math.round(rule.get("basePrice").getAsDouble() + rule.get("perKmPrice").getAsDouble() * km);
    }

    void booking() {
        on("OrderInfo", "launchBookingOrderInfo", p -> {
            JsonObject o = newOrder(user(p), p, 0, Double.parseDouble(p.getOrDefault("price", "0")) > 0
                    ? Double.parseDouble(p.get("price")) : estimate(p));
            return reply("orderId", str(o, "orderId"), "pageIndex", 0);
        });
        on("OrderInfo", "getBookingOrderCar", this::biddingCars);
        on("CarInfo", "getBookingOrderCar", this::biddingCars);
        on("OrderInfo", "selectBookingOrderCar", this::choose);
        on("CarInfo", "selectBookingSpecialCar", this::choose);
        on("OrderInfo", "selectBookingIntercitCar", this::choose);
        on("OrderInfo", "cancelBookingOrderInfo", p -> {
            JsonObject o = order(p);
            if (o.get("status").getAsInt() >= 3 || o.get("status").getAsInt() < 0) {
                throw new Refused("行程已开始，不能取消");
            }
            o.addProperty("status", -1);
            message(o, "行程已取消");
            return reply("message", "取消行程成功");
        });
        on("DefriendInfo", "bookingOrderToDriver", p -> {
            User u = user(p);
            JsonObject d = driver(p.getOrDefault("driverId", ""));
            if (!d.get("reservable").getAsBoolean() || u.blocked.contains(str(d, "id"))) {
                throw new Refused("该司机暂不接受预约");
            }
            JsonObject o = newOrder(u, p, 4, Double.parseDouble(p.getOrDefault("price", "0")));
            p.put("orderId", str(o, "orderId"));
            choose(p);
            return reply("orderId", str(o, "orderId"), "pageIndex", 0);
        });
    }

    // ---- lines: themed car, intercity, timed car, special lines ----

    void lines() {
        on("ThemeCarInfo", "applicationThemeCar", p -> {
            user(p);
            if (p.getOrDefault("name", "").isEmpty() || !p.getOrDefault("phone", "").matches("1[3-9]\\d{9}")) {
                throw new Refused("请填写姓名和正确的手机号码");
            }
            synchronized (records) {
                records.add(reply("kind", "themeCar", "userId", p.get("userId"), "name", p.get("name"),
                        "phone", p.get("phone"), "deptName", p.get("deptName"), "cityId", p.get("cityId")));
            }
            return reply("message", "申请成功");
        });
        on("IntercitCarInfo", "getIntercitCarInfo", p -> {
            List<JsonObject> lines = new ArrayList<>();
            inCity("cityLines", p).forEach(line -> lines.add(withDrivers(line)));
            return reply("lines", page(lines, p));
        });
        on("IntercitCarInfo", "getDetailIntercitCarInfo", p ->
                reply("line", withDrivers(find(data.getAsJsonArray("cityLines"), p.getOrDefault("lineId", "")))));
        on("IntercitCarInfo", "applicationIntercitCar", p -> {
            JsonObject line = find(data.getAsJsonArray("cityLines"), p.getOrDefault("lineId", ""));
            p.put("toName", str(line, "name"));
            JsonObject o = newOrder(user(p), p, 2, line.get("price").getAsDouble());
            return reply("orderId", str(o, "orderId"), "pageIndex", 0);
        });
        on("CarInfo", "getTimeCarLineList", p -> reply("lines", page(inCity("timerLines", p), p)));
        on("CarInfo", "getTimeCarLineDetail", p ->
                reply("line", find(data.getAsJsonArray("timerLines"), p.getOrDefault("lineId", ""))));
        on("CarInfo", "sendTimeCarLine", p -> {
            JsonObject line = find(data.getAsJsonArray("timerLines"), p.getOrDefault("lineId", ""));
            p.put("fromName", str(line, "fromName"));
            p.put("toName", str(line, "endName"));
            p.put("useTime", str(line, "date") + " " + str(line, "time"));
            newOrder(user(p), p, 3, line.get("price").getAsDouble());
            return reply("message", "预约成功");
        });
        on("SpecialCarInfo", "getSpecialCarLineList", p -> reply("lines", page(inCity("specialLines", p), p)));
        on("SpecialCarInfo", "getSpecialCarLineDetail", p ->
                reply("line", withDrivers(find(data.getAsJsonArray("specialLines"), p.getOrDefault("lineId", "")))));
    }

    /** A copy of the line with the number of drivers serving it. */
    JsonObject withDrivers(JsonObject line) {
        JsonObject copy = line.deepCopy();
        copy.addProperty("driverCount", drivers.values().stream()
                .filter(d -> d.getAsJsonArray("lineIds").toString().contains("\"" + str(line, "id") + "\"")).count());
        return copy;
    }

    // ---- the trip and the orders ----

    /**
     * One step of the trip on each position request: the driver comes a third of the way nearer to the pickup
     * (status 2 on arrival, 3 once on board), then to the destination, where the order completes (status 6) and is
     * charged by the city's price rule.
     */
    JsonObject move(JsonObject o) {
        int status = o.get("status").getAsInt();
        if (status < 1 || status >= 6 || !o.has("driver")) {
            return o.has("driver") ? position(drivers.get(str(o.getAsJsonObject("driver"), "id"))) : new JsonObject();
        }
        JsonObject d = drivers.get(str(o.getAsJsonObject("driver"), "id"));
        JsonObject target = o.getAsJsonObject(status < 3 ? "startPoint" : "endPoint");
        double lat = d.get("latitude").getAsDouble(), lon = d.get("longitude").getAsDouble();
        double tLat = target.get("latitude").getAsDouble(), tLon = target.get("longitude").getAsDouble();
        if (distanceKm(lat, lon, tLat, tLon) < 0.1) {
            lat = tLat;
            lon = tLon;
        } else {
            lat += (tLat - lat) / 3;
            lon += (tLon - lon) / 3;
        }
        d.addProperty("latitude", lat);
        d.addProperty("longitude", lon);
        if (status >= 3) {
            o.getAsJsonArray("trackPoints").add(position(d));
        }
        if (lat == tLat && lon == tLon) {
            if (status < 2) {
                o.addProperty("status", 2);
                message(o, "司机已到达上车地点");
            } else if (status == 2) {
                o.addProperty("status", 3);
                message(o, "行程开始");
                o.getAsJsonArray("trackPoints").add(position(d));
            } else {
                complete(o);
            }
        }
        return position(d);
    }

    static JsonObject position(JsonObject d) {
        return reply("latitude", d.get("latitude"), "longitude", d.get("longitude"), "name", "", "address", "");
    }

    void complete(JsonObject o) {
        JsonArray track = o.getAsJsonArray("trackPoints");
        double km = 0;
        for (int i = 1; i < track.size(); i++) {
            JsonObject a = track.get(i - 1).getAsJsonObject(), b = track.get(i).getAsJsonObject();
            km += distanceKm(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(),
                    b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble());
        }
        JsonObject rule = data.getAsJsonObject("priceRules").getAsJsonArray("410100").get(0).getAsJsonObject();
        double start = rule.get("basePrice").getAsDouble();
        double mileage = Math.round(rule.get("perKmPrice").getAsDouble() * km * 10) / 10.0;
        int minutes = track.size() * 2;
        double time = Math.round(rule.get("perMinutePrice").getAsDouble() * minutes * 10) / 10.0;
        double total = o.get("kind").getAsInt() == 0 ? cents(start + mileage + time) : o.get("price").getAsDouble();
        o.addProperty("status", 6);
        o.addProperty("startFee", start);
        o.addProperty("mileageFee", mileage);
        o.addProperty("timeFee", time);
        o.addProperty("totalPrice", total);
        o.addProperty("price", total);
        o.addProperty("distance", String.format("%.1f", km));
        o.addProperty("duration", "" + minutes);
        o.addProperty("timeInfo", str(o, "orderTime"));
        message(o, "行程结束，车费" + total + "元");
        User u = users.get(str(o, "userId"));
        u.info.addProperty("invoiceableAmount", cents(u.num("invoiceableAmount") + total));
        u.info.addProperty("coinNum", u.num("coinNum") + (int) total);
        u.points.add(reply("id", newId("P"), "title", "行程奖励", "content", str(o, "orderNo"), "amount", (int) total,
                "time", now()));
    }

    void orders() {
        on("OrderGpsInfo", "getOrderGpsInfo", p -> reply("location", move(order(p))));
        on("OrderInfo", "getBookingOrderDetailForDriver", p -> reply("order", order(p)));
        on("OrderInfo", "getBookingOrderInfo", p -> reply("order", order(p)));
        on("OrderInfo", "getOrderInfo", p -> reply("order", order(p)));
        on("OrderInfo", "getDetailOrderInfo", p -> reply("order", order(p)));
        on("UseInfo", "getMessageToDriver", p -> reply("messageList", page(toList(order(p).getAsJsonArray("messages")), p)));
        on("OrderInfo", "getMarchListInfo", p -> {
            User u = user(p);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (str(o, "userId").equals(u.id())) {
                    list.add(o);
                }
            }
            list.sort((a, b) -> str(b, "orderNo").compareTo(str(a, "orderNo")));
            return reply("list", page(list, p));
        });
        on("OrderInfo", "problemOrder", p -> {
            JsonObject o = order(p);
            if (p.getOrDefault("type", "").isEmpty()) {
                throw new Refused("请选择问题类型");
            }
            synchronized (records) {
                records.add(reply("kind", "problem", "orderId", str(o, "orderId"), "type", p.get("type"),
                        "comment", p.getOrDefault("comment", "")));
            }
            return reply("message", "提交成功");
        });
        on("EvaluteInfo", "lanchEvaluteToDiver", p -> {
            JsonObject o = order(p);
            if (o.get("status").getAsInt() != 6 || o.get("evaluated").getAsBoolean()) {
                throw new Refused("该订单不能评价");
            }
            String driverId = str(o.getAsJsonObject("driver"), "id");
            int type = Integer.parseInt(p.getOrDefault("type", "0"));
            evaluations.computeIfAbsent(driverId, k -> new ArrayList<>()).add(reply("id", newId("E"),
                    "title", new String[]{"好评", "中评", "差评"}[Math.max(0, Math.min(2, type))], "type", type,
                    "content", p.getOrDefault("content", ""), "time", now()));
            o.addProperty("evaluated", true);
            return reply("message", "评价成功");
        });
    }

    // ---- drivers: profile, reviews, collect, block ----

    void drivers() {
        on("DriverInfo", "getDriverInfoForUser", p -> reply("driver", driverInfo(driver(p.get("driverId")), user(p))));
        on("EvaluteInfo", "getEvaluteInfo", p -> {
            user(p);
            List<JsonObject> list = new ArrayList<>(evaluations.getOrDefault(driver(p.get("driverId")).get("id")
                    .getAsString(), new ArrayList<>()));
            return reply("items", page(list, p));
        });
        on("CollectInfo", "collectDriverInfo", p -> {
            user(p).collected.add(str(driver(p.get("driverId")), "id"));
            return reply("message", "收藏成功");
        });
        on("CollectInfo", "delCollectDriver", p -> {
            user(p).collected.remove(p.get("driverId"));
            return reply("message", "已取消收藏");
        });
        on("CollectInfo", "getCollectDriverList", p -> {
            User u = user(p);
            List<JsonObject> list = new ArrayList<>();
            for (String id : u.collected) {
                list.add(driverInfo(drivers.get(id), u));
            }
            return reply("drivers", page(list, p));
        });
        on("DefriendInfo", "defriendDriverInfo", p -> {
            User u = user(p);
            u.blocked.add(str(driver(p.get("driverId")), "id"));
            u.collected.remove(p.get("driverId"));
            return reply("message", "已加入黑名单");
        });
        on("DefriendInfo", "delDefriendDriver", p -> {
            user(p).blocked.remove(p.get("driverId"));
            return reply("message", "已取消拉黑");
        });
        on("DefriendInfo", "getDefriendDriverList", p -> {
            User u = user(p);
            List<JsonObject> list = new ArrayList<>();
            for (String id : u.blocked) {
                list.add(driverInfo(drivers.get(id), u));
            }
            return reply("drivers", page(list, p));
        });
    }

    // ---- wallet: balance, points, recharge, gifts, coupons, team ----

    /** A recharge (type 0) or the membership fee (type 1): settled only when a test has set the payment paid. */
    JsonObject trade(Map<String, String> p, String channel) throws Refused {
        User u = user(p);
        double money = num(p, "money");
        int type = Integer.parseInt(p.getOrDefault("type", "0"));
        if (money <= 0 || (type == 1 && money != data.get("memberFee").getAsDouble())) {
            throw new Refused("请输入正确的金额");
        }
        String tradeNo = newId("T");
        if (ReplacementServer.paid) {
            if (type == 1) {
                u.info.addProperty("level", 1);
                u.info.addProperty("nickname", str(u.info, "userNo"));
            } else {
                u.info.addProperty("moneyNum", cents(u.num("moneyNum") + money));
                u.money.add(reply("id", tradeNo, "title", "充值", "content", channel, "amount", money, "time", now()));
            }
        }
        ReplacementServer.log("kqzc1 " + channel + " trade " + tradeNo + " " + money + (ReplacementServer.paid ? " paid" : " unpaid"));
        // The sign is only the hex hash code of the trade number and the nonce a random number,
        // not a signature the Alipay or WeChat Pay services could verify, so these fields cannot
        // start a real payment.
        return reply("tradeNo", tradeNo, "orderInfo", "out_trade_no=" + tradeNo + "&total_fee=" + money + "&subject="
                        + (type == 1 ? "member" : "recharge"), "appId", "kqzc1", "partnerId", "kqzc1",
                "prepayId", tradeNo, "nonceStr", Long.toHexString(random.nextLong()),
                "timeStamp", "" + System.currentTimeMillis() / 1000, "sign", Integer.toHexString(tradeNo.hashCode()));
    }

    void wallet() {
        on("HelpPointInfo", "getPointInfo", p -> {
            User u = user(p);
            long inOuting = orders.values().stream().filter(o -> str(o, "userId").equals(u.id())
                    && o.get("status").getAsInt() >= 1 && o.get("status").getAsInt() < 6).count();
            long total = orders.values().stream().filter(o -> str(o, "userId").equals(u.id())
                    && o.get("status").getAsInt() == 6).count();
            return reply("balance", u.num("moneyNum"), "wealthPoints", (int) u.num("coinNum"),
                    "inOutingNum", inOuting, "totalOutingNum", total, "helpPointsNum", u.points.size());
        });
        on("HelpPointInfo", "getHistoryInfo", p -> reply("items", page(user(p).points, p)));
        on("MoneyInfo", "getHistoryInfo", p -> reply("list", page(user(p).money, p)));
        on("MoneyInfo", "presentMoney", p -> {
            User u = user(p);
            double money = num(p, "money");
            User to = byPhone(p.getOrDefault("phone", ""));
            if (to == null || to == u) {
                throw new Refused("该手机号未注册");
            }
            if (money <= 0 || money > u.num("moneyNum")) {
                throw new Refused("余额不足");
            }
            u.info.addProperty("moneyNum", cents(u.num("moneyNum") - money));
            to.info.addProperty("moneyNum", cents(to.num("moneyNum") + money));
            u.money.add(reply("id", newId("G"), "title", "赠送", "content", p.get("phone"), "amount", -money, "time", now()));
            to.money.add(reply("id", newId("G"), "title", "获赠", "content", str(u.info, "phone"), "amount", money,
                    "time", now()));
            if (Boolean.parseBoolean(p.getOrDefault("sendSms", "false"))) {
                ReplacementServer.log("kqzc1 SMS to " + p.get("phone") + ": 您获赠余额" + money + "元");
            }
            return reply("message", "赠送成功");
        });
        on("Alipay", "getSignTradeInfo", p -> trade(p, "alipay"));
        on("Wechat", "createTradeInfo", p -> trade(p, "wechat"));
        on("CouponInfo", "getCouponInfo", p -> reply("list", page(user(p).coupons, p)));
        on("HelpPointInfo", "getGroupInfo", p -> {
            User u = user(p);
            List<JsonObject> members = new ArrayList<>();
            for (User other : users.values()) {
                if (!str(u.info, "userNo").isEmpty() && str(other.info, "recommendId").equals(str(u.info, "userNo"))) {
                    members.add(reply("uid", other.id(), "name", str(other.info, "name"),
                            "headerUrl", str(other.info, "headerUrl")));
                }
            }
            return reply("leader", reply("headerUrl", str(u.info, "headerUrl"), "name", str(u.info, "name"),
                    "num", str(u.info, "userNo")), "members", array(members));
        });
        on("HelpPointInfo", "getHelpDetails", p -> {
            User u = user(p);
            long members = users.values().stream().filter(o -> !str(u.info, "userNo").isEmpty()
                    && str(o.info, "recommendId").equals(str(u.info, "userNo"))).count();
            long travel = orders.values().stream().filter(o -> str(o, "userId").equals(u.id())
                    && o.get("status").getAsInt() == 6).count();
            return reply("portraitUrl", str(u.info, "headerUrl"), "name", str(u.info, "name"), "num",
                    str(u.info, "userNo"), "buster", u.points.size(), "travel", travel, "membersNum", members);
        });
    }

    // ---- invitations, invoices, feedback, driver sign-up ----

    void misc() {
        on("DefriendInfo", "sendFriend", p -> {
            User u = user(p);
            if (!p.getOrDefault("phone", "").matches("1[3-9]\\d{9}")) {
                throw new Refused("请输入正确的手机号码");
            }
            ReplacementServer.log("kqzc1 SMS to " + p.get("phone") + ": " + str(u.info, "phone") + "邀请您使用");
            return reply("message", "操作成功");
        });
        on("InvoiceInfo", "lanchInvoice", p -> {
            User u = user(p);
            double amount = num(p, "amount");
            if (amount < 50 || amount > u.num("invoiceableAmount")) {
                throw new Refused("开票金额不能少于50元且不能超过可开票金额");
            }
            u.info.addProperty("invoiceableAmount", cents(u.num("invoiceableAmount") - amount));
            u.invoices.add(0, reply("id", newId("I"), "title", p.getOrDefault("deptName", ""), "content",
                    (p.getOrDefault("type", "") + " " + p.getOrDefault("content", "")).trim() + " " + p.getOrDefault("address", ""), "amount", amount, "time", now()));
            return reply("message", "提交成功");
        });
        on("InvoiceInfo", "getInvoiceInfo", p -> reply("records", page(user(p).invoices, p)));
        on("FeedbackInfo", "lanchFeedback", p -> {
            if (p.getOrDefault("content", "").trim().isEmpty()) {
                throw new Refused("请输入反馈内容");
            }
            synchronized (records) {
                records.add(reply("kind", "feedback", "content", p.get("content"), "contact", p.get("contact")));
            }
            return reply("message", "提交成功");
        });
        on("UseInfo", "driverRegedit", p -> {
            checkCode(p, "SMS_VALIDATE");
            String no = newId("J");
            joins.put(no, reply("driverNo", no, "phone", p.get("phone")));
            return reply("driver", reply("driverNo", no));
        });
        on("UseInfo", "lanchUserToDriver", p -> {
            if (!p.containsKey("no")) {
                // the one-page form: name, phone, plate and licence number
                if (p.getOrDefault("name", "").isEmpty() || !p.getOrDefault("phone", "").matches("1[3-9]\\d{9}")) {
                    throw new Refused("请填写姓名和正确的手机号码");
                }
                String no = newId("J");
                joins.put(no, reply("driverNo", no, "name", p.get("name"), "phone", p.get("phone"),
                        "plateNumber", p.get("plateNumber"), "driverCardNo", p.get("driverCardNo")));
                return reply("message", "申请成功");
            }
            JsonObject join = join(p);
            for (String key : new String[]{"name", "city", "idNumber", "licenseDate"}) {
                join.addProperty(key, p.getOrDefault(key, ""));
            }
            if (!p.getOrDefault("portraitData", "").isEmpty()) {
                join.addProperty("portraitUrl", upload(p.get("portraitData")));
            }
            return reply();
        });
        on("UseInfo", "lanchCarToDriver", p -> {
            JsonObject join = join(p);
            for (String key : new String[]{"brand", "model", "color", "plateNumber", "registerDate"}) {
                join.addProperty(key, p.getOrDefault(key, ""));
            }
            return reply();
        });
        on("UseInfo", "lanchCredentialsToDriver", p -> {
            JsonObject join = join(p);
            if (p.getOrDefault("certificateData", "").isEmpty()) {
                throw new Refused("请选择证件照片");
            }
            String url = upload(p.get("certificateData"));
            join.addProperty("certificate" + p.get("imageType"), url);
            return reply("info", reply("imageUrl", url, "imageType", Integer.parseInt(p.getOrDefault("imageType", "0"))));
        });
    }

    JsonObject join(Map<String, String> p) throws Refused {
        JsonObject join = joins.get(p.getOrDefault("no", ""));
        if (join == null) {
            throw new Refused("请先验证手机号");
        }
        return join;
    }
}
