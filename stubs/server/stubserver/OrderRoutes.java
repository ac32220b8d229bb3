package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stub backend: the franchisee's orders, from the "orders" records (seeded, since the app places
 * none). An order has "status" (1 未付款, 2 已付款, 3 已发货, 4 已完成), "pay_status" (2 refunded),
 * "isRead" (2 unread, 1 read), amounts, "address" (or null) and "products". Lists are filtered by
 * status (0 or empty: all); the detail marks its order read; one-key read marks all of a status read.
 */
public class OrderRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        s.route("/franchisee/order/list", req -> list(s, req));
        s.route("/franchisee/order/view", req -> view(s, req));
        s.route("/franchisee/Order/readOrderNum", req -> StubServer.ok(200, "ok", unread(s, req)));
        s.route("/franchisee/Order/oneKeyRead", req -> {
            for (JsonObject o : orders(s, req, req.param("status"))) {
                o.addProperty("isRead", 1);
            }
            return StubServer.ok(200, "已全部标为已读", unread(s, req));
        });
    }

    /** The signed-in franchisee's orders of the status ("0", "" or null: all), newest first. */
    private static List<JsonObject> orders(StubServer s, Req req, String status) {
        String franch = req.franch();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.store.where("orders", "franch_id", franch)) {
            if (status == null || status.isEmpty() || "0".equals(status) || status.equals(Store.text(o.get("status")))) {
                found.add(0, o);
            }
        }
        return found;
    }

    private static JsonObject list(StubServer s, Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders(s, req, req.param("status"))) {
            JsonObject view = o.deepCopy();
            view.add("order_products", view.remove("products"));
            view.remove("address");
            list.add(view);
        }
        return StubServer.ok("200", "ok", Store.page(list, req.page(), Store.PAGE_SIZE));
    }

    private static JsonObject view(StubServer s, Req req) {
        JsonObject order = null;
        for (JsonObject o : orders(s, req, null)) {
            if (Store.text(o.get("id")).equals(req.param("id"))) {
                order = o;
            }
        }
        if (order == null) {
            return StubServer.fail("0", "订单不存在");
        }
        order.addProperty("isRead", 1);
        JsonObject base = order.deepCopy();
        JsonElement address = base.remove("address");
        JsonElement products = base.remove("products");
        JsonObject data = new JsonObject();
        data.add("orderAddress", address);
        data.add("baseInfo", base);
        data.add("orderProduct", products);
        return StubServer.ok("200", "ok", data);
    }

    /** Unread orders: paid ones (payReadNum) and shipped ones (sendReadNum). */
    private static JsonObject unread(StubServer s, Req req) {
        int pay = 0;
        int send = 0;
        for (JsonObject o : orders(s, req, null)) {
            if (o.get("isRead").getAsInt() == 2) {
                int status = o.get("status").getAsInt();
                pay += status == 2 ? 1 : 0;
                send += status == 3 ? 1 : 0;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("payReadNum", pay);
        data.addProperty("sendReadNum", send);
        return data;
    }
}
