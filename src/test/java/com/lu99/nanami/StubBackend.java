package com.lu99.nanami;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;

import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: starts the stub backend in-process on a free port with the default seed (fresh
 * records each start), points the app's hosts at it (system property nanami.host), and idles the
 * main looper until a Volley (or OSS) answer has arrived.
 */
public final class StubBackend {

    private StubBackend() {
    }

    /** Call in @Before; pair with {@link #stop} in @After. */
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0, Paths.get("stubs/server/seed.json"));
        System.setProperty(Constant.LOCAL_HOST_PROPERTY, "http://127.0.0.1:" + server.port());
        // the double-click guard's clock restarts with every test; forget the last test's click
        Field last = ButtonClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        // ButterKnife re-enables clicks by a post, and the picture picker ignores a start within
        // 600 ms (wall clock): a post the last test's looper dropped, or its start, must not count
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        return server;
    }

    public static void stop(StubServer server) {
        if (Application.volleyQueue != null) {
            Application.volleyQueue.stop();
        }
        server.stop();
        System.clearProperty(Constant.LOCAL_HOST_PROPERTY);
    }

    /** Runs the main looper until done is true; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            Thread.sleep(10);
        }
    }

    /**
     * Taps the view as a finger does, after the double-tap guards' interval: scrolled into sight
     * where its screen scrolls, it must be shown, have a size, lie on the screen and be the
     * topmost control under its centre; else the test fails with the view's id.
     */
    public static boolean tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Rect shown = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(shown)) {
            throw new AssertionError("a finger can't reach " + name(view) + ": shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + ", on screen " + shown.toShortString());
        }
        View top = topAt(view.getRootView(), shown.centerX(), shown.centerY());
        if (top != view) {
            throw new AssertionError("a tap on " + name(view) + " lands on " + (top == null ? "nothing" : name(top)));
        }
        boolean handled = view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    /** The control that takes a touch at the point (window coordinates), as touches are handed down. */
    private static View topAt(View view, int x, int y) {
        Rect r = new Rect();
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(r) || !r.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = topAt(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
    }
}
