/*
 * Robolectric test of the two message tabs, sent and system, against a stub backend. Each tab's
 * list is paged: load-more appends the next page, and refresh starts again at page 1. A message
 * inserted into the store mid-test must therefore come first after a refresh.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.MessageFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageManageActivityTest {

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

    /**
     * Each tab fragment holds its own list under the same view id.
     */
    private static RecyclerView list(MessageFragment page) {
        return page.getView().findViewById(R.id.message_recy);
    }

    /**
     * Text of the content view in the row at that position.
     */
    private static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position, R.id.tv_message_content)).getText().toString();
    }

    @Test
    public void sentAndSystemMessagesPageAndRefreshInTheirTabs() throws Exception {
        MessageManageActivity activity = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
        waitFor(() -> Ui.pages(activity, MessageFragment.class, 2) != null);
        List<MessageFragment> pages = Ui.pages(activity, MessageFragment.class, 2);
        RecyclerView sent = list(pages.get(0));
        RecyclerView system = list(pages.get(1));
        // The first page holds 10 of the 12 seeded sent messages, while the system tab has 3.
        waitFor(() -> count(sent) == 10 && count(system) == 3);
        assertEquals("第12条通知", text(sent, 0));
        assertEquals("年底结算提醒", text(system, 0));

        // load-more brings the rest of the 12 sent messages
        SmartRefreshLayout sentRefresh = pages.get(0).getView().findViewById(R.id.refreshLayout);
        // Load-more fetches page 2, adding the remaining 2 so the count reaches 12, with the
        // oldest at index 11.
        sentRefresh.autoLoadMore();
        waitFor(() -> count(sent) == 12);
        assertEquals("第1条通知", text(sent, 11));

        // a message sent meanwhile shows first after a refresh, which starts again at page 1
        JsonObject m = new JsonObject();
        m.addProperty("franch_id", 1);
        m.addProperty("contents", "新的通知");
        m.addProperty("add_time", "1766000000");
        m.add("uids", new JsonArray());
        m.add("group_ids", new JsonArray());
        server.store.insert("messages", m);
        Ui.settle();
        // Refresh drops the loaded pages and fetches page 1, so the count goes back from 12 to 10,
        // with the new message first.
        sentRefresh.autoRefresh();
        Ui.settle();
        waitFor(() -> count(sent) == 10 && "新的通知".equals(text(sent, 0)));
    }
}
