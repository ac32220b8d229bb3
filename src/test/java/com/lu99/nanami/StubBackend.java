package com.lu99.nanami;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.luck.picture.lib.tools.DoubleUtils;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.nio.file.Paths;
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
}
