/*
 * Drives the message compose screen end to end against a stub backend: a send with no receiver is
 * refused, and the receiver picker hands back either picked users or the classes of a chosen
 * grade. Each test signs in and builds the compose activity first. The picker is built from the
 * intent the compose screen started, and its result is fed back before the message is sent. Each
 * send is checked in the stub's messages table, where the last row is the one just written.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.row;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.adapter.FilterClassItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageNewActivityTest {

    private StubServer server;
    private MessageNewActivity compose;

    /**
     * Signing in happens before the activity is built, so the compose screen's first requests
     * already carry a session.
     */
    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        Ui.signIn(server);
        compose = Robolectric.buildActivity(MessageNewActivity.class).setup().get();
    }

    /**
     * Stopping the stub after each test lets the next test start it fresh, with its own seeded
     * tables.
     */
    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /**
     * The newest message is taken as the last row of the table, so this reads correctly only after
     * a send has written a row.
     */
    private JsonObject lastMessage() {
        List<JsonObject> messages = server.store.table("messages");
        return messages.get(messages.size() - 1);
    }

    /** Opens the receiver picker from the compose screen. */
    private MessageMoreUserListActivity openPicker(Intent[] request) {
        tap(compose.iv_receiver_user);
        request[0] = Ui.started(compose, MessageMoreUserListActivity.class);
        return Robolectric.buildActivity(MessageMoreUserListActivity.class, request[0]).setup().get();
    }

    /**
     * Sending is done once the compose screen is finishing, and a successful send also sets
     * RESULT_OK for its caller.
     */
    private void send(String text) throws InterruptedException {
        compose.et_message_content.setText(text);
        tap(compose.confirm_btn);
        waitFor(() -> compose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
    }

    @Test
    public void aMessageWithNoReceiverIsRejected() {
        compose.et_message_content.setText("明天放假");
        tap(compose.confirm_btn);
        assertEquals("请选择收件人或者群组", ShadowToast.getTextOfLatestToast());
        // The messages table is expected to hold 12 rows before any send, so an unchanged 12 shows
        // that no request reached the stub.
        assertEquals(12, server.store.table("messages").size());
    }

    @Test
    public void pickedUsersReceiveTheMessageAndCanBeSavedAsAGroup() throws Exception {
        Intent[] request = new Intent[1];
        MessageMoreUserListActivity picker = openPicker(request);
        // The first page brings 10 users, and loading more brings the remaining 2, for 12 in all.
        waitFor(() -> count(picker.user_recy) == 10);
        picker.refreshLayout.autoLoadMore();
        waitFor(() -> count(picker.user_recy) == 12);
        Ui.tapRow(picker.user_recy, 1, R.id.cb_item);
        Ui.tapRow(picker.user_recy, 2, R.id.cb_item);
        // Ticking rows 1 and 2 gives 2 picked users and no classes, which is what the summary line
        // counts.
        assertEquals("已选中2人，0个班级", picker.tv_select_group_num.getText().toString());

        // the picked users saved as a group
        tap(picker.findViewById(R.id.right_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("家委会");
        tap(dialog.findViewById(R.id.confirm_view));
        // Saving the group is asynchronous, so the test waits for its row before reading the
        // stored uids.
        waitFor(() -> server.store.first("msg_groups", "name", "家委会") != null);
        // The group keeps the uids of the two ticked rows as a JSON array of strings.
        assertEquals("[\"301\",\"302\"]", server.store.first("msg_groups", "name", "家委会").get("uids").toString());

        tap(picker.tv_confirm);
        // The picker's result is handed back to the compose screen, which joins the receivers'
        // names into one line.
        Ui.returnResult(compose, request[0], picker);
        assertEquals("王妈妈；赵爸爸", compose.tv_receiver_user_list.getText().toString());

        send("明天放假");
        JsonObject sent = lastMessage();
        assertEquals("明天放假", sent.get("contents").getAsString());
        // The sent message carries the same two uids as the saved group.
        assertEquals("[\"301\",\"302\"]", sent.get("uids").toString());
    }

    @Test
    public void theClassesOfAGradeReceiveTheMessage() throws Exception {
        // another franchise's class space (graduating 2032) in the same school is never offered
        server.store.first("class_spaces", "space_id", 1002).addProperty("school_id", Ui.addClassSpaces(server));
        // The receiver picker is opened the same way as in the user test, but here classes are
        // chosen through the space filter instead of user rows.
        Intent[] request = new Intent[1];
        MessageMoreUserListActivity picker = openPicker(request);
        waitFor(() -> count(picker.user_recy) == 10);

        // the filter offers the schools, then the grades of the one tapped
        tap(picker.tv_space_filter);
        // The filter is a popup window, so its school and grade lists are looked up through the
        // latest popup rather than through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView schools = popup.getContentView().findViewById(R.id.school_recy);
        RecyclerView grades = popup.getContentView().findViewById(R.id.grade_recy);
        waitFor(() -> count(schools) > 0 && count(grades) > 0);
        Ui.tapRow(schools, Ui.find(schools, R.id.tv_tag_name, "育才小学"), R.id.item_view);
        // the tapped school's grades arrive with the first one chosen
        waitFor(() -> ((FilterClassItemAdapter) grades.getAdapter()).getSelPos() == 0);
        // The tapped school has exactly one grade on offer, because the other class space was
        // moved out of the way before the picker opened.
        assertEquals(1, count(grades));
        assertEquals("2031届", ((android.widget.TextView) row(grades, 0, R.id.tv_tag_name)).getText().toString());
        tap(popup.getContentView().findViewById(R.id.confirm_btn));
        // Confirming the filter loads that grade's classes into the picker, and the test waits for
        // both.
        waitFor(() -> count(picker.class_recy) == 2);

        tap(picker.cb_all);
        // The select-all box ticks both classes and no single users, giving 0 people and 2
        // classes.
        assertEquals("已选中0人，2个班级", picker.tv_select_group_num.getText().toString());
        tap(picker.tv_confirm);
        Ui.returnResult(compose, request[0], picker);
        assertEquals("二年级一班；二年级二班", compose.tv_receiver_user_list.getText().toString());

        send("家长会通知");
        // A message sent to the two classes goes to their members, which come to three uids.
        assertEquals("[\"303\",\"304\",\"305\"]", lastMessage().get("uids").toString());
    }
}
