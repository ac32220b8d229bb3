/*
 * Robolectric tests of the goods detail screen against a stub HTTP backend, which setUp starts and
 * signs into and tearDown stops, so each test gets its own server and store. The first test
 * reaches the detail screen the way a user does: product list, then the per-space product screen,
 * then detail. It then shares the goods poster to WeChat and saves it to the phone. The second
 * test inserts a goods row with no pictures and opens the detail screen directly by intent.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.ProductFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.Wechat;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * Set by setUp and read by the tests through server.store to seed or inspect backend rows.
     */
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
    public void aProductsDetailShowsAndItsPosterIsSharedAndSaved() throws Exception {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The pager creates its fragments after setup, so this polls until two ProductFragment
        // pages exist; only page 0 is used below.
        waitFor(() -> Ui.pages(list, ProductFragment.class, 2) != null);
        RecyclerView own = Ui.pages(list, ProductFragment.class, 2).get(0).getView().findViewById(R.id.goods_recy);
        waitFor(() -> count(own) > 0);
        // Ui.find gives the position of the row whose name matches, so the test does not depend on
        // the row order the server returns.
        Ui.tapRow(own, Ui.find(own, R.id.products_name, "儿童绘本套装"), 0);
        ProductForSpaceListActivity spaces = Ui.next(list, ProductForSpaceListActivity.class);
        tap(spaces.product_view);
        GoodsDetailActivity detail = Ui.next(spaces, GoodsDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        waitFor(() -> "儿童绘本套装".equals(name.getText().toString()));
        assertEquals("99.00", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        assertEquals("精选绘本十册", ((TextView) detail.findViewById(R.id.summary)).getText().toString());
        // On this path into the detail screen the bottom button bar is expected to stay hidden.
        assertEquals(View.GONE, detail.bottom_button_view.getVisibility());

        // the poster: the goods' QR code, shared to WeChat through the share service, and saved
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(detail, "goodsQrcode") != null);
        tap(detail.iv_goods_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("分享商品", ((TextView) share.findViewById(R.id.tv_share_title)).getText().toString());
        // Cleared so that the wait below passes only on this share, not on one recorded by an
        // earlier test.
        JShareInterface.lastPlatform = null;
        tap(share.findViewById(R.id.view_wechat));
        waitFor(() -> JShareInterface.lastPlatform != null);
        assertEquals(Wechat.Name, JShareInterface.lastPlatform);
        // the downloaded poster went to the share and is removed once the share ends
        assertTrue(JShareInterface.lastParams.getImagePath().endsWith(".png"));
        // The poster file must be gone once the share has finished.
        assertFalse(new File(JShareInterface.lastParams.getImagePath()).exists());

        // The phone option saves the poster, and success shows up only as a toast.
        tap(share.findViewById(R.id.view_phone));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aProductWithoutPicturesShowsItsMainPicture() throws Exception {
        // deepCopy keeps the seeded row 2 unchanged, and removing id lets insert assign a fresh
        // one.
        JsonObject goods = server.store.byId("goods", 2).deepCopy();
        goods.remove("id");
        goods.addProperty("name", "班级纪念册");
        goods.add("pics", new JsonArray());
        int id = server.store.insert("goods", goods).get("id").getAsInt();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        // The screen reads the ID extra as a string, hence id + "".
        intent.putExtra(GoodsDetailActivity.ID, id + "");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.name);
        waitFor(() -> "班级纪念册".equals(name.getText().toString()));
        // With an empty pics array, the single main-picture view is expected to be shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_goods_picture).getVisibility());
    }
}
