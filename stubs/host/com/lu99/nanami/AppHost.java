package com.lu99.nanami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lu99.nanami.activity.HomeActivity;
import com.lu99.nanami.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's host for "the start": starts the stub server on this machine and launches
 * LaunchActivity under Robolectric, then does what a first-time user does: accepts the consent
 * dialog, asks for an SMS code for the seeded franchisee (-Dnanami.phone, default 13800000001),
 * signs in with the code the server logged, and opens each entry of the home screen. Every screen
 * and dialog reached is printed with its texts and drawn to target/screens/NN-Name.png.
 * Run: mvn test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 * (named so that a plain mvn test does not run it). Pictures are drawn with Robolectric's native
 * graphics where it ships them (Linux and Windows x86-64, macOS); elsewhere they stay blank.
 */
@RunWith(AppHost.Host.class)
@Config(qualifiers = "w360dp-h740dp")
public class AppHost {

    /** Robolectric, with native graphics where its native runtime exists. */
    public static class Host extends RobolectricTestRunner {
        static {
            String os = System.getProperty("os.name").toLowerCase();
            String arch = System.getProperty("os.arch");
            boolean x86 = "amd64".equals(arch) || "x86_64".equals(arch);
            // Unlike a plain RobolectricTestRunner, which uses its legacy graphics mode unless a
            // test asks for another, this runner sets NATIVE graphics, and only when the OS name
            // contains "mac" or the architecture is reported as amd64 or x86_64; on any other
            // machine, Linux on ARM for example, the legacy mode stays.
            if (os.contains("mac") || x86) {
                System.setProperty("robolectric.graphicsMode", "NATIVE");
            }
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    private static final int[] HOME_ENTRIES = {R.id.me_user_view, R.id.month_sale_view, R.id.add_school_view,
            R.id.add_goods_view, R.id.product_list_view, R.id.school_manage_view, R.id.order_manage_view,
            R.id.message_manage_view, R.id.seller_manage_view, R.id.invite_phone_view};

    private final File dir = new File("target/screens");
    private int shown;
    private String lastToast;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        StubServer server = StubBackend.start();
        System.out.println("stub server: " + System.getProperty("nanami.host"));
        try {
            LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            show(launch);
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                show(consent, "PermissionDialog");
                System.out.println("> tap 同意");
                StubBackend.tap(consent.findViewById(R.id.positive));
            }
            idle(2000);
            Activity login = open(launch);

            String phone = System.getProperty("nanami.phone", "13800000001");
            System.out.println("> type " + phone + ", tap 获取验证码");
            ((EditText) login.findViewById(R.id.text_phone)).setText(phone);
            tap(login, R.id.yzm_btn);
            StubBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            toast();
            String code = server.smsCode(phone);
            System.out.println("> SMS code from the server's log: " + code + "; type it, tick the agreement, tap 登录");
            ((EditText) login.findViewById(R.id.text_code)).setText(code);
            tap(login, R.id.iv_checked);
            tap(login, R.id.login_yzm);
            StubBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || toastChanged());
            toast();
            if (shadowOf(login).peekNextStartedActivity() == null) {
                show(login);
                return;
            }
            Activity home = open(login);
            if (!(home instanceof HomeActivity)) {
                return;
            }
            for (int entry : HOME_ENTRIES) {
                System.out.println("> tap " + home.getResources().getResourceEntryName(entry));
                try {
                    tap(home, entry);
                    open(home);
                } catch (Throwable e) {
                    System.out.println("  (could not tap or show it: " + e + ")");
                }
            }
        } finally {
            StubBackend.stop(server);
        }
    }

    /** Starts the screen that `from` started last, lets its requests answer, and shows it. */
    private Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        show(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            show(dialog, dialog.getClass().getSimpleName());
        }
        return screen;
    }

    /** A tap as a finger does (StubBackend.tap): the control must show on the screen. */
    private void tap(Activity activity, int id) {
        StubBackend.tap(activity.findViewById(id));
    }

    /** Runs the main looper for a while, letting the stub server's answers arrive. */
    private static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private boolean toastChanged() {
        String now = ShadowToast.getTextOfLatestToast();
        return now != null && !now.equals(lastToast);
    }

    private void toast() {
        if (toastChanged()) {
            lastToast = ShadowToast.getTextOfLatestToast();
            System.out.println("  toast: " + lastToast);
        }
    }

    private void show(Activity activity) throws Exception {
        show(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(Dialog dialog, String name) throws Exception {
        show(dialog.getWindow().getDecorView(), name);
    }

    private void show(View root, String name) throws Exception {
        shown++;
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        File png = new File(dir, String.format("%02d-%s.png", shown, name));
        int width = root.getWidth() > 0 ? root.getWidth() : root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : root.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + shown + ": " + name + "  (" + png.getPath() + ")");
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.length() > 0) {
                texts.add(tv.getText().toString().replace("\n", " / "));
            } else if (tv.getHint() != null) {
                texts.add("[" + tv.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
