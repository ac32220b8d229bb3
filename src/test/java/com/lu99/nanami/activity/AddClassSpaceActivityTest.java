/*
 * Robolectric tests drive AddClassSpaceActivity against a stub backend that starts fresh for each
 * test. They tap views, read toasts and dialogs, and then check the server's store for the records
 * the screen wrote. openWithThisYear is the shared path into a screen with the current entrance
 * year chosen. One test covers validation, a single named class space and a batch of classes; the
 * other covers deleting an edited class space through the confirm dialog.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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

import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AddClassSpaceActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The backend must be running and the host property set before Ui.signIn runs.
        server = StubBackend.start();
        Ui.signIn(server);
    }

    @After
    public void tearDown() {
        // Stops the request queue before the server, so no answer reaches a test that has already
        // ended.
        StubBackend.stop(server);
    }

    /** Opened from the class list's add button of the primary school, with this year picked. */
    private AddClassSpaceActivity openWithThisYear() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassSpaceActivity.class);
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        AddClassSpaceActivity activity = Robolectric.buildActivity(AddClassSpaceActivity.class, intent).setup().get();
        Ui.tap(activity.findViewById(R.id.class_time_view));
        // The latest dialog is the year picker the tap just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        Ui.tap(picker.findViewById(R.id.pickerview_submit));
        RecyclerView classes = activity.findViewById(R.id.class_recy);
        // six class names and the two tiles after them
        waitFor(() -> Ui.count(classes) == 8);
        return activity;
    }

    @Test
    public void aNamedClassSpaceWithItsRecipientAndABatchOfClassesAreAdded() throws Exception {
        // Expected years come from the device calendar, so the assertions hold in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassSpaceActivity.class);
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        AddClassSpaceActivity first = Robolectric.buildActivity(AddClassSpaceActivity.class, intent).setup().get();
        // Confirming before a year is picked must fail validation with a toast.
        Ui.tap(first.findViewById(R.id.confirm_btn));
        assertEquals("请选择入学年份", ShadowToast.getTextOfLatestToast());
        // the wheel's earliest year is the primary school's sixth grade
        Ui.tap(first.findViewById(R.id.class_time_view));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = picker.findViewById(R.id.pickerview_year);
        int shown = wheel.getValue();
        // NumberPicker.setValue does not notify the listener, so the test calls it by hand with
        // the old and new values, as a scroll would.
        wheel.setValue(wheel.getMinValue());
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, shown, wheel.getMinValue());
        Ui.tap(picker.findViewById(R.id.pickerview_submit));
        // If this year is Y, first grade is Y and the earliest year on the wheel is Y − 5,
        // labelled sixth grade.
        assertEquals((year - 5) + "年（六年级）", ((TextView) first.findViewById(R.id.tv_class_time)).getText().toString());

        AddClassSpaceActivity single = openWithThisYear();
        assertEquals(year + "年（一年级）", ((TextView) single.findViewById(R.id.tv_class_time)).getText().toString());
        Ui.tap(single.findViewById(R.id.confirm_btn));
        // The checks run in order: name first, then the first recipient's phone.
        assertEquals("请输入班级名称", ShadowToast.getTextOfLatestToast());
        ((TextView) single.findViewById(R.id.edit_class_name)).setText("一年级二班");
        Ui.tap(single.findViewById(R.id.confirm_btn));
        assertEquals("请输入接收人1联系电话", ShadowToast.getTextOfLatestToast());
        RecyclerView recipients = single.findViewById(R.id.space_recipient_recy);
        ((EditText) Ui.row(recipients, 0, R.id.et_phone)).setText("13900000005");
        Ui.tap(single.findViewById(R.id.confirm_btn));
        // The screen finishes only after the server accepts the space.
        waitFor(single::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        // The saved record must carry the chosen year and the phone as the first recipient.
        JsonObject space = server.store.first("class_spaces", "space_name", "一年级二班");
        assertEquals(year, space.get("entrance_year").getAsInt());
        assertEquals("13900000005", space.getAsJsonArray("recipient").get(0).getAsJsonObject().get("phone").getAsString());

        // batch: every listed class not created yet for this year (一班 exists)
        AddClassSpaceActivity batch = openWithThisYear();
        // Selecting more classes and confirming creates spaces for the whole batch.
        Ui.tap(batch.findViewById(R.id.more_class_select));
        Ui.tap(batch.findViewById(R.id.confirm_btn));
        waitFor(batch::isFinishing);
        // one space per class name this year, besides the named one
        for (int classId = 1; classId <= 6; classId++) {
            int found = 0;
            for (JsonObject s : server.store.where("class_spaces", "class_id", classId)) {
                found += s.get("entrance_year").getAsInt() == year ? 1 : 0;
            }
            // Exactly one is required, so both a missing space and a duplicate of a class that
            // already exists fail the test.
            assertEquals(1, found);
        }
    }

    @Test
    public void anEditedClassSpaceIsDeletedOnceTheDialogConfirms() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassSpaceActivity.class);
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        // A seeded class space is passed as JSON to open the screen in edit mode.
        intent.putExtra("class_space_info", StubServer.GSON.toJson(server.store.byId("class_spaces", 1)));
        AddClassSpaceActivity edit = Robolectric.buildActivity(AddClassSpaceActivity.class, intent).setup().get();
        // The edit screen has finished loading once its one recipient row is shown.
        waitFor(() -> Ui.count(edit.findViewById(R.id.space_recipient_recy)) == 1);
        Ui.tap(edit.findViewById(R.id.delete_btn));
        // Deletion only happens after the dialog's positive button is tapped.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive));
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The store must no longer hold a class space with that space_id.
        assertNull(server.store.first("class_spaces", "space_id", 1001));
    }
}
