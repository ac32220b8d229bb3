/*
 * Robolectric tests of the launch screen with no backend: accepting or refusing the consent
 * dialog, and routing by the token and franchise flag stored in GlobalConfig. A view intent's id
 * parameter is stored as the space ID.
 */
package com.lu99.nanami.activity;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Pops the next started intent and returns its target class name; it fails if nothing was
     * started.
     */
    private static String next(LaunchActivity launch) {
        return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void consentAcceptedGoesOnToSmsSignIn() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertTrue(GlobalConfig.getIs_Permission());
        // Navigation after consent is delayed, so the main looper is advanced two seconds before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginForPhoneCodeActivity.class.getName(), next(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void consentRefusedClosesTheApp() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.negtive));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launch.isFinishing());
        assertFalse(GlobalConfig.getIs_Permission());
        // Refusing finishes the screen without starting any other one, and leaves the permission
        // flag false.
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void storedStateChoosesTheScreenAndALinkStoresTheSpace() {
        // With a stored token and the franchise flag off, the test expects no consent dialog and
        // the home screen as the destination.
        GlobalConfig.setAccess_token("t1");
        GlobalConfig.setIsFranch(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("nanami://open?id=42"));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("42", GlobalConfig.getSpaceID());
        // Tapping the countdown view skips the wait and moves on at once.
        Ui.tap(launch, R.id.daojishi);
        assertEquals(HomeActivity.class.getName(), next(launch));

        // Once the franchise flag is set, the same launch goes to the recipient home after the
        // two-second delay.
        GlobalConfig.setIsFranch(true);
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ReceiverUserMainActivity.class.getName(), next(launch));
    }
}
