/* Stand-in for the app's back end, which can't be had: a small working replacement written from the app's callers. */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

/**
 * State and rules of the stand-in back end: one parcel station with its couriers, parcels, partners
 * and tasks, loaded from seed.json. Every answer is computed from this state. Private fields of the
 * records are read from the seed but never sent to the app; transient fields are run-time state.
 */
public class Store {

    static final long ACCESS_TTL = 2 * 3600_000L;
    static final long REFRESH_TTL = 7 * 24 * 3600_000L;
    static final long CODE_TTL = 5 * 60_000L;

    /** A refused request: resultCode and resultDesc of the envelope. */
    public static class Refusal extends RuntimeException {
        public final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static class Info {
        String name;
        int areaNumType;
    }

    static class User {
        String phone, password, name, store;
        boolean limited;
    }

    static class Company {
        String expressCompanyId, expressCompanyName, remark;
        private boolean ocr;
    }

    /** A partner (cooperation) of one company; a null company means every company ("其他"). */
    static class Partner {
        String id, name, expressCompanyId;
        boolean frozen;
        int fee;
    }

    static class Waybill {
        String waybillNo, expressCompanyId, areaNum = "", receiverPhone = "", bindManId = "0";
        int waybillStatus, returnBackReason;
        double payFreight, payment;
        long updateDate;
        private long minutesAgo;
    }

    static class Failed {
        String bindManName, expressCompanyName;
        long finishDate;
        int packageCount, price;
        private long minutesAgo;
    }

    static class TagUser {
        String phone, remark, userName;
    }

    /** A delivery task in the app's MissionInfo form, plus its receiver's pickup code. */
    static class DeliveryTask {
        boolean bigPackage;
        int appointTimeType, allowance, income;
        String waybillNo, receiverPhone, receiverName, receiverAddress, receiverAddressProvince,
                receiverAddressCity, receiverAddressDistrict, receiverAddressStreet, receiverAddressDetail,
                distributionStatus, appointTime = "", appointTaskId, expressCompanyName, remark,
                taskType = "DISTRIBUTION", cancelReason = "", areaNum;
        Long updateDate;
        private String pickupCode, courier;
        private long minutesAgo;
    }

    /** A send task in the app's SendMissionInfo form, plus the sender's send code. */
    static class SendTask {
        String waybillNo, expressCompanyName, packageType, sendStatus, appointTime, receiverName,
                senderPhone, senderProvinceCode, senderAddress, senderAddressProvince = "", receiverPhone,
                receiverProvinceCode, receiverAddress, receiverAddressProvince = "", paidFlag = "0",
                cancelReason = "", remark, appointTaskId, packageWeight, senderName;
        long evaluatePrice, updateDate;
        int payDoor;
        private String sendCode, courier;
        private long minutesAgo;
    }

    /** Freight in fen: the first kilogram and each further started kilogram. */
    static class Tariff {
        int sameFirst, sameNext, otherFirst, otherNext;
    }

    static class Version {
        String appKey, versionName, desc;
        int versionCode;
        boolean forceUpdate;
        transient byte[] apk;
        transient String md5;
    }

    static class Session {
        final String phone, token, refreshToken;
        final long expires, refreshExpires;
        boolean revoked;

        Session(String phone, long now) {
            this.phone = phone;
            token = UUID.randomUUID().toString().replace("-", "");
            refreshToken = UUID.randomUUID().toString().replace("-", "");
            expires = now + ACCESS_TTL;
            refreshExpires = now + REFRESH_TTL;
        }
    }

    static final Gson OUT = new GsonBuilder()
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PRIVATE).create();

    Info store;
    List<User> users;
    List<Company> companies;
    List<Partner> partners;
    List<Waybill> waybills;
    List<Failed> failedStorages;
    List<TagUser> tagUsers;
    List<DeliveryTask> deliveryTasks;
    List<SendTask> sendTasks;
    Tariff tariff;
    List<Version> versions;

