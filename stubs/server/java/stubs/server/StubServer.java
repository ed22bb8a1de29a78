/* Stand-in for the app's back end, which can't be had: a small working replacement written from the app's callers. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working back end for the app, on 127.0.0.1 (port 18090 unless given): the business
 * services, token refresh, version check with APK download and the hot-fix patch service, each
 * answered from the state in {@link Store} inside the envelope {resultCode, resultDesc, resultData}.
 */
public class StubServer {

    public static final int PORT = 18090;

    private static StubServer instance;

    private final HttpServer http;
    private final String base;
    private final Gson gson = new Gson();
    private volatile Store store;

    public StubServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        store = Store.load(base);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** The server of this JVM on port 18090, started on first call. */
    public static synchronized StubServer ensureStarted() {
        if (instance == null) {
            try {
                instance = new StubServer(PORT);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stub server listening on " + server.base);
    }

    /** Back to the seed: everything done since (tokens, parcels, versions, patches) is dropped. */
    public void reset() {
        store = Store.load(base);
    }

    /** The current state; a new one after each reset. */
    public Store store() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] raw = read(ex.getRequestBody());
        Matcher file = Pattern.compile("(version/apk|hotfix/android/patch)/(\\d+)(\\.apk)?").matcher(path);
        if (file.matches()) {
            Store s = store;
            int n = Integer.parseInt(file.group(2));
            send(ex, path.startsWith("version") ? s.apk(n) : s.patch(n));
            return;
        }
        JsonObject env;
        try {
            JsonElement data = route(path, ex, raw);
            if (data == null) {
                send(ex, null);
                return;
            }
            env = Store.obj("resultCode", "0", "resultDesc", "成功", "resultData", data);
        } catch (Store.Refusal r) {
            env = Store.obj("resultCode", r.code, "resultDesc", r.getMessage());
        } catch (RuntimeException e) {
            env = Store.obj("resultCode", "35", "resultDesc", "请求无效: " + e.getMessage());
        }
        System.out.println("[stub] " + path + " -> " + env.get("resultCode").getAsString());
        byte[] out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    /** The answer (resultData) of one service, or null for an unknown path. */
    private JsonElement route(String path, HttpExchange ex, byte[] raw) {
        Store s = store;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        boolean multipart = type != null && type.startsWith("multipart/");
        JsonObject b = raw.length == 0 || multipart ? new JsonObject()
                : new JsonParser().parse(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject ok = new JsonObject();
        switch (path) {
            case "user/login":
                return s.login(str(b, "phone"), str(b, "password"));
            case "user/refreshToken":
                return s.refresh(str(b, "refreshToken"));
            case "validateCode/send":
                s.sendCode(str(b, "phone"), str(b, "type"));
                return ok;
            case "user/find/password":
                s.resetPassword(str(b, "phone"), str(b, "verifyCode"), str(b, "newPwd"));
                return ok;
            case "version/update":
                return s.checkVersion(str(b, "appKey"), str(b, "appVer"));
            case "hotfix/android/hotfix":
                return s.patchInfo(str(b, "appKey"), str(b, "appVersion"), str(b, "patchVersion"));
            case "hotfix/android/hotfix/record":
                return ok;
            default:
                break;
        }
        if (!path.startsWith("expressHelper/") && !path.startsWith("storeManage/")
                && !path.equals("user/update/password") && !path.equals("dictionary/query")) {
            return null;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        Store.User u = s.authorize(auth);
        switch (path) {
            case "user/update/password":
                s.modifyPassword(u, str(b, "oldPwd"), str(b, "newPwd"), auth);
                return ok;
            case "expressHelper/index/query":
                return s.search(str(b, "queryStr"), num(b, "pageNo", 1), num(b, "pageSize", 20));
            case "expressHelper/express/returnbackSolo":
                s.retreat(str(b, "waybillNo"), num(b, "returnBackReason", 0));
                return ok;
            case "storeManage/express/updatestatus":
                s.modify(gson.fromJson(b, Store.Waybill.class));
                return ok;
            case "expressHelper/express/query":
                return s.query(str(b, "waybillNo"));
            case "expressHelper/express/newArrived":
                s.arrive(gson.fromJson(b.get("waybills"), Store.Waybill[].class));
                return ok;
            case "storeManage/express/sign":
                return s.sign(str(b, "waybillNo"));
            case "expressHelper/express/associateQuery":
                return s.associated(str(b, "waybillNo"));
            case "expressHelper/phone/associate":
                return s.phones(str(b, "key"));
            case "expressHelper/express/sign":
                Store.Waybill[] items = gson.fromJson(b.get("waybills"), Store.Waybill[].class);
                String[] nos = new String[items.length];
                for (int i = 0; i < items.length; i++) {
                    nos[i] = items[i].waybillNo;
                }
                s.signAll(nos);
                return ok;
            case "storeManage/store/areaNumType/update":
                s.setAreaNumType(num(b, "areaNumType", -1));
                return ok;
            case "storeManage/store/areaNumType/check":
                return s.areaNumType();
            case "storeManage/express/isCourierBalFull":
                return s.partnerEnabled(str(b, "bindManId"));
            case "storeManage/express/in":
                s.storeIn(gson.fromJson(b, Store.Waybill.class));
                return ok;
            case "expressHelper/express/in":
                s.storeInBatch(gson.fromJson(b.get("waybills"), Store.Waybill[].class));
                return ok;
            case "expressHelper/express/imageRecognition":
                return s.recognize(part(raw, type, "image"));
            case "expressHelper/express/imageRecognition/upload":
                s.keepWrongImage(part(raw, type, "image"));
                return ok;
            case "storeManage/express/failedList":
                return s.failedList(num(b, "pageNo", 1), num(b, "pageSize", 20));
            case "expressHelper/phone/associateRemove":
                s.forgetPhone(str(b, "phone"));
                return ok;
            case "expressHelper/blackUser/list":
                return s.tagUsers();
            case "dictionary/query":
                return s.dictionary(str(b, "type"));
            case "expressHelper/appointTask/list":
                return s.deliveryList(u, str(b, "distributionStatus"), str(b, "taskType"), num(b, "pageNo", 1),
                        num(b, "pageSize", 20));
            case "expressHelper/appointTask/deal":
                s.deal(u, str(b, "appointTaskId"), str(b, "type"), str(b, "pickupCode"));
                return ok;
            case "expressHelper/send/list":
                return s.sendList(u, str(b, "sendStatus"), num(b, "pageNo", 1), num(b, "pageSize", 20),
                        b.has("updateDate") && !b.get("updateDate").isJsonNull()
                                ? b.get("updateDate").getAsLong() : null);
            case "expressHelper/send/detail":
                return s.sendDetail(u, str(b, "appointTaskId"));
            case "expressHelper/send/handle":
                s.handleSend(u, str(b, "appointTaskId"), str(b, "type"), str(b, "packageWeight"),
                        str(b, "sendCode"), str(b, "waybillNo"), str(b, "expressCompanyId"));
                return ok;
            case "storeManage/express/storeCooperation":
                return s.partners(str(b, "expressCompanyId"));
            case "expressHelper/send/count":
                return Store.obj("payFreight", s.freight(str(b, "packageWeight"), str(b, "senderProvinceCode"),
                        str(b, "receiverProvinceCode")));
            default:
                return null;
        }
    }

    /** A file download (APK or patch); "Range: bytes=n-" resumes from byte n. */
    private static void send(HttpExchange ex, byte[] file) throws IOException {
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        from = Math.min(from, file.length);
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        ex.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from == 0 ? -1 : file.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file, from, file.length - from);
        }
    }

    /** The content of the named part of a multipart/form-data body, or null. */
    static byte[] part(byte[] body, String contentType, String name) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : text.split(Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head > 0 && p.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = p.substring(head + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
    }
}
