/*
 * Fills in the add-school screen field by field and checks that the saved school row carries the
 * name, the uploaded badge path, the region and the type. The test first shows that confirming
 * without a name is refused, and that typing a name brings up matching existing schools. It then
 * uploads a badge through the picture picker's result, picks a region from the wheel dialog and
 * picks a type. Each stage waits for the asynchronous load or upload it starts before moving on.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddSchoolActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // Every test runs signed in, with storage permissions granted, so that tapping the badge
        // reaches the picture picker.
        Ui.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /** A picked picture as the PictureSelector hands it back. */
    static Intent picked(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setAndroidQToPath(file.getAbsolutePath());
        media.setMimeType("image/jpeg");
        return PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(media)));
    }

    @Test
    public void aSchoolIsSavedWithItsBadgeRegionAndTypeOnceTheNameIsGiven() throws Exception {
        AddSchoolActivity activity = Robolectric.buildActivity(AddSchoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddSchoolActivity.class)).setup().get();
        RecyclerView types = activity.findViewById(R.id.school_type_recy);
        // The school types load from the server; the test waits for all four before tapping any of
        // them.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);

        Ui.tap(activity.findViewById(R.id.confirm_btn));
        // The name is checked before any other field.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());

        // typing the name of an existing school offers it
        EditText name = activity.findViewById(R.id.edit_school_name);
        name.setText("阳光");
        RecyclerView found = activity.findViewById(R.id.rv_school_list);
        // One existing school matches "阳光", so the suggestion list shows it; a new name empties
        // the list.
        waitFor(() -> Ui.count(found) == 1);
        name.setText("星光幼儿园");
        waitFor(() -> Ui.count(found) == 0);

        // badge: the picked picture is uploaded
        File badge = File.createTempFile("badge", ".jpg");
        // A few bytes give the upload some content to send.
        Files.write(badge.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 1, 2, 3});
        Ui.tap(activity.findViewById(R.id.iv_school_badge));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, picked(badge));
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The latest dialog is the upload progress; the test waits for it to close before going
        // on.
        waitFor(() -> !uploading.isShowing());

        // region from the wheel dialog, first of each level
        Ui.tap(activity.findViewById(R.id.school_region_view));
        Dialog wheel = ShadowDialog.getLatestDialog();
        android.widget.NumberPicker province = wheel.findViewById(R.id.province_wheel);
        // The province wheel fills asynchronously; the test waits for its two values before
        // confirming the first entry at each level.
        waitFor(() -> province.getDisplayedValues() != null && province.getDisplayedValues().length == 2);
        Ui.tap(wheel.findViewById(R.id.confirm_view));
        assertEquals("广东省-广州市-天河区", ((TextView) activity.findViewById(R.id.tv_school_region)).getText().toString());

        Ui.tap(activity.findViewById(R.id.confirm_btn));
        // With a name, badge and region in place, the type is the remaining check.
        assertEquals("请选择学校类型", ShadowToast.getTextOfLatestToast());
        // The first type row is tapped, and it is saved as school_type 0.
        Ui.tap(Ui.row(types, 0, 0));
        Ui.tap(activity.findViewById(R.id.confirm_btn));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        JsonObject school = server.store.first("schools", "school_name", "星光幼儿园");
        assertNotNull(school);
        assertEquals(0, school.get("school_type").getAsInt());
        // The region picked on the wheel is stored in the area field as 111.
        assertEquals(111, school.get("area").getAsInt());
        String logo = school.get("logo").getAsString();
        assertTrue(logo.startsWith("school-logo/"));
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + logo).openConnection();
        // The stored logo path is fetched from the stub server to show the badge upload landed.
        assertEquals(200, get.getResponseCode());
    }
}
