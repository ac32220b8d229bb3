/*
 * Robolectric tests of group picking for a new message, against a stub backend started and signed
 * into before each test. The compose screen starts the group list, and Ui.returnResult passes the
 * list's result back into compose. Sending then writes a message row whose receivers come from the
 * chosen group. The tests also cover deleting a group in delete mode, and sending to a group
 * removed in the meantime.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageMoreGroupListActivityTest {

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
    public void aDeletedGroupIsGoneAndAPickedGroupReceivesTheMessage() throws Exception {
        MessageNewActivity compose = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
        tap(compose.tv_more_group);
        // Returns the intent compose started for the group list; the test builds it into an
        // activity and later returns a result against it.
        Intent request = Ui.started(compose, MessageMoreGroupListActivity.class);
        MessageMoreGroupListActivity groups = Robolectric.buildActivity(MessageMoreGroupListActivity.class, request).setup().get();
        // the group used before is recent, the other one is under all groups
        waitFor(() -> count(groups.recents_group_recy) == 1 && count(groups.all_group_recy) == 1);

        // The right-hand view switches the list into delete mode, which shows each row's delete
        // control.
        tap(groups.right_view);
        Ui.tapRow(groups.all_group_recy, 0, R.id.ll_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(() -> count(groups.all_group_recy) == 0);
        assertNull(server.store.byId("msg_groups", 2));
        // With its last group deleted, the all-groups section is hidden.
        assertEquals(View.GONE, groups.ll_all_group_view.getVisibility());
        // back from delete mode, the confirm bar is offered again
        assertEquals(View.VISIBLE, groups.bottom_button_view.getVisibility());

        // Ticking the recent group, id 1, updates the selection count to one.
        Ui.tapRow(groups.recents_group_recy, 0, R.id.cb_item);
        assertEquals("已选中1组", groups.tv_select_group_num.getText().toString());
        tap(groups.tv_confirm);
        Ui.returnResult(compose, request, groups);
        assertEquals(1, count(compose.group_recy));
        assertEquals("已选中1群组", compose.tv_group_num.getText().toString());

        // Recorded before sending so the test can check that sending updates the group's use_time.
        String usedBefore = server.store.byId("msg_groups", 1).get("use_time").getAsString();
        compose.et_message_content.setText("周五开家长会");
        tap(compose.confirm_btn);
        waitFor(compose::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        List<JsonObject> messages = server.store.table("messages");
        JsonObject sent = messages.get(messages.size() - 1);
        // The receivers are group 1's members, 301 and 302, stored as JSON strings, and the group
        // ID is stored the same way.
        assertEquals("[\"301\",\"302\"]", sent.get("uids").toString());
        assertEquals("[\"1\"]", sent.get("group_ids").toString());
        assertNotEquals(usedBefore, server.store.byId("msg_groups", 1).get("use_time").getAsString());
    }

    @Test
    public void aGroupRemovedMeanwhileIsRefusedAndTheMessageStaysToEdit() throws Exception {
        MessageNewActivity compose = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
        tap(compose.tv_more_group);
        Intent request = Ui.started(compose, MessageMoreGroupListActivity.class);
        MessageMoreGroupListActivity groups = Robolectric.buildActivity(MessageMoreGroupListActivity.class, request).setup().get();
        waitFor(() -> count(groups.all_group_recy) == 1);
        Ui.tapRow(groups.all_group_recy, 0, R.id.cb_item);
        tap(groups.tv_confirm);
        Ui.returnResult(compose, request, groups);

        // the group is deleted elsewhere before the message goes out
        server.store.remove("msg_groups", server.store.byId("msg_groups", 2));
        compose.et_message_content.setText("周五开家长会");
        tap(compose.confirm_btn);
        waitFor(() -> "请选择收件人".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(compose.isFinishing());
        // No row was added: the store still holds its 12 seeded messages, and the compose screen
        // stays open for editing.
        assertEquals(12, server.store.table("messages").size());
    }
}
