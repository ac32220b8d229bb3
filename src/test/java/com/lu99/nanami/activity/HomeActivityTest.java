/*
 * Robolectric tests of the franchisee dashboard against a stub backend started and signed into
 * before each test. They check the figures loaded from the server, check that each dashboard entry
 * starts the right screen, and check that the settings entry still works offline. They also check
 * that the unread-order badge reloads when the orders screen returns a result.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
    public void dashboardShowsThisMonthAndEachEntryOpensItsScreen() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The rank title is filled only after the home request completes, so waiting on it means
        // all the figures below have been set.
        StubBackend.waitFor(() -> !text(home, R.id.tv_rank_title).isEmpty());
        assertEquals("纳米加盟商", text(home, R.id.tv_name));
        // The title uses the current two-digit month, for example "03月可返" in March, so the
        // expected text is built at run time.
        assertEquals(new SimpleDateFormat("MM").format(new Date()) + "月可返", text(home, R.id.tv_month_title));
        assertEquals("1500.00", text(home, R.id.tv_month_sale));
        assertEquals("您当前排名2", text(home, R.id.tv_rank_title));
        assertEquals("邀请人数：2", text(home, R.id.tv_invite_user));
        // the server's version is the app's own: no update prompt
        assertNull(ShadowDialog.getLatestDialog());

        // entries and screens are parallel arrays: the tap on entries[i] must start screens[i], so
        // adding an entry needs its screen at the same index.
        int[] entries = {R.id.me_user_view, R.id.month_sale_view, R.id.add_school_view, R.id.add_goods_view,
                R.id.product_list_view, R.id.school_manage_view, R.id.order_manage_view, R.id.message_manage_view,
                R.id.seller_manage_view, R.id.invite_phone_view};
        Class<?>[] screens = {UserInfoActivity.class, MonthSaleInfoActivity.class, AddSchoolActivity.class,
                AddGoodsActivity.class, ProductListActivity.class, SchoolManageActivity.class, OrdertListActivity.class,
                MessageManageActivity.class, SellerManageListActivity.class, SetInvitePhoneActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(home, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the screen started by its own tap.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsOpenWhenTheHomeFiguresCouldNotLoad() throws Exception {
        // no network: the home figures never come
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.iv_setting);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadOrderBadgeFollowsTheOrders() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View badge = home.findViewById(R.id.message_dian);
        // The seeded orders are unread, so the badge is expected to appear once the home data has
        // loaded.
        StubBackend.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        tap(home, R.id.order_manage_view);
        Intent orders = shadowOf(home).getNextStartedActivity();
        // Marks every stored order read behind the app's back; only the reload triggered by the
        // result below can hide the badge.
        for (JsonObject order : server.store.table("orders")) {
            order.addProperty("isRead", 1);
        }
        // Simulates the orders screen returning RESULT_OK to the started intent, which is what
        // makes the home screen fetch the unread state again.
        shadowOf(home).receiveResult(orders, Activity.RESULT_OK, null);
        StubBackend.waitFor(() -> badge.getVisibility() == View.GONE);
    }
}
