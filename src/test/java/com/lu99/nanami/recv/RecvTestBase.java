package com.lu99.nanami.recv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.UserEntity;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** The stub backend in-process, and screens started the way the app starts them. */
public abstract class RecvTestBase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stopServer() {
        StubBackend.stop(server);
    }

    /** Signs the seeded account of the table in, leaving token, flag and user as a sign-in does. */
    protected JsonObject signIn(String table, boolean franch) {
        JsonObject account = server.store.table(table).get(0);
        GlobalConfig.setAccess_token(server.signIn(table, account));
        GlobalConfig.setIsFranch(franch);
        UserEntity user = new UserEntity();
        user.data = StubServer.GSON.fromJson(account, UserEntity.DataBean.class);
        GlobalConfig.setUserEntity(user);
        return account;
    }

    /** The activity that the given one started last, started with its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Assert.assertNotNull("nothing started", intent);
        Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result the picked screen set back to the screen that asked for it. */
    protected void returnResult(Activity from, Activity picker) {
        shadowOf(from).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Index of the first row whose view textId shows the text. */
    protected static int rowWith(Activity a, int recyclerId, int textId, String text) {
        for (int i = 0; i < rows(a, recyclerId); i++) {
            if (text.equals(text(row(a, recyclerId, i), textId))) {
                return i;
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** Taps the view as a finger does. */
    protected static void click(View view) {
        Assert.assertTrue(StubBackend.tap(view));
    }

    /** Taps the positive button of the dialog on screen. */
    protected static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Assert.assertTrue(dialog.isShowing());
        click(dialog.findViewById(com.lu99.nanami.R.id.common_dialog_positive));
    }

    protected static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((android.widget.TextView) v.findViewById(id)).getText().toString();
    }

    protected static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        StubBackend.waitFor(done);
    }

    protected static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Scrolls the list to row i, and returns it. */
    protected static View row(Activity a, int recyclerId, int i) {
        RecyclerView rv = a.findViewById(recyclerId);
        rv.scrollToPosition(i);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
        Assert.assertNotNull("no row " + i, holder);
        return holder.itemView;
    }
}
