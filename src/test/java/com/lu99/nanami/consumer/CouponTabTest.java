/*
 * Follows one consumer journey on the coupon tab of MainActivity. The nearby-shops list loads two
 * shops, and the first shop's coupon is claimed on its detail screen. The map screen is then
 * opened from that shop, and its go-there button is tried with no map app installed and again with
 * one installed. The test ends on the tab again, checking the first coupon's stock, its
 * already-have flag and the single coupon_claims row.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CouponAdapter;
import com.lu99.nanami.ui.GoMap;
import com.lu99.nanami.view.coupon.CouponInforActivity;
import com.lu99.nanami.view.coupon.MapViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTabTest extends ConsumerTestBase {

    @Test
    public void claimingANearbyShopsCouponMarksItOnTheTab() throws Exception {
        MainActivity main = startMain();
        StubBackend.tap(main.main_coupon_rb);
        // Lets the tab switch and its layout run before the list is looked up.
        settle(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.coupon_recy);
        CouponAdapter adapter = (CouponAdapter) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("小熊绘本馆", adapter.getData().get(0).getName());
        // The first shop starts out unclaimed, so the claim below is what changes this flag.
        assertFalse(adapter.getData().get(0).isAlready_have());

        // A second settle binds the view holders that findViewHolderForAdapterPosition reads.
        settle(main.getWindow().getDecorView());
        // the second shop has 5 left: tens then units
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // The count is split across two views, tens in tv_num2 and units in tv_num1; for 5 left
        // this joins "0" and "5" into "05".
        assertEquals("05", ((TextView) second.findViewById(R.id.tv_num2)).getText() + "" + ((TextView) second.findViewById(R.id.tv_num1)).getText());
        StubBackend.tap(list.findViewHolderForAdapterPosition(0).itemView);
        CouponInforActivity shop = next(main, CouponInforActivity.class);
        TextView claim = shop.findViewById(R.id.products_btn);
        assertEquals("免费领取", claim.getText().toString());
        StubBackend.tap(claim);
        // The button text changes only after the server accepts the claim, so the test waits for
        // it.
        waitFor(() -> "已领取".contentEquals(claim.getText()));

        // the shop's place on the map; no navigation app is installed here
        StubBackend.tap(shop.findViewById(R.id.ll_location));
        MapViewActivity map = next(shop, MapViewActivity.class);
        assertEquals("小熊绘本馆", ((TextView) map.findViewById(R.id.tv_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        StubBackend.tap(map.findViewById(R.id.iv_gothere));
        assertEquals("您还未安装第三方地图应用", ShadowToast.getTextOfLatestToast());
        // once one is, the chooser offers it and opens its route
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = GoMap.PN_GAODE_MAP;
        // Installing a package named GoMap.PN_GAODE_MAP makes the package manager report that map
        // app.
        shadowOf(map.getPackageManager()).installPackage(gaode);
        StubBackend.tap(map.findViewById(R.id.iv_gothere));
        // view1 is the first choice in the chooser, here the one installed app.
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view1));
        // The route intent is addressed to that app's package.
        assertEquals(GoMap.PN_GAODE_MAP, shadowOf(map).getNextStartedActivity().getPackage());

        // Waits for the tab's reloaded data to show the first coupon's stock at 19.
        waitFor(() -> adapter.getData().get(0).getFree_juan().get(0).getStock() == 19);
        assertTrue(adapter.getData().get(0).isAlready_have());
        assertTrue(server.store.table("coupon_claims").size() == 1);
    }
}
