package com.lu99.nanami.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lu99.nanami.MainActivity;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Consumer-side tests: the stub backend in-process, the seeded franchisee signed in as the
 * consumer (token and user cached as a sign-in leaves them), and helpers to start screens the way
 * the app starts them.
 */
public abstract class ConsumerTestBase {

    protected StubServer server;
    protected JsonObject user;

    @Before
    public void signIn() throws Exception {
        server = StubBackend.start();
        user = server.store.table("franchisees").get(0);
        GlobalConfig.setAccess_token(server.signIn("franchisees", user));
        UserEntity entity = new UserEntity();
        entity.data = StubServer.GSON.fromJson(user, UserEntity.DataBean.class);
        GlobalConfig.setUserEntity(entity);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /** MainActivity as the system starts it. */
    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** The activity the given one started last, started with its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The last start for the request code (a fragment's code in its low 16 bits). */
    protected static ShadowActivity.IntentForResult forResult(Activity from, int requestCode) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while ((started.requestCode & 0xffff) != requestCode);
        return started;
    }

    /** A space of the signed-in user, as one made with the create-space screen. */
    protected JsonObject addSpace(String name) {
        JsonObject space = new JsonObject();
        space.addProperty("space_name", name);
        space.addProperty("space_type_pid", 1);
        space.addProperty("space_type_name", "个人空间");
        space.addProperty("school_name", "");
        space.addProperty("uid", user.get("uid").getAsInt());
        space.addProperty("is_default", 1);
        space.addProperty("space_logo", "");
        space.addProperty("back_img", "");
        JsonArray members = new JsonArray();
        members.add(user.get("uid").getAsInt());
        space.add("members", members);
        return server.store.insert("consumer_spaces", space);
    }

    /** Lets the posted work and a layout pass of the window run. */
    protected static void settle(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        StubBackend.waitFor(done);
    }
}
