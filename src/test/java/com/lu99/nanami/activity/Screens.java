package com.lu99.nanami.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

/** What a user does in the auth tests: tap after a pause, type, wait for a toast or a screen. */
final class Screens {

    static final String FRANCHISEE = "13800000001";
    static final String RECIPIENT = "13900000001";

    private Screens() {
    }

    /** Signs the seeded franchisee in as the SMS sign-in does and returns the stored record. */
    static JsonObject signIn(StubServer server) {
        JsonObject account = server.store.first("franchisees", "phone", FRANCHISEE);
        GlobalConfig.setAccess_token(server.signIn("franchisees", account));
        GlobalConfig.setIsFranch(false);
        GlobalConfig.setUserEntity(new Gson().fromJson("{\"code\":\"200\",\"data\":" + account + "}", UserEntity.class));
        return account;
    }

    /** A tap, after the double-tap guards' interval has passed. */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        try {
            // ButterKnife re-arms its static guard with a posted task, lost when a test ends early
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForToast(String text) throws InterruptedException {
        StubBackend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts. */
    static Intent waitForScreen(Activity activity) throws InterruptedException {
        StubBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
