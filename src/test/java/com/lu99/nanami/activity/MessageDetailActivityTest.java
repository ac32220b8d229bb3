/*
 * Robolectric test against a stub backend that opens the newest sent message from the message
 * manager. It checks the content, receivers and group, opens the receiver list, deletes the
 * message, then passes the detail's result back so the manager reloads.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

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
    public void aTappedMessageShowsItsReceiversAndGroupAndCanBeDeleted() throws Exception {
        MessageManageActivity manage = Robolectric.buildActivity(MessageManageActivity.class).setup().get();
        waitFor(() -> Ui.pages(manage, MessageFragment.class, 2) != null);
        RecyclerView sent = Ui.pages(manage, MessageFragment.class, 2).get(0).getView().findViewById(R.id.message_recy);
        // The sent tab loads its first page of 10 of the 12 seeded messages, newest first.
        waitFor(() -> count(sent) == 10);

        // Row 0 is the newest, message 12, which the detail must show.
        Ui.tapRow(sent, 0, 0);
        Intent detailIntent = Ui.started(manage, MessageDetailActivity.class);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, detailIntent).setup().get();
        assertEquals("第12条通知", detail.tv_message_content.getText().toString());
        assertEquals("卫妈妈；李老师", detail.tv_receiver_user_list.getText().toString());
        assertEquals(1, count(detail.group_recy));
        assertEquals(View.VISIBLE, detail.view_line.getVisibility());

        // the receiver row lists the receivers from the server
        Ui.tap(detail.ll_receiver_view);
        MessageUserDetailActivity users = Ui.next(detail, MessageUserDetailActivity.class);
        // The receiver screen loads its list separately, so the count of two is awaited.
        waitFor(() -> count(users.recyclerView) == 2);
        assertEquals("全部2人", users.tv_user_num.getText().toString());

        // deleting asks first, then the message is gone and the list reloads
        Ui.tap(detail.iv_delete);
        // Deleting asks first; only the positive button of the confirm dialog sends the delete.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(() -> detail.isFinishing());
        // Message 12 must be gone from the backend store, not only from the screen.
        assertNull(server.store.byId("messages", 12));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Passes the detail's RESULT_OK back to the manager, which reloads; row 0 then becomes
        // message 11 and the page stays at 10.
        Ui.returnResult(manage, detailIntent, detail);
        waitFor(() -> count(sent) == 10 && "第11条通知".equals(((android.widget.TextView)
                Ui.row(sent, 0, R.id.tv_message_content)).getText().toString()));
    }
}
