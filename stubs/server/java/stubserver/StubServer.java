/*
 * Server stand-in: the app's backend can't be had, so this small HTTP server plays it on this machine.
 * It answers every path the app posts to (form fields in, JSON out; "result" "0" ok, "1" error, plus a
 * Chinese "resultNote") from in-memory state that is loaded fresh from the classpath resource
 * /stubserver/seed.json on each start. Sent SMS codes are printed (it stands in for the SMS gateway too).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One server instance per start(): no static state, so tests can start and stop one per class.
 * Every request is handled under the instance lock.
 */
public class StubServer {
    /** List type -> statuses shown, for takeaway orders and for group orders. */
    private static final String[] ORDER_TYPES = {"2", "10", "3", "4,5"};
    private static final String[] GROUP_TYPES = {"8", "3", "9", "4,5"};

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Random random = new Random();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final JsonArray feedbacks = new JsonArray();
    private final JsonArray withdrawals = new JsonArray();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private JsonObject config, kefu, pages;
    private JsonArray riders, orders, groups, messages, notices, cards;
    private int nextId = 5000;

    private StubServer(HttpServer http) {
        this.http = http;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Binds 127.0.0.1:port (0 picks a free port), loads the seed and starts serving. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        final StubServer server = new StubServer(http);
        server.load();
        http.createContext("/", server::handle);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT/", the value for the app's waimai.base_url property. */
    public String baseUrl() {
        return base;
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Removes every notice (for the screen's "no notices" view). */
    public synchronized void clearNotices() {
        notices = new JsonArray();
    }

    /** For tests: the parameters of every request to this API path so far, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, new ArrayList<>()));
    }

    /** For tests: adds copies of a takeaway order under new order ids. */
    public synchronized void copyOrder(String orderId, int copies) {
        for (int i = 0; i < copies; i++) {
            JsonObject c = find(orders, "orderId", orderId).deepCopy();
            c.addProperty("orderId", String.valueOf(nextId++));
            orders.add(c);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("stub server on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            in = new FileInputStream("stubs/server/resources/stubserver/seed.json");
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        kefu = seed.getAsJsonObject("kefu");
        pages = seed.getAsJsonObject("pages");
        riders = seed.getAsJsonArray("riders");
        orders = merge(seed.getAsJsonObject("orderDefaults"), seed.getAsJsonArray("orders"));
        groups = merge(seed.getAsJsonObject("groupDefaults"), seed.getAsJsonArray("groupOrders"));
        messages = seed.getAsJsonArray("messages");
        notices = seed.getAsJsonArray("notices");
        cards = seed.getAsJsonArray("cards");
        long now = System.currentTimeMillis();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("_deadlineMin")) {
                o.addProperty("qsjdDate2", String.valueOf(now + o.get("_deadlineMin").getAsLong() * 60000L));
            }
        }
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), Base64.getDecoder().decode(f.getValue().getAsString()));
        }
    }

