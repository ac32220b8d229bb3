/*
 * Tests the my-coupons list that the me tab opens. claimCoupon stores one unused claim for the
 * signed-in user. openMyCoupons goes through the main screen, the me tab and the coupon entry,
 * then waits until the list holds one item. The first test also stores a used copy of the claim,
 * checks the shown coupon's name and opens its details. The second stops the server and checks
 * that a pull-to-refresh finishes and can start again.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.view.coupon.CouponDetailsActivity;
import com.lu99.nanami.view.coupon.CouponMyActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest extends ConsumerTestBase {

    @Test
    public void aClaimedCouponIsListedAndOpensItsDetails() throws Exception {
        JsonObject claim = claimCoupon();
        // a used one belongs on the 已使用 tab, not on the first
        JsonObject used = claim.deepCopy();
        // Drops the id so the copy is stored as a row of its own.
        used.remove("id");
        // Status 2 marks this copy as used, against status 1 for the claim it was copied from.
        used.addProperty("status", 2);
        server.store.insert("coupon_claims", used);

        // openMyCoupons waits for exactly one row, so the used copy can't be on this first tab.
        CouponMyActivity mine = openMyCoupons();
        RecyclerView list = mine.findViewById(R.id.message_recy);

        settle(mine.getWindow().getDecorView());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coupon_name);
        assertEquals("星星美术教室", name.getText().toString());
        // The row's products_btn opens the details screen for that coupon.
        StubBackend.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.products_btn));
        CouponDetailsActivity details = next(mine, CouponDetailsActivity.class);
        assertEquals("美术体验课1节", ((TextView) details.findViewById(R.id.tv_coupon_title)).getText().toString());
    }

    @Test
    public void aRefreshThatFailsEndsTheSpinnerAndLeavesRefreshOn() throws Exception {
        claimCoupon();
        CouponMyActivity mine = openMyCoupons();
        RecyclerView list = mine.findViewById(R.id.message_recy);

        // the network is gone when the list is pulled down
        SmartRefreshLayout refresh = mine.findViewById(R.id.ptrl_content);
        // With the server down, the refresh request fails.
        server.stop();
        refresh.autoRefresh();
        // Waits until the layout reports RefreshFinish, which shows the failure still ends the
        // spinner.
        waitFor(() -> refresh.getState() == RefreshState.RefreshFinish);
        // Lets the layout's delayed work after finishing run, so the next refresh is not blocked
        // by it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the list can be pulled down again
        assertTrue(refresh.autoRefresh());
    }

    /** The signed-in user's claimed, unused 美术体验课 coupon of shop 2. */
    private JsonObject claimCoupon() {
        JsonObject claim = new JsonObject();
        claim.addProperty("uid", user.get("uid").getAsInt());
        // Shop 2, coupon 21 and status 1 make up the unused claim the list is expected to show.
        claim.addProperty("shop_id", 2);
        claim.addProperty("juan_id", 21);
        claim.addProperty("status", 1);
        server.store.insert("coupon_claims", claim);
        return claim;
    }

    /** The coupon list that the me tab opens, with its one coupon shown. */
    private CouponMyActivity openMyCoupons() throws Exception {
        MainActivity main = startMain();
        StubBackend.tap(main.main_my_rb);
        settle(main.getWindow().getDecorView());
        StubBackend.tap(main.findViewById(R.id.ll_my_coupon));
        CouponMyActivity mine = next(main, CouponMyActivity.class);
        RecyclerView list = mine.findViewById(R.id.message_recy);
        // One row means the claim was loaded; callers rely on that row being bound.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return mine;
    }
}
