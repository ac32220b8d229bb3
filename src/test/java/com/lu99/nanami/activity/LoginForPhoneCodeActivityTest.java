/*
 * Robolectric tests of franchisee SMS sign-in against a stub backend. They cover a successful
 * login, the server's wrong-code message and local input checks. They also check that the
 * agreement and privacy links open pages the stub serves, and that the password entry leads to the
 * other login screens.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.FRANCHISEE;
import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.type;
import static com.lu99.nanami.activity.Ui.waitForScreen;
import static com.lu99.nanami.activity.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.base.BaseWebActivity;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginForPhoneCodeActivityTest {

    private StubServer server;
    /**
     * Built fresh in setUp for every test, after the server has started.
     */
    private LoginForPhoneCodeActivity login;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        login = Robolectric.buildActivity(LoginForPhoneCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /**
     * Waits for the success toast so that the server has issued a code before the caller reads it
     * with smsCode.
     */
    private void requestCode(String phone) throws InterruptedException {
        type(login, R.id.text_phone, phone);
        tap(login, R.id.yzm_btn);
        waitForToast("验证码发送成功,请注意查收！");
    }

    @Test
    public void codeFromTheServerSignsInToHome() throws Exception {
        requestCode(FRANCHISEE);
        // The code button stays disabled after a send, so codes cannot be requested again straight
        // away.
        assertFalse(login.findViewById(R.id.yzm_btn).isEnabled());
        type(login, R.id.text_code, server.smsCode(FRANCHISEE));
        tap(login, R.id.iv_checked);
        tap(login, R.id.login_yzm);
        Intent home = waitForScreen(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK means Back from home cannot return to the login screen.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(FRANCHISEE, GlobalConfig.getUserEntity().data.phone);
        assertFalse(GlobalConfig.getIsFranch());
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        requestCode(FRANCHISEE);
        // Picks a code guaranteed to differ from the real one: 111111 if the issued code is
        // 000000, otherwise 000000.
        String wrong = server.smsCode(FRANCHISEE).equals("000000") ? "111111" : "000000";
        type(login, R.id.text_code, wrong);
        tap(login, R.id.iv_checked);
        tap(login, R.id.login_yzm);
        waitForToast("验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void missingPhoneAndUntickedAgreementAreRefused() {
        // With nothing typed, the phone check fails first; with phone and code typed but the box
        // unticked, the agreement check fails next.
        tap(login, R.id.login_yzm);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_phone, FRANCHISEE);
        type(login, R.id.text_code, "123456");
        tap(login, R.id.login_yzm);
        assertEquals("请阅读并勾选用户服务协议、用户隐私政策", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyPagesOpenWithTheirUrl() throws Exception {
        tap(login, R.id.fuwu_txt);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is checked, because the host and port come from the stub server.
        assertTrue(page.getStringExtra("url").endsWith("/index/agreement/jmindex"));
        assertTrue(served(page.getStringExtra("url")).contains("<h1>纳纳米用户服务协议</h1>"));
        tap(login, R.id.yingsi_txt);
        String privacy = shadowOf(login).getNextStartedActivity().getStringExtra("url");
        assertTrue(privacy.endsWith("/index/agreement/jmprivacy"));
        assertTrue(served(privacy).contains("<h1>纳纳米用户隐私政策</h1>"));

        // The consent dialog's message holds clickable spans; the first one is expected to open
        // the privacy page.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        ClickableSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0];
        link.onClick(message);
        assertTrue(shadowOf(launch).getNextStartedActivity().getStringExtra("url").endsWith("/index/agreement/jmprivacy"));
    }

    /** The page at url as the web screen loads it (no token). */
    private static String served(String url) throws Exception {
        // try-with-resources closes the stream, and the body is decoded as UTF-8 so the Chinese
        // heading can be matched.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void passwordLoginLeadsBackToTheSmsSignIns() {
        tap(login, R.id.tv_pass_login);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), intent.getComponent().getClassName());
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class, intent).setup().get();
        // From the password login, the receiver entry must lead back to the recipient SMS login.
        tap(main, R.id.ll_receiver_login);
        assertEquals(LoginForOtherActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
