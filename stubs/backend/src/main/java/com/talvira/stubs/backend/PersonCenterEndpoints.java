/*
 * Stand-in backend for the person centre (PersonCenterApi, and CommonApi's version check): my card
 * code, signature, profile save, password change, verification with its
 * photo upload, help guide, service settings, wallet (bills, monthly chart, daily report), bank
 * cards, withdrawals, and the app version with its update file. State in memory, per doctor,
 * seeded from seed/personcenter.json; seed times are given as days before today.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class PersonCenterEndpoints implements BackendServer.Endpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final BigDecimal MIN_DRAW = new BigDecimal("100");

    /** Wallet state by loginName: bills, bank cards, withdrawal orders, unsettled incomes. */
    private final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();
    /** Latest verification application by loginName. */
    private final Map<String, JsonObject> applications = new ConcurrentHashMap<>();
    private JsonObject seed;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        seed = server.seed("personcenter");
        JsonObject seededWallets = seed.getAsJsonObject("wallets");
        for (Map.Entry<String, JsonElement> e : seededWallets.entrySet()) {
            JsonObject wallet = e.getValue().getAsJsonObject().deepCopy();
            for (String list : new String[]{"bills", "orders", "incomes"}) {
                for (JsonElement row : wallet.getAsJsonArray(list)) stamp(row.getAsJsonObject());
            }
            wallets.put(e.getKey(), wallet);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("applications").entrySet()) {
            applications.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }

        // --- doctor card, signature
        // doctor/doctor/getDoctorCode (the card of any doctor) is served by MobileClinicEndpoints.
        server.handle("GET", "doctor/doctor/getMyCode", call -> cardCode(call.doctor()));
        server.handle("POST", "doctor/doctor/uploadSign", call -> {
            JsonObject doctor = call.doctor();
            if (call.fileParts().isEmpty()) throw BackendServer.fail("请上传签名图片");
            String part = call.fileParts().get(0);
            String url = server.storeFile(call.file(part), call.fileName(part));
            doctor.addProperty("signFile", url);
            return url;
        });
        server.handle("GET", "doctor/doctor/signpath", call -> {
            JsonObject doctor = call.doctor();
            return doctor.has("signFile") ? doctor.get("signFile").getAsString() : "";
        });

        // --- profile, password, labels
        server.handle("POST", "doctor/doctor/saveInfo", call -> {
            JsonObject doctor = call.doctor();
            String[][] fields = {{"doctor.sex", "sex"}, {"doctor.intro", "intro"}, {"doctor.birth", "birth"},
                    {"doctor.nickName", "nickName"}, {"doctor.doctorPic", "doctorPic"}};
            for (String[] field : fields) {
                if (call.param(field[0]) != null) doctor.addProperty(field[1], call.param(field[0]));
            }
            JsonArray labels = new JsonArray();
            for (int i = 0; call.param("doctor.labels[" + i + "].id") != null; i++) {
                JsonObject label = new JsonObject();
                label.addProperty("id", call.param("doctor.labels[" + i + "].id"));
                label.addProperty("name", call.param("doctor.labels[" + i + "].name"));
                labels.add(label);
            }
            doctor.add("labels", labels);
            return "保存成功";
        });
        server.handle("POST", "doctor/doctor/savePwd", call -> {
            String loginName = call.loginName();
            if (!server.passwords.get(loginName).equals(call.param("oldPwd"))) throw BackendServer.fail("旧密码错误");
            String newPwd = call.param("newPwd", "");
            if (newPwd.length() < 6) throw BackendServer.fail("密码必须大于等6位");
            server.passwords.put(loginName, newPwd);
            return "修改成功";
        });
        // doctor/data/listLabels (the specialty labels) is served by MobileClinicEndpoints.

        // --- verification
        server.handle("POST", "doctor/file/dtapplication/upload", call -> {
            call.doctor();
            if (call.fileParts().isEmpty()) throw BackendServer.fail("请上传图片");
            String part = call.fileParts().get(0);
            return server.storeFile(call.file(part), call.fileName(part));
        });
        server.handle("POST", "doctor/doctor/applyAuthentication", call -> {
            JsonObject doctor = call.doctor();
            String pics = call.param("professionPic", "");
            if (call.param("realName", "").isEmpty()) throw BackendServer.fail("请输入真实姓名");
            if (pics.split(",").length < 2) throw BackendServer.fail("请上传执业证书正反面照片");
            JsonObject application = new JsonObject();
            application.addProperty("realName", call.param("realName"));
            application.addProperty("doctorPost", call.param("doctorPost"));
            application.addProperty("departmentName", text(doctor, "departmentName"));
            application.addProperty("hospitalName", text(doctor, "hospitalName"));
            application.addProperty("professionPic", pics);
            application.addProperty("status", 1);
            applications.put(call.loginName(), application);
            doctor.addProperty("authenticationStatus", 1);
            doctor.addProperty("applyStatus", 1);
            return "提交成功";
        });
        server.handle("GET", "doctor/doctor/findApplication", call -> applications.get(call.loginName()));

        // --- guide
        server.handle("GET", "doctor/document/listTypes", call -> {
            JsonArray types = new JsonArray();
            for (JsonElement type : seed.getAsJsonArray("guideTypes")) {
                JsonObject row = new JsonObject();
                row.add("key", type.getAsJsonObject().get("key"));
                row.add("value", type.getAsJsonObject().get("value"));
                types.add(row);
            }
            return types;
        });
        server.handle("GET", "doctor/document/listHelps", call -> {
            for (JsonElement type : seed.getAsJsonArray("guideTypes")) {
                if (type.getAsJsonObject().get("key").getAsString().equals(call.param("form.sorted"))) {
                    return type.getAsJsonObject().get("helps");
                }
            }
            return new JsonArray();
        });

        // --- services
        server.handle("POST", "doctor/serviceSetting/dredgeConsulting", call -> {
            JsonObject setting = setting(call.doctor());
            if (setting.has("consultingService") && setting.get("consultingService").getAsBoolean()) {
                throw BackendServer.fail("咨询服务已开通");
            }
            setting.addProperty("consultingService", true);
            setting.addProperty("consultingOpen", true);
            return "咨询服务已开通";
        });
        server.handle("POST", "doctor/serviceSetting/update", call -> {
            JsonObject setting = setting(call.doctor());
            if (!setting.has("consultingService") || !setting.get("consultingService").getAsBoolean()) {
                throw BackendServer.fail("请先开通咨询服务");
            }
            BigDecimal fee = new BigDecimal(call.param("setting.consultingFee", "0"));
            if (fee.signum() < 0) throw BackendServer.fail("费用不能为负");
            setting.addProperty("consultingOpen", Boolean.parseBoolean(call.param("setting.consultingOpen")));
            setting.addProperty("consultingFee", fee);
            setting.addProperty("consultingInfo", call.param("setting.consultingInfo", ""));
            if (call.param("setting.consultingEndTime") != null) {
                setting.addProperty("endTime", call.param("setting.consultingEndTime"));
            } else {
                setting.remove("endTime");
            }
            return "保存成功";
        });

        // --- wallet
        server.handle("POST", "doctor/payaccount/info", call -> {
            JsonObject wallet = wallet(call.loginName());
            BigDecimal income = sum(wallet.getAsJsonArray("bills"), 0, null);
            BigDecimal payout = sum(wallet.getAsJsonArray("bills"), 1, null);
            JsonObject info = new JsonObject();
            info.addProperty("money", income.subtract(payout));
            info.addProperty("totalIncome", income);
            info.addProperty("totalPayout", payout);
            return info;
        });
        server.handle("POST", "doctor/payaccount/listTopBills", call -> {
            List<JsonObject> bills = newestFirst(wallet(call.loginName()).getAsJsonArray("bills"), "");
            return bills.subList(0, Math.min(5, bills.size()));
        });
        server.handle("POST", "doctor/payaccount/listBills", call -> newestFirst(wallet(call.loginName()).getAsJsonArray("bills"),
                String.format("%04d-%02d", call.intParam("year", 0), call.intParam("month", 0))));
        server.handle("POST", "doctor/payaccount/countMonthBills", call -> {
            JsonArray bills = wallet(call.loginName()).getAsJsonArray("bills");
            int type = call.intParam("type", 0);
            List<Float> months = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                months.add(sum(bills, type, String.format("%s-%02d", call.param("year", ""), m)).floatValue());
            }
            return months;
        });
        server.handle("GET", "doctor/payaccount/countdata", call -> {
            JsonObject wallet = wallet(call.loginName());
            String date = call.param("date", "");
            JsonObject count = new JsonObject();
            BigDecimal real = sum(wallet.getAsJsonArray("bills"), 0, date);
            BigDecimal cancel = sumIncomes(wallet, "cancel", date);
            BigDecimal wait = sumIncomes(wallet, "wait", date);
            count.addProperty("allIncome", real.add(cancel).add(wait).floatValue());
            count.addProperty("realIncome", real.floatValue());
            count.addProperty("cancelIncome", cancel.floatValue());
            count.addProperty("waitSettlement", wait.floatValue());
            return count;
        });
        server.handle("GET", "doctor/payaccount/income/real", call -> incomes(call, "real"));
        server.handle("GET", "doctor/payaccount/income/cancel", call -> incomes(call, "cancel"));
        server.handle("GET", "doctor/payaccount/income/wait", call -> incomes(call, "wait"));
        server.handle("GET", "doctor/payaccount/income", call -> incomes(call, null));

        // --- banks, cards, withdrawals
        server.handle("POST", "doctor/payaccount/listBanks", call -> seed.get("banks"));
        server.handle("POST", "doctor/payaccount/listAccountBanks", call -> wallet(call.loginName()).get("cards"));
        server.handle("POST", "doctor/payaccount/addAccountBank", call -> {
            JsonObject wallet = wallet(call.loginName());
            JsonObject bank = null;
            for (JsonElement b : seed.getAsJsonArray("banks")) {
                if (b.getAsJsonObject().get("id").getAsString().equals(call.param("accountBank.bankId", ""))) bank = b.getAsJsonObject();
            }
            if (bank == null) throw BackendServer.fail("请选择银行");
            String cardNum = call.param("accountBank.cardNum", "").replace(" ", "");
            if (!cardNum.matches("\\d{12,19}")) throw BackendServer.fail("请输入正确的银行卡号");
            for (JsonElement c : wallet.getAsJsonArray("cards")) {
                if (c.getAsJsonObject().get("cardNum").getAsString().equals(cardNum)) throw BackendServer.fail("该银行卡已添加");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", server.nextId());
            card.add("bankId", bank.get("id"));
            card.add("bankName", bank.get("name"));
            card.add("bankIcon", bank.get("icon"));
            card.addProperty("cardNum", cardNum);
            card.addProperty("name", call.param("accountBank.name", text(call.doctor(), "realName")));
            wallet.getAsJsonArray("cards").add(card);
            return "添加成功";
        });
        server.handle("POST", "doctor/payaccount/deleteAccountBank", call -> {
            JsonArray cards = wallet(call.loginName()).getAsJsonArray("cards");
            JsonObject card = card(cards, call.param("accountBank.id", ""));
            cards.remove(card);
            return "删除成功";
        });
        server.handle("POST", "doctor/payaccount/addDrawMoneyOrder", call -> {
            JsonObject wallet = wallet(call.loginName());
            JsonObject card = card(wallet.getAsJsonArray("cards"), call.param("drawMoneyOrder.accountBankId", ""));
            BigDecimal fee = new BigDecimal(call.param("drawMoneyOrder.fee", "0"));
            BigDecimal balance = sum(wallet.getAsJsonArray("bills"), 0, null).subtract(sum(wallet.getAsJsonArray("bills"), 1, null));
            if (fee.compareTo(MIN_DRAW) < 0) throw BackendServer.fail("小于100元不能提现");
            if (fee.compareTo(balance) > 0) throw BackendServer.fail("余额不足");
            String now = new SimpleDateFormat(TIME).format(new Date());
            JsonObject order = new JsonObject();
            order.add("accountBankBankName", card.get("bankName"));
            order.add("accountBankCardNum", card.get("cardNum"));
            order.add("accountBankName", card.get("name"));
            order.addProperty("createTime", now);
            order.addProperty("fee", fee.toPlainString());
            order.addProperty("statusExt", 0);
            wallet.getAsJsonArray("orders").add(order);
            JsonObject bill = new JsonObject();
            bill.addProperty("contentType", 3);
            bill.addProperty("contentTypeStr", "提现");
            bill.addProperty("type", 1);
            bill.addProperty("fee", fee);
            bill.addProperty("title", "提现到" + card.get("bankName").getAsString());
            bill.addProperty("createTime", now);
            wallet.getAsJsonArray("bills").add(bill);
            return "申请提现成功";
        });
        server.handle("POST", "doctor/payaccount/listDrawMoneyOrders", call ->
                newestFirst(wallet(call.loginName()).getAsJsonArray("orders"), String.valueOf(call.intParam("year", 0))));

        // --- version and its update file
        JsonObject version = seed.getAsJsonObject("version").deepCopy();
        server.handle("GET", "doctor/appVersion/find", call -> {
            synchronized (version) {
                // The update file is stored on first ask, once the server has its address.
                if (!version.has("downloadUrl")) {
                    String name = version.get("versionName").getAsString();
                    byte[] apk = ("stand-in update package " + name).getBytes(StandardCharsets.UTF_8);
                    version.addProperty("downloadUrl", server.storeFile(apk, "update-" + name + ".apk"));
                    version.addProperty("md5", md5(apk));
                }
            }
            return version;
        });
    }

    /** The same code as the card of MobileClinicEndpoints' getDoctorCode. */
    private static String cardCode(JsonObject doctor) {
        return "talvira-doctor:" + doctor.get("loginName").getAsString();
    }

    private JsonObject wallet(String loginName) {
        return wallets.computeIfAbsent(loginName, k -> {
            JsonObject wallet = new JsonObject();
            for (String list : new String[]{"bills", "cards", "orders", "incomes"}) wallet.add(list, new JsonArray());
            return wallet;
        });
    }

    private static JsonObject setting(JsonObject doctor) {
        if (!doctor.has("setting") || !doctor.get("setting").isJsonObject()) doctor.add("setting", new JsonObject());
        return doctor.getAsJsonObject("setting");
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static JsonObject card(JsonArray cards, String id) {
        for (JsonElement c : cards) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        throw BackendServer.fail("没有此银行卡");
    }

    /** Sum of the fees of the bills of one type whose createTime starts with prefix (null: all). */
    private static BigDecimal sum(JsonArray bills, int type, String prefix) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : bills) {
            JsonObject bill = e.getAsJsonObject();
            if (bill.get("type").getAsInt() == type && (prefix == null || bill.get("createTime").getAsString().startsWith(prefix))) {
                total = total.add(bill.get("fee").getAsBigDecimal());
            }
        }
        return total;
    }

    private static BigDecimal sumIncomes(JsonObject wallet, String status, String date) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : wallet.getAsJsonArray("incomes")) {
            JsonObject income = e.getAsJsonObject();
            if (income.get("status").getAsString().equals(status) && income.get("createTime").getAsString().startsWith(date)) {
                total = total.add(income.get("fee").getAsBigDecimal());
            }
        }
        return total;
    }

    /**
     * One tab of the daily report: received incomes are the income bills of the date, cancelled
     * and unsettled ones are kept apart; null status gives all three.
     */
    private Object incomes(BackendServer.Call call, String status) {
        JsonObject wallet = wallet(call.loginName());
        String date = call.param("date", "");
        JsonArray rows = new JsonArray();
        if (status == null || status.equals("real")) {
            for (JsonObject bill : newestFirst(wallet.getAsJsonArray("bills"), date)) {
                if (bill.get("type").getAsInt() == 0) rows.add(bill);
            }
        }
        for (JsonObject income : newestFirst(wallet.getAsJsonArray("incomes"), date)) {
            String s = income.get("status").getAsString();
            if (!s.equals("real") && (status == null || s.equals(status))) rows.add(income);
        }
        return rows;
    }

    /** Rows whose createTime starts with prefix, newest first. */
    private static List<JsonObject> newestFirst(JsonArray rows, String prefix) {
        TreeMap<String, List<JsonObject>> byTime = new TreeMap<>();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String time = row.get("createTime").getAsString();
            if (time.startsWith(prefix)) byTime.computeIfAbsent(time, k -> new ArrayList<>()).add(row);
        }
        List<JsonObject> result = new ArrayList<>();
        for (List<JsonObject> same : byTime.descendingMap().values()) result.addAll(same);
        return result;
    }

    /** Seed rows give "daysAgo" and "time"; they become a createTime relative to today. */
    private static void stamp(JsonObject row) {
        if (!row.has("daysAgo")) return;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -row.remove("daysAgo").getAsInt());
        String day = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
        row.addProperty("createTime", day + " " + (row.has("time") ? row.remove("time").getAsString() : "09:00:00"));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
