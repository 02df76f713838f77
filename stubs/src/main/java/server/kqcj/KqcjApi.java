package server.kqcj;

import static server.ReplacementServer.digits;
import static server.ReplacementServer.money;
import static server.ReplacementServer.round;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import server.ReplacementServer;

/**
 * Stand-in for the kqcj backend, which can't be had: every call of app.net.ApiService under /kqcj/, answered in
 * its envelope {code, msg, data} (code 1 = success, 401 = log in, -2 = image code needed) from in-memory state and
 * the data file server/kqcj/data.json (cities, lines, shifts, prices, in-city lines, drivers, coupon packages,
 * banks), and the update packages under server/kqcj/apk/. The session is the jwtToken header; SMS codes it issues are
 * written to the log.
 */
public class KqcjApi {
    static final String PREFIX = "/kqcj/";
    static final Gson GSON = new Gson();
    static final int SENDS_BEFORE_IMAGE_CODE = 3;
    static final long CODE_LIFE = 5 * 60 * 1000L;
    /** How long an intercity order may wait for payment. */
    static final long PAY_TIME = 15 * 60 * 1000L;

    final JsonObject data;
    final String base;
    final Random random = new Random();
    final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, User> users = new ConcurrentHashMap<>();          // by mobile
    final Map<String, User> sessions = new ConcurrentHashMap<>();       // by token
    final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();   // randNum -> mobile, code, type, time
    final Map<String, Integer> smsSends = new ConcurrentHashMap<>();    // mobile -> codes sent
    final Map<String, String> imageCodes = new ConcurrentHashMap<>();   // time -> code
    final Map<String, JsonObject> orders = new ConcurrentHashMap<>();   // intercity and in-city, by id
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();

    /** One user: profile, coupons, cards, contacts. */
    static class User {
        String id, mobile, token, unionId, nickName = "", headImg = "", ageDic = "", jobDic = "";
        int sex;
        final List<JsonObject> coupons = new ArrayList<>();
        final List<String> packages = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> contacts = new ArrayList<>();
        final Map<String, String[]> cardCodes = new ConcurrentHashMap<>(); // merTranNo -> accountNo, code
    }

    /** A refusal: the envelope's code and message. */
    static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Call {
        Object answer(Map<String, String> p, User user, HttpExchange exchange) throws Exception;
    }

