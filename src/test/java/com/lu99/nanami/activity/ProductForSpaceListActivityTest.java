/*
 * Follows a product from the product list to the class spaces it is sold in, then to one space's
 * buyers, and then removes the product from one of the spaces. The test seeds its own class
 * spaces, a product linked to spaces 2001 and 2002, and two buyers in space 2001. Each screen is
 * reached by tapping a row on the screen before it.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.ProductFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProductForSpaceListActivityTest {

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
    public void aProductsSpacesShowTheirBuyersAndOneSpaceTakesItOff() throws Exception {
        Ui.addClassSpaces(server);
        // The product is listed in both spaces, so the spaces screen should show two rows.
        int product = Ui.addProduct(server, "班级文化衫", 2001, 2002);
        Ui.addBuyer(server, product, 2001, "孙爸爸", "30.00");
        // The two buyers in space 2001 paid 30.00 and 60.00, which gives a sale count of 2 and a
        // total of 90.00.
        Ui.addBuyer(server, product, 2001, "周妈妈", "60.00");

        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        waitFor(() -> Ui.pages(list, ProductFragment.class, 2) != null);
        // Page 0 of the pager is the franchisee's own products, and the new product is expected in
        // its first row.
        RecyclerView own = Ui.pages(list, ProductFragment.class, 2).get(0).getView().findViewById(R.id.goods_recy);
        waitFor(() -> count(own) > 0);
        Ui.tapRow(own, 0, 0);
        ProductForSpaceListActivity spaces = Ui.next(list, ProductForSpaceListActivity.class);
        assertEquals("总成交数量：2", spaces.tv_sale_num.getText().toString());
        // Both buyers are in space 2001, so the totals for all spaces match the single space's
        // totals.
        assertEquals("90.00", spaces.tv_order_total_amount.getText().toString());
        waitFor(() -> count(spaces.space_recy) == 2);
        assertEquals("育才小学二年级一班", ((TextView) row(spaces.space_recy, 0, R.id.space_name)).getText().toString());

        // a space's buyers
        Ui.tapRow(spaces.space_recy, 0, 0);
        // The detail is for space 2001, the first row, so it shows both buyers and the same 90.00.
        ProductDetailActivity detail = Ui.next(spaces, ProductDetailActivity.class);
        waitFor(() -> count(detail.sale_recy) == 2);
        assertEquals("2人购买了该产品", detail.tv_sale_num.getText().toString());
        assertEquals("¥90.00", detail.tv_order_total_amount.getText().toString());
        assertEquals("所属空间：育才小学二年级一班", detail.tv_space_name.getText().toString());

        // taken off the second space
        Ui.tapRow(spaces.space_recy, 1, R.id.products_btn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(() -> count(spaces.space_recy) == 1);
        // Only the link to space 2002 is removed, so one space_goods row for space 2001 is left.
        assertEquals(1, server.store.where("space_goods", "goods_id", product).size());
        assertEquals(2001, server.store.where("space_goods", "goods_id", product).get(0).get("space_id").getAsInt());
    }
}
