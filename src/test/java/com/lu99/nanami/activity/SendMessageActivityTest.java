/*
 * Checks that SendMessageActivity, opened for a class space, refuses an empty message, then has
 * the stub store the message addressed to that space's members and show it first on
 * MessageManageListActivity. Setup signs in the seeded franchisee through Ui.signIn; the test
 * seeds two class spaces through Ui.addClassSpaces.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static com.lu99.nanami.activity.Ui.count;
import static com.lu99.nanami.activity.Ui.tap;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SendMessageActivityTest {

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
    public void aClassSpaceMessageReachesItsMembersAndShowsInTheList() throws Exception {
        // Space 2001 is seeded with members 303 and 304, the uids the stored message must carry.
        Ui.addClassSpaces(server);
        // as a class space's row in the school's class list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class);
        intent.putExtra("space_id", "2001");
        SendMessageActivity send = Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();

        // With no text, the confirm tap must only toast.
        tap(send.confirm_btn);
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
        send.et_content.setText("明早八点集合");
        tap(send.confirm_btn);
        waitFor(send::isFinishing);
        // The uids are compared as JSON text, so both their order and their string type matter:
        // ["303","304"], not numbers.
        assertEquals("[\"303\",\"304\"]", server.store.byId("messages", 13).get("uids").toString());

        MessageManageListActivity list = Robolectric.buildActivity(MessageManageListActivity.class).setup().get();
        // The new message is expected as row 0 of the ten listed.
        waitFor(() -> count(list.recyclerView) == 10);
        assertEquals("明早八点集合",
                ((TextView) Ui.row(list.recyclerView, 0, R.id.tv_message_content)).getText().toString());
    }
}
