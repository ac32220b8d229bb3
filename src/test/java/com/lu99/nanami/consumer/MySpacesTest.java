/*
 * Seeds one space and one photo post into the stub store, then reaches that space's entries by two
 * routes from the main screen. The first route goes through the my tab's space list, checks its
 * single row and opens the entries list from it. The second goes through the self index page,
 * checks the space count, opens the same space and taps the post's comment view. Both routes start
 * from the one main activity, so the second tap is made on main after the first route's screens
 * are done with.
 */
package com.lu99.nanami.consumer;

import com.lu99.nanami.StubBackend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lu99.nanami.MainActivity;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.SpaceImageInfoListActivity;
import com.lu99.nanami.activity.SpaceImageVideoDetailActivity;
import com.lu99.nanami.view.guanli.SpaceActivity;
import com.lu99.nanami.view.guanli.SpaceManagerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySpacesTest extends ConsumerTestBase {

    @Test
    public void mySpacesAndMyHomePageLeadToASpacesEntries() throws Exception {
        JsonObject space = addSpace("小明的成长空间");
        // The post row carries the space id, the signed-in user's uid, one image path, an empty
        // video field and an empty agree list, which are the fields the entries list reads.
        JsonObject post = new JsonObject();
        post.addProperty("space_id", space.get("id").getAsInt());
        post.addProperty("uid", user.get("uid").getAsInt());
        post.addProperty("type", "照片");
        JsonArray images = new JsonArray();
        images.add("space-image/a.jpg");
        post.add("imagelist", images);
        post.addProperty("vediolist", "");
        post.addProperty("upcontent", "第一次画画");
        post.add("agree_uids", new JsonArray());
        // The final assertion reads this object's "id", so the test expects the store's insert to
        // give this same object its id.
        server.store.insert("space_contents", post);

        MainActivity main = startMain();
        StubBackend.tap(main.main_my_rb);
        // Laying out the tab first is what lets findViewById reach the space entry view that the
        // tab shows.
        settle(main.getWindow().getDecorView());
        StubBackend.tap(main.findViewById(R.id.ll_my_space));
        SpaceManagerListActivity mine = next(main, SpaceManagerListActivity.class);
        RecyclerView spaces = mine.findViewById(R.id.space_recy);
        // The list fills only after its request is answered, so the test waits for exactly the one
        // seeded space.
        waitFor(() -> spaces.getAdapter().getItemCount() == 1);
        // findViewHolderForAdapterPosition returns null until the rows are laid out, so the screen
        // is settled first.
        settle(mine.getWindow().getDecorView());
        assertEquals("删除并退出", ((TextView) spaces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete)).getText().toString());
        StubBackend.tap(spaces.findViewHolderForAdapterPosition(0).itemView);
        // next fails the test unless the last started activity is the entries list.
        next(mine, SpaceImageInfoListActivity.class);

        StubBackend.tap(main.findViewById(R.id.self_index_view));
        SpaceActivity home = next(main, SpaceActivity.class);
        TextView name = home.findViewById(R.id.me_name);
        ViewGroup list = home.findViewById(R.id.space_list_view);
        // Name and list fill separately, so the test waits for both before reading the count.
        waitFor(() -> name.getText().length() > 0 && list.getChildCount() == 1);
        assertEquals("1个空间", ((TextView) home.findViewById(R.id.space_num)).getText().toString());
        StubBackend.tap(list.getChildAt(0));
        SpaceImageInfoListActivity entries = next(home, SpaceImageInfoListActivity.class);
        RecyclerView posts = entries.findViewById(R.id.search_info_recy);
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        settle(entries.getWindow().getDecorView());
        // The tap goes to the comment view inside the row, not to the row itself.
        StubBackend.tap(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_view));
        // The intent is read directly rather than through next, so its "id" extra can be compared
        // with the post's id as a string.
        Intent detail = shadowOf(entries).getNextStartedActivity();
        assertEquals(SpaceImageVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.get("id").getAsString(), detail.getStringExtra("id"));
    }
}