    transient String base;
    transient long clockOffset;
    transient Map<String, Waybill> byNo = new LinkedHashMap<>();
    transient LinkedList<String> phones = new LinkedList<>();
    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, Session> refreshes = new HashMap<>();
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, Long> codeExpires = new HashMap<>();
    transient List<byte[]> patches = new ArrayList<>();
    transient List<String> patchVersions = new ArrayList<>();
    transient String[] recognition;
    transient List<byte[]> wrongImages = new ArrayList<>();
    transient Random random = new Random();

    /** Reads the seed from the class path; base is the server's own URL prefix, ending in "/". */
    static Store load(String base) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/stubs/server/seed.json"),
                StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            s.base = base;
            long now = s.now();
            for (Waybill w : s.waybills) {
                w.updateDate = now - w.minutesAgo * 60_000L;
                s.byNo.put(w.waybillNo, w);
            }
            for (Failed f : s.failedStorages) {
                f.finishDate = now - f.minutesAgo * 60_000L;
            }
            for (DeliveryTask t : s.deliveryTasks) {
                t.updateDate = now - t.minutesAgo * 60_000L;
            }
            for (SendTask t : s.sendTasks) {
                t.updateDate = now - t.minutesAgo * 60_000L;
            }
            List<Waybill> newest = new ArrayList<>(s.waybills);
            newest.sort(Comparator.comparingLong((Waybill w) -> w.updateDate).reversed());
            for (Waybill w : newest) {
                s.remember(w.receiverPhone);
            }
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    // ---------------------------------------------------------------- accounts and tokens

    synchronized JsonObject login(String phone, String password) {
        User u = user(phone);
        if (u == null || !u.password.equals(password)) {
            throw new Refusal("20", "账号或密码错误");
        }
        check(u);
        Session s = open(u.phone);
        return obj("token", s.token, "refreshToken", s.refreshToken, "name", u.name,
                "storeName", u.store, "phone", u.phone);
    }

    synchronized JsonObject refresh(String refreshToken) {
        Session old = refreshToken == null ? null : refreshes.get(refreshToken);
        if (old == null || old.revoked || old.refreshExpires <= now()) {
            throw new Refusal("13", "刷新令牌无效");
        }
        old.revoked = true;
        Session s = open(old.phone);
        return obj("token", s.token, "refreshToken", s.refreshToken);
    }

    /** The user of an Authorization header (raw token or "Bearer token"). */
    synchronized User authorize(String header) {
        String token = header == null ? "" : header.replaceFirst("^Bearer ", "").trim();
        Session s = sessions.get(token);
        if (s == null || s.expires <= now()) {
            throw new Refusal("10", "TOKEN失效或者为空");
        }
        if (s.revoked) {
            throw new Refusal("12", "登录已失效，请重新登录");
        }
        User u = user(s.phone);
        check(u);
        return u;
    }

