// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that
// keeps its accounts, codes, ratings and reports in memory and works out each endpoint's reply from
// the request. Sign-in, ad and billing answers are plain stand-ins; billing answers unpaid (amount 0)
// unless a test calls setAmount.
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {
    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();
    private static final Map<Integer, String> CITIES = new HashMap<>();
    private static final String QQ = "800012345";
    private static final List<Account> ACCOUNTS = new ArrayList<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final List<JsonObject> COMMENTS = new ArrayList<>();
    private static final List<JsonObject> REPORTS = new ArrayList<>();
    private static HttpServer server;
    private static int amount;

    static {
        CITIES.put(1101, "北京");
        CITIES.put(3101, "上海");
        CITIES.put(4401, "广州");
        CITIES.put(4403, "深圳");
        String[] interests = {"旅行", "电影", "美食", "健身"};
        for (int i = 0; i < 45; i++) {
            Account account = new Account();
            account.userId = String.valueOf(900000 + i);
            account.nickName = "动心用户" + i;
            account.sex = i % 2;
            account.age = 20 + i % 15;
            account.cityId = i < 25 ? 4403 : 4401;
            account.online = i % 3 == 0;
            account.interest = interests[i % interests.length];
            ACCOUNTS.add(account);
        }
    }

    static class Account {
        String userId, token, password, mobileNo, deviceId, nickName, birthday, interest;
        int sex, age, provinceId, cityId, purposeId;
        boolean online = true;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StubServer::serve);
        server.start();
    }

    /** For tests only: the amount that the billing stand-in reports as paid. */
    public static synchronized void setAmount(int paid) {
        amount = paid;
    }

    private static synchronized void serve(HttpExchange exchange) throws IOException {
        JsonElement element = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        String deviceId = exchange.getRequestHeaders().getFirst("deviceId");
        Account me = null;
        for (Account account : ACCOUNTS) {
            if (account.token != null && account.token.equals(exchange.getRequestHeaders().getFirst("token"))) {
                me = account;
            }
        }
        Map<String, Object> reply = reply(exchange.getRequestURI().getPath(), body, me, deviceId);
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(reply == null ? 404 : 200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static Map<String, Object> reply(String path, JsonObject body, Account me, String deviceId) {
        switch (path) {
            case "/user/step0.dx":
                return ok("provinceId", 44, "cityId", 4403, "nickName", "动心" + (1000 + RANDOM.nextInt(9000)));
            case "/recommend/getUserTerm.dx":
                return ok("userTerm", me == null ? "new" : "registered");
            case "/log/activate.dx":
                return ok("status", 1);
            case "/log/quickHandActivate.dx":
            case "/log/tencentActivate.dx":
                return text(body, "imei").isEmpty() ? error(1, "imei为空") : ok();
            case "/user/getCode.dx": {
                String phone = text(body, "phone");
                if (!phone.matches("\\d{11}")) {
                    return error(1, "请输入正确的手机号");
                }
                String code = String.format("%04d", RANDOM.nextInt(10000));
                CODES.put(phone, code);
                System.out.println("stub server: code for " + phone + " is " + code);
                return ok();
            }
            case "/user/verifyCode.dx":
                return ok("isSucceed", text(body, "code").equals(CODES.get(text(body, "phone"))) ? 0 : 1);
            case "/user/register.dx":
                return register(body, deviceId);
            case "/user/getUserByDeviceId.dx": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Account account : ACCOUNTS) {
                    if (deviceId != null && deviceId.equals(account.deviceId)) {
                        list.add(ok("userId", account.userId, "nickName", account.nickName, "sex", account.sex,
                                "purposeId", account.purposeId));
                    }
                }
                return ok("list", list);
            }
            case "/user/login.dx":
                for (Account account : ACCOUNTS) {
                    String number = text(body, "mobileNo");
                    if ((number.equals(account.userId) || number.equals(account.mobileNo)) && account.password != null
                            && account.password.equals(text(body, "password"))) {
                        return signIn(account);
                    }
                }
                return error(1, "账号或密码错误");
            case "/user/getTheCityUsers.dx":
            case "/recommend/getRecommendUsers.dx":
                return ok("userList", users(path.startsWith("/user"), body.get("page").getAsInt(), me));
            case "/adv/getAdvList.dx":
                return ok("advList", Arrays.asList(ok("title", "开通会员，畅聊无限")));
            case "/comment/saveComment.dx":
                if (body.get("score").getAsFloat() <= 0 || body.getAsJsonArray("labels").size() == 0) {
                    return error(1, "请打分并选择评语");
                }
                COMMENTS.add(body);
                return ok();
            case "/user/report.dx":
                if (text(body, "userId").isEmpty()) {
                    return error(1, "举报的用户不存在");
                }
                REPORTS.add(body);
                return ok();
            case "/pay/getPopUpStatus.dx":
                return ok("mobileNo", me == null ? null : me.mobileNo, "amount", amount, "qq", QQ);
            case "/pay/getPaySetting.dx":
                return ok("qq", QQ);
            default:
                return null;
        }
    }

    private static Map<String, Object> register(JsonObject body, String deviceId) {
        for (Account account : ACCOUNTS) {
            if (deviceId != null && deviceId.equals(account.deviceId)) {
                return error(-4001, "该设备已注册过账号");
            }
        }
        Account account = new Account();
        account.userId = String.valueOf(100000 + ACCOUNTS.size());
        account.password = String.format("%06d", RANDOM.nextInt(1000000));
        account.deviceId = deviceId;
        account.mobileNo = body.has("mobileNo") ? text(body, "mobileNo") : null;
        account.nickName = text(body, "nickName");
        account.birthday = text(body, "birthday");
        if (!account.birthday.isEmpty()) {
            account.age = Period.between(LocalDate.parse(account.birthday), LocalDate.now()).getYears();
        }
        account.sex = body.get("sex").getAsInt();
        account.provinceId = body.get("provinceId").getAsInt();
        account.cityId = body.get("cityId").getAsInt();
        ACCOUNTS.add(account);
        return signIn(account);
    }

    private static Map<String, Object> signIn(Account account) {
        account.token = UUID.randomUUID().toString();
        return ok("userId", account.userId, "token", account.token, "password", account.password,
                "socketServer", "127.0.0.1:" + server.getAddress().getPort(), "nickName", account.nickName,
                "sex", account.sex);
    }

    /** Twenty users a page: of the requester's city (else the step0 city), or everyone but the requester. */
    private static List<Map<String, Object>> users(boolean sameCity, int page, Account me) {
        int cityId = me == null ? 4403 : me.cityId;
        List<Map<String, Object>> users = new ArrayList<>();
        for (Account account : ACCOUNTS) {
            if (account != me && (!sameCity || account.cityId == cityId)) {
                users.add(ok("userId", account.userId, "nickName", account.nickName, "sex", account.sex,
                        "age", account.age, "city", CITIES.get(account.cityId), "isOnline", account.online,
                        "activeTimeString", account.online ? "在线" : "1小时前", "userIcon", "",
                        "interest", account.interest == null ? null : Arrays.asList(ok("name", account.interest))));
            }
        }
        return users.subList(Math.min(page * 20, users.size()), Math.min(page * 20 + 20, users.size()));
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> error(int code, String msg) {
        return ok("errorCode", code, "errorMsg", msg);
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errorCode", 0);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
