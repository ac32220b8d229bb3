/*
 * Checks a class space's goods list: goods show in order, their prices reflect the discount, and
 * deleting one removes its space_goods row for the space and from the list. The remaining goods
 * then opens its sales detail with the space's buyers. The data goes into the stub store before
 * the screen opens, because the screen loads it once on setup.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassGoodsListActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        Ui.signIn(server);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    @Test
    public void aSpacesGoodsShowAtTheirDiscountAndOneIsRemoved() throws Exception {
        Ui.addClassSpaces(server);
        // The shirt is sold in spaces 2001 and 2002 and carries a discount of 0.9; the album is
        // only in 2001.
        int shirt = Ui.addProduct(server, "班级文化衫", 2001, 2002);
        server.store.byId("goods", shirt).addProperty("discount", "0.9");
        Ui.addProduct(server, "毕业相册", 2001);
        // One buyer of the shirt in space 2001, shown later as the single sale.
        Ui.addBuyer(server, shirt, 2001, "孙爸爸", "27.00");

        // as the class list's goods entry opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassGoodsListActivity.class);
        intent.putExtra("space_id", "2001");
        intent.putExtra("space_name", "二年级一班");
        ClassGoodsListActivity goods = Robolectric.buildActivity(ClassGoodsListActivity.class, intent).setup().get();
        // Two goods in the space: the album first, then the discounted shirt.
        waitFor(() -> count(goods.recyclerView) == 2);
        assertEquals("毕业相册", ((TextView) row(goods.recyclerView, 0, R.id.products_name)).getText().toString());
        // The shirt's row shows the price 27.00.
        assertEquals("27.00", ((TextView) row(goods.recyclerView, 1, R.id.products_price)).getText().toString());

        // The album's delete entry asks for confirmation, and only the positive button sends the
        // removal.
        Ui.tapRow(goods.recyclerView, 0, R.id.item_delete_view);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        // Only the album's row for space 2001 goes; the shirt's row stays, so one is left.
        waitFor(() -> server.store.where("space_goods", "space_id", 2001).size() == 1);
        assertEquals(1, count(goods.recyclerView));

        // the remaining goods' buyers in this space
        Ui.tapRow(goods.recyclerView, 0, 0);
        ProductDetailActivity detail = Ui.next(goods, ProductDetailActivity.class);
        waitFor(() -> count(detail.sale_recy) == 1);
        assertEquals("1人购买了该产品", detail.tv_sale_num.getText().toString());
        assertEquals("所属空间：二年级一班", detail.tv_space_name.getText().toString());
    }
}
