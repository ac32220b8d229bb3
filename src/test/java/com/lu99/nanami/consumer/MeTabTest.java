/*
 * Opens the me tab of MainActivity and checks the name and masked phone of the signed-in user. It
 * then taps nine entries in turn and checks which screen each one starts, pairing entries and
 * screens by index. Finally it changes the name on the user record and feeds RESULT_OK back for
 * the space entry's start, so the tab reloads and shows the new name.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.OrdertListActivity;
import com.lu99.nanami.view.coupon.CouponMyActivity;
import com.lu99.nanami.view.goods.MakePictureActivity;
import com.lu99.nanami.view.guanli.SpaceActivity;
import com.lu99.nanami.view.guanli.SpaceManagerListActivity;
import com.lu99.nanami.view.meview.MeActivity;
import com.lu99.nanami.view.meview.SettingActivity;
import com.lu99.nanami.view.meview.childView.ChildListActivity;
import com.lu99.nanami.view.order.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends ConsumerTestBase {

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        MainActivity main = startMain();
        StubBackend.tap(main.main_my_rb);
        settle(main.getWindow().getDecorView());
        TextView name = main.findViewById(R.id.me_name);
        assertEquals("纳米加盟商", name.getText().toString());
        // The phone is shown with its middle four digits replaced by asterisks.
        assertEquals("138****0001", ((TextView) main.findViewById(R.id.me_phone)).getText().toString());

        // entries[i] has to start screens[i], so the two arrays must stay the same length and in
        // the same order.
        int[] entries = {R.id.me_user_view, R.id.self_index_view, R.id.ll_my_space, R.id.ll_my_mall, R.id.ll_my_address,
                R.id.ll_my_student_info, R.id.ll_my_coupon, R.id.ll_my_order, R.id.ll_my_setting};
        Class<?>[] screens = {MeActivity.class, SpaceActivity.class, SpaceManagerListActivity.class, MakePictureActivity.class,
                AddressActivity.class, ChildListActivity.class, CouponMyActivity.class, OrdertListActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            StubBackend.tap(main.findViewById(entries[i]));
            // Idles so the click's start is recorded before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // a screen returning RESULT_OK reloads the figures from the server
        user.addProperty("name", "小明妈妈");
        StubBackend.tap(main.findViewById(R.id.ll_my_space));
        // Finds the space entry's start by request code 99 and answers it with RESULT_OK.
        ShadowActivity.IntentForResult space = forResult(main, 99);
        shadowOf(main).receiveResult(space.intent, Activity.RESULT_OK, null);
        // Waits because the figures are fetched again after the result arrives.
        waitFor(() -> "小明妈妈".contentEquals(name.getText()));
    }
}
