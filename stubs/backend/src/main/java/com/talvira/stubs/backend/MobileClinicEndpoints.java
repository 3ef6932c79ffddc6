/*
 * Stand-in backend: the mobile clinic's endpoints (queue, tasks, prescriptions,
 * prescription templates mine and library, drugs by disease, doctors by hospital and label, the
 * doctor's QR card, labels, work team, appointments, registrations). State in memory, seeded from
 * seed/mobileclinic.json; hospitals, diseases and drugs are those of seed/account.json. Today's
 * cases (doctor/case/listTodayCase) are the uploaded records that MedicalRecordEndpoints keeps.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class MobileClinicEndpoints implements BackendServer.Endpoints {
    private static final String[] DRUG_FIELDS = {"drugId", "brandName", "dosage", "dosageUnit", "drug", "norm",
            "number", "unit", "useFrequency", "useMethod"};
    private static final String[] NUMBER_FIELDS = {"drugId", "dosageUnit", "unit", "useMethod"};

    private JsonObject seed;
    private JsonArray drugs;
    private final List<JsonObject> queue = new CopyOnWriteArrayList<>();
    private final List<JsonObject> tasks = new CopyOnWriteArrayList<>();
    /** Templates; "owner" is the doctor's loginName, or absent for the library. */
    private final List<JsonObject> templates = new CopyOnWriteArrayList<>();
    /** Prescriptions by the loginName of the doctor who wrote them, newest first. */
    private final Map<String, List<JsonObject>> prescriptions = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        seed = server.seed("mobileclinic");
        drugs = server.seed("account").getAsJsonObject("dictionaries").getAsJsonArray("drugs");
        // The doctors to recommend are doctors of the server too (doctor/doctor/info), the same objects.
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            server.doctors.putIfAbsent(e.getAsJsonObject().get("loginName").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("queue")) queue.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            task.addProperty("id", server.nextId());
            tasks.add(task);
        }
        for (JsonElement e : seed.getAsJsonArray("sysTemplates")) {
            JsonObject tpl = e.getAsJsonObject().deepCopy();
            JsonArray lines = new JsonArray();
            for (JsonElement id : tpl.remove("drugIds").getAsJsonArray()) lines.add(drugLine(drug(id.getAsLong())));
            tpl.add("drugs", lines);
            tpl.addProperty("id", server.nextId());
            templates.add(tpl);
        }

        server.handle("POST", "doctor/data/listLabels", call -> seed.get("labels"));
        server.handle("POST", "doctor/doctor/listDoctors", call -> {
            call.doctor();
            String label = call.param("form.labelId");
            String hospital = call.param("form.hospitalId");
            String name = call.param("form.realName");
            return page(call, filter(seed.getAsJsonArray("doctors"), d ->
                    (hospital == null || hospital.equals(d.get("hospitalId").getAsString()))
                            && (name == null || d.get("realName").getAsString().contains(name))
                            && (label == null || hasLabel(d, label))));
        });
        server.handle("POST", "doctor/doctor/getDoctorCode", call -> {
            call.doctor();
            String loginName = call.param("loginName");
            if (!server.doctors.containsKey(loginName)) throw BackendServer.fail("没有此医生");
            return "talvira-doctor:" + loginName;
        });

        server.handle("GET", "doctor/linenum/listTodayNums", call -> {
            call.doctor();
            return queue;
        });
        server.handle("GET", "doctor/linenum/current", call -> {
            call.doctor();
            if (queue.isEmpty()) return null;
            JsonObject current = queue.get(0).deepCopy();
            if ("true".equals(call.param("call"))) queue.remove(0);
            current.addProperty("remainNum", queue.size() - ("true".equals(call.param("call")) ? 0 : 1));
            return current;
        });

        server.handle("GET", "doctor/sutask/countunfinish", call -> {
            call.doctor();
            return filter(tasks, t -> t.get("status").getAsInt() == 1).size();
        });
        server.handle("GET", "doctor/sutask", call -> {
            call.doctor();
            int status = call.intParam("status", 1);
            return page(call, filter(tasks, t -> t.get("status").getAsInt() == status));
        });

        server.handle("GET", "doctor/workteam/myteam", call -> {
            JsonObject doctor = call.doctor();
            String team = doctor.has("workTeamName") ? doctor.get("workTeamName").getAsString() : null;
            if (team == null || !seed.getAsJsonObject("workTeams").has(team)) throw BackendServer.fail("请先加入工作室");
            return seed.getAsJsonObject("workTeams").get(team);
        });
        server.handle("GET", "doctor/appointment/list", call -> {
            call.doctor();
            return seed.get("appointments");
        });
        server.handle("GET", "doctor/registration/list", call -> {
            call.doctor();
            String start = call.param("registrationForm.startDate");
            String end = call.param("registrationForm.endDate");
            String status = call.param("registrationForm.status");
            String keyword = call.param("registrationForm.keyword", "");
            return page(call, filter(seed.getAsJsonArray("registrations"), r -> {
                String date = r.get("date").getAsString();
                return (start == null || date.compareTo(start) >= 0)
                        && (end == null || date.compareTo(end) < 0)
                        && (status == null || status.equals(r.get("status").getAsString()))
                        && (r.get("patientName").getAsString().contains(keyword) || r.get("phone").getAsString().contains(keyword));
            }));
        });

        server.handle("POST", "doctor/drug/listByDisease", call -> {
            call.doctor();
            String diseases = call.param("diseases", "");
            JsonArray result = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("diseaseDrugs").entrySet()) {
                if (!diseases.contains(entry.getKey())) continue;
                for (JsonElement id : entry.getValue().getAsJsonArray()) {
                    JsonObject drug = drug(id.getAsLong()).deepCopy();
                    drug.addProperty("sort", 1);
                    result.add(drug);
                }
            }
            return result;
        });

        server.handle("GET", "doctor/prescription", call -> mine(call.loginName()));
        server.handle("POST", "doctor/prescription", call -> {
            JsonObject prescription = new JsonObject();
            long id = server.nextId();
            prescription.addProperty("id", id);
            prescription.addProperty("diagnosis", call.param("diagnosis"));
            prescription.addProperty("medicalDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            prescription.addProperty("codeUrl", "talvira-prescription:" + id);
            prescription.add("prescriptionList", drugLines(call, "prescriptionList"));
            mine(call.loginName()).add(0, prescription);
            return String.valueOf(id);
        });
        server.handle("GET", "doctor/prescription/{id}", call -> {
            List<JsonObject> found = filter(mine(call.loginName()), p -> p.get("id").getAsString().equals(call.pathParam("id")));
            if (found.isEmpty()) throw BackendServer.fail("没有此处方");
            return found.get(0);
        });

        server.handle("GET", "doctor/prescriptiontpl/mytpl", call -> {
            String owner = call.loginName();
            return page(call, filter(templates, t -> t.has("owner") && t.get("owner").getAsString().equals(owner) && matches(call, t)));
        });
        server.handle("GET", "doctor/prescriptiontpl/systpl", call -> {
            call.doctor();
            return page(call, filter(templates, t -> !t.has("owner") && matches(call, t)));
        });
        server.handle("PUT", "doctor/prescriptiontpl/{id}/mytpl", call -> {
            JsonObject copy = template(call, false).deepCopy();
            copy.addProperty("id", server.nextId());
            copy.addProperty("owner", call.loginName());
            templates.add(copy);
            return copy.get("id").getAsString();
        });
        server.handle("GET", "doctor/prescriptiontpl/{id}", call -> template(call, false));
        server.handle("DELETE", "doctor/prescriptiontpl/{id}", call -> {
            templates.remove(template(call, true));
            return "删除成功";
        });
        server.handle("POST", "doctor/prescriptiontpl", call -> {
            JsonObject tpl = new JsonObject();
            tpl.addProperty("id", server.nextId());
            tpl.addProperty("owner", call.loginName());
            fillTemplate(call, tpl);
            templates.add(tpl);
            return tpl.get("id").getAsString();
        });
        server.handle("POST", "doctor/prescriptiontpl/{id}", call -> {
            JsonObject tpl = template(call, true);
            fillTemplate(call, tpl);
            return tpl.get("id").getAsString();
        });
    }

    private List<JsonObject> mine(String loginName) {
        return prescriptions.computeIfAbsent(loginName, k -> new CopyOnWriteArrayList<>());
    }

    /** The template of the path's id that the doctor may see (own or library), or own only. */
    private JsonObject template(BackendServer.Call call, boolean ownOnly) {
        String owner = call.loginName();
        for (JsonObject t : templates) {
            if (!t.get("id").getAsString().equals(call.pathParam("id"))) continue;
            boolean own = t.has("owner") && t.get("owner").getAsString().equals(owner);
            if (own || (!ownOnly && !t.has("owner"))) return t;
        }
        throw BackendServer.fail("没有此模板");
    }

    private static void fillTemplate(BackendServer.Call call, JsonObject tpl) {
        if (call.param("name", "").isEmpty()) throw BackendServer.fail("请输入模板名称");
        tpl.addProperty("name", call.param("name"));
        tpl.addProperty("diagnosis", call.param("diagnosis"));
        tpl.add("drugs", drugLines(call, "drugs"));
    }

    private static boolean matches(BackendServer.Call call, JsonObject tpl) {
        String keyword = call.param("keyword", "");
        return tpl.get("name").getAsString().contains(keyword) || tpl.get("diagnosis").getAsString().contains(keyword);
    }

    /** The drug lines of a form, prefix[0].drug, prefix[1].drug, ...; the text "null" is no value. */
    private static JsonArray drugLines(BackendServer.Call call, String prefix) {
        JsonArray lines = new JsonArray();
        for (int i = 0; call.param(prefix + "[" + i + "].drug") != null; i++) {
            JsonObject line = new JsonObject();
            for (String field : DRUG_FIELDS) {
                String value = call.param(prefix + "[" + i + "]." + field);
                if (value == null || value.equals("null")) continue;
                if (java.util.Arrays.asList(NUMBER_FIELDS).contains(field)) line.addProperty(field, Long.parseLong(value));
                else line.addProperty(field, value);
            }
            lines.add(line);
        }
        return lines;
    }

    private JsonObject drug(long id) {
        for (JsonElement d : drugs) {
            if (d.getAsJsonObject().get("id").getAsLong() == id) return d.getAsJsonObject();
        }
        throw BackendServer.fail("没有此药品");
    }

    /** A prescription line of one drug of the dictionary, quantity 1. */
    private static JsonObject drugLine(JsonObject drug) {
        JsonObject line = new JsonObject();
        line.addProperty("drugId", drug.get("id").getAsLong());
        line.addProperty("drug", drug.get("name").getAsString());
        for (String field : new String[]{"brandName", "norm", "dosage", "useFrequency"}) line.add(field, drug.get(field));
        for (String field : new String[]{"dosageUnit", "unit", "useMethod"}) line.add(field, drug.get(field));
        line.addProperty("number", "1");
        return line;
    }

    private static boolean hasLabel(JsonObject doctor, String labelId) {
        for (JsonElement label : doctor.getAsJsonArray("labels")) {
            if (label.getAsJsonObject().get("id").getAsString().equals(labelId)) return true;
        }
        return false;
    }

    private static List<JsonObject> filter(Iterable<? extends JsonElement> rows, Predicate<JsonObject> keep) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement row : rows) {
            if (keep.test(row.getAsJsonObject())) result.add(row.getAsJsonObject());
        }
        return result;
    }

    /** One page (page from 1, rows per page) of the list. */
    private static List<JsonObject> page(BackendServer.Call call, List<JsonObject> all) {
        int rows = call.intParam("rows", 20);
        int from = (call.intParam("page", 1) - 1) * rows;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + rows));
    }
}
