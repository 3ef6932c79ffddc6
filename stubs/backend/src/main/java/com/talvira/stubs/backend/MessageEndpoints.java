/*
 * Stand-in backend: the message part. System messages by type (listTypes replaces the account
 * part's fixed list with counts from the messages kept here), consultations with their records
 * (find, accept, follow up, close, list by patient), what the doctor sends into a consultation
 * (text, voice, doctor card, prescription), picture uploads (stored only: the upload names no
 * consultation) and voice playback. The prescription comes from the mobile clinic's endpoint, the
 * disease groups are the circle's. State in memory, seeded from seed/message.json.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MessageEndpoints implements BackendServer.Endpoints {
    private static final int STATUS_APPLIED = 0;
    private static final int STATUS_ACTIVE = 1;
    private static final int STATUS_CLOSED = 2;
    private static final int TYPE_CONSULT_NOTICE = 1;

    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> consultations = new ArrayList<>();
    private final List<JsonObject> records = new ArrayList<>();
    private JsonArray messageTypes;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed("message");
        messages.clear();
        consultations.clear();
        records.clear();
        messageTypes = seed.getAsJsonArray("messageTypes");
        copy(seed.getAsJsonArray("messages"), messages);
        copy(seed.getAsJsonArray("consultations"), consultations);
        copy(seed.getAsJsonArray("records"), records);

        server.handle("GET", "doctor/message/listTypes", call -> listTypes(call.loginName()));
        server.handle("GET", "doctor/message/listByType", call ->
                listByType(call.loginName(), call.intParam("type", 0), call.intParam("page", 1), call.intParam("rows", 20)));

        server.handle("POST", "doctor/consulting/findApplication", call ->
                latest(call.loginName(), required(call, "patientLoginName")));
        server.handle("POST", "doctor/consulting/agree", call -> agree(call.loginName(), required(call, "patientLoginName")));
        server.handle("POST", "doctor/consulting/followUp", call -> followUp(call.loginName(), required(call, "patientLoginName")));
        server.handle("POST", "doctor/consulting/close", call -> close(call.loginName(), required(call, "applicationId")));
        server.handle("POST", "doctor/consulting/listByPatient", call ->
                listByPatient(call.loginName(), required(call, "patientLoginName"), call.intParam("page", 1), call.intParam("rows", 20)));
        server.handle("POST", "doctor/consulting/listRecords", call -> listRecords(call.loginName(), required(call, "applicationId")));

        server.handle("POST", "doctor/consulting/sendPatientTxt", call -> {
            JsonObject consult = active(call.loginName(), required(call, "applicationId"), call.param("loginName"));
            addRecord(consult, call.loginName(), 0, required(call, "content"), null);
            return "发送成功";
        });
        server.handle("POST", "doctor/consulting/sendPatientVoice", call -> {
            JsonObject consult = active(call.loginName(), required(call, "applicationId"), call.param("loginName"));
            byte[] voice;
            try {
                voice = Base64.getMimeDecoder().decode(required(call, "content"));
            } catch (IllegalArgumentException e) {
                throw BackendServer.fail("语音格式错误");
            }
            if (voice.length == 0) throw BackendServer.fail("语音为空");
            String url = server.storeFile(voice, "voice.amr");
            addRecord(consult, call.loginName(), 2, String.valueOf(call.intParam("duration", 0)), url);
            return "发送成功";
        });
        server.handle("POST", "doctor/consulting/uploadImage", call -> {
            call.doctor();
            List<String> parts = call.fileParts();
            if (parts.isEmpty()) throw BackendServer.fail("没有图片");
            String url = null;
            for (String part : parts) {
                url = server.storeFile(call.file(part), call.fileName(part) == null ? "image.jpg" : call.fileName(part));
            }
            return url;
        });
        server.handle("POST", "doctor/consulting/sendPatientDoctor", call -> {
            // content: the recommended doctor's login name; loginName: the patient's.
            JsonObject consult = active(call.loginName(), required(call, "applicationId"), call.param("loginName"));
            JsonObject doctor = doctor(call.loginName(), required(call, "content"));
            JsonObject card = doctorCard(doctor, consult);
            JsonObject recorded = card.deepCopy();
            recorded.remove("extra");
            addRecord(consult, call.loginName(), 3, recorded.toString(), null);
            return card;
        });
        server.handle("POST", "doctor/consulting/sendPatientPrescription", call -> {
            JsonObject consult = active(call.loginName(), required(call, "applicationId"), null);
            JsonObject prescription = prescription(call.loginName(), required(call, "prescriptionId"));
            JsonObject me = call.doctor();
            JsonObject message = prescription.deepCopy();
            message.addProperty("doctorLoginName", call.loginName());
            message.addProperty("doctorRealName", string(me, "realName"));
            if (!message.has("patientName") || message.get("patientName").isJsonNull()) {
                message.add("patientName", consult.get("patientName"));
            }
            addRecord(consult, call.loginName(), 5, message.toString(), null);
            message.addProperty("extra", extra(consult, 5));
            return message;
        });
        server.handle("POST", "doctor/consulting/getVoice", call -> {
            JsonObject record = record(call.loginName(), required(call, "recordId"));
            if (!record.has("voiceUrl")) throw BackendServer.fail("没有语音文件");
            return record.get("voiceUrl").getAsString();
        });
    }

    // ---- system messages ----

    private synchronized JsonArray listTypes(String doctor) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : messageTypes) {
            JsonObject type = e.getAsJsonObject().deepCopy();
            int notRead = 0;
            JsonObject latest = null;
            for (JsonObject m : messages) {
                if (!m.get("doctor").getAsString().equals(doctor) || m.get("type").getAsInt() != type.get("type").getAsInt()) continue;
                if (!m.get("read").getAsBoolean()) notRead++;
                if (latest == null || m.get("createTime").getAsString().compareTo(latest.get("createTime").getAsString()) > 0) latest = m;
            }
            type.addProperty("name", type.get("typeName").getAsString());
            type.addProperty("notRead", notRead);
            type.addProperty("content", latest == null ? "" : latest.get("content").getAsString());
            type.addProperty("createTime", latest == null ? "" : latest.get("createTime").getAsString());
            answer.add(type);
        }
        return answer;
    }

    /**
     * The type's messages, newest first; those on the page become read.
     */
    private synchronized JsonArray listByType(String doctor, int type, int page, int rows) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : messages) {
            if (m.get("doctor").getAsString().equals(doctor) && m.get("type").getAsInt() == type) mine.add(m);
        }
        mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        JsonArray answer = new JsonArray();
        for (JsonObject m : page(mine, page, rows)) {
            m.addProperty("read", true);
            JsonObject out = m.deepCopy();
            out.addProperty("typeName", typeName(type));
            answer.add(out);
        }
        return answer;
    }

    private void notice(String doctor, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "m" + server.nextId());
        m.addProperty("doctor", doctor);
        m.addProperty("type", TYPE_CONSULT_NOTICE);
        m.addProperty("content", content);
        m.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        m.addProperty("read", false);
        messages.add(m);
    }

    private String typeName(int type) {
        for (JsonElement e : messageTypes) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) return e.getAsJsonObject().get("typeName").getAsString();
        }
        return "";
    }

    // ---- consultations ----

    /** The doctor's newest consultation with the patient. */
    private synchronized JsonObject latest(String doctor, String patient) {
        JsonObject latest = null;
        for (JsonObject c : consultations) {
            if (c.get("doctor").getAsString().equals(doctor) && c.get("patientLoginName").getAsString().equals(patient)) latest = c;
        }
        if (latest == null) throw BackendServer.fail("没有该患者的咨询");
        return latest;
    }

    private synchronized JsonObject agree(String doctor, String patient) {
        JsonObject consult = latest(doctor, patient);
        if (consult.get("status").getAsInt() != STATUS_APPLIED) throw BackendServer.fail("没有待接受的咨询申请");
        consult.addProperty("status", STATUS_ACTIVE);
        consult.addProperty("startTime", now("yyyy-MM-dd HH:mm"));
        notice(doctor, "已接受" + string(consult, "patientName") + "的咨询");
        return consult;
    }

    /**
     * Starts a follow-up with a patient the doctor has consulted before; an open consultation is
     * returned as it is.
     */
    private synchronized JsonObject followUp(String doctor, String patient) {
        JsonObject last = latest(doctor, patient);
        if (last.get("status").getAsInt() == STATUS_ACTIVE) return last;
        if (last.get("status").getAsInt() == STATUS_APPLIED) throw BackendServer.fail("患者的咨询申请尚未接受");
        JsonObject consult = new JsonObject();
        consult.addProperty("id", "a" + server.nextId());
        consult.addProperty("doctor", doctor);
        consult.addProperty("patientLoginName", patient);
        consult.add("patientName", last.get("patientName"));
        consult.addProperty("target", patient);
        consult.addProperty("consultType", 1);
        consult.addProperty("status", STATUS_ACTIVE);
        consult.addProperty("startTime", now("yyyy-MM-dd HH:mm"));
        consult.add("endTime", null);
        consultations.add(consult);
        notice(doctor, "已向" + string(consult, "patientName") + "发起回访");
        return consult;
    }

    private synchronized String close(String doctor, String applicationId) {
        JsonObject consult = consultation(doctor, applicationId);
        if (consult.get("status").getAsInt() == STATUS_CLOSED) throw BackendServer.fail("咨询已结束");
        consult.addProperty("status", STATUS_CLOSED);
        consult.addProperty("endTime", now("yyyy-MM-dd HH:mm"));
        notice(doctor, "与" + string(consult, "patientName") + "的咨询已结束");
        return "咨询已结束";
    }

    private synchronized JsonArray listByPatient(String doctor, String patient, int page, int rows) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : consultations) {
            if (c.get("doctor").getAsString().equals(doctor) && c.get("patientLoginName").getAsString().equals(patient)) mine.add(0, c);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject c : page(mine, page, rows)) answer.add(c);
        return answer;
    }

    private synchronized JsonArray listRecords(String doctor, String applicationId) {
        consultation(doctor, applicationId);
        JsonArray answer = new JsonArray();
        for (JsonObject r : records) {
            if (r.get("applicationId").getAsString().equals(applicationId)) answer.add(r);
        }
        return answer;
    }

    private synchronized JsonObject consultation(String doctor, String applicationId) {
        for (JsonObject c : consultations) {
            if (c.get("id").getAsString().equals(applicationId) && c.get("doctor").getAsString().equals(doctor)) return c;
        }
        throw BackendServer.fail("没有此咨询");
    }

    /** The consultation, which must be going on (and be with the patient named, when one is). */
    private synchronized JsonObject active(String doctor, String applicationId, String patient) {
        JsonObject consult = consultation(doctor, applicationId);
        if (consult.get("status").getAsInt() != STATUS_ACTIVE) throw BackendServer.fail("咨询未开始或已结束");
        if (patient != null && !patient.equals(consult.get("patientLoginName").getAsString())) {
            throw BackendServer.fail("患者与咨询不符");
        }
        return consult;
    }

    private synchronized void addRecord(JsonObject consult, String creator, int type, String content, String voiceUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("id", "r" + server.nextId());
        r.add("applicationId", consult.get("id"));
        r.addProperty("creator", creator);
        r.addProperty("type", type);
        r.addProperty("content", content);
        r.addProperty("createTime", now("yyyy-MM-dd HH:mm:ss"));
        if (voiceUrl != null) r.addProperty("voiceUrl", voiceUrl);
        records.add(r);
    }

    private synchronized JsonObject record(String doctor, String recordId) {
        for (JsonObject r : records) {
            if (r.get("id").getAsString().equals(recordId)) {
                consultation(doctor, r.get("applicationId").getAsString());
                return r;
            }
        }
        throw BackendServer.fail("没有此记录");
    }

    // ---- cards and prescriptions ----

    private JsonObject doctorCard(JsonObject doctor, JsonObject consult) {
        JsonObject card = new JsonObject();
        for (String key : new String[]{"hospitalName", "departmentName", "realName", "doctorPic", "doctorPostName", "loginName"}) {
            if (doctor.has(key)) card.add(key, doctor.get(key));
        }
        JsonObject setting = doctor.has("setting") ? doctor.getAsJsonObject("setting") : new JsonObject();
        card.addProperty("bookable", doctor.has("bookable") && "1".equals(string(doctor, "bookable")));
        card.addProperty("consultable", setting.has("consultingOpen") && setting.get("consultingOpen").getAsBoolean());
        JsonArray labels = doctor.has("labels") ? doctor.getAsJsonArray("labels") : new JsonArray();
        StringBuilder labelsStr = new StringBuilder();
        for (JsonElement label : labels) {
            if (labelsStr.length() > 0) labelsStr.append(',');
            labelsStr.append(label.getAsJsonObject().get("name").getAsString());
        }
        card.add("labels", labels);
        card.addProperty("labelsStr", labelsStr.toString());
        card.addProperty("extra", extra(consult, 3));
        return card;
    }

    /**
     * The extra a chat message carries: its consultation as a JSON string in "content".
     */
    private String extra(JsonObject consult, int type) {
        JsonObject info = new JsonObject();
        info.add("applicationId", consult.get("id"));
        info.add("patientLoginName", consult.get("patientLoginName"));
        info.add("patientName", consult.get("patientName"));
        JsonObject extra = new JsonObject();
        extra.addProperty("content", info.toString());
        extra.add("status", consult.get("status"));
        extra.addProperty("type", type);
        return extra.toString();
    }

    /**
     * The prescription as the mobile clinic's endpoint doctor/prescription/{id} answers it.
     */
    private JsonObject prescription(String doctor, String id) throws Exception {
        JsonElement prescription = ask(doctor, "GET", "doctor/prescription/" + id, null);
        if (prescription == null || !prescription.isJsonObject()) throw BackendServer.fail("没有此处方");
        return prescription.getAsJsonObject();
    }

    /**
     * A doctor of the app's accounts, or else of the mobile clinic's recommendation list
     * (doctor/doctor/listDoctors), where the doctor plugin picks from.
     */
    private JsonObject doctor(String me, String loginName) throws Exception {
        if (server.doctors.containsKey(loginName)) return server.doctors.get(loginName);
        JsonElement list = ask(me, "POST", "doctor/doctor/listDoctors", "page=1&rows=1000");
        if (list != null && list.isJsonArray()) {
            for (JsonElement d : list.getAsJsonArray()) {
                if (loginName.equals(string(d.getAsJsonObject(), "loginName"))) return d.getAsJsonObject();
            }
        }
        throw BackendServer.fail("没有此医生");
    }

    /**
     * Asks another part of this backend, with the doctor's own token; the EHResult content, or
     * null when it answers with an error.
     */
    private JsonElement ask(String doctor, String method, String path, String form) throws Exception {
        String token = null;
        for (Map.Entry<String, String> e : server.tokens.entrySet()) {
            if (e.getValue().equals(doctor)) token = e.getKey();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", token);
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) return null;
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        JsonObject answer = new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
        return answer.get("code").getAsInt() == 0 ? answer.get("content") : null;
    }

    // ---- helpers ----

    private static String required(BackendServer.Call call, String name) {
        String value = call.param(name);
        if (value == null || value.isEmpty()) throw BackendServer.fail("缺少参数 " + name);
        return value;
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static <T> List<T> page(List<T> list, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static void copy(JsonArray from, List<JsonObject> to) {
        for (JsonElement e : from) to.add(e.getAsJsonObject().deepCopy());
    }
}
