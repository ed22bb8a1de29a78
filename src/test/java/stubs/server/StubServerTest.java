package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;

/** The stand-in back end's own rules, over HTTP as the app calls it. */
@RunWith(Enclosed.class)
public class StubServerTest {

    static final String PHONE = "13800000001";
    static final String PWD = "ZnL1Ue3/QtLlQlSwKieoQg==";     // "wenwen123" as the app encrypts it
    static final String OTHER = "13800000002";
    static final String OTHER_PWD = "RpdBdfLhccB6WBJP8mapsg=="; // "courier456"
    static final Gson GSON = new Gson();
    /** Not the app's port: the Robolectric tests' sandbox runs its own server on that one. */
    static final int PORT = 18091;
    static StubServer shared;

    public abstract static class Base {
        StubServer server;
        String token;

        @Before
        public void setUp() throws IOException {
            if (shared == null) {
                shared = new StubServer(PORT);
            }
            server = shared;
            server.reset();
            token = login(PHONE, PWD).getAsJsonObject("resultData").get("token").getAsString();
        }

        JsonObject login(String phone, String pwd) throws IOException {
            return post("user/login", null, "phone", phone, "password", pwd);
        }

        static JsonObject post(String path, String token, Object... kv) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(GSON.toJson(Store.obj(kv)).getBytes(StandardCharsets.UTF_8));
            }
            return new JsonParser().parse(new String(bytes(c.getInputStream()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }

        static byte[] bytes(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        }

        static String code(JsonObject env) {
            return env.get("resultCode").getAsString();
        }

        static JsonObject data(JsonObject env) {
            assertEquals(env.toString(), "0", code(env));
            return env.getAsJsonObject("resultData");
        }
    }

    public static class Tokens extends Base {

        @Test
        public void loginAnswersTheCourierAndRefusesAWrongPassword() throws IOException {
            JsonObject d = data(login(PHONE, PWD));
            assertEquals("张三", d.get("name").getAsString());
            assertEquals("幸福里驿站", d.get("storeName").getAsString());
            assertEquals("20", code(login(PHONE, OTHER_PWD)));
            assertEquals("20", code(login("13899999999", PWD)));
        }

        @Test
        public void missingOrUnknownTokenIsCode10() throws IOException {
            assertEquals("10", code(post("expressHelper/blackUser/list", null)));
            assertEquals("10", code(post("expressHelper/blackUser/list", "nope")));
            assertEquals("0", code(post("expressHelper/blackUser/list", token)));
            assertEquals("0", code(post("expressHelper/blackUser/list", "Bearer " + token)));
        }

        @Test
        public void expiredTokenIsRefreshedOnceWithItsRefreshToken() throws IOException {
            String refresh = data(login(PHONE, PWD)).get("refreshToken").getAsString();
            server.store().advanceClock(Store.ACCESS_TTL + 1);
            assertEquals("10", code(post("expressHelper/blackUser/list", token)));

            JsonObject pair = data(post("user/refreshToken", token, "refreshToken", refresh));
            assertEquals("0", code(post("expressHelper/blackUser/list", pair.get("token").getAsString())));
            assertEquals("13", code(post("user/refreshToken", null, "refreshToken", refresh)));
        }

        @Test
        public void expiredRefreshTokenIsRefusedButLoginStillWorks() throws IOException {
            String refresh = data(login(PHONE, PWD)).get("refreshToken").getAsString();
            server.store().advanceClock(Store.REFRESH_TTL + 1);
            assertEquals("13", code(post("user/refreshToken", null, "refreshToken", refresh)));
            assertEquals("0", code(login(PHONE, PWD)));
        }

        @Test
        public void passwordChangeEndsTheOtherSessionsWithCode12() throws IOException {
            String other = data(login(PHONE, PWD)).get("token").getAsString();
            assertEquals("22", code(post("user/update/password", token, "oldPwd", OTHER_PWD, "newPwd", OTHER_PWD)));
            assertEquals("0", code(post("user/update/password", token, "oldPwd", PWD, "newPwd", OTHER_PWD)));
            assertEquals("12", code(post("expressHelper/blackUser/list", other)));
            assertEquals("0", code(post("expressHelper/blackUser/list", token)));
            assertEquals("20", code(login(PHONE, PWD)));
            assertEquals("0", code(login(PHONE, OTHER_PWD)));
        }

        @Test
        public void forgottenPasswordIsResetWithTheSmsCode() throws IOException {
            assertEquals("23", code(post("validateCode/send", null, "phone", "13899999999", "type", "f")));
            assertEquals("0", code(post("validateCode/send", null, "phone", PHONE, "type", "f")));
            String sms = server.store().sentCode(PHONE);
            assertTrue(sms.matches("\\d{6}"));
            String wrong = sms.equals("000000") ? "111111" : "000000";
            assertEquals("21", code(post("user/find/password", null, "verifyCode", wrong, "newPwd", OTHER_PWD,
                    "phone", PHONE)));
            assertEquals("0", code(post("user/find/password", null, "verifyCode", sms, "newPwd", OTHER_PWD,
                    "phone", PHONE)));
            assertEquals("12", code(post("expressHelper/blackUser/list", token)));
            assertEquals("0", code(login(PHONE, OTHER_PWD)));
            assertEquals("21", code(post("user/find/password", null, "verifyCode", sms, "newPwd", PWD,
                    "phone", PHONE)));
        }

        @Test
        public void smsCodeExpires() throws IOException {
            post("validateCode/send", null, "phone", PHONE, "type", "f");
            server.store().advanceClock(Store.CODE_TTL + 1);
            assertEquals("21", code(post("user/find/password", null, "verifyCode", server.store().sentCode(PHONE),
                    "newPwd", OTHER_PWD, "phone", PHONE)));
        }

        @Test
        public void limitedUserGets14AndOneWhoLeftTheStore11018() throws IOException {
            server.store().setUserLimited(PHONE, true);
            assertEquals("14", code(post("expressHelper/blackUser/list", token)));
            assertEquals("14", code(login(PHONE, PWD)));
            server.store().setUserLimited(PHONE, false);
            server.store().setUserStore(PHONE, null);
            assertEquals("11018", code(post("expressHelper/blackUser/list", token)));
        }
    }

    public static class Waybills extends Base {

        JsonObject storeIn(String no, String company, String partner, String phone) throws IOException {
            return post("storeManage/express/in", token, "areaNum", "A-9-" + no.substring(no.length() - 4),
                    "expressCompanyId", company, "payFreight", 0.0, "payment", 3.5, "receiverPhone", phone,
                    "waybillNo", no, "bindManId", partner);
        }

        @Test
        public void unknownWaybillIsCode31AndStoringMakesItKnown() throws IOException {
            assertEquals("31", code(post("expressHelper/express/query", token, "waybillNo", "DF1234567890")));
            assertEquals("0", code(storeIn("DF1234567890", "1", "11", "13911112222")));
            JsonObject w = data(post("expressHelper/express/query", token, "waybillNo", "DF1234567890"));
            assertEquals(1, w.get("waybillStatus").getAsInt());
            assertEquals("A-9-7890", w.get("areaNum").getAsString());
            assertEquals("城东网点", w.get("bindManName").getAsString());
            assertEquals(3.5, Double.parseDouble(w.get("payment").getAsString()), 0);
            Long.parseLong(w.get("updateDate").getAsString());
        }

        @Test
        public void storageRefusesDuplicatesFrozenPartnersAndForeignNumbers() throws IOException {
            assertEquals("31", code(storeIn("DF1000000001", "1", "11", "13911112222")));
            assertEquals("32", code(storeIn("DF1000000006", "1", "11", "13911112222")));
            assertEquals("33", code(storeIn("DF1234567890", "1", "12", "13911112222")));
            assertEquals("33", code(storeIn("DF1234567890", "1", "21", "13911112222")));
            assertEquals("34", code(storeIn("123456789012", "1", "11", "13911112222")));
            assertEquals("34", code(storeIn("DF1234567890", "9", "11", "13911112222")));
            assertEquals("0", code(storeIn("100000000004", "2", "0", "13911112222")));
            assertEquals(1, server.store().waybillStatus("100000000004"));
        }

        @Test
        public void partnersOfACompanyWithTheFrozenOneMarked() throws IOException {
            JsonObject d = data(post("storeManage/express/storeCooperation", token, "expressCompanyId", "1"));
            assertEquals(3, d.get("totalSize").getAsInt());
            assertEquals("城西网点", d.getAsJsonArray("list").get(1).getAsJsonObject().get("label").getAsString());
            assertTrue(d.getAsJsonArray("list").get(1).getAsJsonObject().get("disabled").getAsBoolean());
            assertFalse(d.getAsJsonArray("list").get(2).getAsJsonObject().get("disabled").getAsBoolean());
            assertFalse(data(post("storeManage/express/isCourierBalFull", token, "bindManId", "12"))
                    .get("enabled").getAsBoolean());
            assertTrue(data(post("storeManage/express/isCourierBalFull", token, "bindManId", "11"))
                    .get("enabled").getAsBoolean());
        }

        @Test
        public void signingTellsOfTheReceiversOtherParcels() throws IOException {
            assertTrue(data(post("storeManage/express/sign", token, "waybillNo", "DF1000000001"))
                    .get("hasMore").getAsBoolean());
            JsonObject more = data(post("expressHelper/express/associateQuery", token, "waybillNo", "DF1000000001"));
            assertEquals(1, more.get("totalSize").getAsInt());
            assertEquals("DF1000000002", more.getAsJsonArray("list").get(0).getAsJsonObject()
                    .get("waybillNo").getAsString());
            assertEquals("32", code(post("storeManage/express/sign", token, "waybillNo", "DF1000000001")));
            assertFalse(data(post("storeManage/express/sign", token, "waybillNo", "DF1000000002"))
                    .get("hasMore").getAsBoolean());
            assertEquals("32", code(post("storeManage/express/sign", token, "waybillNo", "100000000004")));
        }

        @Test
        public void batchSignIsAllOrNothing() throws IOException {
            JsonObject bad = post("expressHelper/express/sign", token, "waybills",
                    new Object[]{Collections.singletonMap("waybillNo", "100000000003"),
                            Collections.singletonMap("waybillNo", "DF1000000006")});
            assertEquals("32", code(bad));
            assertEquals(1, server.store().waybillStatus("100000000003"));
            assertEquals("0", code(post("expressHelper/express/sign", token, "waybills",
                    new Object[]{Collections.singletonMap("waybillNo", "100000000003"),
                            Collections.singletonMap("waybillNo", "BC10000005A")})));
            assertEquals(3, server.store().waybillStatus("100000000003"));
            assertEquals(3, server.store().waybillStatus("BC10000005A"));
        }

        @Test
        public void retreatAndModifyRefuseParcelsNotOnTheShelf() throws IOException {
            assertEquals("32", code(post("expressHelper/express/returnbackSolo", token, "waybillNo", "DF1000000006",
                    "returnBackReason", 1)));
            assertEquals("35", code(post("expressHelper/express/returnbackSolo", token, "waybillNo", "DF1000000001",
                    "returnBackReason", 9)));
            assertEquals("0", code(post("expressHelper/express/returnbackSolo", token, "waybillNo", "DF1000000001",
                    "returnBackReason", 3)));
            assertEquals(5, server.store().waybillStatus("DF1000000001"));
            assertEquals("32", code(post("storeManage/express/updatestatus", token, "waybillNo", "DF1000000001",
                    "areaNum", "B-1-0001")));
            assertEquals("0", code(post("storeManage/express/updatestatus", token, "waybillNo", "DF1000000002",
                    "areaNum", "B-1-0002", "receiverPhone", "13955556666")));
            JsonObject w = data(post("expressHelper/express/query", token, "waybillNo", "DF1000000002"));
            assertEquals("B-1-0002", w.get("areaNum").getAsString());
            assertEquals("13955556666", w.get("receiverPhone").getAsString());
        }

        @Test
        public void newArrivalsAreRegisteredAsArrived() throws IOException {
            assertEquals("0", code(post("expressHelper/express/newArrived", token, "waybills", new Object[]{
                    Store.obj("objectBoxId", 1, "waybillNo", "DF5555555555", "expressCompanyId", "1")})));
            assertEquals(0, server.store().waybillStatus("DF5555555555"));
            assertEquals("32", code(post("expressHelper/express/newArrived", token, "waybills", new Object[]{
                    Store.obj("waybillNo", "DF1000000001", "expressCompanyId", "1")})));
        }

        @Test
        public void refusedBatchItemsBecomeFailedStorages() throws IOException {
            int before = data(post("storeManage/express/failedList", token)).get("totalSize").getAsInt();
            assertEquals("0", code(post("expressHelper/express/in", token, "waybills", new Object[]{
                    Store.obj("waybillNo", "DF7000000001", "expressCompanyId", "1", "bindManId", "12",
                            "receiverPhone", "13911110001", "areaNum", "A-1-0001"),
                    Store.obj("waybillNo", "DF7000000002", "expressCompanyId", "1", "bindManId", "12",
                            "receiverPhone", "13911110002", "areaNum", "A-1-0002"),
                    Store.obj("waybillNo", "DF7000000003", "expressCompanyId", "1", "bindManId", "11",
                            "receiverPhone", "13911110003", "areaNum", "A-1-0003")})));
            assertEquals(1, server.store().waybillStatus("DF7000000003"));
            assertEquals(-1, server.store().waybillStatus("DF7000000001"));
            JsonObject d = data(post("storeManage/express/failedList", token));
            assertEquals(before + 1, d.get("totalSize").getAsInt());
            JsonObject first = d.getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals("城西网点", first.get("bindManName").getAsString());
            assertEquals(2, first.get("packageCount").getAsInt());
            assertEquals(100, first.get("price").getAsInt());
        }

        @Test
        public void phonesAreSuggestedByTheirLastFourDigits() throws IOException {
            storeIn("DF1234567890", "1", "11", "13811110001");
            JsonObject d = data(post("expressHelper/phone/associate", token, "key", "0001"));
            assertEquals(2, d.get("totalSize").getAsInt());
            assertEquals("13811110001", d.getAsJsonArray("list").get(0).getAsString());
            post("expressHelper/phone/associateRemove", token, "phone", "13811110001");
            assertEquals(1, data(post("expressHelper/phone/associate", token, "key", "0001"))
                    .get("totalSize").getAsInt());
        }

        @Test
        public void searchFindsByNumberPhoneOrShelf() throws IOException {
            assertEquals(2, data(post("expressHelper/index/query", token, "pageNo", 1, "pageSize", 20,
                    "queryStr", "13912340001")).get("totalSize").getAsInt());
            assertEquals(1, data(post("expressHelper/index/query", token, "pageNo", 1, "pageSize", 20,
                    "queryStr", "B-2-0003")).get("totalSize").getAsInt());
            assertEquals(0, data(post("expressHelper/index/query", token, "pageNo", 1, "pageSize", 20,
                    "queryStr", "nothing")).getAsJsonArray("list").size());
        }

        @Test
        public void recognitionAnswersOnlyWhatWasPutThereOnce() throws IOException {
            assertEquals("36", code(upload("expressHelper/express/imageRecognition")));
            server.store().putRecognition("DF1000000099", "13912349999");
            JsonObject r = data(upload("expressHelper/express/imageRecognition"));
            assertEquals("DF1000000099", r.get("waybillNo").getAsString());
            assertTrue(r.get("isPhoneValid").getAsBoolean());
            assertEquals("36", code(upload("expressHelper/express/imageRecognition")));
            assertEquals("0", code(upload("expressHelper/express/imageRecognition/upload")));
            assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, server.store().wrongImages().get(0));
        }

        JsonObject upload(String path) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
            c.setRequestProperty("Authorization", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"image\"; filename=\"a.jpeg\"\r\n"
                        + "Content-Type: multipart/form-data\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(new byte[]{1, 2, 3, (byte) 0xff});
                out.write("\r\n--b0undary--\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            return new JsonParser().parse(new String(bytes(c.getInputStream()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        }
    }

    public static class Tasks extends Base {

        JsonObject deal(String id, String type, String code) throws IOException {
            return post("expressHelper/appointTask/deal", token, "pickupCode", code, "appointTaskId", id, "type", type);
        }

        JsonObject handle(String t, String id, String type, Object... more) throws IOException {
            Object[] kv = new Object[4 + more.length];
            kv[0] = "appointTaskId";
            kv[1] = id;
            kv[2] = "type";
            kv[3] = type;
            System.arraycopy(more, 0, kv, 4, more.length);
            return post("expressHelper/send/handle", t, kv);
        }

        @Test
        public void deliveryTaskGoesThroughItsStatesWithThePickupCode() throws IOException {
            assertEquals("51", code(deal("T1001", "PICKUP", null)));
            assertEquals("0", code(deal("T1001", "RECEIVE", null)));
            assertEquals("0", code(deal("T1001", "PICKUP", null)));
            assertEquals(2, server.store().waybillStatus("DF1000000010"));
            assertEquals("52", code(deal("T1001", "DISTRIBUTION", "654321")));
            assertEquals("0", code(deal("T1001", "DISTRIBUTION", "123456")));
            assertEquals(3, server.store().waybillStatus("DF1000000010"));
            assertEquals("51", code(deal("T1005", "CANCEL", null)));
            assertEquals("50", code(deal("T9999", "RECEIVE", null)));
        }

        @Test
        public void deliveryListsEchoThePageAndSplitByTab() throws IOException {
            JsonObject open = data(post("expressHelper/appointTask/list", token, "pageNo", 1, "pageSize", 20,
                    "distributionStatus", "RECEIVE", "taskType", "DISTRIBUTION"));
            assertEquals(1, open.get("pageNo").getAsInt());
            assertEquals(1, open.get("totalSize").getAsInt());
            JsonObject busy = data(post("expressHelper/appointTask/list", token, "pageNo", 1, "pageSize", 1,
                    "distributionStatus", "PICKUP,DISTRIBUTION", "taskType", "DISTRIBUTION"));
            assertEquals(2, busy.get("totalSize").getAsInt());
            assertEquals("T1002", busy.getAsJsonArray("list").get(0).getAsJsonObject().get("appointTaskId").getAsString());
            JsonObject page2 = data(post("expressHelper/appointTask/list", token, "pageNo", 2, "pageSize", 1,
                    "distributionStatus", "PICKUP,DISTRIBUTION", "taskType", "DISTRIBUTION"));
            assertEquals(2, page2.get("pageNo").getAsInt());
            assertEquals("T1003", page2.getAsJsonArray("list").get(0).getAsJsonObject().get("appointTaskId").getAsString());
            JsonObject done = data(post("expressHelper/appointTask/list", token, "pageNo", 1, "pageSize", 20,
                    "distributionStatus", "FINISH,CANCEL", "taskType", "DISTRIBUTION"));
            JsonObject cancelled = done.getAsJsonArray("list").get(0).getAsJsonObject();
            assertEquals("STORE_CANCEL", cancelled.get("cancelReason").getAsString());
            assertFalse(cancelled.has("pickupCode"));
        }

        @Test
        public void sendTaskTakenByAnotherCourierIs30040AndCancelledIs30003() throws IOException {
            String other = data(login(OTHER, OTHER_PWD)).get("token").getAsString();
            assertEquals("0", code(handle(other, "S2001", "RECEIVE")));
            assertEquals("30040", code(handle(token, "S2001", "RECEIVE")));
            assertEquals("30040", code(post("expressHelper/send/detail", token, "appointTaskId", "S2001")));
            assertEquals("30003", code(handle(token, "S2007", "RECEIVE")));
        }

        @Test
        public void sendTaskIsPickedUpWithItsCodeWeighedPricedAndPaid() throws IOException {
            assertEquals("0", code(handle(token, "S2002", "RECEIVE")));
            assertEquals("52", code(handle(token, "S2002", "PICKUP", "sendCode", "000000")));
            assertEquals("0", code(handle(token, "S2002", "PICKUP", "sendCode", "121212")));
            assertEquals("35", code(handle(token, "S2002", "COLLECT", "packageWeight", "1000")));
            assertEquals("0", code(handle(token, "S2002", "COLLECT", "packageWeight", "2.30")));
            JsonObject t = data(post("expressHelper/send/detail", token, "appointTaskId", "S2002"));
            assertEquals("HANDLE", t.get("sendStatus").getAsString());
            assertEquals(800 + 2 * 200, t.get("evaluatePrice").getAsLong());
            assertEquals("1", t.get("paidFlag").getAsString());
            assertEquals("51", code(handle(token, "S2002", "COLLECT", "packageWeight", "1")));
            assertEquals("0", code(handle(token, "S2002", "PAID")));
            assertEquals("2", data(post("expressHelper/send/detail", token, "appointTaskId", "S2002"))
                    .get("paidFlag").getAsString());
            assertEquals("51", code(handle(token, "S2002", "PAID")));
            assertEquals("0", code(handle(token, "S2002", "SEND", "waybillNo", "DF3000000001",
                    "expressCompanyId", "1")));
            assertEquals("FINISH", data(post("expressHelper/send/detail", token, "appointTaskId", "S2002"))
                    .get("sendStatus").getAsString());
        }

        @Test
        public void sendListPagesByTheLastUpdateDate() throws IOException {
            JsonObject p1 = data(post("expressHelper/send/list", token, "pageNo", 1, "pageSize", 2,
                    "sendStatus", "PICKUP,HANDLE,SEND"));
            assertEquals(3, p1.get("totalSize").getAsInt());
            long last = p1.getAsJsonArray("list").get(1).getAsJsonObject().get("updateDate").getAsLong();
            JsonObject p2 = data(post("expressHelper/send/list", token, "pageNo", 2, "pageSize", 2,
                    "updateDate", last, "sendStatus", "PICKUP,HANDLE,SEND"));
            assertEquals(1, p2.getAsJsonArray("list").size());
            assertEquals("S2005", p2.getAsJsonArray("list").get(0).getAsJsonObject().get("appointTaskId").getAsString());
        }

        @Test
        public void freightFollowsWeightAndRoute() throws IOException {
            assertEquals(800, freight("0.5", "440305", "440106"));
            assertEquals(800 + 200, freight("1.01", "440305", "440106"));
            assertEquals(1200 + 4 * 500, freight("5", "440305", "110101"));
            assertEquals("35", code(post("expressHelper/send/count", token, "packageWeight", "0",
                    "senderProvinceCode", "440305", "receiverProvinceCode", "110101")));
            assertEquals("35", code(post("expressHelper/send/count", token, "packageWeight", "abc",
                    "senderProvinceCode", "440305", "receiverProvinceCode", "110101")));
        }

        int freight(String kg, String from, String to) throws IOException {
            return data(post("expressHelper/send/count", token, "packageWeight", kg, "senderProvinceCode", from,
                    "receiverProvinceCode", to)).get("payFreight").getAsInt();
        }
    }

    public static class VersionsAndPatches extends Base {

        @Test
        public void versionCheckOffersOnlyANewerPublishedApk() throws IOException {
            assertEquals("40", code(post("version/update", null, "appKey", "wenwen-pda", "appVer", "1.0")));
            assertEquals("41", code(post("version/update", null, "appKey", "other", "appVer", "1.0")));
            byte[] apk = "PK fake apk bytes".getBytes(StandardCharsets.UTF_8);
            server.store().publishVersion("1.1", 2, "修复问题", true, apk);
            JsonObject d = data(post("version/update", null, "apiVer", "0.0.1", "appKey", "wenwen-pda",
                    "appVer", "1.0", "platform", "Android"));
            assertEquals("1.1", d.get("verCode").getAsString());
            assertTrue(d.get("forceUpdate").getAsBoolean());
            assertEquals(Store.md5(apk), d.get("md5").getAsString());
            assertArrayEquals(apk, bytes(new URL(d.get("ossUrl").getAsString()).openStream()));
            assertEquals("40", code(post("version/update", null, "appKey", "wenwen-pda", "appVer", "1.1")));

            HttpURLConnection c = (HttpURLConnection) new URL(d.get("ossUrl").getAsString()).openConnection();
            c.setRequestProperty("Range", "bytes=3-");
            assertEquals(206, c.getResponseCode());
            assertEquals("fake apk bytes", new String(bytes(c.getInputStream()), StandardCharsets.UTF_8));
        }

        @Test
        public void patchIsOfferedUntilInstalledAndReportsAreKept() throws IOException {
            assertEquals("42", code(post("hotfix/android/hotfix", null, "appKey", "wenwen-pda", "appVersion", "1.0")));
            byte[] patch = {9, 8, 7};
            assertEquals(1, server.store().putPatch("1.0", patch));
            assertEquals("42", code(post("hotfix/android/hotfix", null, "appKey", "wenwen-pda", "appVersion", "1.1")));
            JsonObject d = data(post("hotfix/android/hotfix", null, "appKey", "wenwen-pda", "appVersion", "1.0",
                    "userId", "TBB_EXPRESS_TASK_" + PHONE));
            assertEquals(1, d.get("patchVersion").getAsInt());
            assertEquals(Store.md5(patch), d.get("md5").getAsString());
            assertArrayEquals(patch, bytes(new URL(d.get("patchUrl").getAsString()).openStream()));
            assertEquals("42", code(post("hotfix/android/hotfix", null, "appKey", "wenwen-pda", "appVersion", "1.0",
                    "patchVersion", Store.md5(patch))));
            assertEquals("0", code(post("hotfix/android/hotfix/record", null, "appKey", "wenwen-pda",
                    "patchVersion", 1, "brand", "robolectric")));
            assertEquals("robolectric", server.store().patchReports().get(0).get("brand").getAsString());
        }

        @Test
        public void resetDropsWhatTestsPutThere() throws IOException {
            server.store().putPatch("1.0", new byte[]{1});
            server.store().publishVersion("1.1", 2, "", false, new byte[]{1});
            server.reset();
            assertEquals("42", code(post("hotfix/android/hotfix", null, "appKey", "wenwen-pda", "appVersion", "1.0")));
            assertEquals("40", code(post("version/update", null, "appKey", "wenwen-pda", "appVer", "1.0")));
        }
    }
}
