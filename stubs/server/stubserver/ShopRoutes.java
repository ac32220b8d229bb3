package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stub backend: the shops (sellers) of the signed-in franchisee, from the "shops" records (seeded,
 * since shops apply elsewhere). A shop's "status" is 20 waiting for audit, 30 rejected (with the
 * reason in "message"), 40 normal or 50 disabled. shoplist type 1 lists normal shops, 2 disabled
 * ones, 3 those waiting; checkaudit decides a waiting shop, modshop toggles normal/disabled, so
 * each change shows in every list. vouchertotal sums the shop's "voucherlist".
 */
public class ShopRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        s.route("/franchisee/shop/shoplist", req -> list(s, req));
        s.route("/franchisee/shop/getExamineNum", req -> StubServer.ok("1", "ok", "" + shops(s, req, "20").size()));
        s.route("/franchisee/shop/share", req -> {
            // the invite codes, drawn for the franchisee: the WeChat, app and web sign-up links
            String base = "/qrcode/shop-invite-" + req.franch();
            String link = req.baseUrl() + "/shop/apply?franch_id=" + req.franch();
            JsonObject data = new JsonObject();
            data.addProperty("weixin_qrcode", req.baseUrl() + s.qrcode(base + "-weixin.png", link + "&from=weixin"));
            data.addProperty("app_qrcode", req.baseUrl() + s.qrcode(base + "-app.png", link + "&from=app"));
            data.addProperty("url_qrcode", req.baseUrl() + s.qrcode(base + "-url.png", link));
            return StubServer.ok("1", "ok", data);
        });
        s.route("/franchisee/shop/details", req -> {
            JsonObject shop = shop(s, req);
            if (shop == null) {
                return StubServer.fail("0", "商户不存在");
            }
            JsonObject data = new JsonObject();
            data.add("store", shop);
            return StubServer.ok("1", "ok", data);
        });
        s.route("/franchisee/shop/checkaudit", req -> audit(s, req));
        s.route("/franchisee/shop/modshop", req -> {
            JsonObject shop = shop(s, req);
            int status = shop == null ? 0 : shop.get("status").getAsInt();
            if (status != 40 && status != 50) {
                return StubServer.fail("0", "该商户不能禁用或解除禁用");
            }
            shop.addProperty("status", status == 40 ? 50 : 40);
            return StubServer.fail("1", status == 40 ? "禁用成功" : "解除禁用成功");
        });
        s.route("/franchisee/shop/vouchertotal", req -> {
            JsonObject shop = shop(s, req);
            if (shop == null) {
                return StubServer.fail(0, "商户不存在");
            }
            int issued = 0, left = 0, used = 0;
            for (JsonElement v : shop.getAsJsonArray("voucherlist")) {
                issued += v.getAsJsonObject().get("couponnums").getAsInt();
                left += v.getAsJsonObject().get("modcouponsnums").getAsInt();
                used += v.getAsJsonObject().get("couponusernums").getAsInt();
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("couponnums", issued);
            counts.addProperty("couponnumsss", left);
            counts.addProperty("couponrnums", issued - left);
            counts.addProperty("couponusernums", used);
            JsonObject data = new JsonObject();
            data.add("countinfos", counts);
            return StubServer.ok(1, "ok", data);
        });
    }

    /** The franchisee's shops with the status, newest first. */
    private static List<JsonObject> shops(StubServer s, Req req, String status) {
        String franch = req.franch();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : s.store.where("shops", "status", status)) {
            if (franch.equals(Store.text(shop.get("franch_id")))) {
                found.add(0, shop);
            }
        }
        return found;
    }

    /** The franchisee's shop named by shop_id, or null. */
    private static JsonObject shop(StubServer s, Req req) {
        JsonObject shop = s.store.byId("shops", req.param("shop_id"));
        return shop != null && Store.text(shop.get("franch_id")).equals(req.franch()) ? shop : null;
    }

    private static JsonObject list(StubServer s, Req req) {
        String type = req.param("type");
        List<JsonObject> all = shops(s, req, "2".equals(type) ? "50" : "3".equals(type) ? "20" : "40");
        return StubServer.ok("1", "ok", Store.page(all, req.page(), Store.PAGE_SIZE));
    }

    /** status 40 approves a waiting shop; 30 rejects it with the reason in "message". */
    private static JsonObject audit(StubServer s, Req req) {
        JsonObject shop = shop(s, req);
        String status = req.param("status");
        if (shop == null || shop.get("status").getAsInt() != 20) {
            return StubServer.fail("0", "该商户不在审核中");
        }
        if ("40".equals(status)) {
            shop.addProperty("status", 40);
            return StubServer.fail("1", "审核通过");
        }
        String reason = req.param("message");
        if (!"30".equals(status) || reason == null || reason.trim().isEmpty()) {
            return StubServer.fail("0", "拒绝理由不能为空");
        }
        shop.addProperty("status", 30);
        shop.addProperty("message", reason.trim());
        return StubServer.fail("1", "已拒绝");
    }
}
