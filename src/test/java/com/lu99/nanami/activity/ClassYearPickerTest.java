package com.lu99.nanami.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

/** The year picked on the time picker (PickerView stand-in) is the class space's enrolment year. */
@RunWith(RobolectricTestRunner.class)
public class ClassYearPickerTest {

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
    public void theEarliestYearOfAPrimarySchoolIsTheSixthGrade() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassSpaceActivity.class);
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        AddClassSpaceActivity activity = Robolectric.buildActivity(AddClassSpaceActivity.class, intent).setup().get();
        Ui.tap(activity.findViewById(R.id.class_time_view));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker year = picker.findViewById(R.id.pickerview_year);

        // turn the wheel to its first year
        int first = year.getMinValue();
        int old = year.getValue();
        year.setValue(first);
        shadowOf(year).getOnValueChangeListener().onValueChange(year, old, first);
        Ui.tap(picker.findViewById(R.id.pickerview_submit));

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(thisYear - 5, first);
        assertEquals(first + "年（六年级）", ((TextView) activity.findViewById(R.id.tv_class_time)).getText().toString());
    }
}
