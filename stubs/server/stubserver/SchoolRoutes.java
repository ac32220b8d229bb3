package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stub backend routes of the schools area: schools and their types and regions, class spaces and
 * their recipients, join applications under audit, and a class space's members, posts, tags,
 * comments and likes. Tables (seed.json keys): school_types, regions, schools, school_joins,
 * class_names, class_spaces, school_applies, space_users, space_contents, space_comments,
 * space_tags, hot_tags. The signed-in franchisee's franch_id owns schools and class spaces; its
 * uid writes posts and comments.
 */
public class SchoolRoutes implements StubServer.Routes {

    private Store store;
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store;
        server.route("/franchisee/school/getschooltype", req -> StubServer.ok(200, "获取成功", Store.array(store.table("school_types"))));
        server.route("/franchisee/school/getregion", req -> StubServer.ok("200", "获取成功", Store.array(store.table("regions"))));
        server.route("/franchisee/school/createList", req -> schoolPage(req, s -> own(req, s)));
        server.route("/franchisee/school/joinList", req -> schoolPage(req, s -> joined(req, s)));
        server.route("/franchisee/school/list", req -> schoolPage(req, s -> own(req, s) || joined(req, s)));
        server.route("/franchisee/school/searchSchool", this::searchSchool);
        server.route("/franchisee/school/saveschool", this::saveSchool);
        server.route("/franchisee/school/applyCount", req -> StubServer.ok(200, "获取成功", pendingApplies(req).size()));
        server.route("/franchisee/school/applyList", this::applyList);
        server.route("/franchisee/school/checkApply", this::checkApply);
        server.route("/franchisee/school/classspace", this::classSpace);
        server.route("/franchisee/school/getclass", this::getClass);
        server.route("/franchisee/school/selectYearClass", this::selectYearClass);
        server.route("/franchisee/school/addclass", this::addClass);
        server.route("/franchisee/school/delSpace", req -> delSpace(req, space(store, req.param("id"))));
        server.route("/franchisee/goods/savespacerecipient", this::saveRecipients);
        server.route("/franchisee/school/getqrcode", this::qrcode);
        server.route("/franchisee/school/getSpaceUser", this::spaceUsers);
        server.route("/franchisee/school/spaceContent", this::spaceContent);
        server.route("/franchisee/school/addContent", this::addContent);
        server.route("/franchisee/school/delContent", req -> delContent(req, "200"));
        server.route("/franchisee/school/spaceTag", req -> StubServer.ok("200", "获取成功", Store.array(store.table("hot_tags"))));
        server.route("/franchisee/school/getTags", req -> StubServer.ok("200", "获取成功",
                Store.array(store.where("space_tags", "space_id", req.param("space_id")))));
        server.route("/franchisee/school/addTags", this::addTag);
        server.route("/franchisee/school/delTags", this::delTag);
        server.route("/ljj/index/spaceDetails", this::spaceDetails);
        server.route("/ljj/index/getCommitList", this::commentList);
        server.route("/ljj/space/addCommit", this::addComment);
        server.route("/ljj/space/delCommit", this::delComment);
        server.route("/ljj/index/userAgreenum", this::agree);
        server.route("/ljj/index/userDelContent", req -> delContent(req, "1"));
    }

    // ---- helpers ----

    static int intParam(Req req, String name, int def) {
        String v = req.param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private String imageUrl(Req req, String key) {
        return key == null || key.isEmpty() ? "" : req.baseUrl() + "/" + key;
    }

    // ---- schools ----

    /** The school or class space is the signed-in franchisee's. */
    private static boolean own(Req req, JsonObject row) {
        return req.franch().equals(Store.text(row, "franch_id"));
    }

    private boolean joined(Req req, JsonObject school) {
        for (JsonObject j : store.where("school_joins", "school_id", school.get("id").getAsInt())) {
            if (own(req, j)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject schoolView(Req req, JsonObject school) {
        JsonObject s = school.deepCopy();
        s.addProperty("is_franch", own(req, school));
        s.addProperty("badge", imageUrl(req, Store.text(school, "logo")));
        for (JsonObject t : store.where("school_types", "id", school.get("school_type").getAsInt())) {
            s.addProperty("school_type_name", Store.text(t, "name"));
        }
        return s;
    }

    private List<JsonObject> schools(Req req, Predicate<JsonObject> filter) {
        String name = req.param("school_name") == null ? "" : req.param("school_name").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.table("schools")) {
            if (filter.test(s) && Store.text(s, "school_name").contains(name)) {
                rows.add(schoolView(req, s));
            }
        }
        return rows;
    }

    private Object schoolPage(Req req, Predicate<JsonObject> filter) {
        return StubServer.ok("200", "获取成功", Store.page(schools(req, filter), req.page(), Store.PAGE_SIZE));
    }

    private Object searchSchool(Req req) {
        if (req.param("school_name") == null || req.param("school_name").trim().isEmpty()) {
            return StubServer.fail(0, "请输入学校名称");
        }
        return StubServer.ok(200, "获取成功", Store.page(schools(req, s -> true), 1, Store.PAGE_SIZE));
    }

    /**
     * Without id a new school is created for the franchisee; with the id of its own school the
     * badge and region change; with the id of another franchisee's school it is joined.
     */
    private Object saveSchool(Req req) {
        String id = req.param("id");
        if (id != null && !id.isEmpty()) {
            JsonObject school = store.byId("schools", id);
            if (school == null) {
                return StubServer.fail("0", "学校不存在");
            }
            if (!own(req, school)) {
                if (!joined(req, school)) {
                    JsonObject join = new JsonObject();
                    join.addProperty("school_id", school.get("id").getAsInt());
                    join.addProperty("franch_id", req.franch());
                    store.insert("school_joins", join);
                }
                return StubServer.ok("200", "关联成功", null);
            }
            setSchoolFields(req, school);
            return StubServer.ok("200", "保存成功", null);
        }
        String name = req.param("school_name");
        if (name == null || name.trim().isEmpty() || req.param("badge") == null || req.param("badge").isEmpty()) {
            return StubServer.fail("0", "请填写学校信息");
        }
        if (!store.where("schools", "school_name", name.trim()).isEmpty()) {
            return StubServer.fail("0", "该学校已存在");
        }
        JsonObject school = new JsonObject();
        school.addProperty("school_name", name.trim());
        school.addProperty("school_type", intParam(req, "school_type", 0));
        school.addProperty("franch_id", req.franch());
        setSchoolFields(req, school);
        store.insert("schools", school);
        return StubServer.ok("200", "添加成功", null);
    }

    private void setSchoolFields(Req req, JsonObject school) {
        school.addProperty("logo", req.param("badge"));
        school.addProperty("address", req.param("address"));
        for (String f : new String[]{"province", "city", "area"}) {
            if (intParam(req, f, 0) != 0) {
                school.addProperty(f, intParam(req, f, 0));
            }
        }
    }

    // ---- applications to join a school's class, audited by the school's franchisee ----

    private List<JsonObject> pendingApplies(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("school_applies", "judge", 0)) {
            JsonObject school = store.byId("schools", Store.text(a, "school_id"));
            if (school != null && own(req, school)) {
                JsonObject view = a.deepCopy();
                view.addProperty("school_name", Store.text(school, "school_name"));
                view.addProperty("school_type", school.get("school_type").getAsInt());
                view.addProperty("class_logo", imageUrl(req, Store.text(school, "logo")));
                rows.add(view);
            }
        }
        return rows;
    }

    private Object applyList(Req req) {
        return StubServer.ok("200", "获取成功", Store.page(pendingApplies(req), req.page(), Store.PAGE_SIZE));
    }

    /** judge 1 agrees (the applicant becomes a member of the class space), 2 rejects with a reason. */
    private Object checkApply(Req req) {
        int judge = intParam(req, "judge", 0);
        JsonObject apply = store.byId("school_applies", req.param("id"));
        if (apply == null || apply.get("judge").getAsInt() != 0) {
            return StubServer.fail("0", "该申请已处理");
        }
        JsonObject school = store.byId("schools", Store.text(apply, "school_id"));
        if (school == null || !own(req, school)) {
            return StubServer.fail("0", "无权审核该申请");
        }
        if (judge == 2 && (req.param("reason") == null || req.param("reason").trim().isEmpty())) {
            return StubServer.fail("0", "请输入拒绝理由");
        }
        if (judge != 1 && judge != 2) {
            return StubServer.fail("0", "审核结果有误");
        }
        apply.addProperty("judge", judge);
        apply.addProperty("reason", req.param("reason"));
        apply.addProperty("update_time", Store.now());
        JsonObject space = store.byId("class_spaces", Store.text(apply, "class_id"));
        if (judge == 1 && space != null) {
            JsonObject member = new JsonObject();
            member.addProperty("space_id", space.get("space_id").getAsInt());
            member.addProperty("uid", Store.text(apply, "uid"));
            member.addProperty("username", Store.text(apply, "username"));
            member.addProperty("avatar", Store.text(apply, "avatar"));
            member.addProperty("add_time", Store.now());
            JsonObject identity = new JsonObject();
            identity.addProperty("identity", Store.text(apply, "identity"));
            member.add("identity", identity);
            store.insert("space_users", member);
        }
        return StubServer.ok("200", judge == 1 ? "已通过" : "已拒绝", null);
    }

    // ---- class spaces ----

    /** Years of study by school type: kindergarten 3, primary 6, middle and high school 3. */
    static int studyYears(int schoolType) {
        return schoolType == 1 ? 6 : 3;
    }

    private JsonObject classView(Req req, JsonObject space) {
        JsonObject c = space.deepCopy();
        c.addProperty("is_franch", own(req, space));
        c.addProperty("space_count", store.where("space_users", "space_id", space.get("space_id").getAsInt()).size());
        return c;
    }

    /**
     * With a school, every class space of it (is_franch marks the signed-in franchisee's own);
     * without one, the franchisee's own class spaces.
     */
    private Object classSpace(Req req) {
        String name = req.param("space_name");
        String school = req.param("school_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : school == null ? store.where("class_spaces", "franch_id", req.franch())
                : store.where("class_spaces", "school_id", school)) {
            if ((name == null || Store.text(s, "space_name").contains(name))
                    && (req.param("entrance_year") == null || Store.text(s, "entrance_year").equals(req.param("entrance_year")))
                    && (req.param("graduation_year") == null || Store.text(s, "graduation_year").equals(req.param("graduation_year")))) {
                rows.add(classView(req, s));
            }
        }
        return StubServer.ok("200", "获取成功", Store.page(rows, req.page(), Store.PAGE_SIZE));
    }

    private Object getClass(Req req) {
        JsonObject space = store.byId("class_spaces", req.param("id"));
        return space == null ? StubServer.fail("0", "班级不存在") : StubServer.ok("200", "获取成功", classView(req, space));
    }

    private int[] years(int timeType, int year, int schoolType) {
        int study = studyYears(schoolType);
        return timeType == 1 ? new int[]{year, year + study} : new int[]{year - study, year};
    }

    /** The class names of the platform, each marked isexist when the school already has it that year. */
    private Object selectYearClass(Req req) {
        JsonObject school = store.byId("schools", req.param("school_id"));
        if (school == null) {
            return StubServer.fail(0, "学校不存在");
        }
        int[] years = years(intParam(req, "yeartype", 1), intParam(req, "year", 0), school.get("school_type").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject name : store.table("class_names")) {
            JsonObject c = name.deepCopy();
            boolean exist = false;
            for (JsonObject s : store.where("class_spaces", "school_id", school.get("id").getAsInt())) {
                exist |= Store.text(s, "class_id").equals(Store.text(name, "id")) && s.get("entrance_year").getAsInt() == years[0];
            }
            c.addProperty("isexist", exist);
            data.add(c);
        }
        return StubServer.ok(200, "获取成功", data);
    }

    /**
     * Type 1 adds one class space per space[i] row (classes picked from selectYearClass), type 2 one
     * space named space_name with its recipients.
     */
    private Object addClass(Req req) {
        JsonObject school = store.byId("schools", req.param("school_id"));
        if (school == null) {
            return StubServer.fail("0", "学校不存在");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            // batch rows may skip indices, so they are collected by their own index
            if (e.getKey().startsWith("space[") && e.getKey().endsWith("][space_name]")) {
                String prefix = e.getKey().substring(0, e.getKey().length() - "[space_name]".length());
                rows.add(Map.of("space_name", e.getValue(), "class_id", req.params.getOrDefault(prefix + "[class_id]", "")));
            }
        }
        if (rows.isEmpty() || req.param("time") == null || req.param("time").isEmpty()) {
            return StubServer.fail("0", "请选择班级和年份");
        }
        int[] years = years(intParam(req, "time_type", 1), intParam(req, "time", 0), school.get("school_type").getAsInt());
        for (Map<String, String> row : rows) {
            if (row.get("space_name").trim().isEmpty()) {
                return StubServer.fail("0", "请输入班级名称");
            }
        }
        for (Map<String, String> row : rows) {
            JsonObject space = new JsonObject();
            space.addProperty("school_id", school.get("id").getAsInt());
            space.addProperty("franch_id", req.franch());
            space.addProperty("class_id", row.get("class_id"));
            space.addProperty("space_name", row.get("space_name"));
            space.addProperty("entrance_year", years[0]);
            space.addProperty("graduation_year", years[1]);
            space.addProperty("study_year", studyYears(school.get("school_type").getAsInt()));
            space.addProperty("expire_time", (years[1] + 1) + "-08-31");
            space.addProperty("space_logo", imageUrl(req, Store.text(school, "logo")));
            space.addProperty("isopen_recipient", intParam(req, "isopen_recipient", 1));
            space.addProperty("state", 1);
            space.add("recipient", new JsonArray());
            store.insert("class_spaces", space);
            // a space id of its own, apart from the class id
            space.addProperty("space_id", space.get("id").getAsInt() + 1000);
            setRecipients(req, space);
        }
        return StubServer.ok("200", "添加成功", null);
    }

    private void setRecipients(Req req, JsonObject space) {
        JsonArray recipients = new JsonArray();
        for (Map<String, String> row : req.rows("recipient")) {
            JsonObject r = new JsonObject();
            r.addProperty("id", recipients.size() + 1);
            r.addProperty("phone", row.get("phone"));
            r.addProperty("isopen", row.get("isopen"));
            r.addProperty("space_id", space.get("space_id").getAsInt());
            r.addProperty("school_id", Store.text(space, "school_id"));
            r.addProperty("school_classid", space.get("id").getAsInt());
            recipients.add(r);
        }
        space.add("recipient", recipients);
    }

    /** The class space of the space id (not the class id). */
    static JsonObject space(Store store, String spaceId) {
        return store.first("class_spaces", "space_id", spaceId);
    }

    private Object delSpace(Req req, JsonObject space) {
        if (space == null || !own(req, space)) {
            return StubServer.fail("0", "班级不存在");
        }
        store.remove("class_spaces", space);
        return StubServer.ok("200", "删除成功", null);
    }

    private Object saveRecipients(Req req) {
        JsonObject space = space(store, req.param("space_id"));
        if (space == null) {
            return StubServer.fail("0", "班级不存在");
        }
        for (Map<String, String> row : req.rows("recipient")) {
            if (row.get("phone") == null || !row.get("phone").matches("1\\d{10}")) {
                return StubServer.fail("0", "手机号不正确");
            }
        }
        setRecipients(req, space);
        return StubServer.ok("200", "保存成功", null);
    }

    /** The relative path of the space's QR code picture, stored in the file store. */
    private Object qrcode(Req req) throws Exception {
        JsonObject space = space(store, req.param("space_id"));
        if (space == null) {
            return StubServer.fail("0", "班级不存在");
        }
        String id = Store.text(space, "space_id");
        return StubServer.ok("200", "获取成功", "." + server.qrcode("/qrcode/space_" + id + ".png", req.baseUrl() + "/space/" + id));
    }

    private Object spaceUsers(Req req) {
        return StubServer.ok("200", "获取成功",
                Store.page(store.where("space_users", "space_id", req.param("space_id")), req.page(), Store.PAGE_SIZE));
    }

    // ---- posts of a class space ----

    /** A post as the app reads it (likes, first comments, author); the consumer's spaces show theirs so too. */
    static JsonObject postView(Store store, Req req, JsonObject post, int commentLimit) {
        JsonObject p = post.deepCopy();
        JsonArray agrees = p.getAsJsonArray("agree_uids");
        p.remove("agree_uids");
        p.addProperty("agree_num", agrees.size());
        p.addProperty("user_is_agree", agrees.contains(req.user().get("uid")) ? 1 : 0);
        List<JsonObject> comments = store.where("space_comments", "aid", post.get("id").getAsInt());
        p.addProperty("commit_num", comments.size());
        p.add("commit_list", Store.array(comments.subList(0, Math.min(commentLimit, comments.size()))));
        JsonObject user = new JsonObject();
        user.addProperty("avator", Store.text(post, "avator"));
        user.addProperty("nickname", Store.text(post, "nickname"));
        p.add("userdata", user);
        return p;
    }

    /** A class space's post: also its pictures' URLs, and "default" for a missing avatar. */
    private JsonObject classPostView(Req req, JsonObject post, int commentLimit) {
        JsonObject p = postView(store, req, post, commentLimit);
        JsonArray images = new JsonArray();
        int i = 0;
        for (JsonElement key : post.getAsJsonArray("imagelist")) {
            JsonObject image = new JsonObject();
            image.addProperty("id", ++i);
            image.addProperty("img_url", imageUrl(req, key.getAsString()));
            image.addProperty("big_url", imageUrl(req, key.getAsString()));
            images.add(image);
        }
        p.add("imagelistnew", images);
        if (Store.text(post, "avator").isEmpty()) {
            p.getAsJsonObject("userdata").addProperty("avator", "default");
        }
        return p;
    }

    private Object spaceContent(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> posts = store.where("space_contents", "space_id", req.param("space_id"));
        for (int i = posts.size() - 1; i >= 0; i--) {
            rows.add(classPostView(req, posts.get(i), 3));
        }
        return StubServer.ok("1", "获取成功", Store.page(rows, req.page(), intParam(req, "pagesize", 8)));
    }

    /** A new post, or with the id of an existing one its new text, tags and media. */
    private Object addContent(Req req) {
        JsonObject space = space(store, req.param("space_id"));
        if (space == null) {
            return StubServer.fail("0", "班级空间不存在");
        }
        List<String> images = req.list("imagelist");
        boolean video = "1".equals(req.param("type"));
        if (video ? req.param("vediolist") == null || req.param("vediolist").isEmpty() : images.isEmpty()) {
            return StubServer.fail("0", "请选择图片或视频");
        }
        JsonObject post = req.param("id") == null ? null : store.byId("space_contents", req.param("id"));
        if (post == null) {
            post = new JsonObject();
            post.addProperty("space_id", space.get("space_id").getAsInt());
            post.addProperty("space_type_pid", 2);
            post.addProperty("uid", req.uid());
            post.addProperty("nickname", Store.text(req.user(), "name"));
            post.addProperty("avator", Store.text(req.user(), "logo"));
            post.addProperty("add_time", Store.now());
            post.addProperty("state", 1);
            post.add("agree_uids", new JsonArray());
            store.insert("space_contents", post);
        }
        post.addProperty("type", video ? "视频" : "照片");
        post.add("imagelist", StubServer.GSON.toJsonTree(images));
        post.addProperty("vediolist", video ? req.param("vediolist") : "");
        post.addProperty("upcontent", req.param("upcontent"));
        post.addProperty("tags", req.param("tags") == null ? "" : req.param("tags"));
        post.addProperty("photo_time", req.param("photo_time"));
        post.addProperty("update_time", Store.now());
        return StubServer.ok("200", "发布成功", null);
    }

    private Object delContent(Req req, String okCode) {
        JsonObject post = store.byId("space_contents", req.param("id"));
        if (post == null) {
            return StubServer.fail("0", "内容不存在");
        }
        JsonObject space = space(store, Store.text(post, "space_id"));
        if (post.get("uid").getAsInt() != req.uid() && (space == null || !own(req, space))) {
            return StubServer.fail("0", "无权删除该内容");
        }
        store.remove("space_contents", post);
        store.table("space_comments").removeIf(c -> c.get("aid").getAsInt() == post.get("id").getAsInt());
        return StubServer.ok(okCode, "删除成功", null);
    }

    private Object addTag(Req req) {
        String name = req.param("tagname");
        if (name == null || name.replace("#", "").trim().isEmpty()) {
            return StubServer.fail("0", "请输入标签名称");
        }
        for (JsonObject t : store.where("space_tags", "space_id", req.param("space_id"))) {
            if (Store.text(t, "tagname").equals(name)) {
                return StubServer.fail("0", "标签已存在");
            }
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("space_id", intParam(req, "space_id", 0));
        tag.addProperty("tagname", name);
        tag.addProperty("taglogo", "");
        store.insert("space_tags", tag);
        return StubServer.ok("200", "添加成功", null);
    }

    private Object delTag(Req req) {
        JsonObject tag = store.byId("space_tags", req.param("tag_id"));
        if (tag == null) {
            return StubServer.fail("0", "标签不存在");
        }
        store.remove("space_tags", tag);
        return StubServer.ok("200", "删除成功", null);
    }

    private Object spaceDetails(Req req) {
        JsonObject post = store.byId("space_contents", req.param("id"));
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        if (post != null) {
            list.add(classPostView(req, post, intParam(req, "pagenums", 500)));
        }
        data.add("list", list);
        return StubServer.ok("1", "获取成功", data);
    }

    private Object commentList(Req req) {
        List<JsonObject> comments = store.where("space_comments", "aid", req.param("id"));
        return StubServer.ok("1", "获取成功", Store.slice(comments, req.page(), Store.PAGE_SIZE));
    }

    /** pid 0 comments the post, any other pid replies to that comment. data is the new comment's id. */
    private Object addComment(Req req) {
        JsonObject post = store.byId("space_contents", req.param("id"));
        String content = req.param("content");
        if (post == null) {
            return StubServer.fail("0", "内容不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return StubServer.fail("0", "请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("aid", post.get("id").getAsInt());
        comment.addProperty("pid", intParam(req, "pid", 0));
        comment.addProperty("content", content.trim());
        comment.addProperty("commit_uid", req.uid());
        comment.addProperty("nickname", Store.text(req.user(), "name"));
        comment.addProperty("avator", Store.text(req.user(), "logo"));
        comment.addProperty("add_time", Store.now());
        JsonObject parent = store.byId("space_comments", req.param("pid"));
        if (parent != null) {
            comment.addProperty("re_id", parent.get("commit_uid").getAsInt());
            comment.addProperty("re_nickname", Store.text(parent, "nickname"));
        }
        store.insert("space_comments", comment);
        return StubServer.ok("1", "评论成功", Store.text(comment, "id"));
    }

    private Object delComment(Req req) {
        JsonObject comment = store.byId("space_comments", req.param("id"));
        if (comment == null || comment.get("commit_uid").getAsInt() != req.uid()) {
            return StubServer.fail("0", "无法删除该评论");
        }
        store.remove("space_comments", comment);
        return StubServer.ok("1", "删除成功", null);
    }

    /** Likes the post, or takes the like back when the user has liked it already. */
    private Object agree(Req req) {
        JsonObject post = store.byId("space_contents", req.param("id"));
        if (post == null) {
            return StubServer.fail("0", "内容不存在");
        }
        JsonArray agrees = post.getAsJsonArray("agree_uids");
        JsonElement me = req.user().get("uid");
        boolean liked = agrees.contains(me);
        if (liked) {
            agrees.remove(me);
        } else {
            agrees.add(me);
        }
        return StubServer.ok("1", liked ? "已取消" : "点赞成功", null);
    }
}
