/*
 * Checks the class-space edit screen opened from a school's class list. Saving checks each
 * recipient's phone in order: empty first, then the number's format, each failing with a toast
 * that counts recipients from 1. A valid save writes the recipient array to the store. Deleting,
 * after a confirm dialog, removes the row, returns RESULT_OK, and makes the list reload empty once
 * that result is handed back to it.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
public class ClassSpaceInfoActivityTest {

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

    /** 阳光小学's class list, as the school list opens it, with its one class space shown. */
    private ClassListForSchoolActivity openClassList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassListForSchoolActivity.class);
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        intent.putExtra("school_name", "阳光小学");
        ClassListForSchoolActivity classList = Robolectric.buildActivity(ClassListForSchoolActivity.class, intent).setup().get();
        // The list loads from the stub server, so it is returned only once its one space shows.
        waitFor(() -> Ui.count(classList.findViewById(R.id.class_recy)) == 1);
        return classList;
    }

    /** The class space's edit screen, opened with the list's intent, with its one recipient shown. */
    private ClassSpaceInfoActivity openSpaceInfo(Intent edit) throws Exception {
        ClassSpaceInfoActivity info = Robolectric.buildActivity(ClassSpaceInfoActivity.class, edit).setup().get();
        // The recipients load after setup; the test waits until the one stored recipient is shown.
        waitFor(() -> Ui.count(info.findViewById(R.id.space_recipient_recy)) == 1);
        return info;
    }

    @Test
    public void recipientsAreSavedAndTheSpaceIsDeletedFromTheClassList() throws Exception {
        ClassListForSchoolActivity classList = openClassList();
        RecyclerView spaces = classList.findViewById(R.id.class_recy);

        Ui.tap(Ui.row(spaces, 0, R.id.reedit_view));
        // The edit entry starts the screen for a result; its intent is kept to open the screen and
        // to hand the result back later.
        Intent edit = shadowOf(classList).getNextStartedActivityForResult().intent;
        ClassSpaceInfoActivity info = openSpaceInfo(edit);
        RecyclerView recipients = info.findViewById(R.id.space_recipient_recy);

        // Adds a second recipient row with an empty phone.
        Ui.tap(info.findViewById(R.id.iv_add_recipient));
        Ui.tap(info.findViewById(R.id.confirm_btn));
        // The empty second row is reported by its 1-based number.
        assertEquals("请输入接收人2联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.row(recipients, 1, R.id.et_phone)).setText("1390000");
        Ui.tap(info.findViewById(R.id.confirm_btn));
        // A seven-digit number fails the format check; the eleven-digit one below passes.
        assertEquals("接收人2手机号不正确，请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) Ui.row(recipients, 1, R.id.et_phone)).setText("13900000003");
        Ui.tap(info.findViewById(R.id.confirm_btn));
        waitFor(info::isFinishing);
        // Both recipients are written to the space's row.
        assertEquals(2, server.store.byId("class_spaces", 1).getAsJsonArray("recipient").size());

        // open it again and delete the space
        ClassSpaceInfoActivity again = Robolectric.buildActivity(ClassSpaceInfoActivity.class, edit).setup().get();
        Ui.tap(again.findViewById(R.id.delete_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.tap(confirm.findViewById(R.id.common_dialog_positive));
        waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // Space 1 is removed from the store.
        assertNull(server.store.byId("class_spaces", 1));

        // The screen's result is handed to the list by hand, which makes it reload and find no
        // spaces.
        shadowOf(classList).receiveResult(edit, Activity.RESULT_OK, null);
        waitFor(() -> Ui.count(spaces) == 0);
    }

    @Test
    public void aClearedRecipientPhoneIsNotSaved() throws Exception {
        ClassListForSchoolActivity classList = openClassList();
        RecyclerView spaces = classList.findViewById(R.id.class_recy);
        Ui.tap(Ui.row(spaces, 0, R.id.reedit_view));
        Intent edit = shadowOf(classList).getNextStartedActivityForResult().intent;
        ClassSpaceInfoActivity info = openSpaceInfo(edit);
        RecyclerView recipients = info.findViewById(R.id.space_recipient_recy);
        ((EditText) Ui.row(recipients, 0, R.id.et_phone)).setText("");
        Ui.tap(info.findViewById(R.id.confirm_btn));
        assertEquals("请输入接收人1联系电话", ShadowToast.getTextOfLatestToast());
        // The cleared phone stops the save, so the screen stays open.
        assertFalse(info.isFinishing());
    }
}
