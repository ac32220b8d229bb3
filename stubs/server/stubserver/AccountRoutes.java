package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

/**
 * The franchisee's home, sales and account (area auth). Records, beside "franchisees":
 * "monthSales" (franch_id, months_ago: 0 is this month, totalAmount, totalCostPrice,
 * servicePrice), "promoters" (phone of an account, promoter: the phone that invited it),
 * "passwords" (franch_id, pwd) and "appVersions" (the newest row is the current version).
 * The month's return is its sales less cost and service price; the rank orders the
 * franchisees with sales records by that return. QR codes are drawn on request and served back from /qrcode/.
 * The agreement and privacy pages are short HTML pages of this server, and the version's update
 * file (android_link) a placeholder stored when the version is asked; both are served without a token.
 */
public class AccountRoutes implements StubServer.Routes {

    private static final String MOBILE = "1[3-9]\\d{9}";

    @Override
    public void register(StubServer s) {
        s.route("/franchisee/home/index", req -> home(s, req));
        s.route("/franchisee/home/wallet", req -> {
            JsonObject sale = sale(s, req.franch(), req.param("time"));
            return StubServer.ok(200, "", sale);
        });
        s.route("/franchisee/user/saveinfo", req -> saveinfo(s, req));
        s.route("/franchisee/user/setpromoter", req -> setpromoter(s, req));
        s.route("/franchisee/user/reset", req -> {
            s.store.remove("franchisees", req.user());
            return StubServer.ok("200", "账号已注销", null);
        });
        s.route("/franchisee/goods/createQrcode", req -> {
            String goods = req.param("goods_id");
            if (goods == null || goods.isEmpty()) {
                return StubServer.ok("200", "", req.baseUrl() + inviteQrcode(s, req));
            }
            return StubServer.ok("200", "", "." + s.qrcode("/qrcode/goods_" + goods + ".png",
                    req.baseUrl() + "/goods/" + goods));
        });
        for (String[] page : new String[][]{{"jmindex", "用户服务协议"}, {"jmprivacy", "用户隐私政策"}}) {
            serve(s, "/index/agreement/" + page[0], "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                    + page[1] + "</title></head><body><h1>纳纳米" + page[1] + "</h1><p>替身服务器的示例页，正式条款以纳纳米的服务器为准。</p></body></html>");
        }
        s.open("/ljj/login/version", req -> {
            List<JsonObject> versions = s.store.table("appVersions");
            if (versions.isEmpty()) {
                return StubServer.fail("0", "暂无版本信息");
            }
            JsonObject v = versions.get(versions.size() - 1).deepCopy();
            serve(s, v.get("android_link").getAsString(), "application/vnd.android.package-archive",
                    "placeholder of the update " + v.get("android_code").getAsString() + ", not a real package");
            v.addProperty("android_link", req.baseUrl() + v.get("android_link").getAsString());
            return StubServer.ok("1", "", v);
        });
    }

    private static JsonObject home(StubServer s, Req req) throws Exception {
        JsonObject user = req.user();
        String month = req.param("date");
        String franch = req.franch();
        double back = back(sale(s, franch, month));
        java.util.Set<String> better = new java.util.HashSet<>();
        for (JsonObject other : s.store.table("monthSales")) {
            String id = other.get("franch_id").getAsString();
            if (back(sale(s, id, month)) > back) {
                better.add(id);
            }
        }
        int rank = better.size() + 1;
        JsonObject data = new JsonObject();
        data.addProperty("qrcode_url", req.baseUrl() + inviteQrcode(s, req));
        data.addProperty("back_amount", Store.money(back));
        data.addProperty("rank", String.valueOf(rank));
        data.addProperty("invited_total_user", s.store.where("promoters", "promoter", user.get("phone").getAsString()).size());
        return StubServer.ok(200, "", data);
    }

    /** The month's figures (all "0.00" for a month without sales); month is yyyy-MM. */
    private static JsonObject sale(StubServer s, String franch, String month) {
        JsonObject found = null;
        for (JsonObject row : s.store.where("monthSales", "franch_id", franch)) {
            if (YearMonth.now().minusMonths(row.get("months_ago").getAsInt()).toString().equals(month)) {
                found = row;
            }
        }
        JsonObject data = new JsonObject();
        for (String field : new String[]{"totalAmount", "totalCostPrice", "servicePrice"}) {
            data.addProperty(field, Store.money(found == null ? 0 : found.get(field).getAsDouble()));
        }
        data.addProperty("back_amount", Store.money(back(data)));
        return data;
    }

    private static double back(JsonObject sale) {
        return sale.get("totalAmount").getAsDouble() - sale.get("totalCostPrice").getAsDouble()
                - sale.get("servicePrice").getAsDouble();
    }

    /** type 1: contact name, contact phone or logo as sent; type 2: the password, after the old one. */
    private static JsonObject saveinfo(StubServer s, Req req) {
        JsonObject user = req.user();
        if ("2".equals(req.param("type"))) {
            JsonObject pwd = s.store.first("passwords", "franch_id", req.franch());
            if (pwd == null || !pwd.get("pwd").getAsString().equals(req.param("oldpwd"))) {
                return StubServer.fail("0", "原密码错误");
            }
            if (req.param("pwd") == null || req.param("pwd").length() < 6) {
                return StubServer.fail("0", "新密码至少6位");
            }
            pwd.addProperty("pwd", req.param("pwd"));
            return StubServer.ok("200", "密码修改成功", null);
        }
        String tel = req.param("contacts_tel");
        if (tel != null && !tel.matches(MOBILE)) {
            return StubServer.fail("0", "联系人手机号格式不正确");
        }
        List<String> saved = new ArrayList<>();
        for (String field : new String[]{"contacts_name", "contacts_tel", "logo"}) {
            if (req.param(field) != null) {
                user.addProperty(field, req.param(field));
                saved.add(field);
            }
        }
        return saved.isEmpty() ? StubServer.fail("0", "没有要保存的内容") : StubServer.ok("200", "保存成功", null);
    }

    private static JsonObject setpromoter(StubServer s, Req req) {
        String phone = req.param("phone");
        String own = req.user().get("phone").getAsString();
        if (phone == null || !phone.matches(MOBILE)) {
            return StubServer.fail("0", "手机号格式不正确");
        }
        if (phone.equals(own)) {
            return StubServer.fail("0", "不能填写自己的手机号");
        }
        JsonObject row = s.store.first("promoters", "phone", own);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("phone", own);
            s.store.insert("promoters", row);
        }
        row.addProperty("promoter", phone);
        return StubServer.ok("1", "设置成功", null);
    }

    /** Stores the text as the file at path, served back by GET. */
    private static void serve(StubServer s, String path, String type, String text) {
        Req.Upload file = new Req.Upload();
        file.contentType = type;
        file.bytes = text.getBytes(StandardCharsets.UTF_8);
        s.storeFile(path, file);
    }

    /** The QR code of the franchisee's invite link. */
    private static String inviteQrcode(StubServer s, Req req) throws Exception {
        String phone = req.user().get("phone").getAsString();
        return s.qrcode("/qrcode/invite_" + phone + ".png", req.baseUrl() + "/invite?phone=" + phone);
    }
}
