/*
 * Drives the picture-publish flow under Robolectric against the server from StubBackend.start(),
 * signed in with Ui.signIn before each test and stopped after it. Both tests open a space screen
 * and tap its upload button. They build UploadPictureActivity from the intent the space started,
 * then answer the picker it starts with a PictureSelector result made from temp files. The first
 * test then chooses and adds tags, publishes, runs UploadPublishContentService from the recorded
 * start and checks the stored post, its image keys and the new tag. The second stops the server
 * before the service runs, then checks that the service stops itself and that the space's pending
 * list is left empty.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.entity.SpaceUserPublishInfoEntity;
import com.lu99.nanami.service.UploadPublishContentService;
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

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UploadPictureActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        Ui.signIn(server);
        // Both tests hand the activity local picture files, so the storage permissions are granted
        // before either one starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    @Test
    public void picturesPublishedWithTagsAreUploadedAndShowInTheSpace() throws Exception {
        SpaceContentInfoActivity space = SpaceContentInfoActivityTest.open();
        // The feed must exist and show two rows before the upload button is tapped; the later wait
        // for three rows counts from these two.
        waitFor(() -> SpaceContentInfoActivityTest.feed(space) != null && Ui.count(SpaceContentInfoActivityTest.feed(space)) == 2);
        RecyclerView feed = SpaceContentInfoActivityTest.feed(space);

        Ui.tap(SpaceContentInfoActivityTest.page(space, com.lu99.nanami.fragment.HomeListFragment.class).getView().findViewById(R.id.iv_upload));
        // Built from the intent the space actually started, so the activity gets the same extras
        // the space passes.
        UploadPictureActivity publish = Robolectric.buildActivity(UploadPictureActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();

        // the picker opens at once; two picked pictures come back
        Intent picker = shadowOf(publish).getNextStartedActivityForResult().intent;
        List<LocalMedia> picked = new ArrayList<>();
        // Writes two temp files; the trailing byte i gives each one different content.
        for (int i = 0; i < 2; i++) {
            File file = File.createTempFile("pick" + i, ".png");
            Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            // The plain path and the Android Q path both name the same file, so either path the
            // activity reads leads to it.
            media.setAndroidQToPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        RecyclerView pictures = publish.findViewById(R.id.picture_recy);
        // Two picked pictures give three rows, so the grid holds one row beyond the pictures.
        assertEquals(3, Ui.count(pictures));

        // hot tags, the space's own tag and the add entry; pick one and add another
        RecyclerView tags = publish.findViewById(R.id.tag_recy);
        // Waits for the four rows that the comment above lists, loaded from the server; the last
        // row, index 3, is the add entry tapped next.
        waitFor(() -> tags.getAdapter() != null && Ui.count(tags) == 4);
        Ui.tap(Ui.row(tags, 3, 0));
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_content)).setText("春游");
        Ui.tap(add.findViewById(R.id.confirm_view));
        // Confirming the dialog adds the typed tag, which takes the count from four to five.
        waitFor(() -> Ui.count(tags) == 5);
        // Selects rows 0 and 3 of the five. The tags string asserted below shows the two picks as
        // #开学# and #春游#, joined by two spaces.
        Ui.tap(Ui.row(tags, 0, 0));
        Ui.tap(Ui.row(tags, 3, 0));
        ((EditText) publish.findViewById(R.id.picture_et)).setText("春游啦");
        Ui.tap(publish.findViewById(R.id.fabu_btn));
        // Publishing finishes the screen at once, before any upload has run.
        assertTrue(publish.isFinishing());

        // the space shows the pending post and hands it to the upload service
        waitFor(() -> Ui.count(feed) == 3);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadPublishContentService.class.getName(), upload.getComponent().getClassName());
        // Robolectric records a started service but doesn't run it, so the service is built from
        // that intent and given start id 1 by hand.
        Robolectric.buildService(UploadPublishContentService.class, upload).create().startCommand(0, 1);
        // Done means both a third stored row and the first feed item's isLocalFile flag turning
        // false.
        waitFor(() -> server.store.table("space_contents").size() == 3
                && !((SpaceUserPublishInfoEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().get(0)).isLocalFile);

        // The table held two rows before publishing, so the new post is read back as id 3.
        JsonObject post = server.store.byId("space_contents", 3);
        assertEquals("春游啦", post.get("upcontent").getAsString());
        assertEquals("#开学#  #春游#", post.get("tags").getAsString());
        // Each image key must sit under space-image/ and answer 200 from the server's port, which
        // shows that the bytes were stored.
        for (JsonElement key : post.getAsJsonArray("imagelist")) {
            assertTrue(key.getAsString().startsWith("space-image/"));
            HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + key.getAsString()).openConnection();
            assertEquals(200, get.getResponseCode());
        }
        // Exactly one row for #春游# shows the added tag was created once.
        assertEquals(1, server.store.where("space_tags", "tagname", "#春游#").size());
    }

    @Test
    public void aPictureUploadThatFailsEndsTheUpload() throws Exception {
        SpaceContentInfoActivity space = SpaceContentInfoActivityTest.open();
        waitFor(() -> SpaceContentInfoActivityTest.feed(space) != null && Ui.count(SpaceContentInfoActivityTest.feed(space)) == 2);
        Ui.tap(SpaceContentInfoActivityTest.page(space, com.lu99.nanami.fragment.HomeListFragment.class).getView().findViewById(R.id.iv_upload));
        UploadPictureActivity publish = Robolectric.buildActivity(UploadPictureActivity.class,
                shadowOf(space).getNextStartedActivity()).setup().get();
        // This time there is one picture and no tag is chosen.
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setAndroidQToPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        ((EditText) publish.findViewById(R.id.picture_et)).setText("春游啦");
        Ui.tap(publish.findViewById(R.id.fabu_btn));
        // The service intent is taken before the server stops; it carries the post that the
        // service will try to upload.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        // the network is gone when the picture goes up: the upload service ends and the post is
        // no longer left pending
        server.stop();
        // The server is already down when the service starts, so the picture upload fails.
        UploadPublishContentService service = Robolectric.buildService(UploadPublishContentService.class, upload)
                .create().startCommand(0, 1).get();
        // The service has to end through its own stop call and not stay running.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The post's space_id is read from the entity JSON in the intent extra, and the pending
        // list that GlobalConfig keeps for that id must be an empty JSON array.
        assertEquals("[]", com.lu99.nanami.tools.net.GlobalConfig.getUploadImageVideoEntityListData(
                "" + new com.google.gson.Gson().fromJson(upload.getStringExtra("upload_image_or_video_list_entity"),
                        SpaceUserPublishInfoEntity.class).space_id));
    }
}
