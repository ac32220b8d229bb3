/*
 * Tests the order list's four status tabs, their unread badges, one-key read, and the detail
 * screen that a tapped order opens. The setUp method signs in as franchisee 1, builds the list
 * activity, and waits until all four tab fragments have been made and hold orders. The helpers
 * find a tab's fragment by its title, read the order numbers from that tab's adapter, and read a
 * tab's badge. The stub's orders table is used to check what the screens changed on the server.
 */
package com.lu99.nanami.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.OrderListEntity;
import com.lu99.nanami.fragment.OrderFragment;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The order list (four status tabs, unread badges, one-key read) and an order's detail, as HomeActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StubServer server;
    private OrdertListActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        GlobalConfig.setAccess_token(server.signIn("franchisees", server.store.byId("franchisees", 1)));
        ActivityController<OrdertListActivity> controller = Robolectric.buildActivity(OrdertListActivity.class, new Intent()).setup();
        activity = controller.get();
        // All four tabs must be loaded before any test runs, because the tests read lists and
        // badges of tabs other than the one on show.
        StubBackend.waitFor(() -> loaded(0) && loaded(1) && loaded(2) && loaded(3));
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /**
     * A fragment is matched by its title argument and not by its place in the fragment manager's
     * list, so the index follows the titles array. It returns null until that tab's fragment has
     * been made.
     */
    private OrderFragment tab(int index) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        String[] titles = {"全部", "已付款", "已发货", "已完成"};
        for (Fragment f : fragments) {
            if (f instanceof OrderFragment && titles[index].equals(f.getArguments().getString("title"))) {
                return (OrderFragment) f;
            }
        }
        return null;
    }

    /**
     * Only valid once the tab's fragment has a view; callers check this through loaded first.
     */
    private RecyclerView list(int index) {
        return tab(index).getView().findViewById(R.id.order_recy);
    }

    @SuppressWarnings("unchecked")
    private List<String> orderNos(int index) {
        List<String> nos = new ArrayList<>();
        for (OrderListEntity.OrderEntity o : ((BaseQuickAdapter<OrderListEntity.OrderEntity, ?>) list(index).getAdapter()).getData()) {
            nos.add(o.order_no);
        }
        return nos;
    }

    private boolean loaded(int index) {
        // The null checks come first because the pager makes fragments and their views lazily, and
        // orderNos would throw on either being null.
        return tab(index) != null && tab(index).getView() != null && !orderNos(index).isEmpty();
    }

    @Test
    public void eachStatusTabShowsOnlyItsOrders() {
        // The all tab holds five orders; each status tab then holds just the orders in that
        // status.
        assertEquals(5, orderNos(0).size());
        // The paid tab lists its two orders with the higher order number first.
        assertEquals(List.of("NM202401060002", "NM202401050001"), orderNos(1));
        assertEquals(List.of("NM202401070003"), orderNos(2));
        assertEquals(List.of("NM202401080004"), orderNos(3));
    }

    /** The count on a tab's badge, or null when it is hidden. */
    private String badge(int index) {
        // Assumes each tab view holds its title as child 0 and its badge as child 1.
        ViewGroup tabView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(index);
        TextView sign = (TextView) tabView.getChildAt(1);
        return sign.getVisibility() == View.VISIBLE ? sign.getText().toString() : null;
    }

    /** Turns to the tab's page as a user does: taps its tab. */
    private void turnTo(int index) {
        StubBackend.tap(((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(index));
    }

    @Test
    public void oneKeyReadClearsTheBadge() throws Exception {
        View allRead = tab(1).getView().findViewById(R.id.all_read_btn);
        // The one-key read button shows only while the tab has unread orders, so it and the badge
        // appear together.
        StubBackend.waitFor(() -> allRead.getVisibility() == View.VISIBLE && "1".equals(badge(1)));
        assertEquals("1", badge(2));
        // The test turns to the paid tab first so that the button is tapped while its page is on
        // show.
        turnTo(1);
        StubBackend.tap(allRead);
        StubBackend.waitFor(() -> allRead.getVisibility() == View.GONE && badge(1) == null);
        // only the paid tab's orders were marked read: the shipped one keeps its badge and button
        assertEquals("1", badge(2));
        assertEquals(View.VISIBLE, tab(2).getView().findViewById(R.id.all_read_btn).getVisibility());
    }

    @Test
    public void theDetailShowsTheTappedOrder() throws Exception {
        turnTo(1);
        // Row 1 of the paid tab is its second order, NM202401050001, since that tab lists order
        // numbers from highest to lowest.
        Ui.tapRow(list(1), 1, 0);
        // The detail is started for a result, so the intent is taken from the started-for-result
        // record.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView orderNo = detail.findViewById(R.id.oder_no);
        StubBackend.waitFor(() -> orderNo.getText().length() > 0);
        assertEquals("NM202401050001", orderNo.getText().toString());
        assertEquals("儿童画画围裙", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("39.80", ((TextView) detail.findViewById(R.id.goods_price)).getText().toString());
        assertEquals("王女士  13700000011", ((TextView) detail.findViewById(R.id.tv_user_info)).getText().toString());
        assertEquals("已付款", ((TextView) detail.findViewById(R.id.order_status)).getText().toString());
        // viewing the order marks it read on the server
        assertEquals(1, server.store.byId("orders", 1).get("isRead").getAsInt());
    }
}
