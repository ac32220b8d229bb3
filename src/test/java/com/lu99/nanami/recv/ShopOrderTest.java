/*
 * Drives the shop's buying flow under Robolectric against the stub server, as a signed-in
 * franchisee, using helpers inherited from RecvTestBase. The first test opens the shop list and a
 * product, then fills two choices through child screens. Their results come back to the product
 * screen through returnResult, and the test submits an order that stays unpaid. The second test
 * starts the order screen directly with the extras the product screen would pass. It places the
 * order, marks it paid through RecvRoutes.payByTest and taps the pay button again. Each step waits
 * on the screens' own views, since the server's answers arrive later. The test checks both what
 * the screens show and the rows the server's store holds.
 */
package com.lu99.nanami.recv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.view.goods.DetailPicture.SelectPictureForCollectActivity;
import com.lu99.nanami.view.goods.GoodsDeitiesActivity;
import com.lu99.nanami.view.goods.GoodsDesignerActivity;
import com.lu99.nanami.view.goods.MakePictureActivity;
import com.lu99.nanami.view.order.OrderMasterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.RecvRoutes;
import stubserver.StubServer;

/** My shop, a product with pictures and a designer, and an order left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest extends RecvTestBase {

    @Test
    public void aShopProductWithCollectedPicturesAndADesignerReachesAnUnpaidOrder() throws Exception {
        signIn("franchisees", false);
        // as the me tab's 我的商城 entry starts it
        MakePictureActivity shop = Robolectric.buildActivity(MakePictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakePictureActivity.class)).setup().get();
        // The list fills from a server answer, so rows are counted before one is looked up by its
        // product name.
        waitFor(() -> rows(shop, R.id.list_recy) > 0);
        click(row(shop, R.id.list_recy, rowWith(shop, R.id.list_recy, R.id.products_name, "毕业纪念册")));
        GoodsDeitiesActivity product = next(shop, GoodsDeitiesActivity.class);
        // The head row at index 0 holds both the picture choice and the designer choice that the
        // rest of the test works through.
        waitFor(() -> rows(product, R.id.goods_rv) == 2);
        View head = row(product, R.id.goods_rv, 0);
        assertEquals("选择设计师", ((TextView) head.findViewById(R.id.type_text1)).getText().toString());

        click(head.findViewById(R.id.select_picture_view));
        // The picture button opens a dialog rather than a screen, and the dialog's collect entry
        // starts the collection picker.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.collect_view));
        SelectPictureForCollectActivity collect = next(product, SelectPictureForCollectActivity.class);
        waitFor(() -> rows(collect, R.id.list_recy) == 2);
        // Both collected pictures are ticked, then the toolbar's right button confirms them, and
        // the product screen's counter then reads 已选择2张.
        click(row(collect, R.id.list_recy, 0).findViewById(R.id.item_view));
        click(row(collect, R.id.list_recy, 1).findViewById(R.id.item_view));
        click(collect.findViewById(R.id.toolbar_right));
        returnResult(product, collect);
        assertEquals("已选择2张", ((TextView) head.findViewById(R.id.goods_count)).getText().toString());

        click(head.findViewById(R.id.select_type_view));
        GoodsDesignerActivity designer = next(product, GoodsDesignerActivity.class);
        waitFor(() -> rows(designer, R.id.list_recy) == 2);
        // The first designer row is expected to be 林设计, which later shows on the head row and is
        // stored as the order's style.
        click(row(designer, R.id.list_recy, 0));
        returnResult(product, designer);
        assertEquals("林设计", ((TextView) head.findViewById(R.id.type_text2)).getText().toString());

        click(product.findViewById(R.id.buy_view));
        OrderMasterActivity order = next(product, OrderMasterActivity.class);
        assertEquals("共2张照片", text(order, R.id.tv_picture_num));
        // The default address loads from a separate answer, so the test waits for it before
        // submitting.
        waitFor(() -> text(order, R.id.tv_address_user).startsWith("张三"));
        click(order.findViewById(R.id.submit_view));
        waitFor(() -> text(order, R.id.tv_order_status).endsWith("待支付"));
        assertEquals("去支付", text(order, R.id.submit_view));
        // Exactly one order row for uid 101 must exist, with pay_status 1 while unpaid, both
        // pictures and the designer as style.
        List<JsonObject> mine = server.store.where("orders", "uid", 101);
        assertEquals(1, mine.size());
        assertEquals(1, mine.get(0).get("pay_status").getAsInt());
        assertEquals(2, mine.get(0).getAsJsonArray("pictures").size());
        assertEquals("林设计", mine.get(0).get("style").getAsString());
        // An unpaid order keeps the screen open, unlike the paid case in the next test, which
        // finishes it.
        assertTrue(!order.isFinishing());
    }

    @Test
    public void anOrderThePaymentServiceReportsPaidClosesAndCountsAsASale() throws Exception {
        signIn("franchisees", false);
        // as the product screen's 购买 starts it, with pictures from a picker
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMasterActivity.class);
        // These extras stand for the product screen's hand-off: type 11, goods 902 as JSON from
        // the store, a one-picture JSON array, no style and the price as text.
        intent.putExtra("type", 11);
        intent.putExtra("goods_data", StubServer.GSON.toJson(server.store.byId("goods", 902)));
        intent.putExtra("picture_list", "[\"collect/sports.jpg\"]");
        intent.putExtra("style", "");
        intent.putExtra("price", "39.00");
        OrderMasterActivity order = Robolectric.buildActivity(OrderMasterActivity.class, intent).setup().get();
        waitFor(() -> text(order, R.id.tv_address_user).startsWith("张三"));
        click(order.findViewById(R.id.submit_view));
        waitFor(() -> text(order, R.id.submit_view).equals("去支付"));
        JsonObject placed = server.store.where("orders", "uid", 101).get(0);
        // The buyer row is tied to the order by its id and has status 1 before payment.
        JsonObject buyer = server.store.first("goods_buyers", "order_id", placed.get("id").getAsInt());
        assertEquals(1, buyer.get("status").getAsInt());

        // Once the order is paid on the server side, a second tap on 去支付 makes the screen finish
        // with RESULT_OK.
        RecvRoutes.payByTest(placed.get("id").getAsString());
        click(order.findViewById(R.id.submit_view));
        waitFor(order::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // placed and buyer are the objects fetched before payment; they are not looked up again.
        assertEquals(2, placed.get("pay_status").getAsInt());
        assertEquals(2, buyer.get("status").getAsInt());
    }
}
