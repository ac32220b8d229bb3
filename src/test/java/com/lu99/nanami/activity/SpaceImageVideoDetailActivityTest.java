/*
 * Opens a post's detail from the space feed and checks that an empty comment is refused and that a
 * comment and a like reach the stub and update the shown counts. It also checks that deleting the
 * post closes the detail with DELETE_RESULT_CODE. Handing that result back to the space screen
 * reloads its feed without the post. The second test opens the older post and checks its shown
 * comment count. Both reuse SpaceContentInfoActivityTest's open and feed helpers, so the space is
 * the same seeded one with two posts.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpaceImageVideoDetailActivityTest {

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
    public void aPostIsCommentedLikedAndDeletedFromItsDetail() throws Exception {
        // The space screen is opened as the class list does, and the test waits for both posts to
        // show.
        SpaceContentInfoActivity space = SpaceContentInfoActivityTest.open();
        waitFor(() -> SpaceContentInfoActivityTest.feed(space) != null && Ui.count(SpaceContentInfoActivityTest.feed(space)) == 2);
        RecyclerView feed = SpaceContentInfoActivityTest.feed(space);

        // Tapping row 0's avatar starts the detail for a result; that intent is kept to route the
        // delete result back to the space screen.
        Ui.tap(Ui.row(feed, 0, R.id.avatar_url));
        Intent open = shadowOf(space).getNextStartedActivityForResult().intent;
        SpaceImageVideoDetailActivity detail = Robolectric.buildActivity(SpaceImageVideoDetailActivity.class, open).setup().get();
        TextView description = detail.findViewById(R.id.description);
        waitFor(() -> "运动会".equals(description.getText().toString()));
        // The detail waits for the description, which shows its load arrived, before counting the
        // post's three images.
        assertEquals(3, Ui.count(detail.findViewById(R.id.image_recy)));

        Ui.tap(detail.findViewById(R.id.btn_ok));
        // An empty comment must only toast.
        assertEquals("评论点什么吧", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edit_text)).setText("真热闹");
        Ui.tap(detail.findViewById(R.id.btn_ok));
        TextView comments = detail.findViewById(R.id.pl_content);
        // The shown comment count going to 1 signals the comment request finished; the stub stores
        // the comment under aid 2, the post shown in row 0.
        waitFor(() -> "1".equals(comments.getText().toString()));
        assertEquals("真热闹", server.store.first("space_comments", "aid", 2).get("content").getAsString());

        Ui.tap(detail.findViewById(R.id.dianzan_view));
        TextView likes = detail.findViewById(R.id.dianzan_content);
        waitFor(() -> "1".equals(likes.getText().toString()));
        // The like is stored as the number 101 inside the post's agree_uids array, so a string id
        // would not match.
        assertTrue(server.store.byId("space_contents", 2).getAsJsonArray("agree_uids").contains(new JsonPrimitive(101)));

        // Deletion goes through the same popup and confirm dialog as on the space feed.
        Ui.tap(detail.findViewById(R.id.more_operate_view));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(menu.getContentView().findViewById(R.id.delete_view));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(detail::isFinishing);
        // The detail closes with its own DELETE_RESULT_CODE rather than RESULT_OK.
        assertEquals(SpaceImageVideoDetailActivity.DELETE_RESULT_CODE, shadowOf(detail).getResultCode());
        assertNull(server.store.byId("space_contents", 2));

        // the feed reloads without it
        shadowOf(space).receiveResult(open, SpaceImageVideoDetailActivity.DELETE_RESULT_CODE, shadowOf(detail).getResultIntent());
        // feed still refers to the same list, so its row count drops once the space screen
        // reloads.
        waitFor(() -> Ui.count(feed) == 1);
    }

    @Test
    public void aPostOpensWithItsCommentCount() throws Exception {
        SpaceContentInfoActivity space = SpaceContentInfoActivityTest.open();
        waitFor(() -> SpaceContentInfoActivityTest.feed(space) != null && Ui.count(SpaceContentInfoActivityTest.feed(space)) == 2);
        // Row 1 is the older post, as the feed lists newest first.
        Ui.tap(Ui.row(SpaceContentInfoActivityTest.feed(space), 1, R.id.avatar_url));
        SpaceImageVideoDetailActivity detail = Robolectric.buildActivity(SpaceImageVideoDetailActivity.class,
                shadowOf(space).getNextStartedActivityForResult().intent).setup().get();
        TextView description = detail.findViewById(R.id.description);
        waitFor(() -> "开学第一天".equals(description.getText().toString()));
        // Read once the description shows, with no separate wait for the count.
        assertEquals("1", ((TextView) detail.findViewById(R.id.pl_content)).getText().toString());
    }
}
