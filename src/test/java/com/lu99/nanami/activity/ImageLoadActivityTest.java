/*
 * Robolectric test that taps a picture in a space feed, then builds the preview screen from the
 * intent that was started. It checks the counter text, the pager position and the image URL, which
 * points at the stub server's port.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadActivityTest {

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
    public void theTappedPictureOpensFullScreenAndThePreviewPagesThroughTheOthers() throws Exception {
        SpaceContentInfoActivity space = SpaceContentInfoActivityTest.open();
        // The feed list may not exist yet, so it is null-checked before counting its two rows.
        waitFor(() -> SpaceContentInfoActivityTest.feed(space) != null && Ui.count(SpaceContentInfoActivityTest.feed(space)) == 2);
        RecyclerView feed = SpaceContentInfoActivityTest.feed(space);

        // Taps the second picture of the first post; the preview is then expected to open on index
        // 1 of 3 and show the 1-based counter "2/3".
        Ui.tap(Ui.row(feed, 0, R.id.home_item_img_two));
        Intent open = shadowOf(space).getNextStartedActivity();
        ImageLoadActivity preview = Robolectric.buildActivity(ImageLoadActivity.class, open).setup().get();
        TextView counter = preview.findViewById(R.id.toolbar_title);
        assertEquals("2/3", counter.getText().toString());
        assertEquals(1, preview.getViewPager().getCurrentItem());
        // Image URLs are served by the stub server, so the expected URL includes its run-time
        // port.
        assertEquals("http://127.0.0.1:" + server.port() + "/space-image/seed_2.png",
                ((ContentImageViewInfo) preview.getFragments().get(1).getBeanViewInfo()).getUrl());

        // Moving the pager to index 2 must update the counter to "3/3" with no further tap.
        preview.getViewPager().setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
