/*
 * Tests publishing pictures through PublishImageContentService. The first test goes from the
 * centre tab button through UploadMediaActivity, hands back two generated PNGs as the picker's
 * result, and publishes them. Robolectric only records a started service, so the test then builds
 * and runs that service from the recorded intent and checks the stored post and the entries list.
 * The second test starts the service directly with the extras the upload screen uses and makes one
 * upload fail, expecting a toast and the service stopping itself. hasSpace reads MainActivity's
 * private spaceList by reflection.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.SpaceImageInfoListActivity;
import com.lu99.nanami.service.PublishImageContentService;
import com.lu99.nanami.view.shangchuan.UploadMediaActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.FileRoutes;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends ConsumerTestBase {

    @Test
    public void picturesPublishedFromTheCentreButtonShowInTheSpace() throws Exception {
        JsonObject space = addSpace("小明的成长空间");
        MainActivity main = startMain();
        // The centre button is tapped only once main has a non-empty spaceList.
        waitFor(() -> hasSpace(main));
        StubBackend.tap(main.findViewById(R.id.bottom_tab_center));
        StubBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.new_video_view));
        UploadMediaActivity upload = next(main, UploadMediaActivity.class);
        // The upload screen is used only after GlobalConfig's space id equals the seeded space's
        // id, compared as text.
        waitFor(() -> String.valueOf(space.get("id").getAsInt()).equals(com.lu99.nanami.tools.net.GlobalConfig.getSpaceID()));

        RecyclerView grid = upload.findViewById(R.id.picture_recy);
        settle(upload.getWindow().getDecorView());
        // Row 0 of the grid opens the picker. After two pictures come back the grid holds three
        // items: the two pictures plus that row.
        StubBackend.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.IntentForResult picker = forResult(upload, PictureConfig.CHOOSE_REQUEST);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(upload.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            media.setAndroidQToPath(photo.getPath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // putIntentResult packs the picked list into the result intent, which is delivered as the
        // answer to the picker request.
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) upload.findViewById(R.id.picture_et)).setText("周末去公园");
        StubBackend.tap(upload.findViewById(R.id.fabu_btn));

        // Publishing only records a service start, so the intent is taken from the application's
        // shadow and run by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PublishImageContentService.class.getName(), service.getComponent().getClassName());
        // startCommand is called with flags 0 and start id 1, as a first start would be.
        Robolectric.buildService(PublishImageContentService.class, service).create().startCommand(0, 1);
        // The post is written once the service's uploads and publish request finish, so the test
        // waits for one row for this space.
        waitFor(() -> server.store.where("space_contents", "space_id", space.get("id")).size() == 1);

        // The entries list is started without extras. The test expects it to show the one
        // published post.
        SpaceImageInfoListActivity entries = Robolectric.buildActivity(SpaceImageInfoListActivity.class).setup().get();
        RecyclerView posts = entries.findViewById(R.id.search_info_recy);
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        JsonObject post = server.store.where("space_contents", "space_id", space.get("id")).get(0);
        assertEquals("周末去公园", post.get("upcontent").getAsString());
        // Both picked pictures end up in the stored imagelist.
        assertEquals(2, post.getAsJsonArray("imagelist").size());
    }

    /** One of two pictures fails to upload: the user is told, and the service stops. */
    @Test
    public void aPictureThatFailsToUploadIsToldAndEndsThePublishing() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(photo.getPath());
        }
        // the first upload fails, the next one goes through
        server.route("/ljj/fileupload/ossuploadfile", req -> {
            new FileRoutes().register(server);
            throw new IOException("服务器出错");
        });
        // as UploadMediaActivity starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishImageContentService.class);
        intent.putStringArrayListExtra("imagePathList", paths);
        intent.putExtra("photo_time", "2026-01-01");
        intent.putExtra("tags", "");
        intent.putExtra("upcontent", "周末去公园");
        PublishImageContentService service = Robolectric.buildService(PublishImageContentService.class, intent)
                .create().startCommand(0, 1).get();
        // The test waits until the service stops itself after the failed upload, then checks the
        // toast it showed.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reflection ties this helper to the private field name spaceList. If that field is renamed,
     * this lookup fails.
     */
    private static boolean hasSpace(MainActivity main) {
        return !org.robolectric.util.ReflectionHelpers.<List<?>>getField(main, "spaceList").isEmpty();
    }
}
