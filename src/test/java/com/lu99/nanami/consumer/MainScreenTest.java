/*
 * Starts MainActivity as the launcher would and walks through a consumer's first run. The user
 * detail is fetched into GlobalConfig, the coupon tab shows first, and switching to the me tab
 * hides it. With no space yet, the centre button leads through two dialogs to
 * SpaceAddSelfActivity. After saving, its RESULT_OK is fed back under the main screen's request
 * code, and the space list reloads to one entry. The centre button then opens the HomeAddView
 * publish menu, which starts UploadMediaActivity.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.HomeAddView;
import com.lu99.nanami.view.guanli.SpaceAddSelfActivity;
import com.lu99.nanami.view.mian_view.CouponFragment;
import com.lu99.nanami.view.mian_view.MeFragment;
import com.lu99.nanami.view.shangchuan.UploadMediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ConsumerTestBase {

    /**
     * Reads the activity's private spaceList field by reflection and returns its size.
     */
    private static int spaces(MainActivity main) {
        return ReflectionHelpers.<List<?>>getField(main, "spaceList").size();
    }

    @Test
    public void tabsUserAndCreatingTheFirstSpaceOpensThePublishMenu() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> GlobalConfig.getUserDetailInfo() != null);
        // The nickname fetched into GlobalConfig has to match the name in the signed-in store
        // record.
        assertEquals(user.get("name").getAsString(), GlobalConfig.getUserDetailInfo().data.nickname);

        settle(main.getWindow().getDecorView());
        assertTrue(main.findViewById(R.id.coupon_recy).isShown());
        // Exactly one CouponFragment is attached on start.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CouponFragment).count());
        StubBackend.tap(main.main_my_rb);
        settle(main.getWindow().getDecorView());
        // Switching tabs keeps the coupon fragment, found by its tag, and only hides it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CouponFragment.TAG).isHidden());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MeFragment.TAG));

        // no space yet: the centre button offers to create one
        StubBackend.tap(main.findViewById(R.id.bottom_tab_center));
        // The first dialog's positive button leads to a second dialog, where view_one is chosen.
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_one));
        SpaceAddSelfActivity add = next(main, SpaceAddSelfActivity.class);
        // forResult skips recorded starts until the low 16 bits equal the code, so a start
        // carrying a fragment's code is matched as well.
        ShadowActivity.IntentForResult started = forResult(main, MainActivity.SPACE_CREATE_SUCCESS_REQUEST_CODE);
        ((EditText) add.findViewById(R.id.space_name_et)).setText("小明的成长空间");
        StubBackend.tap(add.findViewById(R.id.save_btn));
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Feeding RESULT_OK back with the recorded intent makes the main screen reload its spaces.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> spaces(main) == 1);
        // With one space present, the centre button now opens the publish menu instead of the
        // create prompt.
        StubBackend.tap(main.findViewById(R.id.bottom_tab_center));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof HomeAddView);
        StubBackend.tap(menu.findViewById(R.id.new_video_view));
        next(main, UploadMediaActivity.class);
    }
}
