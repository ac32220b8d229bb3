/*
 * Checks the update flow from start to finish. A newer version row in the stub store makes the
 * home screen show the update dialog. Accepting the dialog queues a DownloadManager request for
 * the APK link. A completed-download broadcast carrying that request's id then starts a package
 * install view. Robolectric's DownloadManager shadow stands between the steps, so the test sets
 * the request's status itself.
 */
package com.lu99.nanami.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.DownloadAppUtil;
import com.lu99.nanami.tools.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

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
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("android_code", "1.1");
        // must_update 0 makes the update optional, which is why the cancel button is expected to
        // show.
        version.addProperty("android_must_update", 0);
        version.addProperty("android_name", "纳纳米");
        version.addProperty("android_description", "修复已知问题");
        version.addProperty("android_link", "/apk/nanami-1.1.apk");
        server.store.insert("appVersions", version);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The version check runs after home opens, so the test polls until the latest dialog is
        // the update dialog.
        StubBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本啦", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("1.1版本", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negtive).getVisibility());

        DownloadManager downloads = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        // Queuing an unrelated request first gives the update download a different id from the
        // first one handed out, so looking it up by downloadUpdateApkId shows that field was
        // really set.
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other"))); // ids start at 0 here
        StubBackend.tap(dialog.findViewById(R.id.positive));
        // Accepting closes the dialog and queues the download straight away.
        assertFalse(dialog.isShowing());
        DownloadManager.Request request = shadowOf(downloads).getRequest(DownloadAppUtil.downloadUpdateApkId);
        assertTrue(shadowOf(request).getUri().toString().endsWith("/apk/nanami-1.1.apk"));
        // The queued link is fetched from the stub server to show that the APK it points at
        // exists.
        HttpURLConnection apk = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        assertEquals(200, apk.getResponseCode());
        assertEquals("纳纳米V1.1", shadowOf(request).getTitle().toString());

        // The shadow request is marked successful before the broadcast, so the receiver finds a
        // finished download under the id it is given.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, DownloadAppUtil.downloadUpdateApkId));
        StubBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install is a view intent carrying the Android package MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
