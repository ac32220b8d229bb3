/*
 * Drives the seller screens under Robolectric against a stub backend that is started for each test
 * and signed in as the seeded franchisee 1, then checks both what the screens show and the shop
 * rows the stub stores. Each test opens a screen through open and waits for its load to land. It
 * then taps as a user would. Where one screen starts another, it builds the next screen from the
 * recorded intent and hands results back with receiveResult. After each audit or disable step,
 * status reads the stored shop: 40 after approval or re-enabling, 30 after rejection, 50 after
 * disabling.
 */
package com.lu99.nanami.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.bean.SellerEntity;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.dialogs.ShareGoodsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The seller (shop) screens as HomeActivity opens them: list and share, audit, disable and re-enable, detail. */
@RunWith(RobolectricTestRunner.class)
public class SellersTest {

    /**
     * Set in setUp and stopped in tearDown; tests read its store to see what the screens' requests
     * changed.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The token issued for franchisee row 1 goes into GlobalConfig so the screens' requests
        // carry it; the expired sign-in test overwrites it with one the stub never issued.
        GlobalConfig.setAccess_token(server.signIn("franchisees", server.store.byId("franchisees", 1)));
    }

    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so each test starts from a newly started
        // stub.
        StubBackend.stop(server);
    }

    /**
     * setClass retargets the given intent at screen, so both a bare new Intent() and an intent
     * recorded from another screen work; setup() drives the activity through create, start and
     * resume, so its views exist when get returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * The cast assumes seller_recy is backed by a BaseQuickAdapter of SellerEntity, hence the
     * suppression; names come back in adapter order, which the list assertions compare against.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.seller_recy);
        List<String> names = new ArrayList<>();
        for (SellerEntity s : ((BaseQuickAdapter<SellerEntity, ?>) list.getAdapter()).getData()) {
            names.add(s.shop_name);
        }
        return names;
    }

    /** Lays the list out and taps a row's view (the row itself, or the part with the id). */
    private static void tapRow(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.seller_recy);
        // Without this measure and layout the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition below would return null and itemView would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Passing 0 taps the whole row (as when an audit row is opened); any other id taps that
        // child, such as R.id.item_view to select a row.
        StubBackend.tap((id == 0 ? row : row.findViewById(id)));
    }

    /** Lets the double-tap guard's half second pass before the next tap. */
    private static void later() {
        // Advances the main looper's clock by 600 ms and runs what is due in that span; 600 stays
        // above the guard's 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Reads the shop as the stub now stores it, so it reflects what the screen sent rather than
     * what it displays.
     */
    private int status(int shopId) {
        return server.store.byId("shops", shopId).get("status").getAsInt();
    }

    @Test
    public void sellerListShowsShopsAuditCountAndTheInvite() throws Exception {
        SellerManageListActivity screen = open(SellerManageListActivity.class, new Intent());
        TextView auditNum = screen.findViewById(R.id.tv_no_read_num);
        // Waits for both the two shop rows and the audit badge reading 2, so the assertions below
        // do not run ahead of the loads.
        StubBackend.waitFor(() -> names(screen).size() == 2 && "2".equals(auditNum.getText().toString()));
        assertEquals(List.of("阳光面包坊", "鲜果小站"), names(screen));

        // The first menu tap opens the popup whose dot and share entry are checked next.
        StubBackend.tap(screen.findViewById(R.id.iv_add_seller));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.message_dian).getVisibility());
        StubBackend.tap(popup.getContentView().findViewById(R.id.share_qrcode_view));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareGoodsDialog);

        // The menu is tapped again to reach its audit entry; the popup reference taken above is
        // used for that second tap.
        StubBackend.tap(screen.findViewById(R.id.iv_add_seller));
        // The menu was tapped within the guard interval, so this wait lets the next tap count.
        later();
        StubBackend.tap(popup.getContentView().findViewById(R.id.audit_seller_view));
        // Only checks that the audit list was started; the test does not open it.
        assertEquals(SellerAuditManageListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvedShopLeavesTheAuditList() throws Exception {
        SellerAuditManageListActivity list = open(SellerAuditManageListActivity.class, new Intent());
        StubBackend.waitFor(() -> names(list).size() == 2);
        // Row 0 opens the detail for a result; its intent is kept both to build the detail and to
        // route the detail's result back to the list.
        tapRow(list, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
        SellerAuditDetailActivity detail = open(SellerAuditDetailActivity.class, toDetail);
        TextView name = detail.findViewById(R.id.seller_name);
        // The seller name stays empty until the detail's load arrives.
        StubBackend.waitFor(() -> name.getText().length() > 0);
        assertEquals("小熊童装", name.getText().toString());

        later();
        StubBackend.tap(detail.findViewById(R.id.iv_agree));
        StubBackend.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Status 40 on shop 4 shows that row 0 was shop 4 and that its approval reached the stub.
        assertEquals(40, status(4));

        // Delivers the detail's RESULT_OK to the list as the system would; the list then reloads
        // and keeps only the unaudited shop.
        shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, null);
        StubBackend.waitFor(() -> names(list).size() == 1);
        assertEquals(List.of("快乐文具店"), names(list));
    }

    @Test
    public void rejectionNeedsAReason() throws Exception {
        // Opens the detail directly for shop 3, passing the id as a string extra, without going
        // through the list.
        SellerAuditDetailActivity detail = open(SellerAuditDetailActivity.class, new Intent().putExtra("shop_id", "3"));
        StubBackend.tap(detail.findViewById(R.id.iv_reject));
        Intent toReason = shadowOf(detail).getNextStartedActivityForResult().intent;
        SellerAuditReasonActivity reason = open(SellerAuditReasonActivity.class, toReason);
        later();
        // Confirming with an empty reason must only toast and keep the reason screen open.
        StubBackend.tap(reason.findViewById(R.id.confirm_btn));
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertFalse(reason.isFinishing());

        ((EditText) reason.findViewById(R.id.et_content)).setText("营业执照不清晰");
        later();
        StubBackend.tap(reason.findViewById(R.id.confirm_btn));
        StubBackend.waitFor(reason::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());
        assertEquals(30, status(3));
        assertEquals("营业执照不清晰", server.store.byId("shops", 3).get("message").getAsString());
        // the detail passes the decision on and closes too
        shadowOf(detail).receiveResult(toReason, Activity.RESULT_OK, null);
        // The detail closes as soon as the result is delivered, so no wait is needed.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void disabledShopMovesBetweenTheLists() throws Exception {
        SellerDisabledManageListActivity disable = open(SellerDisabledManageListActivity.class, new Intent());
        StubBackend.waitFor(() -> names(disable).size() == 2);
        // Row 1 is selected through its item_view; the status check below shows it is shop 1.
        tapRow(disable, 1, R.id.item_view);
        StubBackend.tap(disable.findViewById(R.id.confirm_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Disabling asks for confirmation first, so the dialog's positive button sends the
        // request.
        StubBackend.tap(confirm.findViewById(R.id.common_dialog_positive));
        StubBackend.waitFor(() -> names(disable).size() == 1);
        assertEquals(50, status(1));
        // The disable list sets RESULT_OK for its caller while staying open.
        assertEquals(Activity.RESULT_OK, shadowOf(disable).getResultCode());

        SellerCancelDisabledManageListActivity enable = open(SellerCancelDisabledManageListActivity.class, new Intent());
        StubBackend.waitFor(() -> names(enable).size() == 2);
        // The re-enable list now holds the just-disabled shop 1 at row 1, next to the other
        // disabled shop.
        assertEquals(List.of("老街茶铺", "鲜果小站"), names(enable));
        tapRow(enable, 1, R.id.item_view);
        // Unlike disabling, re-enabling sends its request on confirm without a dialog.
        StubBackend.tap(enable.findViewById(R.id.confirm_btn));
        StubBackend.waitFor(() -> names(enable).size() == 1);
        assertEquals(40, status(1));
    }

    @Test
    public void anExpiredSignInShowsTheEmptyDisabledList() throws Exception {
        // A token the stub never issued makes the list's request fail the sign-in check.
        GlobalConfig.setAccess_token("expired");
        SellerCancelDisabledManageListActivity enable = open(SellerCancelDisabledManageListActivity.class, new Intent());
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) enable.findViewById(R.id.seller_recy)).getAdapter();
        StubBackend.waitFor(rows::hasEmptyView);
        // The failed load leaves the list empty with its empty view shown and does not close the
        // screen.
        assertFalse(enable.isFinishing());
    }

    @Test
    public void detailOpensQualificationsAndCouponFigures() throws Exception {
        SellerDetailActivity detail = open(SellerDetailActivity.class, new Intent().putExtra("shop_id", "1"));
        TextView coupons = detail.findViewById(R.id.tv_coupon_num);
        StubBackend.waitFor(() -> coupons.getText().length() > 0);
        // Shop 1's coupon total comes from the stub's seeded data once the load lands.
        assertEquals("共发放2张免费券", coupons.getText().toString());
        assertEquals("鲜果小站", ((TextView) detail.findViewById(R.id.seller_name)).getText().toString());

        StubBackend.tap(detail.findViewById(R.id.store_base_info_view));
        // The qualification screen is built from the intent the detail recorded when its base info
        // row was tapped.
        SellerQualificationInfoActivity qualification = open(SellerQualificationInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView owner = qualification.findViewById(R.id.tv_shop_username);
        StubBackend.waitFor(() -> owner.getText().length() > 0);
        assertEquals("负责人：周店长", owner.getText().toString());
        later();
        StubBackend.tap(qualification.findViewById(R.id.iv_license));
        assertEquals(ImageLoadActivity.class.getName(), shadowOf(qualification).getNextStartedActivity().getComponent().getClassName());

        // The detail was tapped within the guard interval, so this wait lets the coupon row tap
        // count.
        later();
        StubBackend.tap(detail.findViewById(R.id.ll_coupon_info_view));
        // The coupon figures screen is built from the intent the detail recorded for the coupon
        // row.
        SellerCouponDataInfoActivity figures = open(SellerCouponDataInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        TextView issued = figures.findViewById(R.id.tv_couponnums);
        StubBackend.waitFor(() -> issued.getText().length() > 0);
        assertEquals("150", issued.getText().toString());
        assertEquals("105", ((TextView) figures.findViewById(R.id.tv_couponnumsss)).getText().toString());
        assertEquals("45", ((TextView) figures.findViewById(R.id.tv_couponrnums)).getText().toString());
        assertEquals("28", ((TextView) figures.findViewById(R.id.tv_couponusernums)).getText().toString());
    }
}
