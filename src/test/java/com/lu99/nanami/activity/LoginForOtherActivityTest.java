/*
 * Robolectric test of recipient sign-in against a stub backend. It reaches the recipient login
 * from the franchisee SMS screen, requests a code and reads it back from the server. It then signs
 * in and checks the recipient home and the stored user.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.RECIPIENT;
import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.type;
import static com.lu99.nanami.activity.Ui.waitForScreen;
import static com.lu99.nanami.activity.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginForOtherActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    @Test
    public void recipientSignsInToTheRecipientHome() throws Exception {
        LoginForPhoneCodeActivity franchisee = Robolectric.buildActivity(LoginForPhoneCodeActivity.class).setup().get();
        // The receiver entry only starts an intent; the test builds that intent into a real
        // activity to continue the flow.
        tap(franchisee, R.id.ll_receiver_login);
        Intent intent = shadowOf(franchisee).getNextStartedActivity();
        LoginForOtherActivity login = Robolectric.buildActivity(LoginForOtherActivity.class, intent).setup().get();
        type(login, R.id.text_phone, RECIPIENT);
        tap(login, R.id.yzm_btn);
        waitForToast("验证码发送成功,请注意查收！");
        // smsCode returns the code the server issued for this phone, so the code request above
        // must finish first, which the toast wait ensures.
        type(login, R.id.text_code, server.smsCode(RECIPIENT));
        // Ticks the agreement box; without it the login tap is refused.
        tap(login, R.id.iv_checked);
        tap(login, R.id.login_yzm);
        Intent home = waitForScreen(login);
        assertEquals(ReceiverUserMainActivity.class.getName(), home.getComponent().getClassName());
        // Recipient sign-in sets the franchise flag, which the launch screen later uses to choose
        // the recipient home.
        assertTrue(GlobalConfig.getIsFranch());
        assertEquals(RECIPIENT, GlobalConfig.getUserEntity().data.phone);
    }
}
