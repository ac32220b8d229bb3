package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Recipient (接收人) routes, /franchisee/RptClass/..., seen through the signed-in recipient's
 * franchise; and the consumer's shop, order, address and student routes (/ljj/goods, /ljj/order,
 * /ljj/address, /ljj/home/child*). Goods sit in class spaces as "space_goods" rows and their
 * purchases are "goods_buyers" rows (status 2 = paid), as on the franchisee's screens; an order
 * placed from the shop goes into "orders" and adds its buyer row.
 * /ljj/order/pay stands in for the payment service: it answers unpaid unless a test has called
 * {@link #payByTest}.
 */
public class RecvRoutes implements StubServer.Routes {

    /** Orders a test has declared paid (for the server started last); nothing else fills this. */
    private static final Set<String> PAID_BY_TEST = new HashSet<>();

    private StubServer server;
    private Store store;

    public static void payByTest(String orderId) {
        PAID_BY_TEST.add(orderId);
    }

    @Override
    public void register(StubServer server) {
        this.server = server;
        store = server.store;
        PAID_BY_TEST.clear();
        server.route("/franchisee/RptClass/getSchool", req -> StubServer.ok("200", "获取成功", schools(req)));
        server.route("/franchisee/RptClass/getClass", req -> StubServer.ok("200", "获取成功", classes(req)));
        server.route("/franchisee/RptClass/classSpace", req -> StubServer.ok("200", "获取成功", classes(req)));
        server.route("/franchisee/RptClass/getgoods", this::spaceGoods);
        server.route("/franchisee/RptClass/orderBuyInfo", this::orderBuyInfo);
        server.route("/franchisee/RptClass/goodsList", this::goodsList);
        server.route("/franchisee/RptClass/getspaceClass", this::goodsSpaces);
        server.route("/franchisee/RptClass/removespacegoods", this::soldOut);
        server.route("/franchisee/RptClass/spaceUserOrder", this::spaceBuyers);
        server.route("/franchisee/RptClass/addGoods", this::addGoods);

        server.route("/ljj/goods/GoodsList", req -> {
            JsonObject data = new JsonObject();
            List<JsonObject> onSale = new ArrayList<>();
            for (JsonObject goods : store.table("goods")) {
                if (!store.where("space_goods", "goods_id", Store.text(goods, "id")).isEmpty()) {
                    onSale.add(goods);
                }
            }
            data.add("list", Store.array(onSale));
            return StubServer.ok("1", "获取成功", data);
        });
        server.route("/ljj/goods/GoodsDetails", req -> {
            JsonObject goods = store.byId("goods", req.param("id"));
            return goods == null ? StubServer.fail("0", "商品不存在") : StubServer.ok("1", "获取成功", goods);
        });
        server.route("/ljj/goods/designerList", req -> StubServer.ok("1", "获取成功", Store.array(store.table("recv_designers"))));
        server.route("/ljj/goods/collectPicture", req -> StubServer.ok("1", "获取成功", Store.array(store.where("recv_collects", "uid", req.uid()))));
        server.route("/ljj/goods/spacePicture", this::spacePictures);
        server.route("/ljj/address/list", req -> StubServer.ok("1", "获取成功", Store.array(store.where("recv_addresses", "uid", req.uid()))));
        server.route("/ljj/address/save", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("uid", req.uid());
            for (String f : new String[]{"name", "tel", "address"}) {
                a.addProperty(f, req.param(f));
            }
            for (String f : new String[]{"province_name", "city_name", "county_name"}) {
                a.addProperty(f, "");
            }
            a.addProperty("is_default", store.where("recv_addresses", "uid", req.uid()).isEmpty() ? 1 : 0);
            a.addProperty("add_time", Store.now());
            store.insert("recv_addresses", a);
            return StubServer.ok("1", "保存成功", null);
        });
        server.route("/ljj/home/childList", req -> StubServer.ok("1", "获取成功", Store.array(store.where("recv_children", "uid", req.uid()))));
        server.route("/ljj/home/childSave", req -> {
            JsonObject c = new JsonObject();
            c.addProperty("uid", req.uid());
            c.addProperty("student_name", req.param("student_name"));
            c.addProperty("studnet_birthday", req.param("studnet_birthday"));
            c.addProperty("add_time", Store.now());
            store.insert("recv_children", c);
            return StubServer.ok("1", "保存成功", null);
        });
        server.route("/ljj/order/createOrder", this::createOrder);
        server.route("/ljj/order/pay", this::pay);
    }

    /** The class spaces of the recipient's franchise. */
    private List<JsonObject> franchSpaces(Req req) {
        return store.where("class_spaces", "franch_id", req.franch());
    }

    /** The class space of the recipient's franchise, or null. */
    private JsonObject franchSpace(Req req, String spaceId) {
        JsonObject space = SchoolRoutes.space(store, spaceId);
        return space != null && req.franch().equals(Store.text(space, "franch_id")) ? space : null;
    }

    private JsonArray schools(Req req) {
        JsonArray list = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject space : franchSpaces(req)) {
            JsonObject school = store.byId("schools", Store.text(space, "school_id"));
            if (school != null && seen.add(Store.text(school, "id"))) {
                JsonObject s = school.deepCopy();
                s.addProperty("school_id", school.get("id").getAsInt());
                list.add(s);
            }
        }
        return list;
    }

    private JsonArray classes(Req req) {
        String school = req.param("school_id");
        String name = req.param("space_name");
        JsonArray list = new JsonArray();
        for (JsonObject space : franchSpaces(req)) {
            if ((school == null || school.equals(Store.text(space, "school_id"))) && (name == null || Store.text(space, "space_name").contains(name))) {
                JsonObject c = space.deepCopy();
                c.addProperty("space_count", store.where("space_users", "space_id", Store.text(space, "space_id")).size());
                list.add(c);
            }
        }
        return list;
    }

    private static boolean paid(JsonObject order) {
        return "2".equals(Store.text(order, "status"));
    }

    private static double paidAmount(List<JsonObject> orders) {
        double sum = 0;
        for (JsonObject o : orders) {
            sum += paid(o) ? Double.parseDouble(Store.text(o, "amount")) : 0;
        }
        return sum;
    }

    private static int paidCount(List<JsonObject> orders) {
        int n = 0;
        for (JsonObject o : orders) {
            n += paid(o) ? 1 : 0;
        }
        return n;
    }

    private Object spaceGoods(Req req) {
        JsonArray list = new JsonArray();
        // a space of another franchise lists nothing
        List<JsonObject> onSale = franchSpace(req, req.param("space_id")) == null ? new ArrayList<>()
                : store.where("space_goods", "space_id", req.param("space_id"));
        for (JsonObject sg : onSale) {
            JsonObject goods = store.byId("goods", Store.text(sg, "goods_id"));
            if (goods == null) {
                continue;
            }
            JsonObject g = goods.deepCopy();
            g.addProperty("id", sg.get("id").getAsInt());
            g.addProperty("goods_id", goods.get("id").getAsInt());
            int sold = paidCount(GoodsRoutes.purchases(store, Store.text(goods, "id"), req.param("space_id")));
            g.addProperty("sale_num", sold);
            g.addProperty("order_count", "" + sold);
            list.add(g);
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        JsonObject answer = StubServer.ok("200", "获取成功", null);
        answer.add("datas", datas);
        return answer;
    }

    private Object orderBuyInfo(Req req) {
        List<JsonObject> orders = franchSpace(req, req.param("class_id")) == null ? new ArrayList<>()
                : GoodsRoutes.purchases(store, req.param("goods_id"), req.param("class_id"));
        JsonArray buyInfo = new JsonArray();
        for (JsonObject o : orders) {
            JsonObject b = new JsonObject();
            b.add("user", o);
            b.addProperty("note", Store.text(o, "note"));
            b.addProperty("payStatus", o.get("status").getAsInt());
            b.addProperty("payAmount", Store.text(o, "amount"));
            buyInfo.add(b);
        }
        JsonObject data = new JsonObject();
        data.add("buyInfo", buyInfo);
        data.addProperty("num", paidCount(orders));
        data.addProperty("money", Store.money(paidAmount(orders)));
        return StubServer.ok(200, "获取成功", data);
    }

    private Object goodsList(Req req) {
        String key = req.param("key") == null ? "" : req.param("key");
        JsonArray list = new JsonArray();
        for (JsonObject goods : store.table("goods")) {
            JsonArray spaceIds = new JsonArray();
            for (JsonObject sg : store.where("space_goods", "goods_id", Store.text(goods, "id"))) {
                if (franchSpace(req, Store.text(sg, "space_id")) != null) {
                    spaceIds.add(sg.get("space_id").getAsInt());
                }
            }
            if (spaceIds.size() > 0 && Store.text(goods, "name").contains(key)) {
                JsonObject g = new JsonObject();
                for (String f : new String[]{"id", "name", "main_pic", "price"}) {
                    g.add(f, goods.get(f));
                }
                g.add("space_id", spaceIds);
                list.add(g);
            }
        }
        return StubServer.ok("200", "获取成功", list);
    }

    private Object goodsSpaces(Req req) {
        JsonObject goods = store.byId("goods", req.param("goods_id"));
        if (goods == null) {
            return StubServer.fail(0, "商品不存在");
        }
        JsonArray list = new JsonArray();
        int count = 0;
        double amount = 0;
        for (String spaceId : req.list("space_ids")) {
            JsonObject space = franchSpace(req, spaceId);
            List<JsonObject> orders = GoodsRoutes.purchases(store, Store.text(goods, "id"), spaceId);
            if (space == null || GoodsRoutes.onSale(store, Store.text(goods, "id"), spaceId) == null) {
                continue;
            }
            JsonObject school = store.byId("schools", Store.text(space, "school_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", space.get("space_id").getAsInt());
            row.addProperty("space_name", Store.text(space, "space_name"));
            row.addProperty("merge_space_name", (school == null ? "" : Store.text(school, "school_name")) + Store.text(space, "space_name"));
            row.addProperty("school_id", Store.text(space, "school_id"));
            row.addProperty("space_logo", Store.text(space, "space_logo"));
            row.addProperty("order_count", paidCount(orders));
            row.addProperty("money", Store.money(paidAmount(orders)));
            list.add(row);
            count += paidCount(orders);
            amount += paidAmount(orders);
        }
        JsonObject data = new JsonObject();
        data.addProperty("price", Store.text(goods, "price"));
        data.addProperty("count", count);
        data.addProperty("amount", Store.money(amount));
        data.add("list", list);
        return StubServer.ok(200, "获取成功", data);
    }

    private Object soldOut(Req req) {
        if (franchSpace(req, req.param("space_id")) == null) {
            return StubServer.fail("0", "无权操作该空间");
        }
        JsonObject sg = GoodsRoutes.onSale(store, req.param("goods_id"), req.param("space_id"));
        if (sg == null) {
            return StubServer.fail("0", "该空间未上架此商品");
        }
        store.remove("space_goods", sg);
        return StubServer.ok("200", "下架成功", null);
    }

    private Object spaceBuyers(Req req) throws Exception {
        JsonObject space = franchSpace(req, req.param("space_id"));
        if (space == null) {
            return StubServer.fail(0, "空间不存在");
        }
        List<JsonObject> orders = GoodsRoutes.purchases(store, req.param("goods_id"), req.param("space_id"));
        JsonObject data = new JsonObject();
        data.add("list", Store.array(orders));
        data.addProperty("amount", Store.money(paidAmount(orders)));
        String id = Store.text(space, "space_id");
        data.addProperty("qrcode", "." + server.qrcode("/qrcode/space_" + id + ".png", req.baseUrl() + "/space/" + id));
        return StubServer.ok(200, "获取成功", data);
    }

    private Object addGoods(Req req) {
        List<java.util.Map<String, String>> spaces = req.rows("space_ids");
        if (spaces.isEmpty()) {
            return StubServer.fail("0", "请选择班级空间");
        }
        for (java.util.Map<String, String> s : spaces) {
            if (franchSpace(req, s.get("space_id")) == null) {
                return StubServer.fail("0", "班级空间不存在");
            }
        }
        JsonObject goods = store.byId("goods", req.param("goods_id"));
        if (goods == null) {
            goods = new JsonObject();
            for (String f : new String[]{"name", "price", "discount", "main_pic", "introduce"}) {
                goods.addProperty(f, req.param(f));
            }
            goods.addProperty("franch_id", req.franch());
            goods.addProperty("status", 1);
            goods.addProperty("type", 0);
            goods.add("pics", new JsonArray());
            store.insert("goods", goods);
        }
        for (java.util.Map<String, String> s : spaces) {
            if (GoodsRoutes.onSale(store, Store.text(goods, "id"), s.get("space_id")) == null) {
                JsonObject sg = new JsonObject();
                sg.addProperty("goods_id", goods.get("id").getAsInt());
                sg.addProperty("space_id", Integer.parseInt(s.get("space_id")));
                sg.addProperty("franch_id", req.franch());
                sg.addProperty("add_time", Store.now());
                store.insert("space_goods", sg);
            }
        }
        return StubServer.ok("200", "添加成功", null);
    }

    /** Pictures published in the space, or in any space by this user when no space is given. */
    private Object spacePictures(Req req) {
        String spaceId = req.param("space_id");
        JsonArray pictures = new JsonArray();
        List<JsonObject> posts = spaceId == null || spaceId.isEmpty()
                ? store.where("space_contents", "uid", req.uid()) : store.where("space_contents", "space_id", spaceId);
        for (JsonObject post : posts) {
            if (post.has("imagelist") && post.get("imagelist").isJsonArray()) {
                pictures.addAll(post.getAsJsonArray("imagelist"));
            }
        }
        return StubServer.ok("1", "获取成功", pictures);
    }

    private Object createOrder(Req req) {
        JsonObject goods = store.byId("goods", req.param("goods_id"));
        JsonObject address = store.byId("recv_addresses", req.param("address_id"));
        List<String> pictures = req.list("pictures");
        if (goods == null || address == null || pictures.isEmpty()) {
            return StubServer.fail("0", goods == null ? "商品不存在" : address == null ? "请选择收货地址" : "请选择需要制作的照片");
        }
        // the order belongs to the first space selling the goods, and so to its franchise
        List<JsonObject> sold = store.where("space_goods", "goods_id", Store.text(goods, "id"));
        JsonObject product = goods.deepCopy();
        product.addProperty("product_name", Store.text(goods, "name"));
        product.addProperty("num", 1);
        product.addProperty("amount", Store.text(goods, "price"));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "NNM" + System.currentTimeMillis());
        order.addProperty("franch_id", sold.isEmpty() ? Store.text(goods, "franch_id") : Store.text(sold.get(0), "franch_id"));
        order.addProperty("space_id", sold.isEmpty() ? "" : Store.text(sold.get(0), "space_id"));
        order.addProperty("goods_id", goods.get("id").getAsInt());
        order.addProperty("uid", req.uid());
        order.addProperty("status", 1);
        order.addProperty("status_text", "待付款");
        order.addProperty("pay_status", 1);
        order.addProperty("pay_amount", Store.text(goods, "price"));
        order.addProperty("order_amount", Store.text(goods, "price"));
        order.addProperty("main_pic", Store.text(goods, "main_pic"));
        order.addProperty("user_note", "尺寸：" + req.param("size") + " 照片" + pictures.size() + "张");
        order.addProperty("style", req.param("style"));
        order.addProperty("isRead", 2);
        order.addProperty("add_time", Store.now());
        order.add("pictures", StubServer.GSON.toJsonTree(pictures));
        order.add("products", products);
        order.add("address", address);
        store.insert("orders", order);
        if (!sold.isEmpty()) {
            JsonObject buyer = new JsonObject();
            buyer.addProperty("goods_id", goods.get("id").getAsInt());
            buyer.addProperty("space_id", Store.text(sold.get(0), "space_id"));
            buyer.addProperty("order_id", order.get("id").getAsInt());
            buyer.addProperty("uid", req.uid());
            buyer.addProperty("nickname", Store.text(req.user(), "nickname").isEmpty() ? Store.text(req.user(), "name") : Store.text(req.user(), "nickname"));
            buyer.addProperty("avatar", Store.text(req.user(), "avatar"));
            buyer.addProperty("mobile", Store.text(req.user(), "phone"));
            buyer.addProperty("status", 1);
            buyer.addProperty("amount", Store.text(goods, "price"));
            store.insert("goods_buyers", buyer);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.get("id").getAsString());
        return StubServer.ok("1", "下单成功", data);
    }

    private Object pay(Req req) {
        JsonObject order = store.byId("orders", req.param("order_id"));
        if (order == null || order.get("uid").getAsInt() != req.uid()) {
            return StubServer.fail("0", "订单不存在");
        }
        JsonObject result = new JsonObject();
        if (PAID_BY_TEST.contains(Store.text(order, "id"))) {
            order.addProperty("status", 2);
            order.addProperty("status_text", "待发货");
            order.addProperty("pay_status", 2);
            order.addProperty("pay_time", Store.now());
            store.where("goods_buyers", "order_id", Store.text(order, "id")).forEach(b -> b.addProperty("status", 2));
            result.addProperty("code", 200);
            result.addProperty("msg", "支付成功");
        } else {
            result.addProperty("code", 0);
            result.addProperty("msg", "支付未完成，订单待支付");
        }
        return StubServer.ok("1", "ok", result);
    }
}
