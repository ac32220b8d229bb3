/*
 * Opens a class space screen as the class list would and checks its two pages: HomeListFragment's
 * feed of posts and SpaceUserListFragment's member list. It then deletes a post through the row's
 * menu and a confirm dialog, and checks the stub removed it. open, page and feed are static so
 * that SpaceImageVideoDetailActivityTest can reuse them to reach a post's detail.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.HomeListFragment;
import com.lu99.nanami.fragment.SpaceUserListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpaceContentInfoActivityTest {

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

    /** As the class list opens a space. */
    static SpaceContentInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceContentInfoActivity.class);
        // Extras are all strings, space id included.
        intent.putExtra("space_id", "1001");
        intent.putExtra("space_name", "一年级一班");
        intent.putExtra("school_name", "阳光小学");
        return Robolectric.buildActivity(SpaceContentInfoActivity.class, intent).setup().get();
    }

    /** The page of the given class; Glide adds a fragment of its own beside them. */
    static Fragment page(SpaceContentInfoActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A page counts only once its view exists, so feed can call getView without checking
            // for null.
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        // Null while no page of that type has a view yet; callers poll with waitFor until it is
        // not.
        return null;
    }

    static RecyclerView feed(SpaceContentInfoActivity activity) {
        Fragment feed = page(activity, HomeListFragment.class);
        // Null until the feed page has its view; the feed uses main_recyle, unlike the member
        // page's main_recy.
        return feed == null ? null : feed.getView().findViewById(R.id.main_recyle);
    }

    @Test
    public void theSpaceShowsItsPostsAndMembersAndAPostIsDeleted() throws Exception {
        SpaceContentInfoActivity activity = open();
        // Waits for both pages and for the feed to hold its two posts before reading rows.
        waitFor(() -> page(activity, SpaceUserListFragment.class) != null
                && feed(activity) != null && Ui.count(feed(activity)) == 2);
        RecyclerView feed = feed(activity);
        // newest first
        assertEquals("运动会", ((TextView) Ui.row(feed, 0, R.id.description)).getText().toString());
        RecyclerView members = page(activity, SpaceUserListFragment.class).getView().findViewById(R.id.main_recy);
        waitFor(() -> Ui.count(members) == 1);
        assertEquals("李老师", ((TextView) Ui.row(members, 0, R.id.tv_name)).getText().toString());

        // The row's more button opens a popup whose delete entry then asks for confirmation.
        Ui.tap(Ui.row(feed, 0, R.id.more_operate_view));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.tap(menu.getContentView().findViewById(R.id.delete_view));
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(() -> Ui.count(feed) == 1);
        // byId returning null shows row 0 was post 2 and that the stub removed it.
        assertNull(server.store.byId("space_contents", 2));
    }
}
