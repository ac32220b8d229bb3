/*
 * Serves the consumer-side routes from the shared Store, which is taken only in register, so every
 * handler depends on register having run first. Each handler reads the signed-in user and the
 * request parameters and answers through StubServer.ok or fail. Membership of a space is its
 * members array of uids, and listing, leaving and posting all check it through member. Coupon
 * stock is derived rather than stored: shopView subtracts, on a copy of the shop, the number of
 * coupon_claims rows for each coupon, and claim checks that derived stock before inserting a
 * claim. Post and coupon lists come back newest first by reversing insertion order and are paged
 * ten at a time by Store.slice.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stub backend routes of the consumer side (the /ljj/... paths of MainActivity and its screens,
 * and /juan/get). The signed-in record is the consumer: its name, logo and contacts_tel are the
 * nickname, avatar and mobile. Tables (seed.json keys): consumer_spaces (members: uids),
 * coupon_shops (free_juan: the shop's coupons with their stock), coupon_claims (uid, shop_id,
 * juan_id). Posts go to space_contents in the same shape as the schools area's, so
 * its post detail, comment and like routes serve them too.
 */
public class ConsumerRoutes implements StubServer.Routes {

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route("/ljj/home/MyBaseInfo", req -> StubServer.ok("1", "获取成功", profile(req.user())));
        server.route("/ljj/home/userinfoSave", this::saveProfile);
        server.route("/ljj/index/spaceList", req -> StubServer.ok("1", "获取成功", Store.array(spaces(req, false))));
        server.route("/ljj/space/mySpace", this::mySpace);
        server.route("/ljj/space/addSpace", this::addSpace);
        server.route("/ljj/space/delSpace", this::delSpace);
        server.route("/ljj/index/userBasicInfo", this::userBasicInfo);
        server.route("/ljj/index/index", this::spacePosts);
        server.route("/ljj/space/addContent", this::addContent);
        server.route("/ljj/Voucher/shopList", this::shopList);
        server.route("/juan/get", this::claim);
        server.route("/ljj/Voucher/index", this::myCoupons);
    }

    /** Both field sets the callers parse: UserEntity (name, logo, contacts_tel) and UserDetailEntity. */
    private static JsonObject profile(JsonObject user) {
        JsonObject p = user.deepCopy();
        p.addProperty("nickname", Store.text(user, "name"));
        p.addProperty("avatar", Store.text(user, "logo"));
        p.addProperty("mobile", Store.text(user, "contacts_tel"));
        p.addProperty("birthday", Store.text(user, "birthday"));
        return p;
    }

    /** One field per call: nickname, avatar, birthday (sent in seconds, kept as a date) or mobile. */
    private Object saveProfile(Req req) {
        JsonObject user = req.user();
        if (req.param("nickname") != null) {
            if (req.param("nickname").trim().isEmpty()) {
                return StubServer.fail("0", "请输入名称");
            }
            user.addProperty("name", req.param("nickname").trim());
        } else if (req.param("avatar") != null) {
            user.addProperty("logo", req.param("avatar"));
        } else if (req.param("birthday") != null) {
            user.addProperty("birthday", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(req.param("birthday")) * 1000)));
        } else if (req.param("mobile") != null) {
            if (!req.param("mobile").matches("^1\\d{10}$")) {
                return StubServer.fail("0", "手机号格式不正确");
            }
            user.addProperty("contacts_tel", req.param("mobile"));
        } else {
            return StubServer.fail("0", "没有要保存的内容");
        }
        return StubServer.ok("1", "保存成功", null);
    }

    private static boolean member(JsonObject space, int uid) {
        for (JsonElement m : space.getAsJsonArray("members")) {
            if (m.getAsInt() == uid) {
                return true;
            }
        }
        return false;
    }

    /** The spaces the user is in; with onlyJoined, those someone else created. */
    private List<JsonObject> spaces(Req req, boolean onlyJoined) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject space : store.table("consumer_spaces")) {
            if (member(space, req.uid()) && (!onlyJoined || space.get("uid").getAsInt() != req.uid())) {
                rows.add(spaceView(space));
            }
        }
        return rows;
    }

    private static JsonObject spaceView(JsonObject space) {
        JsonObject v = space.deepCopy();
        v.remove("members");
        v.addProperty("space_id", space.get("id").getAsString());
        v.addProperty("space_people_number", space.getAsJsonArray("members").size());
        return v;
    }

    private Object mySpace(Req req) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject space : store.where("consumer_spaces", "uid", req.uid())) {
            own.add(spaceView(space));
        }
        JsonObject data = new JsonObject();
        data.add("personSpace", Store.array(own));
        data.add("joininSpace", Store.array(spaces(req, true)));
        return StubServer.ok("1", "获取成功", data);
    }

    /** space_type_pid 1 is a personal space, 2 a school class space (school_name required). */
    private Object addSpace(Req req) {
        String name = req.param("space_name");
        boolean isClass = "2".equals(req.param("space_type_pid"));
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail("0", "请输入空间名称");
        }
        if (isClass && (req.param("school_name") == null || req.param("school_name").trim().isEmpty())) {
            return StubServer.fail("0", "请输入学校名称");
        }
        JsonObject space = new JsonObject();
        space.addProperty("space_name", name.trim());
        space.addProperty("space_type_pid", isClass ? 2 : 1);
        space.addProperty("space_type_name", isClass ? "班级空间" : "个人空间");
        space.addProperty("school_name", isClass ? req.param("school_name").trim() : "");
        space.addProperty("uid", req.uid());
        space.addProperty("is_default", spaces(req, false).isEmpty() ? 1 : 0);
        space.addProperty("space_logo", "");
        space.addProperty("back_img", "");
        space.addProperty("add_time", Store.now());
        space.addProperty("update_time", Store.now());
        JsonArray members = new JsonArray();
        members.add(req.uid());
        space.add("members", members);
        store.insert("consumer_spaces", space);
        return StubServer.ok("1", isClass ? "创建成功，等待审核" : "创建成功", null);
    }

    /** The creator deletes the space and its posts; a member leaves it. */
    private Object delSpace(Req req) {
        JsonObject space = store.byId("consumer_spaces", req.param("id"));
        if (space == null || !member(space, req.uid())) {
            return StubServer.fail("0", "空间不存在");
        }
        if (space.get("uid").getAsInt() == req.uid()) {
            store.remove("consumer_spaces", space);
            store.table("space_contents").removeIf(p -> Store.text(p, "space_id").equals(space.get("id").getAsString()));
            return StubServer.ok("1", "删除成功", null);
        }
        JsonArray members = space.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsInt() == req.uid()) {
                members.remove(i);
            }
        }
        return StubServer.ok("1", "退出成功", null);
    }

    private Object userBasicInfo(Req req) {
        JsonObject data = new JsonObject();
        JsonObject user = req.user();
        for (String table : new String[]{"franchisees", "recipients"}) {
            JsonObject found = store.first(table, "uid", req.param("user_id"));
            user = found == null ? user : found;
        }
        int uid = user.get("uid").getAsInt();
        int spaceNum = 0;
        for (JsonObject space : store.table("consumer_spaces")) {
            if (member(space, uid)) {
                spaceNum++;
            }
        }
        int agreeNum = 0;
        for (JsonObject post : store.where("space_contents", "uid", uid)) {
            agreeNum += post.getAsJsonArray("agree_uids").size();
        }
        data.addProperty("nickname", Store.text(user, "name"));
        data.addProperty("avatar", Store.text(user, "logo"));
        data.addProperty("space_num", spaceNum);
        data.addProperty("space_text", "个空间");
        data.addProperty("agree_num", agreeNum);
        data.addProperty("agree_text", "个赞");
        return StubServer.ok("1", "获取成功", data);
    }

    /** A space's posts, newest first, ten a page; keyword filters the text. */
    private Object spacePosts(Req req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : store.where("space_contents", "space_id", req.param("space_id"))) {
            if (Store.text(post, "upcontent").contains(keyword)) {
                rows.add(SchoolRoutes.postView(store, req, post, 3));
            }
        }
        Collections.reverse(rows);
        JsonObject data = new JsonObject();
        data.add("list", Store.slice(rows, req.page(), Store.PAGE_SIZE));
        return StubServer.ok("1", "获取成功", data);
    }

    /** The image host's key of an uploaded file: the URL less this server. */
    private static String key(Req req, String url) {
        String prefix = req.baseUrl() + "/";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    /** type 1 posts one video (vediolist), type 2 pictures (imagelist[i]). */
    private Object addContent(Req req) {
        JsonObject space = store.byId("consumer_spaces", req.param("space_id"));
        if (space == null || !member(space, req.uid())) {
            return StubServer.fail("0", "空间不存在");
        }
        boolean video = "1".equals(req.param("type"));
        List<String> images = new ArrayList<>();
        for (String url : req.list("imagelist")) {
            images.add(key(req, url));
        }
        String videoUrl = req.param("vediolist") == null ? "" : key(req, req.param("vediolist"));
        if (video ? videoUrl.isEmpty() : images.isEmpty()) {
            return StubServer.fail("0", "请选择图片或视频");
        }
        JsonObject post = new JsonObject();
        post.addProperty("space_id", space.get("id").getAsInt());
        post.addProperty("space_name", Store.text(space, "space_name"));
        post.addProperty("space_type_pid", space.get("space_type_pid").getAsInt());
        post.addProperty("uid", req.uid());
        post.addProperty("nickname", Store.text(req.user(), "name"));
        post.addProperty("avator", Store.text(req.user(), "logo"));
        post.addProperty("type", video ? "视频" : "照片");
        post.add("imagelist", StubServer.GSON.toJsonTree(images));
        post.addProperty("vediolist", video ? videoUrl : "");
        post.addProperty("upcontent", req.param("upcontent") == null ? "" : req.param("upcontent"));
        post.addProperty("tags", req.param("tags") == null ? "" : req.param("tags"));
        post.addProperty("photo_time", req.param("photo_time"));
        post.addProperty("add_time", Store.now());
        post.addProperty("update_time", Store.now());
        post.addProperty("state", 1);
        post.add("agree_uids", new JsonArray());
        store.insert("space_contents", post);
        return StubServer.ok("1", "发布成功", null);
    }

    /** Great-circle distance in km, one decimal. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
    }

    private boolean claimed(int uid, int juanId) {
        for (JsonObject c : store.where("coupon_claims", "uid", uid)) {
            if (c.get("juan_id").getAsInt() == juanId) {
                return true;
            }
        }
        return false;
    }

    /** A shop with each coupon's stock left and whether the user has claimed one. */
    private JsonObject shopView(Req req, JsonObject shop, double lat, double lng) {
        JsonObject v = shop.deepCopy();
        boolean have = false;
        for (JsonElement e : v.getAsJsonArray("free_juan")) {
            JsonObject juan = e.getAsJsonObject();
            int id = juan.get("id").getAsInt();
            juan.addProperty("stock", juan.get("stock").getAsInt() - store.where("coupon_claims", "juan_id", id).size());
            have |= claimed(req.uid(), id);
        }
        v.addProperty("already_have", have);
        v.addProperty("distance", distance(lat, lng, Double.parseDouble(Store.text(shop, "lat")), Double.parseDouble(Store.text(shop, "lnt"))));
        return v;
    }

    /** The coupon shops, nearest to lat/lnt first. */
    private Object shopList(Req req) {
        double lat = Double.parseDouble(req.param("lat"));
        double lng = Double.parseDouble(req.param("lnt"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : store.table("coupon_shops")) {
            rows.add(shopView(req, shop, lat, lng));
        }
        rows.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
        return StubServer.ok("1", "获取成功", Store.array(rows));
    }

    private JsonObject shopOf(int juanId) {
        for (JsonObject shop : store.table("coupon_shops")) {
            for (JsonElement e : shop.getAsJsonArray("free_juan")) {
                if (e.getAsJsonObject().get("id").getAsInt() == juanId) {
                    return shop;
                }
            }
        }
        return null;
    }

    private Object claim(Req req) {
        int juanId = Integer.parseInt(req.param("juan_id"));
        JsonObject shop = shopOf(juanId);
        if (shop == null) {
            return StubServer.fail("0", "优惠券不存在");
        }
        if (claimed(req.uid(), juanId)) {
            return StubServer.fail("0", "您已领取过该券");
        }
        for (JsonElement e : shopView(req, shop, 0, 0).getAsJsonArray("free_juan")) {
            if (e.getAsJsonObject().get("id").getAsInt() == juanId && e.getAsJsonObject().get("stock").getAsInt() <= 0) {
                return StubServer.fail("0", "今天的券已领完");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("uid", req.uid());
        c.addProperty("shop_id", shop.get("id").getAsInt());
        c.addProperty("juan_id", juanId);
        c.addProperty("add_time", Store.now());
        c.addProperty("status", 1);
        store.insert("coupon_claims", c);
        return StubServer.ok("1", "领取成功", null);
    }

    /** The user's claimed coupons of the asked status, newest first, ten a page: each its shop with only that coupon. */
    private Object myCoupons(Req req) {
        List<JsonObject> claims = store.where("coupon_claims", "uid", req.uid());
        // the tab's status: 1 not used, 2 used, 3 expired (a claim starts not used)
        claims.removeIf(c -> req.param("status") != null && !req.param("status").equals(Store.text(c, "status")));
        Collections.reverse(claims);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : claims) {
            JsonObject shop = store.byId("coupon_shops", c.get("shop_id").getAsInt());
            JsonObject v = shopView(req, shop, Double.parseDouble(Store.text(shop, "lat")), Double.parseDouble(Store.text(shop, "lnt")));
            JsonArray juans = new JsonArray();
            for (JsonElement e : v.getAsJsonArray("free_juan")) {
                if (e.getAsJsonObject().get("id").getAsInt() == c.get("juan_id").getAsInt()) {
                    juans.add(e);
                }
            }
            v.add("free_juan", juans);
            rows.add(v);
        }
        return StubServer.ok("1", "获取成功", Store.slice(rows, req.page(), Store.PAGE_SIZE));
    }
}
