package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stub backend: goods and products. "goods" records are the platform's goods (plat 1, the library
 * the franchisee picks from) and the franchisee's own products (plat 0, made by savespacegoods,
 * source_id the library goods or -1; sold at price x discount); "space_goods" records put a product on sale in a class space
 * (the schools' "class_spaces"); "goods_buyers" records are purchases of a product in a space
 * (the sales and buyers shown per product); "goods_discounts" the discount choices. Recipients of
 * a space are the "recipient" list of its class_spaces record. Also the merchant's published info
 * ("shop_infos", store/index/savemyinfos).
 */
public class GoodsRoutes implements StubServer.Routes {

    private Store store;

    @Override
    public void register(StubServer s) {
        store = s.store;
        s.route("/franchisee/goods/discount", req -> {
            JsonArray data = new JsonArray();
            store.table("goods_discounts").forEach(d -> data.add(d.get("discount")));
            return StubServer.ok("200", "获取成功", data);
        });
        s.route("/franchisee/goods/list", this::library);
        s.route("/franchisee/goods/view", this::view);
        s.route("/franchisee/goods/savespacegoods", this::save);
        s.route("/franchisee/goods/getspacerecipient", this::recipients);
        s.route("/franchisee/Goods/productlist", req -> products(req, false));
        s.route("/franchisee/Goods/platproductlist", req -> products(req, true));
        s.route("/franchisee/Goods/selectGoodsSpace", this::spaces);
        s.route("/franchisee/Goods/removespacegoods", req -> {
            JsonObject row = onSale(store, req.param("goods_id"), req.param("space_id"));
            if (row == null || !mine(req, row)) {
                return StubServer.fail("0", "该空间没有此商品");
            }
            store.remove("space_goods", row);
            return StubServer.ok("200", "下架成功", null);
        });
        s.route("/franchisee/Goods/spaceUserOrder", req -> buyers(req.param("goods_id"), req.param("space_id")));
        s.route("/franchisee/Goods/orderBuyInfo", req -> buyers(req.param("goods_id"), null));
        s.route("/franchisee/school/SchoolList", this::schools);
        s.route("/franchisee/school/getgoods", this::spaceGoods);
        s.route("/franchisee/school/removespacegoods", req -> {
            JsonObject row = store.byId("space_goods", req.param("id"));
            if (row == null || !mine(req, row)) {
                return StubServer.fail("0", "该空间没有此商品");
            }
            store.remove("space_goods", row);
            return StubServer.ok("1", "移除成功", null);
        });
        s.route("/store/index/savemyinfos", req -> {
            String text = req.param("shopdes");
            if (text == null || text.trim().isEmpty()) {
                return StubServer.fail("0", "请输入发布内容");
            }
            JsonObject info = new JsonObject();
            info.addProperty("franch_id", req.franch());
            info.addProperty("shopdes", text.trim());
            info.addProperty("add_time", Store.time());
            store.insert("shop_infos", info);
            return StubServer.ok("1", "发布成功", null);
        });
    }

    // ---- helpers ----

    private static boolean mine(Req req, JsonObject row) {
        return req.franch().equals(Store.text(row.get("franch_id")));
    }

    /** The space_goods row that puts the goods on sale in the space, or null. */
    static JsonObject onSale(Store store, String goodsId, String spaceId) {
        for (JsonObject row : store.where("space_goods", "goods_id", goodsId)) {
            if (Store.text(row, "space_id").equals(spaceId)) {
                return row;
            }
        }
        return null;
    }

    /** The purchases of the goods, in the space or (spaceId null) in any. */
    static List<JsonObject> purchases(Store store, String goodsId, String spaceId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject b : store.where("goods_buyers", "goods_id", goodsId)) {
            if (spaceId == null || Store.text(b, "space_id").equals(spaceId)) {
                found.add(b);
            }
        }
        return found;
    }

    private static double sum(List<JsonObject> purchases) {
        double total = 0;
        for (JsonObject b : purchases) {
            total += Double.parseDouble(Store.text(b, "amount"));
        }
        return total;
    }

    /** A goods record as GoodsEntity, with its sales and the spaces selling it. */
    private JsonObject goodsView(JsonObject g) {
        JsonObject view = g.deepCopy();
        String id = Store.text(g, "id");
        List<JsonObject> sold = purchases(store, id, null);
        view.addProperty("sale_num", sold.size());
        view.addProperty("order_count", String.valueOf(sold.size()));
        view.addProperty("total", Store.money(sum(sold)));
        JsonArray spaceNames = new JsonArray();
        for (JsonObject row : store.where("space_goods", "goods_id", id)) {
            JsonObject space = SchoolRoutes.space(store, Store.text(row, "space_id"));
            if (space != null) {
                spaceNames.add(space.get("space_name"));
            }
        }
        view.add("space_name", spaceNames);
        return view;
    }

    // ---- goods ----

    /** The platform's goods to pick from, pagesize as asked. */
    private Object library(Req req) {
        String size = req.param("pagesize");
        int pageSize = size == null || size.isEmpty() ? Store.PAGE_SIZE : Integer.parseInt(size);
        return StubServer.ok("200", "获取成功", Store.page(store.where("goods", "plat", 1), req.page(), pageSize));
    }

    private Object view(Req req) {
        JsonObject g = store.byId("goods", req.param("goods_id"));
        if (g == null || !("1".equals(Store.text(g, "plat")) || mine(req, g))) {
            return StubServer.fail("0", "商品不存在");
        }
        return StubServer.ok("200", "获取成功", g);
    }

    /** The franchisee's own products, or the platform's, newest first, searched by name. */
    private Object products(Req req, boolean plat) {
        String keyword = req.param("product_name") == null ? "" : req.param("product_name");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.table("goods")) {
            boolean isPlat = "1".equals(Store.text(g, "plat"));
            if (isPlat == plat && (plat || mine(req, g)) && Store.text(g, "name").contains(keyword)) {
                rows.add(0, goodsView(g));
            }
        }
        return StubServer.ok("200", "获取成功", Store.page(rows, req.page(), Store.PAGE_SIZE));
    }

    /**
     * Puts goods on sale in class spaces: a picked platform goods (goods_id) or a custom one
     * (goods_id -1), as a new product of the franchisee.
     */
    private Object save(Req req) {
        String goodsId = req.param("goods_id");
        JsonObject source = "-1".equals(goodsId) ? null : store.byId("goods", goodsId);
        if (!"-1".equals(goodsId) && (source == null || !"1".equals(Store.text(source, "plat")))) {
            return StubServer.fail("0", "商品不存在");
        }
        String name = req.param("name");
        String mainPic = req.param("main_pic");
        String price = req.param("price");
        if (name == null || name.trim().isEmpty()) {
            return StubServer.fail("0", "请输入商品名称");
        }
        if (mainPic == null || mainPic.isEmpty()) {
            return StubServer.fail("0", "请上传商品图片");
        }
        BigDecimal amount;
        BigDecimal discount;
        try {
            amount = new BigDecimal(price);
            discount = new BigDecimal(req.param("discount") == null ? "1" : req.param("discount"));
        } catch (RuntimeException e) {
            return StubServer.fail("0", "请输入正确的商品价格");
        }
        List<String> spaceIds = req.list("space_ids");
        if (spaceIds.isEmpty()) {
            return StubServer.fail("0", "请添加接收班级");
        }
        for (String spaceId : spaceIds) {
            if (SchoolRoutes.space(store, spaceId) == null) {
                return StubServer.fail("0", "班级空间不存在");
            }
        }
        JsonObject g = new JsonObject();
        g.addProperty("plat", 0);
        g.addProperty("franch_id", req.franch());
        g.addProperty("source_id", goodsId);
        g.addProperty("name", name.trim());
        g.addProperty("main_pic", mainPic);
        JsonArray pics = new JsonArray();
        if (source != null && source.has("pics")) {
            pics = source.getAsJsonArray("pics").deepCopy();
        } else {
            pics.add(mainPic);
        }
        g.add("pics", pics);
        g.addProperty("description", source == null ? "" : Store.text(source, "description"));
        g.addProperty("introduce", req.param("introduce") == null ? "" : req.param("introduce"));
        g.addProperty("price", Store.money(amount.doubleValue()));
        g.addProperty("cost_price", source == null ? "" : Store.text(source, "cost_price"));
        g.addProperty("discount", discount.toPlainString());
        g.addProperty("is_mail", "1".equals(req.param("is_mail")) ? 1 : 0);
        g.addProperty("pub_type", source == null ? 1 : source.get("pub_type").getAsInt());
        g.addProperty("add_time", Store.time());
        store.insert("goods", g);
        for (String spaceId : spaceIds) {
            JsonObject row = new JsonObject();
            row.add("goods_id", g.get("id"));
            row.addProperty("space_id", Integer.parseInt(spaceId));
            row.addProperty("franch_id", req.franch());
            row.addProperty("add_time", Store.time());
            store.insert("space_goods", row);
        }
        return StubServer.ok("200", "发布成功", null);
    }

    // ---- spaces ----

    /** The spaces selling a product, with each space's sales. */
    private Object spaces(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject row : store.where("space_goods", "goods_id", req.param("product_id"))) {
            JsonObject g = store.byId("goods", Store.text(row, "goods_id"));
            JsonObject space = SchoolRoutes.space(store, Store.text(row, "space_id"));
            if (g == null || space == null || !mine(req, row)) {
                continue;
            }
            JsonObject school = store.byId("schools", Store.text(space, "school_id"));
            List<JsonObject> sold = purchases(store, Store.text(g, "id"), Store.text(row, "space_id"));
            JsonObject view = new JsonObject();
            view.add("id", row.get("id"));
            view.add("name", g.get("name"));
            view.addProperty("goods_id", Store.text(g, "id"));
            view.addProperty("space_id", Store.text(row, "space_id"));
            view.add("discount", g.get("discount"));
            view.addProperty("amount", Store.money(sum(sold)));
            view.addProperty("order_sum", sold.size());
            view.addProperty("order_count", sold.size());
            view.add("space_logo", space.get("space_logo"));
            view.addProperty("merge_space_name", (school == null ? "" : Store.text(school, "school_name")) + Store.text(space, "space_name"));
            data.add(view);
        }
        return StubServer.ok(200, "获取成功", data);
    }

    private Object buyers(String goodsId, String spaceId) {
        List<JsonObject> sold = purchases(store, goodsId, spaceId);
        JsonArray list = new JsonArray();
        for (JsonObject b : sold) {
            JsonObject view = b.deepCopy();
            view.remove("amount");
            list.add(view);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", sold.size());
        data.addProperty("amount", Store.money(sum(sold)));
        data.add("list", list);
        return StubServer.ok(200, "获取成功", data);
    }

    /** The schools holding the franchisee's class spaces, or its own. */
    private Object schools(Req req) {
        JsonArray data = new JsonArray();
        for (JsonObject school : store.table("schools")) {
            boolean own = mine(req, school);
            boolean hasSpace = false;
            for (JsonObject space : store.where("class_spaces", "school_id", Store.text(school, "id"))) {
                hasSpace |= mine(req, space);
            }
            if (own || hasSpace) {
                JsonObject view = school.deepCopy();
                view.addProperty("is_franch", own);
                view.add("school_id", school.get("id"));
                data.add(view);
            }
        }
        return StubServer.ok("200", "获取成功", data);
    }

    /** A class space's goods; the wrapper field is "datas". Row id is the space_goods id. */
    private Object spaceGoods(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : Store.reversed(store.where("space_goods", "space_id", req.param("space_id")))) {
            JsonObject g = store.byId("goods", Store.text(row, "goods_id"));
            if (g != null) {
                JsonObject view = goodsView(g);
                view.add("goods_id", view.get("id"));
                view.add("id", row.get("id"));
                rows.add(view);
            }
        }
        JsonObject datas = Store.page(rows, req.page(), Store.PAGE_SIZE);
        JsonObject answer = StubServer.ok("200", "获取成功", null);
        answer.remove("data");
        answer.add("datas", datas);
        return answer;
    }

    /** The recipients kept on a class space; an empty list when it has none. */
    private Object recipients(Req req) {
        JsonObject space = SchoolRoutes.space(store, req.param("space_id"));
        if (space == null) {
            return StubServer.fail("0", "班级不存在");
        }
        JsonElement recipients = space.get("recipient");
        return StubServer.ok("200", "获取成功", recipients == null ? new JsonArray() : recipients);
    }
}
