package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageManageListActivityTest {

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
    public void sentMessagesPageAndReloadAfterANewOne() throws Exception {
        MessageManageListActivity activity = Robolectric.buildActivity(MessageManageListActivity.class).setup().get();
        waitFor(() -> count(activity.recyclerView) == 10);
        activity.refreshLayout.autoLoadMore();
        waitFor(() -> count(activity.recyclerView) == 12);

        // the add button composes a new message; once it is sent the list starts again at page 1
        Ui.tap(activity.iv_add);
        Intent compose = Ui.started(activity, MessageNewActivity.class);
        MessageNewActivity newActivity = Robolectric.buildActivity(MessageNewActivity.class, compose).setup().get();
        newActivity.setResult(Activity.RESULT_OK);
        newActivity.finish();
        Ui.returnResult(activity, compose, newActivity);
        waitFor(() -> count(activity.recyclerView) == 10);
        assertEquals("第12条通知",
                ((TextView) Ui.row(activity.recyclerView, 0, R.id.tv_message_content)).getText().toString());
    }
}
