/*
 * Stand-in backend: the medical-record part. Completed cases (save, find, the doctor's list with
 * search and paging, a patient's history, today's cases, the case QR code, course photo uploads),
 * case templates (mine, special-disease group, public: list, find, save, delete), follow-ups,
 * questionnaires with the patients' answers and the doctor's suggestion, and check projects (the
 * drugs used for a diagnosis are the mobile clinic's doctor/drug/listByDisease). State in memory,
 * seeded from seed/medicalrecord.json.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves doctor-facing case, template, follow-up, questionnaire and check-project routes from
 * in-memory JSON maps, which register() clears and then reseeds on every call; it also points the
 * static current at this instance and shares the cases map with the server's records. Save
 * handlers turn prefixed form parameters into nested objects, converting a few named keys to
 * numbers, and then attach generated ids, timestamps and the caller's login name. Reads and writes
 * of cases and personal templates check that login name. Lists are sorted by createTime text,
 * newest first, and some are cut into pages.
 */
public class MedicalRecordEndpoints implements BackendServer.Endpoints {
    /** Fields of the saved forms that the app reads back as numbers. */
    private static final Set<String> NUMBERS = new HashSet<>(Arrays.asList(
            "id", "patientAge", "patientSex", "patientId", "type", "dosageUnit", "useMethod", "unit",
            "questionnaireId"));
    private static final Pattern INDEXED = Pattern.compile("(\\w+)\\[(\\d+)]");

    /** Completed cases by guid; each carries the doctorLoginName of its doctor. The server's records. */
    public Map<String, JsonObject> cases;
    /** Personal templates by guid, each with the doctorLoginName of its owner. */
    public final Map<String, JsonObject> myTemplates = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> groupTemplates = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> systemTemplates = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> questionnaires = new ConcurrentHashMap<>();
    /** A patient's answers to a questionnaire, by their id; doctorSuggest is the doctor's comment. */
    public final Map<Long, JsonObject> userQuestionnaires = new ConcurrentHashMap<>();
    private final Map<String, String> checkProjects = new ConcurrentHashMap<>();
    private JsonArray checkProjectList;
    /** The instance of the server started last, for tests that look at its state. */
    public static MedicalRecordEndpoints current;

