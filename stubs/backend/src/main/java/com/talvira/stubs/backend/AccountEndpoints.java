/*
 * Stand-in backend: login and token, the doctor's own profile, the account screens (SMS code,
 * register, reset password, hospitals, departments, titles, identity), the dictionaries of the
 * app's CommonApi, the message type list and the QR scan. State in memory, seeded from
 * seed/account.json.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AccountEndpoints implements BackendServer.Endpoints {
    /** The last SMS code sent to each phone; the server prints it, as an SMS would carry it. */
    public static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> scanned = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private JsonObject seed;

    @Override
    public void register(BackendServer server) {
        seed = server.seed("account");
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            JsonObject doctor = e.getAsJsonObject().deepCopy();
            server.passwords.put(doctor.get("loginName").getAsString(), doctor.remove("password").getAsString());
            server.doctors.put(doctor.get("loginName").getAsString(), doctor);
        }

        server.handle("POST", "doctor/token", call -> {
            if (!"login".equals(call.param("type"))) throw BackendServer.fail("不支持的类型");
            JsonObject doctor = byPhone(server, call.param("username"));
            String loginName = doctor == null ? null : doctor.get("loginName").getAsString();
            if (loginName == null || !server.passwords.get(loginName).equals(call.param("password"))) {
                throw new BackendServer.Failure(400, "账号或密码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("access_token", server.issueToken(loginName));
            // The answer says the token lasts 7200 seconds, but this stub never expires it:
            // call.doctor() only looks the token up in server.tokens.
            token.addProperty("expires_in", 7200);
            return new BackendServer.Raw(token);
        });
        server.handle("GET", "doctor/doctor/myInfo", BackendServer.Call::doctor);

        server.handle("POST", "doctor/validate/codeMsg", call -> {
            if (byPhone(server, call.param("phone")) != null) throw BackendServer.fail("该手机号已注册");
            return sendCode(call.param("phone"));
        });
        server.handle("POST", "doctor/validate/account/codeMsg", call -> {
            if (byPhone(server, call.param("phone")) == null) throw BackendServer.fail("该手机号未注册");
            return sendCode(call.param("phone"));
        });
        server.handle("POST", "doctor/doctor/regist", call -> {
            String phone = call.param("doctor.phone");
            checkCode(phone, call.param("code"));
            if (byPhone(server, phone) != null) throw BackendServer.fail("该手机号已注册");
            JsonObject doctor = new JsonObject();
            doctor.addProperty("id", server.nextId());
            doctor.addProperty("loginName", phone);
            doctor.addProperty("userName", phone);
            doctor.addProperty("phone", phone);
            doctor.addProperty("rongToken", "im-" + phone);
            server.passwords.put(phone, call.param("doctor.password"));
            server.doctors.put(phone, doctor);
            return "注册成功";
        });
        server.handle("POST", "doctor/doctor/resetpwd", call -> {
            JsonObject doctor = byPhone(server, call.param("phone"));
            if (doctor == null) throw BackendServer.fail("该手机号未注册");
            checkCode(call.param("phone"), call.param("code"));
            server.passwords.put(doctor.get("loginName").getAsString(), call.param("password"));
            return "修改成功";
        });

        server.handle("GET", "doctor/data/listHospitals", call -> keyValues(seed.getAsJsonArray("hospitals"), null));
        server.handle("GET", "doctor/data/listDepartments", call ->
                keyValues(seed.getAsJsonArray("departments"), call.param("departmentForm.hospitalId")));
        server.handle("GET", "doctor/data/listConfigs", call -> seed.getAsJsonObject("configs").get(call.param("type", "5")));
        server.handle("POST", "doctor/doctor/perfectinfo", call -> {
            JsonObject doctor = call.doctor();
            JsonObject department = find(seed.getAsJsonArray("departments"), call.param("departmentId"));
            JsonObject hospital = find(seed.getAsJsonArray("hospitals"), department.get("hospitalId").getAsString());
            JsonObject title = find(seed.getAsJsonObject("configs").getAsJsonArray("5"), call.param("doctorPost"));
            doctor.addProperty("realName", call.param("realName"));
            doctor.addProperty("idCard", call.param("idCard"));
            doctor.addProperty("departmentId", department.get("key").getAsLong());
            doctor.addProperty("departmentName", department.get("value").getAsString());
            doctor.addProperty("hospitalId", hospital.get("key").getAsLong());
            doctor.addProperty("hospitalName", hospital.get("value").getAsString());
            doctor.addProperty("doctorPost", title.get("key").getAsInt());
            doctor.addProperty("doctorPostName", title.get("value").getAsString());
            return "保存成功";
        });

        JsonObject data = seed.getAsJsonObject("dictionaries");
        server.handle("GET", "doctor/data/listAllConfigs", call -> data.get("configs"));
        server.handle("GET", "doctor/data/listSymptomsWithChildren", call -> data.get("symptoms"));
        server.handle("GET", "doctor/data/listSigns", call -> data.get("signParts"));
        server.handle("GET", "doctor/data/listPartsWithSignByName", call -> {
            JsonArray parts = new JsonArray();
            for (JsonElement part : data.getAsJsonArray("signParts")) {
                if (part.getAsJsonObject().get("value").getAsString().equals(call.param("partName"))) parts.add(part);
            }
            return parts;
        });
        server.handle("GET", "doctor/data/listDiseases", call -> data.get("diseases"));
        server.handle("GET", "doctor/prescriptionConfig/simpleList", call -> data.get("prescriptionConfigs"));
        server.handle("GET", "doctor/data/listDrugs", call -> data.get("drugs"));

        server.handle("GET", "doctor/message/listTypes", call -> {
            call.doctor();
            return seed.get("messageTypes");
        });
        server.handle("POST", "doctor/doctor/scanQrCode", call -> {
            String code = call.param("code", "");
            // Any non-empty code is accepted without being read. Only the same doctor sending the
            // same code a second time fails.
            if (code.isEmpty()) throw BackendServer.fail("无效的二维码");
            Set<String> codes = scanned.computeIfAbsent(call.loginName(), k -> ConcurrentHashMap.newKeySet());
            if (!codes.add(code)) throw BackendServer.fail("已关联过该二维码");
            return "关联成功";
        });
    }

    private static JsonObject byPhone(BackendServer server, String phone) {
        for (JsonObject doctor : server.doctors.values()) {
            if (doctor.has("phone") && doctor.get("phone").getAsString().equals(phone)) return doctor;
        }
        return null;
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return "验证码已发送";
    }

    private static void checkCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw BackendServer.fail("验证码错误");
        smsCodes.remove(phone);
    }

    private static JsonArray keyValues(JsonArray rows, String hospitalId) {
        JsonArray result = new JsonArray();
        for (JsonElement row : rows) {
            JsonObject o = row.getAsJsonObject();
            if (hospitalId == null || o.get("hospitalId").getAsString().equals(hospitalId)) result.add(o);
        }
        return result;
    }

    private static JsonObject find(JsonArray rows, String key) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get("key").getAsString().equals(key)) return row.getAsJsonObject();
        }
        throw BackendServer.fail("没有此项: " + key);
    }
}
