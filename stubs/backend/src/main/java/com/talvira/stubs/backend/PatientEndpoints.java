/*
 * Stand-in backend for the patients part (com.talvira.health.patient): signed contracts with their
 * archive and service log, the doctor's ordinary patients with remark and labels, and the doctor's
 * patient labels. State in memory, seeded from seed/patient.json; every list is the logged-in
 * doctor's own. A patient's consultations (doctor/consulting/listByPatient) are MessageEndpoints',
 * which also keeps their records; a patient's visit records (doctor/case/listPatientCase) are
 * MedicalRecordEndpoints', which keeps the cases the editor saves.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class PatientEndpoints implements BackendServer.Endpoints {
    private final List<JsonObject> contracts = new ArrayList<>();
    private final List<JsonObject> serviceRecords = new ArrayList<>();
    private final List<JsonObject> patients = new ArrayList<>();
    private final List<JsonObject> labels = new ArrayList<>();
    private JsonArray archiveGroups;
    private JsonObject archiveValues;

    @Override
    public void register(BackendServer server) {
        JsonObject seed = server.seed("patient");
        load(seed, "contracts", contracts);
        load(seed, "serviceRecords", serviceRecords);
        load(seed, "doctorPatients", patients);
        load(seed, "labels", labels);
        archiveGroups = seed.getAsJsonArray("archiveGroups");
        archiveValues = seed.getAsJsonObject("archiveValues");

        // 签约客户
        server.handle("GET", "doctor/dmcontract", call -> {
            String doctor = call.loginName();
            return page(select(contracts, c -> doctor.equals(str(c, "doctor"))), call);
        });
        server.handle("GET", "doctor/dmcontract/{id}", call -> contract(call.loginName(), call.pathParam("id")));
        server.handle("GET", "doctor/dmcontract/{id}/archive", call -> {
            JsonObject contract = contract(call.loginName(), call.pathParam("id"));
            JsonObject archive = new JsonObject();
            archive.add("archive", archiveGroups);
            JsonObject values = archiveValues.getAsJsonObject(str(contract, "patientId"));
            archive.add("value", values == null ? new JsonObject() : values);
            return archive;
        });
        // 服务流水
        server.handle("GET", "doctor/surecord", call -> {
            String contractId = call.param("contractId");
            if (contractId == null || contractId.isEmpty()) throw BackendServer.fail("缺少合同");
            contract(call.loginName(), contractId);
            List<JsonObject> list = select(serviceRecords, r -> contractId.equals(str(r, "contractId")));
            list.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
            return page(list, call);
        });
        // 普通患者
        server.handle("POST", "doctor/doctorPatient/list", call -> {
            String doctor = call.loginName();
            String keyword = call.param("keyword", "");
            List<JsonObject> list = select(patients, p -> doctor.equals(str(p, "doctor"))
                    && (keyword.isEmpty() || str(p, "patientName").contains(keyword)));
            list.sort(Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed());
            return page(list, call);
        });
        server.handle("POST", "doctor/doctorPatient/find", call -> {
            String doctor = call.loginName();
            String loginName = call.param("doctorPatient.patientLoginName");
            List<JsonObject> found = select(patients, p -> doctor.equals(str(p, "doctor"))
                    && str(p, "patientLoginName").equals(loginName));
            if (found.isEmpty()) throw BackendServer.fail("没有此患者");
            return found.get(0);
        });
        server.handle("POST", "doctor/doctorPatient/savePatientInfo", call -> {
            String doctor = call.loginName();
            String id = call.param("doctorPatient.id");
            List<JsonObject> found = select(patients, p -> doctor.equals(str(p, "doctor")) && str(p, "id").equals(id));
            if (found.isEmpty()) throw BackendServer.fail("没有此患者");
            synchronized (patients) {
                found.get(0).addProperty("remark", call.param("doctorPatient.remark", ""));
                found.get(0).addProperty("labelNameStr", call.param("doctorPatient.labelNameStr", ""));
            }
            return "保存成功";
        });
        // 患者标签
        server.handle("POST", "doctor/doctorPatient/listPatientLabels", call -> {
            String doctor = call.loginName();
            return select(labels, l -> doctor.equals(str(l, "doctor")));
        });
        server.handle("POST", "doctor/doctorPatient/addPatientLabel", call -> {
            String doctor = call.loginName();
            String name = call.param("patientLabel.name", "").trim();
            if (name.isEmpty()) throw BackendServer.fail("请输入标签");
            synchronized (labels) {
                if (select(labels, l -> doctor.equals(str(l, "doctor")) && name.equals(str(l, "value"))).isEmpty()) {
                    JsonObject label = new JsonObject();
                    label.addProperty("key", "l" + server.nextId());
                    label.addProperty("value", name);
                    label.addProperty("doctor", doctor);
                    labels.add(label);
                }
            }
            return "添加成功";
        });
    }

    private JsonObject contract(String doctor, String id) {
        List<JsonObject> found = select(contracts, c -> doctor.equals(str(c, "doctor")) && str(c, "id").equals(id));
        if (found.isEmpty()) throw BackendServer.fail("没有此合同");
        return found.get(0);
    }

    /** Seed rows; a row with "daysAgo" gets its createTime that many days before today, at "time". */
    private static void load(JsonObject seed, String name, List<JsonObject> into) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (row.has("daysAgo")) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -row.remove("daysAgo").getAsInt());
                row.addProperty("createTime", day.format(calendar.getTime()) + " " + row.remove("time").getAsString());
            }
            into.add(row);
        }
    }

    private static List<JsonObject> select(List<JsonObject> rows, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (rows) {
            for (JsonObject row : rows) if (test.test(row)) out.add(row);
        }
        return out;
    }

    /** Page "page" (from 1) of "rows" rows. */
    private static List<JsonObject> page(List<JsonObject> list, BackendServer.Call call) {
        int page = Math.max(1, call.intParam("page", 1));
        int rows = Math.max(1, call.intParam("rows", 20));
        int from = Math.min(list.size(), (page - 1) * rows);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
