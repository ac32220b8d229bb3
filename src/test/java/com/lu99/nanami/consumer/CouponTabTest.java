package com.lu99.nanami.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CouponAdapter;
import com.lu99.nanami.view.coupon.CouponInforActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest extends ConsumerTestBase {

    @Test
    public void claimingANearbyShopsCouponMarksItOnTheTab() throws Exception {
        MainActivity main = startMain();
        main.main_coupon_rb.performClick();
        settle(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.coupon_recy);
        CouponAdapter adapter = (CouponAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("小熊绘本馆", adapter.getData().get(0).getName());
        assertFalse(adapter.getData().get(0).isAlready_have());

        settle(main.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        CouponInforActivity shop = next(main, CouponInforActivity.class);
        TextView claim = shop.findViewById(R.id.products_btn);
        assertEquals("免费领取", claim.getText().toString());
        claim.performClick();
        waitFor(() -> "已领取".contentEquals(claim.getText()));

        waitFor(() -> adapter.getData().get(0).getFree_juan().get(0).getStock() == 19);
        assertTrue(adapter.getData().get(0).isAlready_have());
        assertTrue(server.store.table("coupon_claims").size() == 1);
    }
}
