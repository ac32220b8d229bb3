/*
 * A recipient signs in with a texted code before each test, reaching ReceiverUserMainActivity, and
 * every test starts from that home screen. The tests walk the school and class lists, a class's
 * goods and a product's sales, and the franchise goods list with each item's spaces and buyers.
 * They rely on the seeded store: one recipient, its school and class, and one product with two
 * sales. The last test takes goods off a space, hands the result back to the goods list by hand,
 * and checks that both the list and the store shrink.
 */
package com.lu99.nanami.recv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lu99.nanami.R;
import com.lu99.nanami.activity.AddGoodsActivity;
import com.lu99.nanami.activity.LoginForOtherActivity;
import com.lu99.nanami.activity.ReceiverClassGoodsListActivity;
import com.lu99.nanami.activity.ReceiverClassListForSchoolActivity;
import com.lu99.nanami.activity.ReceiverGoodsForSpaceActivity;
import com.lu99.nanami.activity.ReceiverGoodsForSpacePurchaserActivity;
import com.lu99.nanami.activity.ReceiverGoodsListActivity;
import com.lu99.nanami.activity.ReceiverProductDetailActivity;
import com.lu99.nanami.activity.ReceiverSpaceRecipientListActivity;
import com.lu99.nanami.activity.ReceiverUserMainActivity;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A signed-in recipient on the recipient home and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverScreensTest extends RecvTestBase {

    private ReceiverUserMainActivity home;

    /** Recipient sign-in with a code sent to the phone, which leads to the recipient home. */
    @Before
    public void signInRecipient() throws Exception {
        LoginForOtherActivity login = Robolectric.buildActivity(LoginForOtherActivity.class).setup().get();
        // The phone comes from the first seeded recipient, so the code is sent to an account that
        // exists.
        String phone = server.store.table("recipients").get(0).get("phone").getAsString();
        ((EditText) login.findViewById(R.id.text_phone)).setText(phone);
        click(login.findViewById(R.id.yzm_btn));
        // The server records the code it sent for the phone. The test waits for it and then types
        // it back.
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.text_code)).setText(server.smsCode(phone));
        // The checkbox view is ticked before the login tap, which the sign-in needs.
        click(login.findViewById(R.id.iv_checked));
        click(login.findViewById(R.id.login_yzm));
        // peekNextStartedActivity leaves the intent in place, so next can still consume it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        home = next(login, ReceiverUserMainActivity.class);
    }

    @Test
    public void homeShowsTheRecipientAndOpensItsScreens() throws Exception {
        assertEquals("李老师", text(home, R.id.tv_name));
        click(home.findViewById(R.id.class_list_view));
        // getNextStartedActivity consumes each intent, so each assertion reads the screen started
        // by the tap just before it.
        assertEquals(ReceiverClassListForSchoolActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.goods_list_view));
        assertEquals(ReceiverGoodsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // adding goods, a recipient picks the spaces from the recipient's own classes
        click(home.findViewById(R.id.add_goods_view));
        AddGoodsActivity add = next(home, AddGoodsActivity.class);
        click(add.findViewById(R.id.add_class_view));
        ReceiverSpaceRecipientListActivity spaces = next(add, ReceiverSpaceRecipientListActivity.class);
        // Only the recipient's own class spaces are listed, and the seed gives exactly one.
        waitFor(() -> rows(spaces, R.id.class_space_recy) == 1);
    }

    @Test
    public void schoolsAndClassesOfTheFranchiseWithTheClassQrCode() throws Exception {
        click(home.findViewById(R.id.class_list_view));
        ReceiverClassListForSchoolActivity classes = next(home, ReceiverClassListForSchoolActivity.class);
        // The list can hold more rows than classes, so the test waits for any rows and uses the
        // last one.
        waitFor(() -> rows(classes, R.id.class_recy) > 0);
        assertEquals("明德小学", text(classes, R.id.tv_school_name));
        View row = row(classes, R.id.class_recy, rows(classes, R.id.class_recy) - 1);
        assertEquals("三年级一班", ((android.widget.TextView) row.findViewById(R.id.tv_class_name)).getText().toString());
        click(row.findViewById(R.id.see_qrcode_view));
        // The QR screen starts only after its data arrives, hence the wait before reading the
        // intent.
        waitFor(() -> shadowOf(classes).peekNextStartedActivity() != null);
        assertEquals(ImageLoadActivity.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassSpacesGoodsAndAProductsSalesThere() throws Exception {
        click(home.findViewById(R.id.class_list_view));
        ReceiverClassListForSchoolActivity classes = next(home, ReceiverClassListForSchoolActivity.class);
        waitFor(() -> rows(classes, R.id.class_recy) > 0);
        click(row(classes, R.id.class_recy, rows(classes, R.id.class_recy) - 1).findViewById(R.id.see_goods_view));
        ReceiverClassGoodsListActivity goods = next(classes, ReceiverClassGoodsListActivity.class);
        waitFor(() -> rows(goods, R.id.class_goods_recy) > 1);
        // rowWith finds the product by its name, so the test does not depend on row order.
        click(row(goods, R.id.class_goods_recy, rowWith(goods, R.id.class_goods_recy, R.id.products_name, "毕业纪念册")));
        ReceiverProductDetailActivity detail = next(goods, ReceiverProductDetailActivity.class);
        // The sales list shows the two seeded purchases, matching the count and the total checked
        // below.
        waitFor(() -> rows(detail, R.id.sale_recy) == 2);
        assertEquals("2人购买了该产品", text(detail, R.id.tv_sale_num));
        assertEquals("¥198.00", text(detail, R.id.tv_order_total_amount));

    }

    @Test
    public void franchiseGoodsTheirSpacesBuyersAndTakingOneOffASpace() throws Exception {
        click(home.findViewById(R.id.goods_list_view));
        ReceiverGoodsListActivity list = next(home, ReceiverGoodsListActivity.class);
        waitFor(() -> rows(list, R.id.goods_recy) > 1);
        // The count is kept so the refreshed list can be compared after the goods leave a space.
        int before = rows(list, R.id.goods_recy);
        click(row(list, R.id.goods_recy, rowWith(list, R.id.goods_recy, R.id.tv_folder_name, "毕业纪念册")));
        ReceiverGoodsForSpaceActivity spaces = next(list, ReceiverGoodsForSpaceActivity.class);
        waitFor(() -> rows(spaces, R.id.space_recy) == 1);
        assertEquals("总成交数量：2", text(spaces, R.id.tv_sale_num));

        click(row(spaces, R.id.space_recy, 0));
        ReceiverGoodsForSpacePurchaserActivity buyers = next(spaces, ReceiverGoodsForSpacePurchaserActivity.class);
        waitFor(() -> rows(buyers, R.id.space_recy) == 2);
        assertEquals("¥198.00", text(buyers, R.id.tv_order_total_amount));
        // The right-hand icon opens ImageLoadActivity.
        click(buyers.findViewById(R.id.iv_right));
        assertEquals(ImageLoadActivity.class.getName(), shadowOf(buyers).getNextStartedActivity().getComponent().getClassName());

        // The spaces screen stays alive after opening the buyers screen, so its row 0 is tapped
        // again to take the goods off that space.
        click(row(spaces, R.id.space_recy, 0).findViewById(R.id.products_btn));
        confirmDialog();
        // When its last space is removed the list is hidden, which marks the removal as done.
        waitFor(() -> spaces.findViewById(R.id.space_recy).getVisibility() == View.GONE);
        assertEquals(Activity.RESULT_OK, shadowOf(spaces).getResultCode());
        // Robolectric does not return results between screens by itself, so the spaces screen's
        // RESULT_OK is delivered to the goods list by hand, against the intent that started it.
        shadowOf(list).receiveResult(spaces.getIntent(), Activity.RESULT_OK, null);
        // The result makes the list reload, and it ends one row shorter than before.
        waitFor(() -> rows(list, R.id.goods_recy) == before - 1);
        // The store side is checked too: no space_goods row is left for that goods id.
        assertTrue(server.store.where("space_goods", "goods_id", 901).isEmpty());
    }
}
