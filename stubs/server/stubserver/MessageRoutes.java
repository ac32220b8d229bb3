package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stub backend: the franchisee's messages. Receivers are the "msg_users" records (falling back to
 * the class spaces' members, "space_users"); a sent message is a "messages" record holding its
 * receivers' ids ("uids") and groups ("group_ids"); receiver groups are "msg_groups" records
 * (name, "uids", "use_time" set when a message goes to the group); system messages are
 * "msg_station" records. Sending to classes or a class space reaches the members of those spaces
 * ("space_users"); the class filter reads the schools' "class_spaces".
 * Invented paths (the app's own screens call them; the first commit names none for these jobs):
 * message/userList (receivers to pick), message/addGroup (save the picked users as a group),
 * message/delMessage (delete a sent message).
 */
public class MessageRoutes implements StubServer.Routes {

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store;
        s.route("/franchisee/message/list", req -> page(req, mine(req, "messages").stream().map(this::messageView).toList()));
        s.route("/franchisee/message/stationList", req -> page(req, Store.reversed(store.table("msg_station"))));
        s.route("/franchisee/message/send", this::send);
        s.route("/franchisee/message/sendClass", req -> sendToSpaces(req, req.list("space_ids"), req.param("contents")));
        s.route("/franchisee/message/spaceSend", req -> sendToSpaces(req, listOf(req.param("space_id")), req.param("contents")));
        s.route("/franchisee/message/sendJob", this::sendJob);
        s.route("/franchisee/message/senduser", this::sendUsers);
        s.route("/franchisee/message/delMessage", req -> delete(req, "messages", "删除成功"));
        s.route("/franchisee/message/grouplist", this::groupList);
        s.route("/franchisee/message/getGroupUser", this::groupUsers);
        s.route("/franchisee/message/addGroup", this::addGroup);
        s.route("/franchisee/message/del", req -> delete(req, "msg_groups", "删除成功"));
        s.route("/franchisee/message/userList", this::userList);
        s.route("/franchisee/message/getSchool", this::schools);
        s.route("/franchisee/message/getGrade", this::grades);
        s.route("/franchisee/message/getClass", this::classes);
    }

    // ---- helpers ----

    static List<String> listOf(String value) {
        List<String> list = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            list.add(value);
        }
        return list;
    }

    /** The signed-in franchisee's rows of the table, newest first. */
    private List<JsonObject> mine(Req req, String table) {
        return Store.reversed(store.where(table, "franch_id", req.franch()));
    }

    private static JsonObject page(Req req, List<JsonObject> rows) {
        return StubServer.ok("200", "获取成功", Store.page(rows, req.page(), Store.PAGE_SIZE));
    }

    /** A receiver as MessageUserEntity: its own record, or its membership in a class space. */
    private JsonObject user(String uid) {
        JsonObject u = store.byId("msg_users", uid);
        JsonObject view = new JsonObject();
        view.addProperty("id", uid);
        if (u != null) {
            view.addProperty("nickname", Store.text(u.get("nickname")));
            view.addProperty("avatar", Store.text(u.get("avatar")));
            view.addProperty("mobile", Store.text(u.get("mobile")));
        } else {
            JsonObject member = store.first("space_users", "uid", uid);
            view.addProperty("nickname", member == null ? "" : Store.text(member.get("username")));
            view.addProperty("avatar", member == null ? "" : Store.text(member.get("avatar")));
            view.addProperty("mobile", "");
        }
        return view;
    }

    private JsonArray users(JsonArray uids) {
        JsonArray list = new JsonArray();
        for (JsonElement uid : uids) {
            list.add(user(uid.getAsString()));
        }
        return list;
    }

    private JsonObject messageView(JsonObject m) {
        JsonObject view = m.deepCopy();
        view.remove("uids");
        view.remove("group_ids");
        view.add("user", users(m.getAsJsonArray("uids")));
        JsonArray groups = new JsonArray();
        for (JsonElement id : m.getAsJsonArray("group_ids")) {
            JsonObject g = store.byId("msg_groups", id.getAsString());
            if (g != null) {
                JsonObject group = new JsonObject();
                group.add("id", g.get("id"));
                group.add("name", g.get("name"));
                group.add("add_time", g.get("add_time"));
                groups.add(group);
            }
        }
        view.add("group", groups);
        return view;
    }

    private JsonObject store(Req req, String contents, Set<String> uids, Set<String> groupIds) {
        if (contents == null || contents.trim().isEmpty()) {
            return StubServer.fail("0", "请输入消息内容");
        }
        if (uids.isEmpty()) {
            return StubServer.fail("0", "请选择收件人");
        }
        JsonObject m = new JsonObject();
        m.addProperty("franch_id", req.franch());
        m.addProperty("type", 1);
        m.addProperty("title", "");
        m.addProperty("content", contents.trim());
        m.addProperty("contents", contents.trim());
        m.addProperty("add_time", Store.time());
        m.add("uids", StubServer.GSON.toJsonTree(uids));
        m.add("group_ids", StubServer.GSON.toJsonTree(groupIds));
        store.insert("messages", m);
        return StubServer.ok("200", "发送成功", null);
    }

    // ---- sending ----

    /** To picked users and groups; a group's members join the receivers and the group is marked used. */
    private Object send(Req req) {
        Set<String> uids = new LinkedHashSet<>();
        for (String uid : req.list("uids")) {
            if (!uid.isEmpty()) {
                uids.add(uid);
            }
        }
        Set<String> groupIds = new LinkedHashSet<>();
        for (String id : req.list("group")) {
            JsonObject g = id.isEmpty() ? null : store.byId("msg_groups", id);
            if (g != null && req.franch().equals(Store.text(g.get("franch_id")))) {
                groupIds.add(id);
                g.getAsJsonArray("uids").forEach(u -> uids.add(u.getAsString()));
            }
        }
        JsonObject answer = store(req, req.param("contents"), uids, groupIds);
        if ("200".equals(Store.text(answer.get("code")))) {
            for (String id : groupIds) {
                store.byId("msg_groups", id).addProperty("use_time", Store.time());
            }
        }
        return answer;
    }

    /** To every member of the class spaces. */
    private Object sendToSpaces(Req req, List<String> spaceIds, String contents) {
        Set<String> uids = new LinkedHashSet<>();
        for (String spaceId : spaceIds) {
            for (JsonObject member : store.where("space_users", "space_id", spaceId)) {
                uids.add(Store.text(member.get("uid")));
            }
        }
        if (spaceIds.isEmpty()) {
            return StubServer.fail("0", "请选择班级");
        }
        return store(req, contents, uids, new LinkedHashSet<>());
    }

    /** To all receivers. */
    private Object sendJob(Req req) {
        Set<String> uids = new LinkedHashSet<>();
        for (JsonObject u : store.table("msg_users")) {
            uids.add(Store.text(u.get("id")));
        }
        return store(req, req.param("content"), uids, new LinkedHashSet<>());
    }

    /** The receivers of one sent message, paged; data.list is {message_user: [...]}. */
    private Object sendUsers(Req req) {
        JsonObject m = store.byId("messages", req.param("id"));
        if (m == null || !req.franch().equals(Store.text(m.get("franch_id")))) {
            return StubServer.fail("0", "消息不存在");
        }
        List<JsonObject> receivers = new ArrayList<>();
        for (JsonElement uid : m.getAsJsonArray("uids")) {
            receivers.add(user(uid.getAsString()));
        }
        JsonObject data = Store.page(receivers, req.page(), Store.PAGE_SIZE);
        JsonObject list = new JsonObject();
        list.add("message_user", data.remove("list"));
        data.add("list", list);
        return StubServer.ok("200", "获取成功", data);
    }

    private Object delete(Req req, String table, String msg) {
        JsonObject row = store.byId(table, req.param("id"));
        if (row == null || !req.franch().equals(Store.text(row.get("franch_id")))) {
            return StubServer.fail("0", "记录不存在");
        }
        store.remove(table, row);
        return StubServer.ok("200", msg, null);
    }

    // ---- groups ----

    /** Groups, the most recently used first, then the others newest first. */
    private Object groupList(Req req) {
        List<JsonObject> groups = mine(req, "msg_groups");
        groups.sort((a, b) -> Long.compare(useTime(b), useTime(a)));
        JsonArray data = new JsonArray();
        for (JsonObject g : groups) {
            JsonObject view = g.deepCopy();
            view.remove("uids");
            data.add(view);
        }
        return StubServer.ok("200", "获取成功", data);
    }

    private static long useTime(JsonObject g) {
        String t = Store.text(g, "use_time");
        return t.isEmpty() ? 0 : Long.parseLong(t);
    }

    private Object groupUsers(Req req) {
        JsonObject g = store.byId("msg_groups", req.param("id"));
        if (g == null || !req.franch().equals(Store.text(g.get("franch_id")))) {
            return StubServer.fail("0", "群组不存在");
        }
        JsonObject data = new JsonObject();
        data.add("id", g.get("id"));
        data.add("message_user", users(g.getAsJsonArray("uids")));
        return StubServer.ok("200", "获取成功", data);
    }

    private Object addGroup(Req req) {
        String name = req.param("name");
        Set<String> uids = new LinkedHashSet<>(req.list("uids"));
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail("0", "请输入群组名称");
        }
        if (uids.isEmpty()) {
            return StubServer.fail("0", "请选择用户");
        }
        JsonObject g = new JsonObject();
        g.addProperty("franch_id", req.franch());
        g.addProperty("name", name.trim());
        g.addProperty("use_time", "");
        g.addProperty("add_time", Store.time());
        g.add("uids", StubServer.GSON.toJsonTree(uids));
        store.insert("msg_groups", g);
        return StubServer.ok("200", "保存成功", null);
    }

    // ---- receivers to pick ----

    /** Receivers by nickname or mobile keyword; birthday=1 keeps those born in this month. */
    private Object userList(Req req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        boolean birthday = "1".equals(req.param("birthday"));
        String month = String.format("-%02d-", Calendar.getInstance().get(Calendar.MONTH) + 1);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : store.table("msg_users")) {
            String nickname = Store.text(u.get("nickname"));
            String mobile = Store.text(u.get("mobile"));
            if ((nickname.contains(keyword) || mobile.contains(keyword))
                    && (!birthday || Store.text(u.get("birthday")).contains(month))) {
                rows.add(user(Store.text(u.get("id"))));
            }
        }
        return page(req, rows);
    }

    /** The schools that hold the franchisee's class spaces. */
    private Object schools(Req req) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject space : store.where("class_spaces", "franch_id", req.franch())) {
            ids.add(Store.text(space.get("school_id")));
        }
        JsonArray data = new JsonArray();
        for (String id : ids) {
            JsonObject school = store.byId("schools", id);
            if (school != null) {
                JsonObject s = new JsonObject();
                s.add("id", school.get("id"));
                s.add("school_name", school.get("school_name"));
                data.add(s);
            }
        }
        return StubServer.ok("200", "获取成功", data);
    }

    /** The graduation years of the franchisee's class spaces in a school, e.g. "2032届". */
    private Object grades(Req req) {
        Set<String> years = new LinkedHashSet<>();
        for (JsonObject space : store.where("class_spaces", "school_id", req.param("school_id"))) {
            if (req.franch().equals(Store.text(space, "franch_id"))) {
                years.add(Store.text(space.get("graduation_year")));
            }
        }
        JsonArray data = new JsonArray();
        for (String year : years) {
            JsonObject g = new JsonObject();
            g.addProperty("graduation_name", year + "届");
            g.addProperty("graduation_year", year);
            data.add(g);
        }
        return StubServer.ok("200", "获取成功", data);
    }

    private Object classes(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject space : store.where("class_spaces", "school_id", req.param("school_id"))) {
            if (Store.text(space.get("graduation_year")).equals(req.param("graduation_year"))
                    && req.franch().equals(Store.text(space, "franch_id"))) {
                JsonObject c = new JsonObject();
                c.add("class_sname", space.get("space_name"));
                c.add("space_id", space.get("space_id"));
                c.add("space_logo", space.get("space_logo"));
                data.add(c);
            }
        }
        return StubServer.ok("200", "获取成功", data);
    }
}