    KqcjApi(String base) {
        this.base = base;
        this.data = JsonParser.parseReader(new InputStreamReader(
                KqcjApi.class.getResourceAsStream("/server/kqcj/data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        account();
        profile();
        lines();
        intercity();
        insideCity();
        pay();
        coupons();
        cards();
        contacts();
    }

    public static void register(ReplacementServer server) {
        KqcjApi api = new KqcjApi(server.url() + PREFIX.substring(1));
        server.settings.put("kqcj.baseUrl", api.base);
        server.route(PREFIX, api::handle);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        InputStream file = path.startsWith("apk/") ? KqcjApi.class.getResourceAsStream("/server/kqcj/" + path) : null;
        if (path.startsWith("upload/") && uploads.containsKey(path) || file != null) {
            ReplacementServer.send(exchange, 200, null, file != null ? file.readAllBytes() : uploads.get(path));
            return;
        }
        Call call = calls.get(path);
        if (call == null) {
            ReplacementServer.reply(exchange, 404, "{\"code\":404,\"msg\":\"no such call: " + path + "\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> p = ReplacementServer.params(exchange);
            String token = exchange.getRequestHeaders().getFirst("jwtToken");
            Object answer = call.answer(p, token == null ? null : sessions.get(token), exchange);
            reply.addProperty("code", 1);
            reply.addProperty("msg", "成功");
            reply.add("data", GSON.toJsonTree(answer));
        } catch (Refused e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            ReplacementServer.log("kqcj " + path + ": " + e);
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器错误");
        }
        ReplacementServer.reply(exchange, 200, reply.toString());
    }

    /** A call that needs a session. */
    void on(String path, Call call) {
        calls.put(path, (p, user, exchange) -> {
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return call.answer(p, user, exchange);
        });
    }

    void open(String path, Call call) {
        calls.put(path, call);
    }

    // ---- login and account ----

    void account() {
        on("user/loginInfo", (p, user, x) -> login(user));
        open("sms/send", (p, user, x) -> {
            String mobile = mobile(p, "mobile");
            String type = p.getOrDefault("type", "1");
            if ("2".equals(type)) {
                if (user == null) {
                    throw new Refused(401, "请先登录");
                }
                checkNewMobile(user, mobile);
            }
            int sent = smsSends.getOrDefault(mobile, 0);
            if (sent >= SENDS_BEFORE_IMAGE_CODE) {
                String expected = imageCodes.remove(p.getOrDefault("time", ""));
                if (expected == null || !expected.equalsIgnoreCase(p.getOrDefault("verifyCode", ""))) {
                    throw new Refused(-2, "请输入图形验证码");
                }
            }
            smsSends.put(mobile, sent + 1);
            String code = digits(6);
            String randNum = digits(8);
            smsCodes.put(randNum, new String[]{mobile, code, type, String.valueOf(System.currentTimeMillis())});
            ReplacementServer.log("kqcj SMS to " + mobile + ": code " + code);
            return randNum;
        });
        open("login/sms", (p, user, x) -> {
            String mobile = mobile(p, "mobile");
            smsCode(p, mobile, "1");
            return signIn(mobile, p.get("unionId"));
        });
        on("user/mobile/update", (p, user, x) -> {
            String mobile = mobile(p, "newMobile");
            checkNewMobile(user, mobile);
            smsCode(p, mobile, "2");
            users.remove(user.mobile);
            user.mobile = mobile;
            users.put(mobile, user);
            return null;
        });
        Call image = (p, user, x) -> {
            String time = required(p, "time");
            String code = digits(4);
            imageCodes.put(time, code);
            JsonObject bean = new JsonObject();
            bean.addProperty("verifyCode", code);
            bean.addProperty("verifyCodeBase64", Base64.getEncoder().encodeToString(png(code)));
            return bean;
        };
        open("verify/img", image);
        on("user/mobile/check", (p, user, x) -> {
            checkNewMobile(user, mobile(p, "newMobile"));
            return null;
        });
        open("login/verifyCode", (p, user, x) -> {
            String mobile = mobile(p, "mobile");
            smsCode(p, mobile, "1");
            return signIn(mobile, p.get("unionId"));
        });
        // The carrier has vouched for the number (one-key login): only its form is checked.
        open("login/mobile", (p, user, x) -> signIn(mobile(p, "mobile"), p.get("unionId")));
    }

    void checkNewMobile(User user, String mobile) throws Refused {
        if (mobile.equals(user.mobile)) {
            throw new Refused(0, "新手机号不能与原手机号相同");
        }
        if (users.containsKey(mobile)) {
            throw new Refused(0, "该手机号已注册");
        }
    }

    /** Checks and uses up the SMS code of smsCode/randNum for this mobile. */
    void smsCode(Map<String, String> p, String mobile, String type) throws Refused {
        String[] sent = smsCodes.get(p.getOrDefault("randNum", ""));
        if (sent == null || !sent[0].equals(mobile) || !sent[2].equals(type)
                || !sent[1].equals(p.getOrDefault("smsCode", ""))) {
            throw new Refused(0, "验证码错误");
        }
        smsCodes.remove(p.get("randNum"));
        if (System.currentTimeMillis() - Long.parseLong(sent[3]) > CODE_LIFE) {
            throw new Refused(0, "验证码已过期，请重新获取");
        }
        smsSends.remove(mobile);
    }

    JsonObject signIn(String mobile, String unionId) {
        User user = users.computeIfAbsent(mobile, m -> {
            User u = new User();
            u.id = "U" + ids.incrementAndGet();
            u.mobile = m;
            return u;
        });
        if (unionId != null && !unionId.isEmpty()) {
            user.unionId = unionId;
        }
        if (user.token != null) {
            sessions.remove(user.token);
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.token, user);
        return login(user);
    }

    JsonObject login(User user) {
        JsonObject bean = new JsonObject();
        bean.addProperty("jwtToken", user.token);
        bean.addProperty("unionId", user.unionId);
        bean.addProperty("userMobile", user.mobile);
        return bean;
    }

    // ---- profile, version, home ----

    void profile() {
        on("user/simple", (p, user, x) -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("mobile", user.mobile);
            bean.addProperty("nickName", user.nickName);
            bean.addProperty("headImg", user.headImg);
            bean.addProperty("showHeadImg", user.headImg.isEmpty() ? "" : base + user.headImg);
            bean.addProperty("sex", user.sex);
            bean.addProperty("couponTotal", count(user.coupons, c -> status(c) == 1));
            bean.addProperty("ageDicStr", dictionaryName("ageList", user.ageDic));
            bean.addProperty("jobDicStr", dictionaryName("jobList", user.jobDic));
            return bean;
        });
        open("user/dictionary", (p, user, x) -> data.get("dictionary"));
        on("user/update", (p, user, x) -> {
            if (p.isEmpty()) {
                throw new Refused(0, "没有要修改的内容");
            }
            for (Map.Entry<String, String> field : p.entrySet()) {
                String value = field.getValue().trim();
                switch (field.getKey()) {
                    case "nickName":
                        if (value.isEmpty() || value.length() > 12) {
                            throw new Refused(0, "昵称为1到12个字");
                        }
                        user.nickName = value;
                        break;
                    case "sex":
                        if (!value.equals("1") && !value.equals("2")) {
                            throw new Refused(0, "性别有误");
                        }
                        user.sex = Integer.parseInt(value);
                        break;
                    case "ageDic":
                    case "jobDic":
                        String list = field.getKey().equals("ageDic") ? "ageList" : "jobList";
                        if (dictionaryName(list, value).isEmpty()) {
                            throw new Refused(0, "选项不存在");
                        }
                        if (list.equals("ageList")) {
                            user.ageDic = value;
                        } else {
                            user.jobDic = value;
                        }
                        break;
                    case "headImg":
                        if (!uploads.containsKey(value)) {
                            throw new Refused(0, "头像未上传");
                        }
                        user.headImg = value;
                        break;
                    default:
                        throw new Refused(0, "不能修改" + field.getKey());
                }
            }
            return null;
        });
        on("file/upload", (p, user, x) -> {
            ReplacementServer.Part file = null;
            for (ReplacementServer.Part part : ReplacementServer.parts(x, ReplacementServer.body(x))) {
                if ("file".equals(part.name)) {
                    file = part;
                }
            }
            if (file == null || file.data.length == 0) {
                throw new Refused(0, "请选择图片");
            }
            String name = file.filename == null ? "" : file.filename;
            String path = "upload/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
            uploads.put(path, file.data);
            JsonObject bean = new JsonObject();
            bean.addProperty("imgPath", path);
            bean.addProperty("showImgPath", base + path);
            return bean;
        });
        open("app/version", (p, user, x) -> {
            for (JsonElement v : data.getAsJsonArray("versions")) {
                JsonObject version = v.getAsJsonObject();
                if (version.get("appSystem").getAsString().equals(p.getOrDefault("appSystem", "2"))
                        && version.get("appSource").getAsString().equals(p.getOrDefault("appSource", "1"))) {
                    JsonObject bean = version.deepCopy();
                    bean.addProperty("url", base + version.get("url").getAsString());
                    return bean;
                }
            }
            throw new Refused(0, "暂无版本信息");
        });
        open("home/lunbo", (p, user, x) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("lunbo")) {
                JsonObject banner = e.getAsJsonObject().deepCopy();
                if (banner.get("type").getAsString().equals(p.getOrDefault("type", "2"))) {
                    banner.addProperty("showImgPath", base + banner.get("imgPath").getAsString());
                    list.add(banner);
                }
            }
            return list;
        });
        // The coupons the user has not been shown yet, once.
        open("home/coupons", (p, user, x) -> {
            List<JsonObject> list = new ArrayList<>();
            if (user != null) {
                for (JsonObject coupon : user.coupons) {
                    if (coupon.get("f_is_new").getAsInt() == 1) {
                        coupon.addProperty("f_is_new", 0);
                        list.add(coupon);
                    }
                }
            }
            return list;
        });
        on("trip/recent", (p, user, x) -> {
            List<JsonObject> mine = mine(user, "intercity");
            JsonObject bean = new JsonObject();
            JsonArray recent = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject order : mine) {
                String key = order.get("f_line_id").getAsString() + order.get("f_begin_name").getAsString() + order.get("f_end_name").getAsString();
                if (seen.contains(key) || seen.size() == 3) {
                    continue;
                }
                seen.add(key);
                JsonObject line = line(order.get("f_line_id").getAsString());
                JsonObject trip = new JsonObject();
                trip.addProperty("f_line_id", line.get("id").getAsString());
                trip.addProperty("f_begin_city", line.get("beginCityId").getAsString());
                trip.addProperty("f_end_city", line.get("endCityId").getAsString());
                trip.addProperty("beginCityName", line.get("beginCity").getAsString());
                trip.addProperty("endCityName", line.get("endCity").getAsString());
                trip.addProperty("lineBeginName", line.get("beginName").getAsString());
                trip.addProperty("lineEndName", line.get("endName").getAsString());
                trip.addProperty("f_begin_name", order.get("f_begin_name").getAsString());
                trip.addProperty("f_end_name", order.get("f_end_name").getAsString());
                recent.add(trip);
            }
            bean.add("recentTripList", recent);
            for (JsonObject order : mine) {
                int status = order.get("f_order_status").getAsInt();
                if (status >= 1 && status <= 4) {
                    JsonObject line = line(order.get("f_line_id").getAsString());
                    JsonObject now = new JsonObject();
                    for (String key : new String[]{"id", "f_begin_name", "f_end_name", "f_go_date", "f_go_time", "f_line_id", "f_order_status"}) {
                        now.add(key, order.get(key));
                    }
                    now.addProperty("f_begin_city", line.get("beginCity").getAsString());
                    now.addProperty("f_end_city", line.get("endCity").getAsString());
                    bean.add("nowOrder", now);
                    break;
                }
            }
            return bean;
        });
    }