    /** Each item is a copy of the defaults overridden by the item's own fields. */
    private static JsonArray merge(JsonObject defaults, JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = defaults.deepCopy();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), f.getValue());
            }
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(); // already percent-decoded ("删除订单")
            path = path.replaceAll("^/+|/+$", "");
            if (path.startsWith("files/")) {
                byte[] b;
                synchronized (this) {
                    b = files.get(path.substring(6));
                }
                if (b == null) {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.matches("(?i).*\\.jpe?g") ? "image/jpeg"
                            : path.toLowerCase().endsWith(".png") ? "image/png" : "application/octet-stream", b);
                }
                return;
            }
            if (path.startsWith("page/")) {
                JsonObject page;
                synchronized (this) {
                    page = pages.getAsJsonObject(path.substring(5));
                }
                if (page == null) {
                    send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(page, "title")
                            + "</title></head><body><h3>" + str(page, "title") + "</h3><p>" + str(page, "body")
                            + "</p></body></html>";
                    send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> p = params(ex);
            JsonObject reply;
            synchronized (this) {
                requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
                try {
                    reply = api(path, p);
                } catch (Fail f) {
                    reply = reply("1", f.getMessage());
                }
            }
            System.out.println("stub " + path + " -> " + str(reply, "result") + " " + str(reply, "resultNote"));
            send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json;charset=utf-8",
                        reply("1", "服务器错误").toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Query string plus the form-encoded or multipart body. Uploaded files are stored at once. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(type, body, p);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Fields go to p; file parts are kept in memory and their URLs listed in p["_files"], one a line. */
    private void parseMultipart(String type, byte[] body, Map<String, String> p) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1); // byte-preserving
        StringBuilder urls = new StringBuilder();
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = latin1ToUtf8(part.substring(0, head));
            String data = part.substring(head + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName == null) {
                if (name != null) {
                    p.put(name, latin1ToUtf8(data));
                }
            } else {
                synchronized (this) {
                    String stored = (nextId++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(stored, data.getBytes(StandardCharsets.ISO_8859_1));
                    urls.append(base).append("files/").append(stored).append('\n');
                }
            }
        }
        p.put("_files", urls.toString());
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String latin1ToUtf8(String s) {
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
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

    // ---------------------------------------------------------------- API

    private JsonObject api(String path, Map<String, String> p) {
        JsonObject r, o, x;
        switch (path) {
            // ---- riders
            case "login": {
                String phone = need(p, "phoneNum", "手机号不能为空");
                String pw = need(p, "password", "密码不能为空");
                r = find(riders, "phoneNum", phone);
                if (r == null) {
                    throw new Fail("该手机号未注册");
                }
                if (!pw.equalsIgnoreCase(str(r, "password"))) {
                    throw new Fail("密码错误");
                }
                r.addProperty("token", opt(p, "token"));
                x = ok("登录成功");
                copy(r, x, "ywType", "checkStatus");
                x.addProperty("driverId", str(r, "id"));
                return x;
            }
            case "isregister":
                x = ok("查询成功");
                x.addProperty("isregister", find(riders, "phoneNum", need(p, "phoneNum", "手机号不能为空")) == null ? "0" : "1");
                return x;
            case "sendSmsCode": {
                String phone = need(p, "phoneNum", "手机号不能为空");
                if (!phone.matches("1\\d{10}")) {
                    throw new Fail("手机号码不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("验证码已发送");
            }
            case "register": {
                String phone = need(p, "phoneNum", "手机号不能为空");
                if (find(riders, "phoneNum", phone) != null) {
                    throw new Fail("手机号已存在");
                }
                checkCode(phone, p);
                String pw = newPassword(p, "password", "qrPassword", "密码不能为空");
                String yw = need(p, "ywType", "请选择骑手类型");
                r = new JsonObject();
                String id = String.valueOf(nextId++);
                r.addProperty("id", id);
                r.addProperty("phoneNum", phone);
                r.addProperty("password", pw);
                r.addProperty("payPassword", "");
                r.addProperty("ywType", yw);
                r.addProperty("checkStatus", "3");
                r.addProperty("jobNum", "QS" + id);
                for (String k : new String[]{"name", "sex", "idCard", "zmImage", "bmImage", "scImage"}) {
                    r.addProperty(k, "");
                }
                r.addProperty("integral", "0");
                r.addProperty("totalIntegral", "0");
                r.addProperty("daKaMi", str(config, "daKaMi"));
                r.addProperty("balance", "0.00");
                for (String k : new String[]{"province", "city", "town"}) {
                    r.addProperty(k, opt(p, k));
                }
                riders.add(r);
                return ok("注册成功");
            }
            case "findPassword": {
                String phone = need(p, "phoneNum", "手机号不能为空");
                r = find(riders, "phoneNum", phone);
                if (r == null) {
                    throw new Fail("手机号不存在");
                }
                checkCode(phone, p);
                r.addProperty("password", newPassword(p, "password", "qrPassword", "密码不能为空"));
                return ok("密码重置成功");
            }
            case "updatePassword":
                r = rider(p);
                if (p.containsKey("oldPassword") && !opt(p, "oldPassword").equalsIgnoreCase(str(r, "password"))) {
                    throw new Fail("原密码错误");
                }
                r.addProperty("password", newPassword(p, "password", "qrPassword", "新密码不能为空"));
                return ok("修改成功");
            case "updatePayPassword":
                r = rider(p);
                if (!need(p, "oldPassword", "旧提现密码不能为空").equalsIgnoreCase(str(r, "payPassword"))) {
                    throw new Fail("旧提现密码错误");
                }
                r.addProperty("payPassword", newPassword(p, "password", "qrPassword", "提现密码不能为空"));
                return ok("修改成功");
            case "driverData":
                r = rider(p);
                x = ok("查询成功");
                copy(r, x, "name", "sex", "idCard", "phoneNum", "jobNum", "zmImage", "bmImage", "scImage", "checkStatus");
                return x;
            case "perfectInfo": {
                r = rider(p);
                String[][] checks = {{"name", "姓名不能为空"}, {"idCard", "身份证号不能为空"},
                        {"zmImage", "请上传身份证正面照"}, {"bmImage", "请上传身份证反面照"}, {"scImage", "请上传手持身份证照"}};
                for (String[] c : checks) {
                    need(p, c[0], c[1]);
                }
                String pay = newPassword(p, "payPassword", "qrPayPassword", "提现密码不能为空");
                for (String[] c : checks) {
                    r.addProperty(c[0], need(p, c[0], c[1]));
                }
                r.addProperty("sex", opt(p, "sex"));
                r.addProperty("payPassword", pay);
                r.addProperty("checkStatus", "0"); // 0 = submitted, waiting for review
                return ok("提交成功,请等待审核");
            }
            case "driverCenterInfo":
                r = rider(p);
                x = ok("查询成功");
                copy(r, x, "payPassword", "integral", "totalIntegral", "daKaMi", "balance");
                return x;
            case "cancelAccount":
                r = rider(p);
                riders.remove(r);
                return ok("账号已注销");

            // ---- takeaway and group orders (the takeaway paths also take group order ids)
            case "driverOrderList":
                return orderList(p, orders, ORDER_TYPES);
            case "driverGroupOrderList":
                return orderList(p, groups, GROUP_TYPES);
            case "driverOrderDetail":
            case "driverGroupOrderDetail": {
                String id = p.containsKey("groupOrderId") ? opt(p, "groupOrderId") : need(p, "orderId", "订单不存在");
                o = find(orders, "orderId", id);
                o = o != null ? o : find(groups, "orderId", id);
                if (o == null || (p.containsKey("driverId") && !mine(o, rider(p)) && !waiting(o, rider(p)))) {
                    throw new Fail("订单不存在");
                }
                x = pub(o);
                x.addProperty("result", "0");
                x.addProperty("resultNote", "查询成功");
                return x;
            }
            case "jiedan":
            case "jiedanGroup":
                r = rider(p);
                o = order(p);
                if (!waiting(o, r)) {
                    throw new Fail("该订单已被接走或不能接单");
                }
                o.addProperty("status", isGroup(o) ? "3" : "10");
                o.addProperty("_driverId", str(r, "id"));
                o.addProperty("qsjdDate", now());
                if (!isGroup(o)) {
                    long deadline = System.currentTimeMillis() + config.get("returnMinutes").getAsLong() * 60000L;
                    o.addProperty("qsjdDate2", String.valueOf(deadline));
                }
                return ok("接单成功");
            case "jujue":
            case "judanGroup": {
                r = rider(p);
                o = order(p);
                if (!waiting(o, r)) {
                    throw new Fail("该订单不能拒单");
                }
                String reason = path.equals("jujue") ? need(p, "reason", "拒绝原因不能为空") : "";
                JsonArray rejected = o.getAsJsonArray("_rejectedBy");
                if (rejected == null) {
                    rejected = new JsonArray();
                    o.add("_rejectedBy", rejected);
                }
                rejected.add(str(r, "id"));
                o.addProperty("_rejectReason", reason);
                o.addProperty("_driverId", ""); // a transferred order goes back to every rider
                return ok("拒单成功");
            }
            case "tuidan":
                r = rider(p);
                o = order(p);
                if (!mine(o, r) || !str(o, "status").equals(isGroup(o) ? "3" : "10")) {
                    throw new Fail("该订单不能退单");
                }
                if (!isGroup(o) && System.currentTimeMillis() > Long.parseLong(str(o, "qsjdDate2"))) {
                    throw new Fail("已超过退单时间,不能退单");
                }
                backToPool(o);
                return ok("退单成功");
            case "qujian":
            case "qudanGroup":
                r = rider(p);
                o = order(p);
                move(o, r, isGroup(o) ? "3" : "10", isGroup(o) ? "9" : "3");
                o.addProperty("qsjdDate1", now());
                return ok("取件成功");
            case "songDa":
            case "songDaGroup":
                r = rider(p);
                o = order(p);
                move(o, r, isGroup(o) ? "9" : "3", "4");
                o.addProperty("sdDate", now());
                add(r, "integral", str(o, "jifen"), 0);
                add(r, "totalIntegral", str(o, "jifen"), 0);
                add(r, "balance", str(o, "psFee"), 2);
                add(r, "balance", str(o, "markup"), 2);
                return ok("送达成功");
            case "zhuandan": {
                r = rider(p);
                o = order(p);
                String name = need(p, "name", "转单人姓名不能为空");
                String jobNum = need(p, "jobNum", "转单人工号不能为空");
                JsonObject to = null;
                for (JsonElement e : riders) {
                    JsonObject c = e.getAsJsonObject();
                    if (name.equals(str(c, "name")) && jobNum.equalsIgnoreCase(str(c, "jobNum"))) {
                        to = c;
                    }
                }
                if (to == null) {
                    throw new Fail("转单人不存在,请核对姓名和工号");
                }
                if (to == r) {
                    throw new Fail("不能转单给自己");
                }
                String from = isGroup(o) ? "3,9" : "10,3";
                if (!mine(o, r) || !("," + from + ",").contains("," + str(o, "status") + ",")) {
                    throw new Fail("该订单不能转单");
                }
                o.addProperty("status", isGroup(o) ? "8" : "2");
                o.addProperty("orderType", "1");
                o.addProperty("driverName", str(r, "name"));
                o.addProperty("jobNum", str(r, "jobNum"));
                o.addProperty("qsjdDate", now());
                o.addProperty("_driverId", str(to, "id"));
                if (o.has("_rejectedBy")) {
                    o.getAsJsonArray("_rejectedBy").remove(new JsonPrimitive(str(to, "id")));
                }
                JsonObject m = new JsonObject();
                m.addProperty("id", String.valueOf(nextId++));
                m.addProperty("_driverId", str(to, "id"));
                m.addProperty("type", "1");
                m.addProperty("status", "0");
                m.addProperty("title", "转单通知");
                m.addProperty("content", "骑手" + str(r, "name") + "向您转了一单(" + str(o, "bianhao") + ")。");
                m.addProperty("adtime", now());
                messages.add(m);
                return ok("转单成功");
            }
            case "删除订单":
                r = rider(p);
                o = order(p);
                if (!mine(o, r) || !(str(o, "status").equals("4") || str(o, "status").equals("5"))) {
                    throw new Fail("只能删除已完成的订单");
                }
                (isGroup(o) ? groups : orders).remove(o);
                return ok("删除成功");

            // ---- messages, notices, support, feedback, pages
            case "messageList":
                r = rider(p);
                return page(p, mineOnly(messages, r));
            case "updateMsgStatus":
                r = rider(p);
                mineById(messages, r, p, "id", "消息不存在").addProperty("status", "1");
                return ok("操作成功");
            case "delmsg":
                r = rider(p);
                messages.remove(mineById(messages, r, p, "id", "消息不存在"));
                return ok("删除成功");
            case "noticeList":
                rider(p);
                x = ok("查询成功");
                x.add("dataList", notices.deepCopy());
                return x;
            case "kefuCenter":
                x = ok("查询成功");
                copy(kefu, x, "phone", "mailbox");
                return x;
            case "feedback": {
                r = rider(p);
                JsonObject f = new JsonObject();
                f.addProperty("uid", str(r, "id"));
                f.addProperty("content", need(p, "content", "反馈内容不能为空"));
                f.addProperty("userType", opt(p, "userType"));
                f.addProperty("adtime", now());
                feedbacks.add(f);
                return ok("反馈成功");
            }
            case "aboutusDetail": {
                String type = opt(p, "type");
                JsonObject pg = pages.getAsJsonObject(type);
                if (pg == null) {
                    throw new Fail("内容不存在");
                }
                x = ok("查询成功");
                x.addProperty("title", str(pg, "title"));
                x.addProperty("contentUrl", base + "page/" + type);
                return x;
            }
            case "uploadImage": {
                JsonArray urls = new JsonArray();
                for (String u : opt(p, "_files").split("\n")) {
                    if (!u.isEmpty()) {
                        urls.add(u);
                    }
                }
                if (urls.size() == 0) {
                    throw new Fail("请选择图片");
                }
                x = ok("上传成功");
                x.add("dataList", urls);
                return x;
            }

            // ---- bank cards and withdrawals
            case "bankCardList":
                r = rider(p);
                x = ok("查询成功");
                x.add("dataList", pubAll(mineOnly(cards, r)));
                return x;
            case "addBankCard": {
                r = rider(p);
                JsonObject c = new JsonObject();
                c.addProperty("bankName", need(p, "bankName", "请选择开户银行"));
                c.addProperty("name", need(p, "name", "持卡人姓名不能为空"));
                String num = need(p, "cardNum", "银行卡号不能为空").replace(" ", "");
                if (!num.matches("\\d{12,19}")) {
                    throw new Fail("银行卡号不正确");
                }
                for (JsonObject old : mineOnly(cards, r)) {
                    if (num.equals(str(old, "cardNum"))) {
                        throw new Fail("该银行卡已添加");
                    }
                }
                c.addProperty("cardNum", num);
                c.addProperty("address", need(p, "address", "开户行详细地址不能为空"));
                c.addProperty("id", String.valueOf(nextId++));
                c.addProperty("_driverId", str(r, "id"));
                cards.add(c);
                return ok("添加成功");
            }
            case "delBankCard":
                r = rider(p);
                cards.remove(mineById(cards, r, p, "cardId", "银行卡不存在"));
                return ok("删除成功");
            case "applyWithdraw": {
                r = rider(p);
                mineById(cards, r, p, "cardId", "请先选择银行卡");
                BigDecimal money;
                try {
                    money = new BigDecimal(need(p, "money", "提现金额不能为空"));
                } catch (NumberFormatException e) {
                    throw new Fail("提现金额不正确");
                }
                if (money.compareTo(BigDecimal.ONE) < 0) {
                    throw new Fail("最低提现金额为1元");
                }
                if (money.scale() > 2) {
                    throw new Fail("提现金额最多两位小数");
                }
                BigDecimal balance = new BigDecimal(str(r, "balance"));
                if (money.compareTo(balance) > 0) {
                    throw new Fail("余额不足");
                }
                if (!need(p, "payPassword", "提现密码不能为空").equalsIgnoreCase(str(r, "payPassword"))) {
                    throw new Fail("提现密码错误");
                }
                r.addProperty("balance", balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
                JsonObject w = new JsonObject();
                for (String k : new String[]{"cardId", "money", "remark"}) {
                    w.addProperty(k, opt(p, k));
                }
                w.addProperty("driverId", str(r, "id"));
                w.addProperty("adtime", now());
                withdrawals.add(w);
                return ok("提现申请已提交");
            }
            default:
                return reply("1", "接口不存在: " + path);
        }
    }

    // ---------------------------------------------------------------- orders

    /** type "0": orders waiting for this rider; "1".."3": the rider's own orders in those states. */
    private JsonObject orderList(Map<String, String> p, JsonArray all, String[] statusByType) {
        JsonObject r = rider(p);
        String type = opt(p, "type");
        int t = type.matches("[0-3]") ? Integer.parseInt(type) : -1;
        if (t < 0) {
            throw new Fail("订单类型错误");
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            boolean in = t == 0 ? waiting(o, r)
                    : mine(o, r) && ("," + statusByType[t] + ",").contains("," + str(o, "status") + ",");
            if (in) {
                hits.add(o);
            }
        }
        JsonObject x = page(p, hits);
        String now = String.valueOf(System.currentTimeMillis());
        for (JsonElement e : x.getAsJsonArray("dataList")) {
            e.getAsJsonObject().addProperty("systemupdataDate", now); // server time, for the return countdown
            if (all == groups) {
                e.getAsJsonObject().addProperty("type", type);
            }
        }
        x.addProperty("type", type);
        return x;
    }

    private JsonObject order(Map<String, String> p) {
        String id = need(p, "orderId", "订单不存在");
        JsonObject o = find(orders, "orderId", id);
        o = o != null ? o : find(groups, "orderId", id);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        return o;
    }

    private boolean isGroup(JsonObject o) {
        for (JsonElement e : groups) {
            if (e == o) {
                return true;
            }
        }
        return false;
    }

    /** Waiting for a rider, open to all (or handed to this rider), and not rejected by this rider. */
    private boolean waiting(JsonObject o, JsonObject r) {
        String d = str(o, "_driverId");
        JsonArray rejected = o.getAsJsonArray("_rejectedBy");
        return str(o, "status").equals(isGroup(o) ? "8" : "2")
                && (d.isEmpty() || d.equals(str(r, "id")))
                && (rejected == null || !rejected.contains(new JsonPrimitive(str(r, "id"))));
    }

    private static boolean mine(JsonObject o, JsonObject r) {
        return str(o, "_driverId").equals(str(r, "id"));
    }

    private static void move(JsonObject o, JsonObject r, String from, String to) {
        if (!mine(o, r)) {
            throw new Fail("这不是您的订单");
        }
        if (!str(o, "status").equals(from)) {
            throw new Fail("订单状态已变化,请刷新");
        }
        o.addProperty("status", to);
    }

    private void backToPool(JsonObject o) {
        o.addProperty("status", isGroup(o) ? "8" : "2");
        o.addProperty("_driverId", "");
        o.addProperty("orderType", "2");
        o.addProperty("driverName", "");
        o.addProperty("jobNum", "");
        o.addProperty("qsjdDate", "");
        o.addProperty("qsjdDate2", "0");
    }

    // ---------------------------------------------------------------- helpers

    /** Thrown by a handler to answer result "1" with this note. */
    private static class Fail extends RuntimeException {
        Fail(String note) {
            super(note);
        }
    }

    private static JsonObject reply(String result, String note) {
        JsonObject x = new JsonObject();
        x.addProperty("result", result);
        x.addProperty("resultNote", note);
        return x;
    }

    private static JsonObject ok(String note) {
        return reply("0", note);
    }

    /** The rider named by driverId (or uid, as messageList and feedback send it). */
    private JsonObject rider(Map<String, String> p) {
        String id = p.containsKey("driverId") ? opt(p, "driverId") : opt(p, "uid");
        JsonObject r = id.isEmpty() ? null : find(riders, "id", id);
        if (r == null) {
            throw new Fail("用户不存在,请重新登录");
        }
        return r;
    }

    private void checkCode(String phone, Map<String, String> p) {
        String code = need(p, "code", "验证码不能为空");
        if (!code.equals(smsCodes.get(phone))) {
            throw new Fail("验证码错误");
        }
    }

    /** An MD5 password and its confirmation, which must be equal. */
    private static String newPassword(Map<String, String> p, String key, String confirmKey, String emptyNote) {
        String pw = need(p, key, emptyNote);
        if (!pw.equalsIgnoreCase(opt(p, confirmKey))) {
            throw new Fail("两次密码不一致");
        }
        return pw.toLowerCase();
    }

    private static String need(Map<String, String> p, String key, String emptyNote) {
        String v = opt(p, key);
        if (v.isEmpty()) {
            throw new Fail(emptyNote);
        }
        return v;
    }

    private static String opt(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            to.addProperty(k, str(from, k));
        }
    }

    /** Adds a decimal amount to a rider's numeric text field. */
    private static void add(JsonObject r, String key, String amount, int scale) {
        if (amount.isEmpty()) {
            return;
        }
        BigDecimal sum = new BigDecimal(str(r, key).isEmpty() ? "0" : str(r, key)).add(new BigDecimal(amount));
        r.addProperty(key, scale > 0 ? sum.setScale(scale, RoundingMode.HALF_UP).toPlainString()
                : sum.stripTrailingZeros().toPlainString());
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> mineOnly(JsonArray a, JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (mine(e.getAsJsonObject(), r)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject mineById(JsonArray a, JsonObject r, Map<String, String> p, String key, String note) {
        String id = need(p, key, note);
        for (JsonObject o : mineOnly(a, r)) {
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        throw new Fail(note);
    }

    /** Page nowPage (from 1) of pageCount items; totalPage = ceil(n / pageCount). */
    private static JsonObject page(Map<String, String> p, List<JsonObject> all) {
        int size = Math.max(1, parseInt(opt(p, "pageCount"), 10));
        int nowPage = Math.max(1, parseInt(opt(p, "nowPage"), 1));
        int from = Math.min(all.size(), (nowPage - 1) * size);
        JsonObject x = ok("查询成功");
        x.addProperty("totalPage", (all.size() + size - 1) / size);
        x.add("dataList", pubAll(all.subList(from, Math.min(all.size(), from + size))));
        return x;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy without the internal fields (names starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject x = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                x.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return x;
    }

    private static JsonArray pubAll(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(pub(o));
        }
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