    @Override
    public void register(BackendServer server) {
        current = this;
        cases = server.records;
        for (Map<?, ?> store : Arrays.asList(cases, myTemplates, groupTemplates, systemTemplates, questionnaires,
                userQuestionnaires, checkProjects)) {
            store.clear();
        }
        JsonObject seed = server.seed("medicalrecord");
        for (JsonElement e : seed.getAsJsonArray("cases")) put(cases, e);
        // The doctors' records that the circle's seed holds (picked there for sharing) are the same
        // records: they are cases here too, with what this part adds to them (follow-up, patient).
        if (BackendServer.class.getResource("/seed/circle.json") != null) {
            for (JsonElement e : server.seed("circle").getAsJsonArray("records")) put(cases, e);
        }
        for (Map.Entry<String, JsonElement> extra : seed.getAsJsonObject("caseExtras").entrySet()) {
            JsonObject record = cases.get(extra.getKey());
            if (record == null) continue;
            for (Map.Entry<String, JsonElement> field : extra.getValue().getAsJsonObject().entrySet()) {
                record.add(field.getKey(), field.getValue().deepCopy());
            }
        }
        for (JsonElement e : seed.getAsJsonArray("myTemplates")) put(myTemplates, e);
        for (JsonElement e : seed.getAsJsonArray("groupTemplates")) put(groupTemplates, e);
        for (JsonElement e : seed.getAsJsonArray("systemTemplates")) put(systemTemplates, e);
        for (JsonElement e : seed.getAsJsonArray("questionnaires")) {
            questionnaires.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("userQuestionnaires")) {
            userQuestionnaires.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        }
        checkProjectList = seed.getAsJsonArray("checkProjects");
        for (JsonElement e : checkProjectList) {
            checkProjects.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
        }

        // Cases
        server.handle("POST", "doctor/case/save", call -> {
            String doctor = call.loginName();
            JsonObject form = form(call, "medicalRecord.");
            String guid = string(form, "guid");
            JsonObject old = guid == null ? null : cases.get(guid);
            if (old != null && !doctor.equals(string(old, "doctorLoginName"))) throw BackendServer.fail("无权修改该病历");
            JsonObject record = old == null ? new JsonObject() : old;
            for (Map.Entry<String, JsonElement> entry : form.entrySet()) {
                if (!entry.getKey().equals("followUp") && !entry.getKey().equals("courses")) {
                    record.add(entry.getKey(), entry.getValue());
                }
            }
            if (old == null) {
                record.addProperty("guid", UUID.randomUUID().toString());
                record.addProperty("id", server.nextId());
                record.addProperty("createTime", now("yyyy-MM-dd HH:mm"));
                record.addProperty("doctorLoginName", doctor);
                record.addProperty("doctorRealName", string(call.doctor(), "realName"));
            }
            record.addProperty("lastUpdateTime", now("yyyy-MM-dd HH:mm"));
            record.addProperty("uploaded", true);
            record.addProperty("canRevisit", true);
            record.addProperty("uploadTimes", (record.has("uploadTimes") ? record.get("uploadTimes").getAsInt() : 0) + 1);
            record.add("courses", courses(server, form));
            if (form.has("followUp")) {
                record.add("followUp", followUp(server, form.getAsJsonObject("followUp"), record));
            }
            cases.put(record.get("guid").getAsString(), record);
            return record;
        });
        server.handle("GET", "doctor/case/find", call -> {
            call.doctor();
            JsonObject record = cases.get(call.param("medicalRecord.guid", ""));
            if (record == null) throw BackendServer.fail("病历不存在");
            return record;
        });
        server.handle("POST", "doctor/case/list", call -> {
            String doctor = call.loginName();
            String keyword = call.param("medicalRecordForm.keyword", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : sorted(cases.values())) {
                if (!doctor.equals(string(record, "doctorLoginName"))) continue;
                if (!keyword.isEmpty() && !contains(record, "patientName", keyword) && !contains(record, "diagnosis", keyword)) continue;
                list.add(record);
            }
            return page(list, call.intParam("page", 1), call.intParam("rows", 20));
        });
        server.handle("POST", "doctor/case/listPatientCase", call -> {
            String doctor = call.loginName();
            String patientId = call.param("patientId", "");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : sorted(cases.values())) {
                if (doctor.equals(string(record, "doctorLoginName")) && patientId.equals(string(record, "patientId"))) {
                    list.add(record);
                }
            }
            return list;
        });
        server.handle("GET", "doctor/case/listTodayCase", call -> {
            String doctor = call.loginName();
            String today = now("yyyy-MM-dd");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : sorted(cases.values())) {
                String created = string(record, "createTime");
                if (doctor.equals(string(record, "doctorLoginName")) && created != null && created.startsWith(today)) {
                    list.add(record);
                }
            }
            return list;
        });
        server.handle("GET", "doctor/doctor/getCaseCode", call -> {
            call.doctor();
            String guid = call.param("guid", "");
            if (!cases.containsKey(guid)) throw BackendServer.fail("病历不存在");
            return server.url() + "case/share?guid=" + guid;
        });
        server.handle("POST", "doctor/file/case/upload", call -> {
            call.doctor();
            List<String> urls = new ArrayList<>();
            for (String part : call.fileParts()) {
                String name = call.fileName(part);
                urls.add(server.storeFile(call.file(part), name == null ? part + ".jpg" : name));
            }
            if (urls.isEmpty()) throw BackendServer.fail("没有上传文件");
            return String.join(",", urls);
        });

        // Follow-ups of completed cases
        server.handle("POST", "doctor/followUp/add", call -> {
            call.loginName();
            JsonObject record = cases.get(call.param("followUp.medicalRecordId", ""));
            if (record == null) throw BackendServer.fail("病历不存在");
            JsonObject form = new JsonObject();
            copyParam(call, form, "followUp.content", "content");
            copyParam(call, form, "followUp.remindDate", "remindDate");
            copyParam(call, form, "followUp.questionnaireId", "questionnaireId");
            copyParam(call, form, "followUp.checkProjectIdStr", "checkProjectIdStr");
            record.add("followUp", followUp(server, form, record));
            return "添加成功";
        });
        server.handle("POST", "doctor/followUp/update", call -> {
            String doctor = call.loginName();
            long id = call.longParam("followUp.id", 0);
            for (JsonObject record : cases.values()) {
                JsonElement followUp = record.get("followUp");
                if (doctor.equals(string(record, "doctorLoginName")) && followUp != null && followUp.isJsonObject()
                        && followUp.getAsJsonObject().has("id") && followUp.getAsJsonObject().get("id").getAsLong() == id) {
                    JsonObject form = new JsonObject();
                    form.addProperty("id", id);
                    copyParam(call, form, "followUp.content", "content");
                    copyParam(call, form, "followUp.remindDate", "remindDate");
                    copyParam(call, form, "followUp.questionnaireId", "questionnaireId");
                    copyParam(call, form, "followUp.checkProjectIdStr", "checkProjectIdStr");
                    record.add("followUp", followUp(server, form, record));
                    return "修改成功";
                }
            }
            throw BackendServer.fail("随访不存在");
        });

        // Templates
        server.handle("POST", "doctor/casetpl/listMyTpl", call -> {
            String doctor = call.loginName();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject template : sorted(myTemplates.values())) {
                if (doctor.equals(string(template, "doctorLoginName")) && named(template, call.param("keyword", ""))) {
                    list.add(template);
                }
            }
            return list;
        });
        server.handle("GET", "doctor/casetpl/listGroupTpl", call -> {
            call.doctor();
            return filter(groupTemplates.values(), call.param("keyword", ""));
        });
        server.handle("POST", "doctor/casetpl/listSysTpl", call -> {
            call.doctor();
            return filter(systemTemplates.values(), call.param("keyword", ""));
        });
        server.handle("POST", "doctor/casetpl/find", call -> {
            String doctor = call.loginName();
            String guid = call.param("recordTpl.guid", "");
            JsonObject template = myTemplates.get(guid);
            if (template != null && !doctor.equals(string(template, "doctorLoginName"))) template = null;
            if (template == null) template = groupTemplates.get(guid);
            if (template == null) template = systemTemplates.get(guid);
            if (template == null) throw BackendServer.fail("模板不存在");
            return template;
        });
        server.handle("POST", "doctor/casetpl/save", call -> {
            String doctor = call.loginName();
            JsonObject form = form(call, "recordTpl.");
            String guid = string(form, "guid");
            JsonObject old = guid == null ? null : myTemplates.get(guid);
            if (old != null && !doctor.equals(string(old, "doctorLoginName"))) old = null;
            if (string(form, "templateName") == null || string(form, "templateName").trim().isEmpty()) {
                throw BackendServer.fail("请填写模板名称");
            }
            JsonObject template = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : form.entrySet()) {
                if (!entry.getKey().equals("followUp") && !entry.getKey().equals("courses")) {
                    template.add(entry.getKey(), entry.getValue());
                }
            }
            template.addProperty("guid", old == null ? UUID.randomUUID().toString() : guid);
            template.addProperty("id", old == null ? server.nextId() : old.get("id").getAsLong());
            template.addProperty("doctorLoginName", doctor);
            template.addProperty("template", true);
            template.addProperty("createTime", old == null ? now("yyyy-MM-dd HH:mm") : string(old, "createTime"));
            template.add("courses", courses(server, form));
            if (form.has("followUp")) {
                JsonObject followUp = form.getAsJsonObject("followUp");
                String ids = string(followUp, "checkProjectIdStr");
                if (ids != null) {
                    template.addProperty("checkId", ids);
                    template.addProperty("checkStr", checkNames(ids));
                }
                if (followUp.has("questionnaireId")) {
                    template.add("questionnaireId", followUp.get("questionnaireId"));
                    JsonObject questionnaire = questionnaires.get(followUp.get("questionnaireId").getAsLong());
                    if (questionnaire != null) template.add("questionnaireName", questionnaire.get("name"));
                }
            }
            myTemplates.put(template.get("guid").getAsString(), template);
            return "保存成功";
        });
        server.handle("POST", "doctor/casetpl/deleteMyTpl", call -> {
            String doctor = call.loginName();
            JsonObject template = myTemplates.get(call.param("recordTpl.guid", ""));
            if (template == null || !doctor.equals(string(template, "doctorLoginName"))) throw BackendServer.fail("模板不存在");
            myTemplates.remove(template.get("guid").getAsString());
            return "删除成功";
        });

        // Questionnaires
        server.handle("GET", "doctor/questionnaire", call -> {
            call.doctor();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject questionnaire : questionnaires.values()) {
                JsonObject head = new JsonObject();
                head.add("id", questionnaire.get("id"));
                head.add("name", questionnaire.get("name"));
                head.add("description", questionnaire.get("description"));
                list.add(head);
            }
            list.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            return page(list, call.intParam("page", 1), call.intParam("rows", 20));
        });
        server.handle("GET", "doctor/questionnaire/{id}", call -> {
            call.doctor();
            JsonObject questionnaire = questionnaires.get(Long.parseLong(call.pathParam("id")));
            if (questionnaire == null) throw BackendServer.fail("问卷不存在");
            JsonObject answer = questionnaire.deepCopy();
            String userId = call.param("userQuestionnaireId");
            if (userId != null && !userId.isEmpty()) {
                JsonObject user = userQuestionnaires.get(Long.parseLong(userId));
                if (user == null || user.get("questionnaireId").getAsLong() != questionnaire.get("id").getAsLong()) {
                    throw BackendServer.fail("患者问卷不存在");
                }
                answer.add("userQuestionnaireId", user.get("id"));
                answer.add("answers", user.get("answers"));
                if (user.has("doctorSuggest")) answer.add("doctorSuggest", user.get("doctorSuggest"));
            }
            return answer;
        });
        server.handle("POST", "doctor/questionnaire/suggest", call -> {
            call.doctor();
            String text = call.param("doctorSuggest", "");
            if (text.trim().isEmpty()) throw BackendServer.fail("必须填写评价内容");
            JsonObject user = userQuestionnaires.get(call.longParam("userQuestionnaireId", 0));
            if (user == null) throw BackendServer.fail("患者问卷不存在");
            user.addProperty("doctorSuggest", text);
            return "评论成功";
        });

        // Dictionaries
        server.handle("GET", "doctor/data/ctproject", call -> {
            call.doctor();
            return checkProjectList;
        });
    }

    private static void put(Map<String, JsonObject> store, JsonElement e) {
        store.put(e.getAsJsonObject().get("guid").getAsString(), e.getAsJsonObject().deepCopy());
    }

    /**
     * The form fields under the prefix as one object; "courses[0].prescriptions[1].drug" becomes
     * courses[0].prescriptions[1].drug of nested objects and arrays.
     */
    private static JsonObject form(BackendServer.Call call, String prefix) {
        JsonObject root = new JsonObject();
        for (Map.Entry<String, String> entry : call.params.entrySet()) {
            if (!entry.getKey().startsWith(prefix)) continue;
            String[] path = entry.getKey().substring(prefix.length()).split("\\.");
            JsonObject node = root;
            for (int i = 0; i < path.length - 1; i++) {
                Matcher m = INDEXED.matcher(path[i]);
                if (m.matches()) {
                    JsonArray array = node.has(m.group(1)) ? node.getAsJsonArray(m.group(1)) : new JsonArray();
                    node.add(m.group(1), array);
                    int index = Integer.parseInt(m.group(2));
                    while (array.size() <= index) array.add(new JsonObject());
                    node = array.get(index).getAsJsonObject();
                } else {
                    JsonObject child = node.has(path[i]) ? node.getAsJsonObject(path[i]) : new JsonObject();
                    node.add(path[i], child);
                    node = child;
                }
            }
            String key = path[path.length - 1];
            String value = entry.getValue();
            if (NUMBERS.contains(key) && value.matches("-?\\d+")) {
                node.addProperty(key, Long.parseLong(value));
            } else {
                node.addProperty(key, value);
            }
        }
        return root;
    }

    /** The courses of a saved form, each course and prescription with an id. */
    private static JsonArray courses(BackendServer server, JsonObject form) {
        JsonArray courses = form.has("courses") ? form.getAsJsonArray("courses") : new JsonArray();
        for (JsonElement e : courses) {
            JsonObject course = e.getAsJsonObject();
            if (!course.has("id") || course.get("id").getAsLong() == 0) course.addProperty("id", server.nextId());
            JsonArray prescriptions = course.has("prescriptions") ? course.getAsJsonArray("prescriptions") : new JsonArray();
            for (JsonElement p : prescriptions) {
                JsonObject prescription = p.getAsJsonObject();
                if (!prescription.has("id") || prescription.get("id").getAsLong() == 0) {
                    prescription.addProperty("id", server.nextId());
                }
                prescription.add("medicalCourseId", course.get("id"));
            }
            course.add("prescriptions", prescriptions);
            if (!course.has("reports")) course.add("reports", new JsonArray());
        }
        return courses;
    }

    /** A case's follow-up from its form: check projects as an id-to-name map and as check options, the questionnaire named. */
    private JsonObject followUp(BackendServer server, JsonObject form, JsonObject record) {
        JsonObject followUp = new JsonObject();
        followUp.addProperty("id", form.has("id") && form.get("id").getAsLong() != 0 ? form.get("id").getAsLong() : server.nextId());
        followUp.add("medicalRecordId", record.get("id"));
        followUp.addProperty("status", 0);
        for (String key : new String[]{"content", "remindDate"}) {
            if (form.has(key)) followUp.add(key, form.get(key));
        }
        if (form.has("questionnaireId")) {
            long id = form.get("questionnaireId").getAsLong();
            followUp.addProperty("questionnaireId", id);
            JsonObject questionnaire = questionnaires.get(id);
            if (questionnaire != null) followUp.add("questionnaireName", questionnaire.get("name"));
        }
        JsonObject map = new JsonObject();
        JsonArray options = new JsonArray();
        String ids = string(form, "checkProjectIdStr");
        if (ids != null) {
            for (String id : ids.split(",")) {
                if (!checkProjects.containsKey(id)) continue;
                map.addProperty(id, checkProjects.get(id));
                JsonObject option = new JsonObject();
                option.addProperty("id", id);
                option.addProperty("name", checkProjects.get(id));
                options.add(option);
            }
        }
        followUp.add("checkProjectMap", map);
        followUp.add("checkOption", options);
        return followUp;
    }

    private String checkNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) names.add(checkProjects.getOrDefault(id, ""));
        return String.join(",", names);
    }

    private static List<JsonObject> sorted(java.util.Collection<JsonObject> values) {
        List<JsonObject> list = new ArrayList<>(values);
        list.sort((a, b) -> String.valueOf(string(b, "createTime")).compareTo(String.valueOf(string(a, "createTime"))));
        return list;
    }

    private static List<JsonObject> filter(java.util.Collection<JsonObject> templates, String keyword) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject template : sorted(templates)) {
            if (named(template, keyword)) list.add(template);
        }
        return list;
    }

    private static boolean named(JsonObject template, String keyword) {
        return keyword.isEmpty() || contains(template, "templateName", keyword);
    }

    private static List<JsonObject> page(List<JsonObject> list, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return from >= list.size() ? new ArrayList<JsonObject>() : list.subList(from, Math.min(list.size(), from + rows));
    }

    private static boolean contains(JsonObject o, String key, String keyword) {
        String value = string(o, key);
        return value != null && value.contains(keyword);
    }

    private static void copyParam(BackendServer.Call call, JsonObject form, String param, String key) {
        String value = call.param(param);
        if (value == null || value.isEmpty()) return;
        if (NUMBERS.contains(key) && value.matches("-?\\d+")) form.addProperty(key, Long.parseLong(value));
        else form.addProperty(key, value);
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