    synchronized void sendCode(String phone, String type) {
        if (user(phone) == null) {
            throw new Refusal("23", "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        codeExpires.put(phone, now() + CODE_TTL);
        System.out.println("[sms] " + phone + " (" + type + "): 【示例】您的验证码为" + code + "。");
    }

    synchronized void resetPassword(String phone, String code, String password) {
        User u = user(phone);
        Long expires = codeExpires.get(phone);
        if (u == null || code == null || !code.equals(codes.get(phone)) || expires <= now()) {
            throw new Refusal("21", "验证码错误或已过期");
        }
        codes.remove(phone);
        u.password = password;
        revoke(phone, null);
    }

    /** Changes the password; the caller's session stays, the user's other sessions end. */
    synchronized void modifyPassword(User u, String oldPwd, String newPwd, String header) {
        if (!u.password.equals(oldPwd)) {
            throw new Refusal("22", "原密码错误");
        }
        u.password = newPwd;
        revoke(u.phone, header.replaceFirst("^Bearer ", "").trim());
    }

    private void check(User u) {
        if (u.limited) {
            throw new Refusal("14", "用户被限制");
        }
        if (!store.name.equals(u.store)) {
            throw new Refusal("11018", "您已退出门店");
        }
    }

    private Session open(String phone) {
        Session s = new Session(phone, now());
        sessions.put(s.token, s);
        refreshes.put(s.refreshToken, s);
        return s;
    }

    private void revoke(String phone, String keepToken) {
        for (Session s : sessions.values()) {
            if (s.phone.equals(phone) && !s.token.equals(keepToken)) {
                s.revoked = true;
            }
        }
    }

    User user(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- waybills

    synchronized JsonObject search(String q, int pageNo, int pageSize) {
        List<Waybill> found = new ArrayList<>();
        for (Waybill w : byNo.values()) {
            if (q != null && !q.isEmpty() && (w.waybillNo.contains(q) || w.receiverPhone.endsWith(q)
                    || q.equals(w.areaNum))) {
                found.add(w);
            }
        }
        found.sort(Comparator.comparingLong((Waybill w) -> w.updateDate).reversed());
        return list(found.size(), page(found, pageNo, pageSize), this::info);
    }

    public synchronized JsonObject query(String waybillNo) {
        return info(waybill(waybillNo));
    }

    synchronized void retreat(String waybillNo, int reason) {
        Waybill w = waybill(waybillNo);
        refuse(w, 0, 3, 5);
        if (reason < 1 || reason > 6) {
            throw new Refusal("35", "退件原因无效");
        }
        w.waybillStatus = 5;
        w.returnBackReason = reason;
        w.updateDate = now();
    }

    /** Changes phone, company, partner or shelf of a stored parcel (fields left empty stay). */
    synchronized void modify(Waybill change) {
        Waybill w = waybill(change.waybillNo);
        refuse(w, 0, 3, 5);
        String company = empty(change.expressCompanyId) ? w.expressCompanyId : change.expressCompanyId;
        company(company);
        if (!empty(change.bindManId) && !change.bindManId.equals(w.bindManId)) {
            partner(change.bindManId, company, true);
            w.bindManId = change.bindManId;
        }
        w.expressCompanyId = company;
        if (!empty(change.receiverPhone)) {
            w.receiverPhone = change.receiverPhone;
            remember(change.receiverPhone);
        }
        if (!empty(change.areaNum)) {
            w.areaNum = change.areaNum;
        }
        w.updateDate = now();
    }

    /** Registers parcels handed over by a company as arrived (0); all or none. */
    synchronized void arrive(Waybill[] items) {
        for (Waybill item : items) {
            company(item.expressCompanyId);
            Waybill w = byNo.get(item.waybillNo);
            if (w != null) {
                refuse(w, 1, 2, 3, 5);
            }
        }
        for (Waybill item : items) {
            Waybill w = byNo.get(item.waybillNo);
            if (w == null) {
                w = new Waybill();
                w.waybillNo = item.waybillNo;
                byNo.put(w.waybillNo, w);
            }
            w.expressCompanyId = item.expressCompanyId;
            w.waybillStatus = 0;
            w.updateDate = now();
        }
    }

    /** Signs a stored or delivering parcel; hasMore tells whether its receiver has more waiting. */
    synchronized JsonObject sign(String waybillNo) {
        Waybill w = waybill(waybillNo);
        signable(w);
        w.waybillStatus = 3;
        w.updateDate = now();
        return obj("hasMore", !waiting(w).isEmpty());
    }

    synchronized void signAll(String[] waybillNos) {
        List<Waybill> list = new ArrayList<>();
        for (String no : waybillNos) {
            Waybill w = waybill(no);
            signable(w);
            list.add(w);
        }
        for (Waybill w : list) {
            w.waybillStatus = 3;
            w.updateDate = now();
        }
    }

    /** The other unsigned parcels (stored or delivering) of the given parcel's receiver. */
    synchronized JsonObject associated(String waybillNo) {
        List<Waybill> found = waiting(waybill(waybillNo));
        return list(found.size(), found, this::info);
    }

    synchronized JsonObject phones(String key) {
        List<String> found = new ArrayList<>();
        for (String p : phones) {
            if (key != null && !key.isEmpty() && p.endsWith(key)) {
                found.add(p);
            }
        }
        return list(found.size(), found, p -> OUT.toJsonTree(p));
    }

    synchronized void forgetPhone(String phone) {
        phones.remove(phone);
    }

    public synchronized void setAreaNumType(int type) {
        if (type != 0 && type != 1) {
            throw new Refusal("35", "区号模式无效");
        }
        store.areaNumType = type;
    }

    synchronized JsonObject areaNumType() {
        return obj("areaNumType", store.areaNumType);
    }

    synchronized JsonObject partnerEnabled(String id) {
        Partner p = partner(id, null, false);
        return obj("enabled", !p.frozen);
    }

    /** Stores one parcel (status 1) on its shelf. */
    synchronized void storeIn(Waybill item) {
        if (empty(item.waybillNo) || empty(item.receiverPhone)) {
            throw new Refusal("35", "运单号和手机号不能为空");
        }
        Company c = company(item.expressCompanyId);
        if (!empty(c.remark) && !item.waybillNo.matches(c.remark)) {
            throw new Refusal("34", "运单号与快递公司不符");
        }
        partner(empty(item.bindManId) ? "0" : item.bindManId, c.expressCompanyId, true);
        Waybill w = byNo.get(item.waybillNo);
        if (w != null && w.waybillStatus == 1) {
            throw new Refusal("31", "该运单已入库，请勿重复入库");
        }
        if (w != null) {
            refuse(w, 3);
        }
        item.bindManId = empty(item.bindManId) ? "0" : item.bindManId;
        item.areaNum = item.areaNum == null ? "" : item.areaNum;
        item.waybillStatus = 1;
        item.returnBackReason = 0;
        item.updateDate = now();
        byNo.put(item.waybillNo, item);
        remember(item.receiverPhone);
    }

    /**
     * Stores each parcel; those refused are counted as failed storages, one record per partner and
     * company, priced with the partner's fee per parcel (-1 when it has none).
     */
    synchronized void storeInBatch(Waybill[] items) {
        Map<String, Failed> failed = new LinkedHashMap<>();
        for (Waybill item : items) {
            try {
                storeIn(item);
            } catch (Refusal r) {
                Partner p = partners.stream().filter(x -> x.id.equals(item.bindManId)).findFirst().orElse(null);
                Company c = companies.stream().filter(x -> x.expressCompanyId.equals(item.expressCompanyId))
                        .findFirst().orElse(null);
                String name = p == null ? "其他" : p.name;
                String company = c == null ? "" : c.expressCompanyName;
                Failed f = failed.get(name + "/" + company);
                if (f == null) {
                    f = new Failed();
                    f.bindManName = name;
                    f.expressCompanyName = company;
                    f.finishDate = now();
                    f.price = p == null || p.fee <= 0 ? -1 : 0;
                    failed.put(name + "/" + company, f);
                }
                f.packageCount++;
                if (f.price >= 0) {
                    f.price += p.fee;
                }
            }
        }
        failedStorages.addAll(0, failed.values());
    }

    synchronized JsonObject failedList(int pageNo, int pageSize) {
        List<Failed> list = new ArrayList<>(failedStorages);
        list.sort(Comparator.comparingLong((Failed f) -> f.finishDate).reversed());
        return list(list.size(), page(list, pageNo, pageSize), OUT::toJsonTree);
    }

    synchronized JsonObject tagUsers() {
        return list(tagUsers.size(), tagUsers, OUT::toJsonTree);
    }

    /** Answers with the number and phone put there for the next photo, once. */
    synchronized JsonObject recognize(byte[] image) {
        if (image == null || image.length == 0) {
            throw new Refusal("35", "没有图片");
        }
        String[] r = recognition;
        recognition = null;
        if (r == null) {
            throw new Refusal("36", "未识别到运单信息");
        }
        return obj("waybillNo", r[0], "receiverPhone", r[1], "isPhoneValid", r[1].matches("1\\d{10}"));
    }

    synchronized void keepWrongImage(byte[] image) {
        if (image == null || image.length == 0) {
            throw new Refusal("35", "没有图片");
        }
        wrongImages.add(image);
    }

    // ---------------------------------------------------------------- companies and partners

    synchronized JsonObject dictionary(String type) {
        boolean ocr = "ocrExpressCompany".equals(type);
        if (!ocr && !"expressCompany".equals(type)) {
            throw new Refusal("35", "未知的字典类型");
        }
        List<Company> list = new ArrayList<>();
        for (Company c : companies) {
            if (!ocr || c.ocr) {
                list.add(c);
            }
        }
        return obj("list", list);
    }

    /** The partners of a company; a frozen one is sent disabled. */
    synchronized JsonObject partners(String companyId) {
        company(companyId);
        List<JsonObject> list = new ArrayList<>();
        for (Partner p : partners) {
            if (p.expressCompanyId == null || p.expressCompanyId.equals(companyId)) {
                list.add(obj("value", p.id, "label", p.name, "disabled", p.frozen));
            }
        }
        return list(list.size(), list, x -> x);
    }

    private Company company(String id) {
        for (Company c : companies) {
            if (c.expressCompanyId.equals(id)) {
                return c;
            }
        }
        throw new Refusal("34", "未知的快递公司");
    }

    private Partner partner(String id, String companyId, boolean mustBeOpen) {
        for (Partner p : partners) {
            if (p.id.equals(id) && (companyId == null || p.expressCompanyId == null
                    || p.expressCompanyId.equals(companyId))) {
                if (mustBeOpen && p.frozen) {
                    throw new Refusal("33", "该合作对象余额不足，禁止入库");
                }
                return p;
            }
        }
        throw new Refusal("33", "未知的合作对象");
    }

    // ---------------------------------------------------------------- delivery tasks

    /** Open (RECEIVE) tasks are everyone's; the others are the courier's own. Newest first. */
    synchronized JsonObject deliveryList(User u, String statuses, String taskType, int pageNo, int pageSize) {
        List<String> wanted = Arrays.asList((statuses == null ? "" : statuses).split(","));
        List<DeliveryTask> found = new ArrayList<>();
        for (DeliveryTask t : deliveryTasks) {
            if (wanted.contains(t.distributionStatus) && (taskType == null || taskType.equals(t.taskType))
                    && ("RECEIVE".equals(t.distributionStatus) || u.phone.equals(t.courier))) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparingLong((DeliveryTask t) -> t.updateDate).reversed());
        JsonObject o = list(found.size(), page(found, pageNo, pageSize), OUT::toJsonTree);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    /**
     * Advances a task from the status the app shows (type): RECEIVE to PICKUP (taken by the
     * courier), PICKUP to DISTRIBUTION (parcel out, status 2), DISTRIBUTION to FINISH with the
     * receiver's pickup code (parcel signed).
     */
    synchronized void deal(User u, String id, String type, String pickupCode) {
        DeliveryTask t = null;
        for (DeliveryTask x : deliveryTasks) {
            if (x.appointTaskId.equals(id)) {
                t = x;
            }
        }
        if (t == null) {
            throw new Refusal("50", "任务不存在");
        }
        if ("CANCEL".equals(t.distributionStatus)) {
            throw new Refusal("51", "该任务已取消");
        }
        if (!t.distributionStatus.equals(type) || t.courier != null && !u.phone.equals(t.courier)) {
            throw new Refusal("51", "任务状态已变化，请刷新");
        }
        Waybill w = byNo.get(t.waybillNo);
        if ("RECEIVE".equals(type)) {
            t.courier = u.phone;
            t.distributionStatus = "PICKUP";
        } else if ("PICKUP".equals(type)) {
            t.distributionStatus = "DISTRIBUTION";
            if (w != null) {
                w.waybillStatus = 2;
                w.updateDate = now();
            }
        } else if ("DISTRIBUTION".equals(type)) {
            if (pickupCode == null || !pickupCode.equals(t.pickupCode)) {
                throw new Refusal("52", "取件码错误");
            }
            t.distributionStatus = "FINISH";
            if (w != null) {
                w.waybillStatus = 3;
                w.updateDate = now();
            }
        } else {
            throw new Refusal("51", "任务状态已变化，请刷新");
        }
        t.updateDate = now();
    }

    // ---------------------------------------------------------------- send tasks

    /**
     * Like the delivery list, but a task no courier took (open, or cancelled while open) is
     * everyone's; with updateDate the page is the tasks older than that one.
     */
    synchronized JsonObject sendList(User u, String statuses, int pageNo, int pageSize, Long updateDate) {
        List<String> wanted = Arrays.asList((statuses == null ? "" : statuses).split(","));
        List<SendTask> found = new ArrayList<>();
        int total = 0;
        for (SendTask t : sendTasks) {
            if (wanted.contains(t.sendStatus) && (t.courier == null || u.phone.equals(t.courier))) {
                total++;
                if (updateDate == null || t.updateDate < updateDate) {
                    found.add(t);
                }
            }
        }
        found.sort(Comparator.comparingLong((SendTask t) -> t.updateDate).reversed());
        return list(total, page(found, updateDate == null ? pageNo : 1, pageSize), OUT::toJsonTree);
    }

    synchronized JsonElement sendDetail(User u, String id) {
        SendTask t = sendTask(u, id);
        return OUT.toJsonTree(t);
    }

    /**
     * RECEIVE takes an open task (PICKUP); PICKUP checks the sender's code (HANDLE); COLLECT weighs
     * the parcel and prices it (pay flag 1, or 2 when free); PAID records the payment; SEND hands it
     * to a company under a waybill number (SEND). A task both sent and paid is FINISH.
     */
    synchronized void handleSend(User u, String id, String type, String weight, String sendCode,
                                 String waybillNo, String companyId) {
        SendTask t = sendTask(u, id);
        if ("CANCEL".equals(t.sendStatus)) {
            throw new Refusal("30003", "该寄件任务已取消");
        }
        if ("RECEIVE".equals(type) && "RECEIVE".equals(t.sendStatus)) {
            t.courier = u.phone;
            t.sendStatus = "PICKUP";
        } else if ("PICKUP".equals(type) && "PICKUP".equals(t.sendStatus)) {
            if (sendCode == null || !sendCode.equals(t.sendCode)) {
                throw new Refusal("52", "寄件码错误");
            }
            t.sendStatus = "HANDLE";
        } else if ("COLLECT".equals(type) && "HANDLE".equals(t.sendStatus) && "0".equals(t.paidFlag)) {
            t.evaluatePrice = freight(weight, t.senderProvinceCode, t.receiverProvinceCode);
            t.packageWeight = weight;
            t.paidFlag = t.evaluatePrice == 0 ? "2" : "1";
        } else if ("PAID".equals(type) && "1".equals(t.paidFlag)) {
            t.paidFlag = "2";
            t.sendStatus = "SEND".equals(t.sendStatus) ? "FINISH" : t.sendStatus;
        } else if ("SEND".equals(type) && "HANDLE".equals(t.sendStatus) && !"0".equals(t.paidFlag)
                && !empty(waybillNo)) {
            t.expressCompanyName = company(companyId).expressCompanyName;
            t.waybillNo = waybillNo;
            t.sendStatus = "2".equals(t.paidFlag) ? "FINISH" : "SEND";
        } else {
            throw new Refusal("51", "任务状态已变化，请刷新");
        }
        t.updateDate = now();
    }

    /** Freight in fen from the weight in kg (0 < w <= 999) and whether both ends share a province. */
    synchronized int freight(String weight, String fromCode, String toCode) {
        BigDecimal kg;
        try {
            kg = new BigDecimal(weight);
        } catch (RuntimeException e) {
            throw new Refusal("35", "重量无效");
        }
        if (kg.signum() <= 0 || kg.compareTo(new BigDecimal(999)) > 0) {
            throw new Refusal("35", "重量须大于0且不超过999公斤");
        }
        int started = kg.setScale(0, RoundingMode.CEILING).intValue();
        boolean same = fromCode != null && toCode != null && fromCode.length() >= 2 && toCode.length() >= 2
                && fromCode.substring(0, 2).equals(toCode.substring(0, 2));
        return same ? tariff.sameFirst + (started - 1) * tariff.sameNext
                : tariff.otherFirst + (started - 1) * tariff.otherNext;
    }

    private SendTask sendTask(User u, String id) {
        for (SendTask t : sendTasks) {
            if (t.appointTaskId.equals(id)) {
                if (t.courier != null && !u.phone.equals(t.courier)) {
                    throw new Refusal("30040", "该任务已被其他快递员接单");
                }
                return t;
            }
        }
        throw new Refusal("50", "任务不存在");
    }

    // ---------------------------------------------------------------- versions and patches

    /** The newest version of the app when it is newer than the one asking, else code 40. */
    synchronized JsonObject checkVersion(String appKey, String appVer) {
        Version latest = null;
        int current = 0;
        for (Version v : versions) {
            if (v.appKey.equals(appKey)) {
                latest = latest == null || v.versionCode > latest.versionCode ? v : latest;
                current = v.versionName.equals(appVer) ? v.versionCode : current;
            }
        }
        if (latest == null) {
            throw new Refusal("41", "未知的应用");
        }
        if (latest.versionCode <= current || latest.apk == null) {
            throw new Refusal("40", "已是最新版本");
        }
        return obj("ossUrl", base + "version/apk/" + latest.versionCode + ".apk", "verCode",
                latest.versionName, "md5", latest.md5, "desc", latest.desc, "forceUpdate", latest.forceUpdate);
    }

    synchronized byte[] apk(int versionCode) {
        for (Version v : versions) {
            if (v.versionCode == versionCode && v.apk != null) {
                return v.apk;
            }
        }
        return null;
    }

    /**
     * The newest patch for the app version unless it is the one installed (named by its MD5, as
     * Tinker names a patch version), else code 42.
     */
    synchronized JsonObject patchInfo(String appKey, String appVersion, String installed) {
        if (versions.stream().noneMatch(v -> v.appKey.equals(appKey))) {
            throw new Refusal("41", "未知的应用");
        }
        for (int i = patches.size(); i > 0; i--) {
            if (patchVersions.get(i - 1).equals(appVersion)) {
                String md5 = md5(patches.get(i - 1));
                if (md5.equalsIgnoreCase(installed)) {
                    break;
                }
                return obj("patchVersion", i, "patchUrl", base + "hotfix/android/patch/" + i, "md5", md5);
            }
        }
        throw new Refusal("42", "没有补丁");
    }

    synchronized byte[] patch(int patchVersion) {
        return patchVersion >= 1 && patchVersion <= patches.size() ? patches.get(patchVersion - 1) : null;
    }

    // ---------------------------------------------------------------- hooks for tests

    /** Moves the server's clock forward (tokens, codes and dates follow it). */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** The verification code last "sent" to the phone by SMS, or null. */
    public synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    /** The password of a courier as stored (the app's encrypted form). */
    public synchronized String password(String phone) {
        return user(phone).password;
    }

    /** Publishes a new version of the app with its APK; the version check offers it from now on. */
    public synchronized void publishVersion(String versionName, int versionCode, String desc, boolean force,
                                            byte[] apk) {
        Version v = new Version();
        v.appKey = versions.get(0).appKey;
        v.versionName = versionName;
        v.versionCode = versionCode;
        v.desc = desc;
        v.forceUpdate = force;
        v.apk = apk;
        v.md5 = md5(apk);
        versions.add(v);
    }

    /** Puts a patch for an app version (e.g. "1.0"); returns its patch version (1, 2, ...). */
    public synchronized int putPatch(String appVersion, byte[] patch) {
        patches.add(patch);
        patchVersions.add(appVersion);
        return patches.size();
    }

    /** What the next recognition upload will read off its photo. */
    public synchronized void putRecognition(String waybillNo, String receiverPhone) {
        recognition = new String[]{waybillNo, receiverPhone};
    }

    /** A receiver books the delivery of a stored parcel: a new open task (what NEW_ORDER pushes tell). */
    public synchronized String bookDelivery(String waybillNo, String receiverName, String address) {
        Waybill w = waybill(waybillNo);
        DeliveryTask t = new DeliveryTask();
        t.appointTaskId = "T" + (1001 + deliveryTasks.size());
        t.distributionStatus = "RECEIVE";
        t.waybillNo = w.waybillNo;
        t.areaNum = w.areaNum;
        t.expressCompanyName = company(w.expressCompanyId).expressCompanyName;
        t.receiverPhone = w.receiverPhone;
        t.receiverName = receiverName;
        t.receiverAddress = address;
        t.pickupCode = String.format("%06d", random.nextInt(1_000_000));
        t.updateDate = now();
        deliveryTasks.add(t);
        return t.appointTaskId;
    }

    public synchronized List<byte[]> wrongImages() {
        return new ArrayList<>(wrongImages);
    }

    /** Status of a parcel (-1 unknown). */
    public synchronized int waybillStatus(String waybillNo) {
        Waybill w = byNo.get(waybillNo);
        return w == null ? -1 : w.waybillStatus;
    }

    /** Reason code of a returned parcel (0 none). */
    public synchronized int returnReason(String waybillNo) {
        return waybill(waybillNo).returnBackReason;
    }

    /** A delivery or send task as the app gets it. */
    public synchronized JsonObject task(String id) {
        List<Object> all = new ArrayList<>(deliveryTasks);
        all.addAll(sendTasks);
        for (Object t : all) {
            JsonObject o = OUT.toJsonTree(t).getAsJsonObject();
            if (o.get("appointTaskId").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** The sender cancels a send task (reason e.g. "SENDER_CANCEL"). */
    public synchronized void cancelSend(String id, String reason) {
        for (SendTask t : sendTasks) {
            if (t.appointTaskId.equals(id)) {
                t.sendStatus = "CANCEL";
                t.cancelReason = reason;
                t.updateDate = now();
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void remember(String phone) {
        if (!empty(phone)) {
            phones.remove(phone);
            phones.addFirst(phone);
        }
    }

    private Waybill waybill(String waybillNo) {
        Waybill w = waybillNo == null ? null : byNo.get(waybillNo);
        if (w == null) {
            throw new Refusal("31", "运单不存在");
        }
        return w;
    }

    private static final String[] STATUS = {"已到店", "已入库", "已出库", "已签收", "已滞留", "已退回"};

    private static void refuse(Waybill w, int... statuses) {
        for (int s : statuses) {
            if (w.waybillStatus == s) {
                throw new Refusal("32", "该运单" + STATUS[s] + "，不能操作");
            }
        }
    }

    private static void signable(Waybill w) {
        refuse(w, 0, 3, 4, 5);
    }

    private List<Waybill> waiting(Waybill signed) {
        List<Waybill> found = new ArrayList<>();
        for (Waybill w : byNo.values()) {
            if (w != signed && !w.receiverPhone.isEmpty() && w.receiverPhone.equals(signed.receiverPhone)
                    && (w.waybillStatus == 1 || w.waybillStatus == 2)) {
                found.add(w);
            }
        }
        return found;
    }

    /** A parcel in the app's WaybillInfo form (fees and date as strings). */
    private JsonObject info(Waybill w) {
        Partner p = partners.stream().filter(x -> x.id.equals(w.bindManId)).findFirst().orElse(null);
        Company c = companies.stream().filter(x -> x.expressCompanyId.equals(w.expressCompanyId))
                .findFirst().orElse(null);
        return obj("waybillStatus", w.waybillStatus, "waybillNo", w.waybillNo, "expressCompanyName",
                c == null ? "" : c.expressCompanyName, "expressCompanyId", w.expressCompanyId,
                "bindManId", w.bindManId, "bindManName", p == null ? "" : p.name, "areaNum", w.areaNum,
                "receiverPhone", w.receiverPhone, "payFreight", String.valueOf(w.payFreight),
                "payment", String.valueOf(w.payment), "updateDate", String.valueOf(w.updateDate));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return pageSize <= 0 || from >= all.size() ? new ArrayList<T>()
                : all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static <T> JsonObject list(int total, List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) {
            a.add(f.apply(t));
        }
        JsonObject o = obj("totalSize", total);
        o.add("list", a);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], OUT.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
