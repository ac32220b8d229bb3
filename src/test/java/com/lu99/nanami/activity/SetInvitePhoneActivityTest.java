/*
 * Follows HomeActivity's invite phone entry into SetInvitePhoneActivity and checks that it refuses
 * an empty number and a seven-digit one. It then accepts an eleven-digit number, closes with
 * RESULT_OK and has the stub store that number as the promoter. The stored promoter row is looked
 * up by the signed-in franchisee's phone.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.FRANCHISEE;
import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.type;
import static com.lu99.nanami.activity.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SetInvitePhoneActivityTest {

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
    public void invitePhoneIsCheckedAndSet() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tap only records the start; the next screen is built from that recorded intent.
        tap(home, R.id.invite_phone_view);
        SetInvitePhoneActivity invite = Robolectric.buildActivity(SetInvitePhoneActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        tap(invite, R.id.confirm_btn);
        assertEquals("请输入邀请手机号！", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.edit_phone, "1380000");
        tap(invite, R.id.confirm_btn);
        // Unlike the empty case, this toast is waited for rather than read at once, and the screen
        // must stay open after it.
        waitForToast("手机号格式不正确");
        assertFalse(invite.isFinishing());
        type(invite, R.id.edit_phone, "13700000009");
        tap(invite, R.id.confirm_btn);
        // Success shows a toast and closes the screen with RESULT_OK.
        waitForToast("设置成功");
        assertTrue(invite.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        // The promoter row is found by FRANCHISEE, the phone of the franchisee that Ui.signIn
        // signed in.
        assertEquals("13700000009", server.store.first("promoters", "phone", FRANCHISEE).get("promoter").getAsString());
    }
}
