/*
 * Stand-in backend for the doctor circle (com.talvira.health.circle): disease groups and their
 * labels, members, joining, statistics and rankings; shared cases with likes, collections,
 * comments and replies; the doctor's own shares, collections and comments; a doctor's public
 * profile and groups. The records shared and counted are the doctors' medical records that
 * MedicalRecordEndpoints keeps (server.records). State in memory, seeded from seed/circle.json.
 */
package com.talvira.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public class CircleEndpoints implements BackendServer.Endpoints {
    private final Object lock = new Object();
    private final Map<Long, JsonObject> labels = new LinkedHashMap<>();
    private final Map<Long, JsonObject> diseases = new LinkedHashMap<>();
    private final Map<Long, JsonObject> groups = new LinkedHashMap<>();
    private final Map<Long, JsonObject> shares = new LinkedHashMap<>();
    private final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    /** A comment with at least this many likes is shown as hot. */
    private int hotLikes;
    private BackendServer server;

    @Override
    public void register(BackendServer server) {
        this.server = server;
        JsonObject seed = server.seed("circle");
        for (JsonElement e : seed.getAsJsonArray("doctors")) {
            JsonObject doctor = e.getAsJsonObject().deepCopy();
            server.doctors.putIfAbsent(doctor.get("loginName").getAsString(), doctor);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("adepts").entrySet()) {
            JsonObject doctor = server.doctors.get(e.getKey());
            if (doctor != null && !doctor.has("adept")) doctor.add("adept", e.getValue());
        }
        load(seed, "labels", labels);
        load(seed, "diseases", diseases);
        load(seed, "groups", groups);
        load(seed, "shares", shares);
        load(seed, "comments", comments);
        hotLikes = seed.get("hotLikes").getAsInt();

        // ---- doctors ----
        on("GET", "doctor/doctor/info", call -> {
            call.doctor();
            JsonObject doctor = server.doctors.get(call.param("loginName", ""));
            if (doctor == null) throw BackendServer.fail("没有此医生");
            return doctor;
        });
        on("GET", "doctor/diseasegroup/{doctorLoginName}/groups", call -> {
            call.doctor();
            String login = call.pathParam("doctorLoginName");
            return groupViews(g -> members(g).contains(login));
        });

        // ---- groups ----
        on("GET", "doctor/diseasegroup/grouplables", call -> {
            call.doctor();
            return new ArrayList<>(labels.values());
        });
        on("GET", "doctor/diseasegroup/grouplist", call -> {
            call.doctor();
            String name = call.param("name", "");
            long labelId = call.longParam("labelId", 0);
            List<JsonObject> list = groupViews(g -> (name.isEmpty() || str(g, "name").contains(name) || str(g, "diseaseName").contains(name))
                    && (labelId == 0 || g.get("labelId").getAsLong() == labelId));
            return page(list, call, "row");
        });
        on("GET", "doctor/diseasegroup/mygroupswithcount", call -> {
            String me = call.loginName();
            return groupViews(g -> members(g).contains(me));
        });
        on("GET", "doctor/diseasegroup/groupinfo", call -> {
            call.doctor();
            return groupView(group(call.param("groupId")));
        });
        on("GET", "doctor/diseasegroup/detail", call -> {
            call.doctor();
            return groupView(group(call.param("groupId")));
        });
        on("POST", "doctor/diseasegroup/join", call -> {
            String me = call.loginName();
            JsonObject group = group(call.param("groupId"));
            if (members(group).contains(me)) throw BackendServer.fail("您已加入该专病组");
            group.getAsJsonArray("members").add(me);
            return "加入成功";
        });
        on("GET", "doctor/diseasegroup/users", call -> {
            call.doctor();
            List<JsonObject> users = new ArrayList<>();
            for (String login : members(group(call.param("groupId")))) {
                JsonObject doctor = user(login);
                JsonObject user = new JsonObject();
                user.addProperty("loginName", login);
                user.add("realName", doctor.get("realName"));
                user.add("hospitalName", doctor.get("hospitalName"));
                user.add("doctorPic", doctor.get("doctorPic"));
                users.add(user);
            }
            return users;
        });

        // ---- statistics and rankings ----
        on("GET", "doctor/diseasegroup/groupcount/detail", call -> {
            call.doctor();
            JsonObject group = group(call.param("groupId"));
            List<JsonObject> groupRecords = groupRecords(group);
            if (groupRecords.isEmpty()) return null;
            JsonObject count = new JsonObject();
            count.addProperty("recordTotal", groupRecords.size());
            count.add("lastUpdateTime", group.get("lastUpdateTime"));
            count.add("subList", server.toJson(diseaseCounts(group, groupRecords)));
            return count;
        });
        on("GET", "doctor/diseasegroup/diseasecount", call -> {
            call.doctor();
            JsonObject group = group(call.param("groupId"));
            return diseaseCounts(group, groupRecords(group));
        });
        on("GET", "doctor/diseasegroup/diseasecount/detail", call -> {
            call.doctor();
            JsonObject group = group(call.param("groupId"));
            long diseaseId = call.longParam("diseaseId", 0);
            JsonObject disease = diseases.get(diseaseId);
            if (disease == null) throw BackendServer.fail("没有此疾病");
            List<JsonObject> groupRecords = groupRecords(group);
            Map<String, Integer> drugs = new TreeMap<>();
            int total = 0;
            for (JsonObject record : groupRecords) {
                if (diseaseOf(record) != diseaseId) continue;
                total++;
                for (String drug : drugsOf(record)) drugs.merge(drug, 1, Integer::sum);
            }
            JsonArray drugList = new JsonArray();
            for (Map.Entry<String, Integer> e : drugs.entrySet()) {
                JsonObject drug = new JsonObject();
                drug.addProperty("drugName", e.getKey());
                drug.addProperty("recordTotal", e.getValue());
                drugList.add(drug);
            }
            JsonObject diseaseCount = new JsonObject();
            diseaseCount.addProperty("recordTotal", total);
            diseaseCount.add("drugList", drugList);
            JsonObject count = new JsonObject();
            count.addProperty("diseaseId", diseaseId);
            count.add("diseaseName", disease.get("name"));
            count.addProperty("recordTotal", total);
            count.addProperty("baseTotal", groupRecords.size());
            count.add("diseaseCount", diseaseCount);
            return count;
        });
        on("GET", "doctor/diseasegroup/rankinglist/record", call -> {
            call.doctor();
            JsonObject group = group(call.param("groupId"));
            List<JsonObject> groupRecords = groupRecords(group);
            return ranking(group, login -> groupRecords.stream().filter(r -> str(r, "doctorLoginName").equals(login)).count());
        });
        on("GET", "doctor/diseasegroup/rankinglist/shared", call -> {
            call.doctor();
            JsonObject group = group(call.param("groupId"));
            long groupId = group.get("id").getAsLong();
            return ranking(group, login -> shares.values().stream()
                    .filter(s -> str(s, "creator").equals(login) && groupIdOf(s) == groupId).count());
        });

        // ---- shares ----
        on("GET", "doctor/diseasegroup/hotshared", call -> {
            String me = call.loginName();
            String groupId = call.param("groupId", "");
            List<JsonObject> list = shareViews(me, s -> groupId.isEmpty() || String.valueOf(groupIdOf(s)).equals(groupId));
            list.sort(Comparator.comparingInt((JsonObject s) -> s.get("likeTotal").getAsInt()).reversed()
                    .thenComparing(s -> str(s, "createTime"), Comparator.reverseOrder()));
            return page(list, call, "rows");
        });
        on("GET", "doctor/diseasegroup/sharedlist", call -> {
            String me = call.loginName();
            String groupId = call.param("groupId", "");
            long labelId = call.longParam("diseaseId", 0);
            List<JsonObject> list = shareViews(me, s -> (groupId.isEmpty() || String.valueOf(groupIdOf(s)).equals(groupId))
                    && (labelId == 0 || labelOf(s) == labelId));
            if ("likeTotal".equals(call.param("sort"))) {
                list.sort(Comparator.comparingInt((JsonObject s) -> s.get("likeTotal").getAsInt()).reversed()
                        .thenComparing(s -> str(s, "createTime"), Comparator.reverseOrder()));
            }
            return page(list, call, "row");
        });
        on("GET", "doctor/doctor/shareddetail", call -> {
            String me = call.loginName();
            JsonObject share = share(call.param("id"));
            share.addProperty("viewTotal", share.get("viewTotal").getAsInt() + 1);
            return shareView(share, me);
        });
        on("POST", "doctor/doctor/shared/like", call -> {
            String me = call.loginName();
            JsonArray likes = share(call.param("sharedId")).getAsJsonArray("likes");
            if (contains(likes, me)) return false;
            likes.add(me);
            return true;
        });
        on("POST", "doctor/doctor/shared/collect", call -> {
            String me = call.loginName();
            JsonArray collectors = share(call.param("sharedId")).getAsJsonArray("collectors");
            if (contains(collectors, me)) {
                remove(collectors, me);
                return "已取消收藏";
            }
            collectors.add(me);
            return "收藏成功";
        });
        on("POST", "doctor/case/share", call -> {
            String me = call.loginName();
            JsonObject record = record(call.longParam("id", 0));
            if (record == null || !str(record, "doctorLoginName").equals(me)) throw BackendServer.fail("没有此病历");
            List<Long> groupIds = new ArrayList<>();
            for (String id : call.param("groupIdStr", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject group = group(id.trim());
                if (!members(group).contains(me)) throw BackendServer.fail("您不是该专病组成员");
                groupIds.add(group.get("id").getAsLong());
            }
            if (groupIds.isEmpty()) groupIds.add(null);
            for (Long groupId : groupIds) {
                JsonObject share = new JsonObject();
                share.addProperty("id", server.nextId());
                share.addProperty("groupId", groupId);
                share.add("recordId", record.get("id"));
                share.addProperty("creator", me);
                share.addProperty("description", call.param("description", ""));
                share.addProperty("createTime", now());
                share.addProperty("viewTotal", 0);
                share.add("likes", new JsonArray());
                share.add("collectors", new JsonArray());
                shares.put(share.get("id").getAsLong(), share);
            }
            return "分享成功";
        });
        on("GET", "doctor/doctor/myshared", call -> {
            String me = call.loginName();
            return page(newestFirst(shareViews(me, s -> str(s, "creator").equals(me))), call, "row");
        });
        on("GET", "doctor/doctor/shared/myfavorite", call -> {
            String me = call.loginName();
            return page(newestFirst(shareViews(me, s -> contains(s.getAsJsonArray("collectors"), me))), call, "row");
        });

        // ---- comments ----
        on("GET", "doctor/doctor/shared/comment", call -> {
            call.doctor();
            long sharedId = share(call.param("sharedId")).get("id").getAsLong();
            return page(commentViews(c -> c.get("sharedId").getAsLong() == sharedId), call, "row");
        });
        on("POST", "doctor/doctor/shared/comment/add", call -> {
            String me = call.loginName();
            JsonObject share = share(call.param("sharedId"));
            String content = call.param("content", "").trim();
            if (content.isEmpty()) throw BackendServer.fail("评论内容不能为空");
            String parentId = call.param("parentId", "");
            if (!parentId.isEmpty() && !comments.containsKey(Long.parseLong(parentId))) throw BackendServer.fail("没有此评论");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.nextId());
            comment.add("sharedId", share.get("id"));
            comment.addProperty("creator", me);
            comment.addProperty("toUser", call.param("toUser", str(share, "creator")));
            if (!parentId.isEmpty()) comment.addProperty("parentId", Long.parseLong(parentId));
            comment.addProperty("content", content);
            comment.addProperty("commentTime", now());
            comment.add("likes", new JsonArray());
            comments.put(comment.get("id").getAsLong(), comment);
            return "评论成功";
        });
        on("POST", "doctor/doctor/shared/comment/like", call -> {
            String me = call.loginName();
            JsonObject comment = comments.get(call.longParam("commentId", 0));
            if (comment == null) throw BackendServer.fail("没有此评论");
            JsonArray likes = comment.getAsJsonArray("likes");
            if (contains(likes, me)) return false;
            likes.add(me);
            return true;
        });
        on("GET", "doctor/doctor/shared/comment/my", call -> {
            String me = call.loginName();
            return page(commentViews(c -> str(c, "creator").equals(me)), call, "row");
        });
        on("GET", "doctor/doctor/shared/comment/formy", call -> {
            String me = call.loginName();
            return page(commentViews(c -> str(c, "toUser").equals(me) && !str(c, "creator").equals(me)), call, "row");
        });
    }

    // ---------------- helpers ----------------

    private void on(String method, String path, BackendServer.Handler handler) {
        server.handle(method, path, call -> {
            synchronized (lock) {
                return handler.handle(call);
            }
        });
    }

    private static void load(JsonObject seed, String name, Map<Long, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            into.put(o.get("id").getAsLong(), o);
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static void remove(JsonArray array, String value) {
        for (int i = array.size() - 1; i >= 0; i--) if (array.get(i).getAsString().equals(value)) array.remove(i);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Page "page" (from 1) of as many items as the parameter rowsName says ("row" or "rows", as the app names it). */
    private static <T> List<T> page(List<T> list, BackendServer.Call call, String rowsName) {
        int page = Math.max(1, call.intParam("page", 1));
        int rows = Math.max(1, call.intParam(rowsName, 20));
        int from = Math.min(list.size(), (page - 1) * rows);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject s) -> str(s, "createTime")).reversed());
        return list;
    }

    private JsonObject user(String login) {
        JsonObject doctor = server.doctors.get(login);
        if (doctor != null) return doctor;
        JsonObject unknown = new JsonObject();
        unknown.addProperty("loginName", login);
        unknown.addProperty("realName", login);
        return unknown;
    }

    private JsonObject group(String id) {
        JsonObject group = id == null || id.isEmpty() ? null : groups.get(Long.parseLong(id));
        if (group == null) throw BackendServer.fail("没有此专病组");
        return group;
    }

    private JsonObject share(String id) {
        JsonObject share = id == null || id.isEmpty() ? null : shares.get(Long.parseLong(id));
        if (share == null) throw BackendServer.fail("没有此分享");
        return share;
    }

    private static List<String> members(JsonObject group) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) list.add(e.getAsString());
        return list;
    }

    private static long groupIdOf(JsonObject share) {
        JsonElement e = share.get("groupId");
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    /** The label of a share: that of its record's disease. */
    private long labelOf(JsonObject share) {
        JsonObject record = record(share.get("recordId").getAsLong());
        JsonObject disease = record == null ? null : diseases.get(diseaseOf(record));
        return disease == null ? 0 : disease.get("labelId").getAsLong();
    }

    /** The record of the id, or null. */
    private JsonObject record(long id) {
        for (JsonObject record : server.records.values()) if (record.get("id").getAsLong() == id) return record;
        return null;
    }

    /** A record's disease: its diseaseId, or else the disease its diagnosis names (0 for none). */
    private long diseaseOf(JsonObject record) {
        if (record.has("diseaseId")) return record.get("diseaseId").getAsLong();
        List<String> names = java.util.Arrays.asList(str(record, "diagnosis").split(","));
        for (JsonObject disease : diseases.values()) if (names.contains(str(disease, "name"))) return disease.get("id").getAsLong();
        return 0;
    }

    /** A group's records: those of its members whose disease is one of the group's. */
    private List<JsonObject> groupRecords(JsonObject group) {
        List<String> members = members(group);
        List<Long> diseaseIds = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("diseaseIds")) diseaseIds.add(e.getAsLong());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : server.records.values()) {
            if (members.contains(str(record, "doctorLoginName")) && diseaseIds.contains(diseaseOf(record))) {
                list.add(record);
            }
        }
        return list;
    }

    private List<JsonObject> diseaseCounts(JsonObject group, List<JsonObject> groupRecords) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("diseaseIds")) {
            long diseaseId = e.getAsLong();
            JsonObject count = new JsonObject();
            count.addProperty("diseaseId", diseaseId);
            count.add("diseaseName", diseases.get(diseaseId).get("name"));
            count.addProperty("recordTotal", groupRecords.stream().filter(r -> diseaseOf(r) == diseaseId).count());
            list.add(count);
        }
        return list;
    }

    private static List<String> drugsOf(JsonObject record) {
        List<String> drugs = new ArrayList<>();
        for (JsonElement course : record.getAsJsonArray("courses")) {
            JsonElement prescriptions = course.getAsJsonObject().get("prescriptions");
            if (prescriptions == null || !prescriptions.isJsonArray()) continue;
            for (JsonElement p : prescriptions.getAsJsonArray()) {
                String drug = p.getAsJsonObject().get("drug").getAsString();
                if (!drugs.contains(drug)) drugs.add(drug);
            }
        }
        return drugs;
    }

    private List<JsonObject> ranking(JsonObject group, java.util.function.ToLongFunction<String> total) {
        List<JsonObject> list = new ArrayList<>();
        for (String login : members(group)) {
            JsonObject doctor = user(login);
            JsonObject row = new JsonObject();
            row.addProperty("loginName", login);
            row.add("realName", doctor.get("realName"));
            row.add("doctorPic", doctor.get("doctorPic"));
            row.addProperty("dataTotal", total.applyAsLong(login));
            list.add(row);
        }
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("dataTotal").getAsLong()).reversed());
        return list;
    }

    private JsonObject groupView(JsonObject group) {
        long groupId = group.get("id").getAsLong();
        JsonObject view = new JsonObject();
        for (String name : new String[]{"id", "name", "diseaseName", "description", "picUrl"}) {
            view.add(name, group.has(name) ? group.get(name) : JsonNull.INSTANCE);
        }
        view.addProperty("userCount", members(group).size());
        view.addProperty("caseCount", groupRecords(group).size());
        view.addProperty("sharedCount", shares.values().stream().filter(s -> groupIdOf(s) == groupId).count());
        view.add("leader", user(str(group, "leader")));
        return view;
    }

    private List<JsonObject> groupViews(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : groups.values()) if (which.test(group)) list.add(groupView(group));
        return list;
    }

    private JsonObject shareView(JsonObject share, String me) {
        long id = share.get("id").getAsLong();
        JsonObject creator = user(str(share, "creator"));
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.add("groupId", share.get("groupId"));
        view.add("description", share.get("description"));
        view.add("creator", share.get("creator"));
        view.add("creatorName", creator.get("realName"));
        view.add("creatorPic", creator.get("doctorPic"));
        view.add("createTime", share.get("createTime"));
        view.addProperty("diseaseHelper", str(creator, "adept"));
        view.addProperty("likeTotal", share.getAsJsonArray("likes").size());
        view.addProperty("commentTotal", comments.values().stream().filter(c -> c.get("sharedId").getAsLong() == id).count());
        view.add("viewTotal", share.get("viewTotal"));
        view.addProperty("hasCollect", contains(share.getAsJsonArray("collectors"), me));
        view.add("medicalRecordVO", record(share.get("recordId").getAsLong()));
        return view;
    }

    /** Shares that pass the filter, newest first. */
    private List<JsonObject> shareViews(String me, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject share : shares.values()) if (which.test(share)) list.add(shareView(share, me));
        return newestFirst(list);
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject creator = user(str(comment, "creator"));
        JsonObject view = new JsonObject();
        for (String name : new String[]{"id", "sharedId", "creator", "toUser", "content", "parentId", "commentTime"}) {
            view.add(name, comment.has(name) ? comment.get(name) : JsonNull.INSTANCE);
        }
        view.add("creatorName", creator.get("realName"));
        view.add("creatorPic", creator.get("doctorPic"));
        JsonElement parentId = comment.get("parentId");
        JsonObject parent = parentId == null || parentId.isJsonNull() ? null : comments.get(parentId.getAsLong());
        if (parent != null) {
            view.add("parentCreatorName", user(str(parent, "creator")).get("realName"));
            view.add("parentContent", parent.get("content"));
        }
        int likes = comment.getAsJsonArray("likes").size();
        view.addProperty("likeTotal", likes);
        view.addProperty("hot", likes >= hotLikes);
        return view;
    }

    /** Comments that pass the filter, newest first. */
    private List<JsonObject> commentViews(Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments.values()) if (which.test(comment)) list.add(commentView(comment));
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "commentTime")).reversed()
                .thenComparing((JsonObject c) -> c.get("id").getAsLong(), Comparator.reverseOrder()));
        return list;
    }
}