    String dictionaryName(String list, String id) {
        for (JsonElement e : data.getAsJsonObject("dictionary").getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("f_name").getAsString();
            }
        }
        return "";
    }

    // ---- cities and lines ----

    void lines() {
        open("city/list", (p, user, x) -> {
            JsonObject city = new JsonObject();
            JsonArray all = new JsonArray(), hot = new JsonArray(), areas = new JsonArray();
            List<JsonObject> cities = objects(data.getAsJsonArray("cities"));
            cities.sort(Comparator.comparing(c -> c.get("section").getAsString()));
            for (JsonObject c : cities) {
                all.add(c);
                if (c.get("hot").getAsBoolean()) {
                    hot.add(c);
                }
            }
            String code = p.getOrDefault("cityId", p.getOrDefault("code", ""));
            for (JsonObject area : objects(data.getAsJsonArray("areas"))) {
                if (code.isEmpty() || area.get("city").getAsString().equals(code)) {
                    areas.add(area);
                }
            }
            city.add("otherCityList", all);
            city.add("hotCityList", hot);
            city.add("areaList", areas);
            return city;
        });
        open("line/begin", (p, user, x) -> {
            String code = p.getOrDefault("beginCode", "");
            String key = p.getOrDefault("searchKey", "");
            Map<String, JsonObject> byCity = new LinkedHashMap<>();
            for (JsonObject line : objects(data.getAsJsonArray("lines"))) {
                boolean wanted = key.isEmpty() ? line.get("beginCityId").getAsString().equals(code)
                        : line.get("beginName").getAsString().contains(key) || line.get("beginCity").getAsString().contains(key);
                if (!wanted) {
                    continue;
                }
                JsonObject city = byCity.computeIfAbsent(line.get("beginCityId").getAsString(), id -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("cityId", id);
                    c.addProperty("cityName", line.get("beginCity").getAsString());
                    c.add("beginNames", new JsonArray());
                    return c;
                });
                JsonArray names = city.getAsJsonArray("beginNames");
                JsonObject name = new JsonObject();
                name.addProperty("beginCityId", line.get("beginCityId").getAsString());
                name.addProperty("cityName", line.get("beginCity").getAsString());
                name.addProperty("beginName", line.get("beginName").getAsString());
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
            return byCity.values();
        });
        open("line/end", (p, user, x) -> {
            String key = p.getOrDefault("searchKey", "");
            Map<String, JsonObject> byCity = new LinkedHashMap<>();
            for (JsonObject line : objects(data.getAsJsonArray("lines"))) {
                if (!line.get("beginCityId").getAsString().equals(p.get("beginCityId"))
                        || !line.get("beginName").getAsString().equals(p.get("beginName"))
                        || !(line.get("endName").getAsString().contains(key) || line.get("endCity").getAsString().contains(key))) {
                    continue;
                }
                JsonObject city = byCity.computeIfAbsent(line.get("endCityId").getAsString(), id -> {
                    JsonObject c = new JsonObject();
                    c.addProperty("cityId", id);
                    c.addProperty("cityName", line.get("endCity").getAsString());
                    c.add("endNames", new JsonArray());
                    return c;
                });
                JsonObject name = new JsonObject();
                name.addProperty("lineId", line.get("id").getAsString());
                name.addProperty("endCityId", line.get("endCityId").getAsString());
                name.addProperty("cityName", line.get("endCity").getAsString());
                name.addProperty("endName", line.get("endName").getAsString());
                city.getAsJsonArray("endNames").add(name);
            }
            return byCity.values();
        });
        open("line/travel", (p, user, x) -> {
            JsonObject line = line(required(p, "lineId"));
            JsonObject bean = new JsonObject();
            bean.add("lineInfo", lineInfo(line));
            bean.add("upGeofenceList", geofences(line, "up"));
            bean.add("downGeofenceList", geofences(line, "down"));
            bean.add("upRec", recommended(line, "up"));
            bean.add("downRec", recommended(line, "down"));
            return bean;
        });
        open("line/dates", (p, user, x) -> {
            JsonObject line = line(required(p, "lineId"));
            JsonObject bean = new JsonObject();
            JsonArray dates = new JsonArray();
            for (String day : days()) {
                JsonObject date = new JsonObject();
                date.addProperty("realDate", day);
                dates.add(date);
            }
            String goDate = p.getOrDefault("goDate", "");
            bean.add("dateList", dates);
            bean.add("planShiftList", shifts(line, goDate.isEmpty() ? days().get(0) : goDate));
            // Every bookable day with the shifts still on sale (the booking form's picker).
            JsonArray all = new JsonArray();
            for (String day : days()) {
                JsonArray onSale = new JsonArray();
                for (JsonObject shift : objects(shifts(line, day))) {
                    if (shift.get("isStop").getAsInt() == 0) {
                        onSale.add(shift);
                    }
                }
                if (onSale.size() > 0) {
                    JsonObject date = new JsonObject();
                    date.addProperty("realDate", day);
                    date.add("planShiftList", onSale);
                    all.add(date);
                }
            }
            bean.add("allPlanShiftList", all);
            return bean;
        });
        open("line/insidecity", (p, user, x) -> {
            JsonArray list = new JsonArray();
            for (JsonObject line : objects(data.getAsJsonArray("insideLines"))) {
                if (line.get("cityId").getAsString().equals(p.getOrDefault("cityId", ""))) {
                    JsonObject bean = new JsonObject();
                    JsonObject city = city(line.get("cityId").getAsString());
                    bean.addProperty("id", line.get("id").getAsString());
                    bean.addProperty("f_begin_city", city.get("name").getAsString());
                    bean.addProperty("f_end_city", city.get("name").getAsString());
                    bean.addProperty("f_begin_county", line.get("county").getAsString());
                    bean.addProperty("f_begin_name", line.get("beginName").getAsString());
                    bean.addProperty("f_begin_coordinate", line.get("beginCoordinate").getAsString());
                    bean.addProperty("f_end_name", line.get("endName").getAsString());
                    bean.addProperty("f_end_coordinate", line.get("endCoordinate").getAsString());
                    bean.addProperty("f_first_time", line.get("firstTime").getAsString());
                    bean.addProperty("f_last_time", line.get("lastTime").getAsString());
                    bean.addProperty("f_base_ticket_price", line.get("baseTicketPrice").getAsDouble());
                    bean.addProperty("f_real_ticket_price", line.get("realTicketPrice").getAsDouble());
                    bean.addProperty("f_hotline_tel", line.get("hotlineTel").getAsString());
                    bean.addProperty("f_complaint_tel", line.get("complaintTel").getAsString());
                    bean.addProperty("f_is_city", 1);
                    bean.addProperty("f_is_show", 1);
                    bean.addProperty("operateStatus", inService(line) ? 1 : 0);
                    list.add(bean);
                }
            }
            return list;
        });
    }

    JsonObject line(String id) throws Refused {
        for (JsonObject line : objects(data.getAsJsonArray("lines"))) {
            if (line.get("id").getAsString().equals(id)) {
                return line;
            }
        }
        throw new Refused(0, "线路不存在");
    }

    JsonObject insideLine(String id) throws Refused {
        for (JsonObject line : objects(data.getAsJsonArray("insideLines"))) {
            if (line.get("id").getAsString().equals(id)) {
                return line;
            }
        }
        throw new Refused(0, "线路不存在");
    }

    JsonObject city(String code) {
        for (JsonObject city : objects(data.getAsJsonArray("cities"))) {
            if (city.get("code").getAsString().equals(code)) {
                return city;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("name", "");
        return none;
    }

    JsonObject lineInfo(JsonObject line) {
        JsonObject info = new JsonObject();
        info.addProperty("id", line.get("id").getAsString());
        for (String key : new String[]{"beginCity", "beginName", "endCity", "endName", "hotlineTel", "complaintTel"}) {
            info.addProperty(key, line.get(key).getAsString());
        }
        for (String key : new String[]{"baseTicketPrice", "realTicketPrice", "fiveTicketPrice", "realFivePrice",
                "sevenTicketPrice", "realSevenPrice", "thingLargePrice", "thingSmallPrice"}) {
            info.addProperty(key, line.get(key).getAsDouble());
        }
        info.addProperty("isStop", 0);
        info.addProperty("isShow", 1);
        return info;
    }

    JsonArray geofences(JsonObject line, String side) {
        JsonArray list = new JsonArray();
        for (JsonObject fence : objects(line.getAsJsonArray(side))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("id", fence.get("id").getAsString());
            bean.addProperty("f_gid", fence.get("id").getAsString());
            bean.addProperty("f_line_id", line.get("id").getAsString());
            bean.addProperty("f_location_name", fence.get("name").getAsString());
            bean.addProperty("f_locations", fence.get("locations").getAsString());
            bean.addProperty("f_add_amount", fence.get("addAmount").getAsDouble());
            bean.addProperty("f_is_default", fence.get("default").getAsInt());
            bean.addProperty("f_is_stop", 0);
            list.add(bean);
        }
        return list;
    }

    JsonArray recommended(JsonObject line, String side) {
        JsonArray list = new JsonArray();
        List<JsonObject> fences = objects(line.getAsJsonArray(side));
        fences.sort(Comparator.comparing(f -> -f.get("default").getAsInt()));
        for (JsonObject fence : fences) {
            for (JsonObject rec : objects(fence.getAsJsonArray("rec"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", rec.get("id").getAsString());
                bean.addProperty("f_geofence_id", fence.get("id").getAsString());
                bean.addProperty("f_line_id", line.get("id").getAsString());
                bean.addProperty("f_location_name", fence.get("name").getAsString());
                bean.addProperty("f_rec_name", rec.get("name").getAsString());
                bean.addProperty("f_rec_address", rec.get("address").getAsString());
                bean.addProperty("f_rec_locations", rec.get("locations").getAsString());
                list.add(bean);
            }
        }
        return list;
    }

    /** Bookable days: today and the four after, as yyyy-MM-dd. */
    static List<String> days() {
        List<String> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 5; i++) {
            days.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** A line's shifts on a day; one already gone (today) is stopped. */
    JsonArray shifts(JsonObject line, String date) throws Refused {
        if (!days().contains(date)) {
            throw new Refused(0, "该日期不可预订");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject shift : objects(line.getAsJsonArray("shifts"))) {
            JsonObject bean = new JsonObject();
            bean.addProperty("shiftId", line.get("id").getAsString() + "-" + date + "-" + index++);
            bean.addProperty("planTime", shift.get("planTime").getAsString());
            bean.addProperty("takeOverTime", shift.get("takeOverTime").getAsString());
            bean.addProperty("depName", shift.get("depName").getAsString());
            bean.addProperty("isStop", (date + " " + shift.get("planTime").getAsString()).compareTo(now) <= 0 ? 1 : 0);
            list.add(bean);
        }
        return list;
    }

    JsonObject shift(JsonObject line, String shiftId) throws Refused {
        String[] parts = shiftId == null ? new String[0] : shiftId.split("-", 2);
        if (parts.length == 2 && parts[0].equals(line.get("id").getAsString()) && parts[1].length() > 11) {
            for (JsonObject shift : objects(shifts(line, parts[1].substring(0, 10)))) {
                if (shift.get("shiftId").getAsString().equals(shiftId)) {
                    if (shift.get("isStop").getAsInt() == 1) {
                        throw new Refused(0, "该班次已停止售票");
                    }
                    shift.addProperty("goDate", parts[1].substring(0, 10));
                    return shift;
                }
            }
        }
        throw new Refused(0, "班次不存在");
    }

    boolean inService(JsonObject insideLine) {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        return now.compareTo(insideLine.get("firstTime").getAsString()) >= 0 && now.compareTo(insideLine.get("lastTime").getAsString()) <= 0;
    }

    // ---- intercity orders ----

    /** The trip's price before coupons: seats or the car, plus the pick-up and drop-off fences' extra. */
    double tripAmount(Map<String, String> p) throws Refused {
        JsonObject line = line(required(p, "lineId"));
        String ticketType = p.getOrDefault("ticketType", "1");
        double amount;
        if (ticketType.equals("1")) {
            int people = number(p.getOrDefault("passengerPeople", p.get("people")), "乘车人数");
            if (people < 1 || people > 6) {
                throw new Refused(0, "乘车人数为1到6人");
            }
            amount = price(line, "realTicketPrice", "baseTicketPrice") * people;
        } else if (ticketType.equals("2")) {
            String carType = p.getOrDefault("carType", "");
            if (!carType.equals("1") && !carType.equals("2")) {
                throw new Refused(0, "请选择车型");
            }
            amount = carType.equals("1") ? price(line, "realFivePrice", "fiveTicketPrice") : price(line, "realSevenPrice", "sevenTicketPrice");
        } else {
            throw new Refused(0, "票种有误");
        }
        return amount + fenceAmount(line, "up", p.get("beginGeofenceId")) + fenceAmount(line, "down", p.get("endGeofenceId"));
    }

    static double price(JsonObject line, String real, String base) {
        double price = line.get(real).getAsDouble();
        return price > 0 ? price : line.get(base).getAsDouble();
    }

    static double fenceAmount(JsonObject line, String side, String fenceId) throws Refused {
        if (fenceId == null || fenceId.isEmpty()) {
            return 0;
        }
        for (JsonObject fence : objects(line.getAsJsonArray(side))) {
            if (fence.get("id").getAsString().equals(fenceId)) {
                return fence.get("addAmount").getAsDouble();
            }
        }
        throw new Refused(0, "上下车点不在服务范围内");
    }

    /** What a coupon takes off an amount on a line; -1 when it can't be used. */
    static double saving(JsonObject coupon, String lineId, double amount) {
        String useLine = coupon.get("f_use_line_id").getAsString();
        if (status(coupon) != 1 || (!useLine.isEmpty() && !useLine.equals(lineId)) || amount < coupon.get("f_use_limit").getAsDouble()) {
            return -1;
        }
        if (coupon.get("f_coupon_type").getAsInt() == 1) {
            return Math.min(amount, coupon.get("f_coupon_amount").getAsDouble());
        }
        double off = round(amount * (10 - coupon.get("f_discount").getAsDouble()) / 10);
        double max = coupon.get("f_discount_max").getAsDouble();
        return max > 0 ? Math.min(off, max) : off;
    }

    /** The user's coupons usable on the trip, best first. */
    List<JsonObject> usable(User user, Map<String, String> p) throws Refused {
        double amount = tripAmount(p);
        List<JsonObject> list = new ArrayList<>();
        if (user != null) {
            for (JsonObject coupon : user.coupons) {
                if (saving(coupon, p.get("lineId"), amount) >= 0) {
                    list.add(coupon);
                }
            }
        }
        list.sort(Comparator.comparing(c -> -saving(c, p.get("lineId"), amount)));
        return list;
    }

    JsonObject coupon(User user, String couponId) throws Refused {
        for (JsonObject coupon : user.coupons) {
            if (coupon.get("id").getAsString().equals(couponId)) {
                return coupon;
            }
        }
        throw new Refused(0, "优惠券不存在");
    }

    /** Amount, coupon saving, amount to pay for the trip of p. */
    double[] calculate(User user, Map<String, String> p) throws Refused {
        double amount = round(tripAmount(p));
        double off = 0;
        String couponId = p.getOrDefault("couponId", "");
        if (!couponId.isEmpty() && user != null) {
            off = saving(coupon(user, couponId), p.get("lineId"), amount);
            if (off < 0) {
                throw new Refused(0, "该优惠券不可用于本次行程");
            }
        }
        return new double[]{amount, round(off), round(amount - off)};
    }

    void intercity() {
        open("coupon/byTravel", (p, user, x) -> page(usable(user, p), "1", "1"));
        open("order/intercity/amount", (p, user, x) -> {
            double[] price = calculate(user, p);
            JsonObject bean = new JsonObject();
            bean.addProperty("status", 1);
            bean.addProperty("totalAmount", price[0]);
            bean.addProperty("couponAmount", price[1]);
            bean.addProperty("realAmount", price[2]);
            return bean;
        });
        on("order/intercity/create", (p, user, x) -> {
            JsonObject line = line(required(p, "lineId"));
            String goDate, goTime, shiftId = p.getOrDefault("linePlanShiftId", "");
            if (p.getOrDefault("ticketType", "1").equals("1")) {
                JsonObject shift = shift(line, shiftId);
                goDate = shift.get("goDate").getAsString();
                goTime = shift.get("planTime").getAsString();
            } else {
                goDate = required(p, "goDate");
                goTime = required(p, "goTime");
                if (!days().contains(goDate) || (goDate + " " + goTime).compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())) <= 0) {
                    throw new Refused(0, "出发时间有误");
                }
            }
            String passengerMobile = mobile(p, "passengerMobile");
            required(p, "beginName");
            required(p, "endName");
            double[] price = calculate(user, p);
            JsonObject order = new JsonObject();
            String id = "I" + ids.incrementAndGet();
            order.addProperty("kind", "intercity");
            order.addProperty("id", id);
            order.addProperty("f_order_number", orderNumber());
            order.addProperty("f_payment_id", "PAY" + id);
            order.addProperty("f_passenger_id", user.id);
            order.addProperty("f_passenger_mobile", passengerMobile);
            order.addProperty("f_line_id", line.get("id").getAsString());
            order.addProperty("f_line_plan_id", line.get("id").getAsString() + "-" + goDate);
            order.addProperty("f_line_plan_shift_id", shiftId);
            order.addProperty("f_ticket_type", Integer.parseInt(p.getOrDefault("ticketType", "1")));
            order.addProperty("f_car_type", Integer.parseInt(p.getOrDefault("carType", "1").isEmpty() ? "1" : p.getOrDefault("carType", "1")));
            order.addProperty("f_passenger_people", Integer.parseInt(p.getOrDefault("passengerPeople", "1")));
            order.addProperty("f_go_date", goDate);
            order.addProperty("f_go_time", goTime);
            for (String side : new String[]{"begin", "end"}) {
                for (String field : new String[]{"Name", "Location", "Lng", "Lat"}) {
                    order.addProperty("f_" + side + "_" + field.toLowerCase(), p.getOrDefault(side + field, ""));
                }
                order.addProperty("f_" + side + "_geofence_id", p.getOrDefault(side + "GeofenceId", ""));
                order.addProperty("f_" + side + "_geofence_amount", fenceAmount(line, side.equals("begin") ? "up" : "down", p.get(side + "GeofenceId")));
            }
            boolean carpool = order.get("f_ticket_type").getAsInt() == 1;
            order.addProperty("f_base_ticket_amount", carpool ? line.get("baseTicketPrice").getAsDouble() * order.get("f_passenger_people").getAsInt()
                    : line.get(order.get("f_car_type").getAsInt() == 1 ? "fiveTicketPrice" : "sevenTicketPrice").getAsDouble());
            order.addProperty("f_real_ticket_amount", price[0] - order.get("f_begin_geofence_amount").getAsDouble() - order.get("f_end_geofence_amount").getAsDouble());
            order.addProperty("f_coupon_id", p.getOrDefault("couponId", ""));
            order.addProperty("f_amount", price[0]);
            order.addProperty("f_coupon_amount", price[1]);
            order.addProperty("f_real_amount", price[2]);
            order.addProperty("f_order_status", 0);
            order.addProperty("f_pay_status", 1);
            order.addProperty("f_create_time", now());
            order.addProperty("f_is_new", p.getOrDefault("isNew", "0"));
            order.addProperty("payEndTime", System.currentTimeMillis() + PAY_TIME);
            if (!p.getOrDefault("couponId", "").isEmpty()) {
                coupon(user, p.get("couponId")).addProperty("f_is_use", 1);
            }
            orders.put(id, order);
            return orderBean(order);
        });
        on("order/intercity/list", (p, user, x) -> page(mine(user, "intercity"), p.get("page"), p.get("pageSize")));
        on("order/intercity/info", (p, user, x) -> {
            JsonObject order = order(user, required(p, "orderId")).deepCopy();
            JsonObject driver = driver(order.has("f_driver_id") ? order.get("f_driver_id").getAsString() : "");
            if (driver != null) {
                order.addProperty("driverName", driver.get("name").getAsString());
                order.addProperty("driverMobile", driver.get("mobile").getAsString());
                order.addProperty("carNo", driver.get("carNo").getAsString());
                order.addProperty("carBrand", driver.get("carBrand").getAsString());
                order.addProperty("carColor", driver.get("carColor").getAsString());
                order.addProperty("driverLat", driver.get("lat").getAsString());
                order.addProperty("driverLng", driver.get("lng").getAsString());
                order.addProperty("starLevel", driver.get("starLevel").getAsFloat());
                order.addProperty("starLevelAvg", driver.get("starLevel").getAsDouble());
                order.addProperty("driverOrderTotal", String.valueOf(count(orders.values(), o -> driver.get("id").getAsString().equals(
                        o.has("f_driver_id") ? o.get("f_driver_id").getAsString() : ""))));
            }
            if (!order.get("f_coupon_id").getAsString().isEmpty()) {
                order.addProperty("couponName", coupon(user, order.get("f_coupon_id").getAsString()).get("f_coupon_name").getAsString());
            }
            order.addProperty("f_car_type", order.get("f_car_type").getAsString());
            order.addProperty("shareLineUrl", base + "share/" + order.get("id").getAsString());
            order.addProperty("nowTime", System.currentTimeMillis());
            return order;
        });
        on("order/intercity/cancel", (p, user, x) -> {
            JsonObject order = order(user, required(p, "orderId"));
            int status = order.get("f_order_status").getAsInt();
            if (status > 1) {
                throw new Refused(0, status >= 5 ? "订单已结束" : "司机已出发，无法取消");
            }
            order.addProperty("f_order_status", 6);
            if (order.get("f_pay_status").getAsInt() == 2) {
                order.addProperty("f_pay_status", 3);
            }
            if (!order.get("f_coupon_id").getAsString().isEmpty()) {
                coupon(user, order.get("f_coupon_id").getAsString()).addProperty("f_is_use", 0);
            }
            return null;
        });
        // The passenger confirms the trip is over.
        on("order/confirm", (p, user, x) -> {
            JsonObject order = order(user, required(p, "orderId"));
            if (order.get("f_order_status").getAsInt() != 4) {
                throw new Refused(0, "行程未开始");
            }
            order.addProperty("f_order_status", 5);
            return null;
        });
    }

    JsonObject orderBean(JsonObject order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", order.get("id").getAsString());
        bean.addProperty("orderNumber", order.get("f_order_number").getAsString());
        bean.addProperty("paymentId", order.get("f_payment_id").getAsString());
        bean.addProperty("lineId", order.get("f_line_id").getAsString());
        bean.addProperty("linePlanShiftId", order.get("f_line_plan_shift_id").getAsString());
        bean.addProperty("ticketType", order.get("f_ticket_type").getAsInt());
        bean.addProperty("carType", order.get("f_car_type").getAsInt());
        bean.addProperty("passengerPeople", order.get("f_passenger_people").getAsInt());
        bean.addProperty("passengerMobile", order.get("f_passenger_mobile").getAsString());
        bean.addProperty("goDate", order.get("f_go_date").getAsString());
        bean.addProperty("goTime", order.get("f_go_time").getAsString());
        for (String side : new String[]{"begin", "end"}) {
            for (String field : new String[]{"Name", "Location", "Lng", "Lat"}) {
                bean.addProperty(side + field, order.get("f_" + side + "_" + field.toLowerCase()).getAsString());
            }
        }
        bean.addProperty("couponId", order.get("f_coupon_id").getAsString());
        bean.addProperty("amount", order.get("f_amount").getAsDouble());
        bean.addProperty("couponAmount", order.get("f_coupon_amount").getAsDouble());
        bean.addProperty("realAmount", order.get("f_real_amount").getAsDouble());
        bean.addProperty("orderStatus", order.get("f_order_status").getAsInt());
        bean.addProperty("payStatus", order.get("f_pay_status").getAsInt());
        bean.addProperty("createTime", order.get("f_create_time").getAsString());
        return bean;
    }

    /** The user's orders of a kind, newest first. */
    List<JsonObject> mine(User user, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (order.get("kind").getAsString().equals(kind) && order.get("f_passenger_id").getAsString().equals(user.id)) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparing(o -> -Integer.parseInt(o.get("id").getAsString().substring(1))));
        return list;
    }

    JsonObject order(User user, String id) throws Refused {
        JsonObject order = orders.get(id);
        if (order == null || !order.get("f_passenger_id").getAsString().equals(user.id)) {
            throw new Refused(0, "订单不存在");
        }
        return order;
    }

    JsonObject driver(String id) {
        for (JsonObject driver : objects(data.getAsJsonArray("drivers"))) {
            if (driver.get("id").getAsString().equals(id)) {
                return driver;
            }
        }
        return null;
    }

    // ---- in-city tickets ----

    void insideCity() {
        Call create = (p, user, x) -> {
            JsonObject line = insideLine(required(p, "lineId"));
            double price = line.get("realTicketPrice").getAsDouble();
            if (Math.abs(number(p.get("realAmount"), "金额") - price) > 0.001) {
                throw new Refused(0, "票价已变更，请刷新");
            }
            String id = "C" + ids.incrementAndGet();
            JsonObject order = new JsonObject();
            order.addProperty("kind", "insidecity");
            order.addProperty("id", id);
            order.addProperty("f_order_number", orderNumber());
            order.addProperty("f_payment_id", "PAY" + id);
            order.addProperty("f_passenger_id", user.id);
            order.addProperty("f_line_id", line.get("id").getAsString());
            order.addProperty("f_begin_name", line.get("beginName").getAsString());
            order.addProperty("f_end_name", line.get("endName").getAsString());
            order.addProperty("f_amount", line.get("baseTicketPrice").getAsDouble());
            order.addProperty("f_real_amount", price);
            order.addProperty("f_coupon_amount", 0);
            order.addProperty("f_coupon_id", "");
            order.addProperty("f_order_status", 0);
            order.addProperty("f_pay_status", 1);
            order.addProperty("f_create_time", now());
            orders.put(id, order);
            return insideBean(order);
        };
        on("order/insidecity/create", create);
        Call info = (p, user, x) -> {
            JsonObject order = order(user, required(p, "orderId"));
            JsonObject line = insideLine(order.get("f_line_id").getAsString());
            JsonObject bean = new JsonObject();
            bean.add("order", insideBean(order));
            bean.addProperty("firstTime", line.get("firstTime").getAsString());
            bean.addProperty("lastTime", line.get("lastTime").getAsString());
            bean.addProperty("qrCode", order.get("f_pay_status").getAsInt() == 2 ? qrCode(order) : "");
            return bean;
        };
        on("order/insidecity/info", info);
        on("order/insidecity/refund", (p, user, x) -> {
            JsonObject order = byPayment(user, required(p, "paymentId"));
            if (order.get("f_order_status").getAsInt() != 1) {
                throw new Refused(0, "该车票不能退款");
            }
            order.addProperty("f_order_status", 3);
            order.addProperty("f_pay_status", 3);
            return null;
        });
        on("order/insidecity/byLine", (p, user, x) -> {
            JsonObject line = insideLine(required(p, "lineId"));
            JsonObject driver = driver(required(p, "driverId"));
            if (driver == null || !driver.get("lineId").getAsString().equals(line.get("id").getAsString())) {
                throw new Refused(0, "二维码无效");
            }
            JsonObject info1 = new JsonObject();
            JsonObject city = city(line.get("cityId").getAsString());
            info1.addProperty("id", line.get("id").getAsString());
            info1.addProperty("beginCity", city.get("name").getAsString());
            info1.addProperty("endCity", city.get("name").getAsString());
            info1.addProperty("beginCounty", line.get("county").getAsString());
            info1.addProperty("beginName", line.get("beginName").getAsString());
            info1.addProperty("endName", line.get("endName").getAsString());
            info1.addProperty("beginCoordinate", line.get("beginCoordinate").getAsString());
            info1.addProperty("endCoordinate", line.get("endCoordinate").getAsString());
            info1.addProperty("firstTime", line.get("firstTime").getAsString());
            info1.addProperty("lastTime", line.get("lastTime").getAsString());
            info1.addProperty("baseTicketPrice", line.get("baseTicketPrice").getAsDouble());
            info1.addProperty("realTicketPrice", line.get("realTicketPrice").getAsDouble());
            info1.addProperty("hotlineTel", line.get("hotlineTel").getAsString());
            info1.addProperty("complaintTel", line.get("complaintTel").getAsString());
            info1.addProperty("isCity", 1);
            JsonObject bean = new JsonObject();
            bean.add("lineInfo", info1);
            for (JsonObject order : mine(user, "insidecity")) {
                if (order.get("f_line_id").getAsString().equals(line.get("id").getAsString()) && order.get("f_order_status").getAsInt() == 1) {
                    JsonObject map = order.deepCopy();
                    map.addProperty("driverId", driver.get("id").getAsString());
                    map.addProperty("driverName", driver.get("name").getAsString());
                    map.addProperty("carId", driver.get("carId").getAsString());
                    map.addProperty("carNo", driver.get("carNo").getAsString());
                    map.addProperty("qrCode", qrCode(order));
                    bean.add("orderMap", map);
                    break;
                }
            }
            return bean;
        });
        on("order/insidecity/writeOff", (p, user, x) -> {
            JsonObject order = order(user, required(p, "orderId"));
            JsonObject driver = driver(required(p, "driverId"));
            if (driver == null || !driver.get("lineId").getAsString().equals(order.get("f_line_id").getAsString())) {
                throw new Refused(0, "司机不在该线路");
            }
            if (order.get("f_order_status").getAsInt() != 1) {
                throw new Refused(0, "该车票不可使用");
            }
            order.addProperty("f_order_status", 2);
            order.addProperty("f_driver_id", driver.get("id").getAsString());
            order.addProperty("f_car_id", driver.get("carId").getAsString());
            order.addProperty("f_write_off_time", now());
            return null;
        });
        on("order/insidecity/list", (p, user, x) -> page(mine(user, "insidecity"), p.get("page"), p.get("pageSize")));
    }

    JsonObject insideBean(JsonObject order) {
        JsonObject bean = new JsonObject();
        bean.addProperty("id", order.get("id").getAsString());
        bean.addProperty("orderNumber", order.get("f_order_number").getAsString());
        bean.addProperty("paymentId", order.get("f_payment_id").getAsString());
        bean.addProperty("lineId", order.get("f_line_id").getAsString());
        bean.addProperty("beginName", order.get("f_begin_name").getAsString());
        bean.addProperty("endName", order.get("f_end_name").getAsString());
        bean.addProperty("amount", order.get("f_amount").getAsDouble());
        bean.addProperty("realAmount", order.get("f_real_amount").getAsDouble());
        bean.addProperty("orderStatus", order.get("f_order_status").getAsInt());
        bean.addProperty("payStatus", order.get("f_pay_status").getAsInt());
        bean.addProperty("createTime", order.get("f_create_time").getAsString());
        for (String key : new String[]{"driver_id", "car_id", "write_off_time"}) {
            if (order.has("f_" + key)) {
                String[] words = key.split("_");
                StringBuilder name = new StringBuilder(words[0]);
                for (int i = 1; i < words.length; i++) {
                    name.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1));
                }
                bean.addProperty(name.toString(), order.get("f_" + key).getAsString());
            }
        }
        return bean;
    }

    /** The ticket's ride code: a Base64 PNG of the QR code of its id and a check of its number. */
    String qrCode(JsonObject order) throws Exception {
        String ticket = "kqcj-ticket:" + order.get("id").getAsString() + ":" + md5(order.get("f_order_number").getAsString()).substring(0, 8);
        return Base64.getEncoder().encodeToString(ReplacementServer.png(ReplacementServer.qrCode(ticket, 240)));
    }

    JsonObject byPayment(User user, String paymentId) throws Refused {
        for (JsonObject order : orders.values()) {
            if (order.get("f_payment_id").getAsString().equals(paymentId) && order.get("f_passenger_id").getAsString().equals(user.id)) {
                return order;
            }
        }
        throw new Refused(0, "支付单不存在");
    }

    // ---- payment: answers unpaid unless a test has set ReplacementServer.paid ----

    void pay() {
        Call wechat = (p, user, x) -> {
            JsonObject order = payable(user, p);
            JsonObject bean = new JsonObject();
            bean.addProperty("appid", "wx-replacement");
            bean.addProperty("partnerid", "1000000001");
            bean.addProperty("prepayid", "wx" + order.get("f_payment_id").getAsString() + System.currentTimeMillis());
            bean.addProperty("noncestr", digits(16));
            bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            bean.addProperty("packageValue", "Sign=WXPay");
            // The sign is the MD5 of this JSON text. WeChat Pay's APP signature is instead an MD5
            // over the sorted key=value pairs joined with the merchant key, so a real WeChat
            // client would refuse these parameters.
            bean.addProperty("sign", md5(bean.toString()).toUpperCase());
            // The order is settled inside the same request that hands out the prepay parameters.
            // With WeChat Pay, the money only counts once the app has paid and WeChat has notified
            // the server.
            settle(order);
            return bean;
        };
        on("pay/wechat", wechat);
        Call alipay = (p, user, x) -> {
            JsonObject order = payable(user, p);
            settle(order);
            // The order string has no sign, sign_type, charset, timestamp or version, and its
            // values are not URL-encoded. A real Alipay app-pay order string carries all of these,
            // so the Alipay SDK would not accept this one.
            return "app_id=replacement&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\""
                    + order.get("f_order_number").getAsString() + "\",\"total_amount\":\"" + money(order.get("f_real_amount").getAsDouble())
                    + "\",\"subject\":\"" + order.get("f_begin_name").getAsString() + "-" + order.get("f_end_name").getAsString() + "\"}";
        };
        on("pay/alipay", alipay);
        on("pay/unionpay", (p, user, x) -> {
            JsonObject order = payable(user, p);
            settle(order);
            return String.valueOf(Math.abs((long) order.get("f_order_number").getAsString().hashCode()) * 1000 + random.nextInt(1000));
        });
        on("pay/card", (p, user, x) -> {
            JsonObject order = payable(user, p);
            card(user, required(p, "bankId"));
            if (!ReplacementServer.paid) {
                throw new Refused(0, "银行卡支付未完成");
            }
            settle(order);
            return null;
        });
    }

    JsonObject payable(User user, Map<String, String> p) throws Refused {
        JsonObject order = byPayment(user, required(p, "paymentId"));
        if (order.get("f_pay_status").getAsInt() != 1 || order.get("f_order_status").getAsInt() != 0) {
            throw new Refused(0, "订单不是待支付状态");
        }
        return order;
    }

    /** The channel's notice that the money came: only when a test has set the payment paid. */
    void settle(JsonObject order) {
        if (!ReplacementServer.paid) {
            return;
        }
        order.addProperty("f_pay_status", 2);
        order.addProperty("f_order_status", 1);
        for (JsonObject driver : objects(data.getAsJsonArray("drivers"))) {
            if (order.get("kind").getAsString().equals("intercity") && driver.get("lineId").getAsString().equals(order.get("f_line_id").getAsString())) {
                order.addProperty("f_driver_id", driver.get("id").getAsString());
                order.addProperty("f_car_id", driver.get("carId").getAsString());
            }
        }
    }

    // ---- coupons ----

    void coupons() {
        on("coupon/list", (p, user, x) -> {
            int wanted = "0".equals(p.get("couponStatus")) ? 0 : 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject coupon : user.coupons) {
                if ((status(coupon) == 1) == (wanted == 1)) {
                    JsonObject bean = coupon.deepCopy();
                    bean.addProperty("couponStatus", status(coupon));
                    list.add(bean);
                }
            }
            return page(list, p.get("page"), p.get("pageSize"));
        });
        on("coupon/usable", (p, user, x) -> page(usable(user, p), p.get("page"), p.get("pageSize")));
        on("coupon/collectedCount", (p, user, x) -> user.packages.size());
        open("coupon/packages", (p, user, x) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject pack : objects(data.getAsJsonArray("packages"))) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", pack.get("id").getAsString());
                bean.addProperty("f_package_name", pack.get("name").getAsString());
                bean.addProperty("f_describe", pack.get("describe").getAsString());
                bean.addProperty("f_is_stop", 0);
                bean.addProperty("f_begin_date", days().get(0));
                bean.addProperty("f_end_date", validTo(pack.get("days").getAsInt()));
                list.add(bean);
            }
            return list;
        });
        on("coupon/collect", (p, user, x) -> {
            String packageId = required(p, "packageId");
            JsonObject pack = null;
            for (JsonObject candidate : objects(data.getAsJsonArray("packages"))) {
                if (candidate.get("id").getAsString().equals(packageId)) {
                    pack = candidate;
                }
            }
            if (pack == null) {
                throw new Refused(0, "礼包不存在");
            }
            if (user.packages.contains(packageId)) {
                throw new Refused(0, "您已领取过该礼包");
            }
            user.packages.add(packageId);
            List<JsonObject> collected = new ArrayList<>();
            for (JsonObject template : objects(pack.getAsJsonArray("coupons"))) {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("id", "Q" + ids.incrementAndGet());
                coupon.addProperty("f_user_id", user.id);
                coupon.addProperty("f_coupon_package_id", packageId);
                coupon.addProperty("f_package_id", packageId);
                coupon.addProperty("f_coupon_template_id", template.get("template").getAsString());
                coupon.addProperty("f_coupon_code", digits(10));
                coupon.addProperty("f_coupon_name", template.get("name").getAsString());
                coupon.addProperty("f_describe", pack.get("describe").getAsString());
                coupon.addProperty("f_coupon_type", template.get("type").getAsInt());
                coupon.addProperty("f_coupon_amount", template.get("amount").getAsDouble());
                coupon.addProperty("f_discount", template.get("discount").getAsDouble());
                coupon.addProperty("discountStr", template.get("discount").getAsDouble());
                coupon.addProperty("f_discount_max", template.has("discountMax") ? template.get("discountMax").getAsDouble() : 0);
                coupon.addProperty("f_use_limit", template.get("useLimit").getAsDouble());
                String lineId = template.get("lineId").getAsString();
                coupon.addProperty("f_use_line_id", lineId);
                coupon.addProperty("f_use_scope", lineId.isEmpty() ? "全部线路" : "指定线路");
                if (!lineId.isEmpty()) {
                    JsonObject line = line(lineId);
                    coupon.addProperty("beginName", line.get("beginName").getAsString());
                    coupon.addProperty("endName", line.get("endName").getAsString());
                }
                coupon.addProperty("f_use_begin_date", days().get(0));
                coupon.addProperty("f_use_end_date", validTo(pack.get("days").getAsInt()));
                coupon.addProperty("f_begin_date", days().get(0));
                coupon.addProperty("f_end_date", validTo(pack.get("days").getAsInt()));
                coupon.addProperty("f_end_day", pack.get("days").getAsInt());
                coupon.addProperty("f_get_time", now());
                coupon.addProperty("f_is_use", 0);
                coupon.addProperty("f_is_new", 1);
                coupon.addProperty("f_is_stop", 0);
                user.coupons.add(coupon);
                collected.add(coupon);
            }
            return collected;
        });
    }

    /** 1 usable, 0 used or expired. */
    static int status(JsonObject coupon) {
        return coupon.get("f_is_use").getAsInt() == 0 && coupon.get("f_use_end_date").getAsString().compareTo(days().get(0)) >= 0 ? 1 : 0;
    }

    static String validTo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    // ---- bank cards ----

    void cards() {
        on("bankcard/list", (p, user, x) -> user.cards);
        on("bankcard/info", (p, user, x) -> {
            JsonObject bank = bank(required(p, "accountNo"));
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"bankEn", "accountType", "accountTypeStr"}) {
                bean.add(key, bank.get(key));
            }
            bean.addProperty("bankLogo", base + bank.get("bankLogo").getAsString());
            return bean;
        });
        on("bankcard/signMsg", (p, user, x) -> {
            String accountNo = cardHolder(user, p);
            String code = digits(6);
            String merTranNo = "M" + ids.incrementAndGet();
            user.cardCodes.put(merTranNo, new String[]{accountNo, code});
            ReplacementServer.log("kqcj SMS to " + p.get("accountMobile") + ": card code " + code);
            JsonObject bean = new JsonObject();
            bean.addProperty("signMsgMerTranNo", merTranNo);
            return bean;
        });
        on("bankcard/sign", (p, user, x) -> {
            String accountNo = cardHolder(user, p);
            String[] sent = user.cardCodes.get(p.getOrDefault("signMsgMerTranNo", ""));
            if (sent == null || !sent[0].equals(accountNo) || !sent[1].equals(p.getOrDefault("signMsgText", "").trim())) {
                throw new Refused(0, "验证码错误");
            }
            user.cardCodes.remove(p.get("signMsgMerTranNo"));
            addCard(user, p, p.get("signMsgMerTranNo"));
            return null;
        });
        on("bankcard/add", (p, user, x) -> {
            cardHolder(user, p);
            addCard(user, p, "");
            return null;
        });
    }

    JsonObject bank(String accountNo) throws Refused {
        if (!accountNo.matches("\\d{16,19}")) {
            throw new Refused(0, "请输入正确的银行卡号");
        }
        for (JsonObject bank : objects(data.getAsJsonArray("banks"))) {
            if (accountNo.startsWith(bank.get("prefix").getAsString())) {
                return bank;
            }
        }
        throw new Refused(0, "暂不支持该银行");
    }

    /** Checks the card fields; the account number. */
    String cardHolder(User user, Map<String, String> p) throws Refused {
        String accountNo = required(p, "accountNo");
        bank(accountNo);
        required(p, "accountName");
        if (!p.getOrDefault("idCard", "").matches("\\d{17}[\\dXx]")) {
            throw new Refused(0, "请输入正确的身份证号");
        }
        mobile(p, "accountMobile");
        for (JsonObject card : user.cards) {
            if (card.get("f_account_no").getAsString().equals(accountNo)) {
                throw new Refused(0, "该银行卡已绑定");
            }
        }
        return accountNo;
    }

    void addCard(User user, Map<String, String> p, String merTranNo) throws Refused {
        JsonObject bank = bank(p.get("accountNo"));
        JsonObject card = new JsonObject();
        card.addProperty("id", "B" + ids.incrementAndGet());
        card.addProperty("f_account_no", p.get("accountNo"));
        card.addProperty("f_account_name", p.get("accountName"));
        card.addProperty("f_id_card", p.get("idCard"));
        card.addProperty("f_account_mobile", p.get("accountMobile"));
        card.addProperty("f_account_type", bank.get("accountType").getAsString());
        card.addProperty("f_bank_en", bank.get("bankEn").getAsString());
        card.addProperty("bankLogo", base + bank.get("bankLogo").getAsString());
        card.addProperty("f_sign_mer_tran_no", merTranNo);
        card.addProperty("f_sign_token", md5(p.get("accountNo") + merTranNo));
        user.cards.add(card);
    }

    JsonObject card(User user, String id) throws Refused {
        for (JsonObject card : user.cards) {
            if (card.get("id").getAsString().equals(id)) {
                return card;
            }
        }
        throw new Refused(0, "银行卡不存在");
    }

    // ---- emergency contacts ----

    void contacts() {
        Call list = (p, user, x) -> user.contacts;
        on("emergency/list", list);
        on("emergency/add", (p, user, x) -> {
            String mobile = contact(user, p, null);
            if (user.contacts.size() >= 5) {
                throw new Refused(0, "最多添加5位紧急联系人");
            }
            JsonObject contact = new JsonObject();
            contact.addProperty("id", "E" + ids.incrementAndGet());
            contact.addProperty("f_user_id", user.id);
            contact.addProperty("f_create_time", now());
            contact.addProperty("f_name", p.get("name").trim());
            contact.addProperty("f_mobile", mobile);
            user.contacts.add(contact);
            return null;
        });
        on("emergency/update", (p, user, x) -> {
            JsonObject contact = contact(user, required(p, "emergencyId"));
            String mobile = contact(user, p, contact);
            contact.addProperty("f_name", p.get("name").trim());
            contact.addProperty("f_mobile", mobile);
            contact.addProperty("f_update_time", now());
            return null;
        });
        on("emergency/delete", (p, user, x) -> {
            user.contacts.remove(contact(user, required(p, "emergencyId")));
            return null;
        });
    }

    /** Checks a contact's name and mobile; the mobile. */
    String contact(User user, Map<String, String> p, JsonObject editing) throws Refused {
        required(p, "name");
        String mobile = mobile(p, "mobile");
        if (mobile.equals(user.mobile)) {
            throw new Refused(0, "不能添加自己为紧急联系人");
        }
        for (JsonObject contact : user.contacts) {
            if (contact != editing && contact.get("f_mobile").getAsString().equals(mobile)) {
                throw new Refused(0, "该联系人已存在");
            }
        }
        return mobile;
    }

    JsonObject contact(User user, String id) throws Refused {
        for (JsonObject contact : user.contacts) {
            if (contact.get("id").getAsString().equals(id)) {
                return contact;
            }
        }
        throw new Refused(0, "联系人不存在");
    }

    // ---- helpers ----

    static String required(Map<String, String> p, String key) throws Refused {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Refused(0, "缺少参数" + key);
        }
        return value.trim();
    }

    static String mobile(Map<String, String> p, String key) throws Refused {
        String mobile = p.getOrDefault(key, "").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused(0, "请输入正确的手机号");
        }
        return mobile;
    }

    static int number(String value, String what) throws Refused {
        try {
            return (int) Math.round(Double.parseDouble(value));
        } catch (RuntimeException e) {
            throw new Refused(0, what + "有误");
        }
    }

    /** One page (from 1) of a list, as {total, list}. */
    static JsonObject page(List<JsonObject> all, String page, String size) {
        int from = 0, count = all.size();
        try {
            count = Integer.parseInt(size);
            from = (Integer.parseInt(page) - 1) * count;
        } catch (RuntimeException ignored) {
            // the whole list
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("total", all.size());
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + count); i++) {
            list.add(all.get(i));
        }
        bean.add("list", list);
        return bean;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static <T> int count(Iterable<T> items, Predicate<T> which) {
        int n = 0;
        for (T item : items) {
            if (which.test(item)) {
                n++;
            }
        }
        return n;
    }

    String orderNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + digits(4);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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

    /** The image code as a PNG: each digit drawn as seven-segment bars. */
    static byte[] png(String code) throws IOException {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10}, {0, 2, 2, 10}, {2, 12, 10, 2}};
        BufferedImage image = new BufferedImage(24 * code.length() + 8, 36, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new java.awt.Color(0x10, 0x47, 0x7A));
        for (int i = 0; i < code.length(); i++) {
            int mask = segments[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    g.fillRect(8 + 24 * i + bars[s][0], 5 + bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        return ReplacementServer.png(image);
    }
}
