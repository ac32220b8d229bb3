/*
 * Signs in as the first franchisees row with the franchise flag off, then builds three me-tab
 * screens directly. On the address screen one seeded row grows to two after an add, and the screen
 * sets RESULT_OK. On the student list one row grows to two, and the new row is labelled with its
 * number. Signing out from settings clears the token and starts LaunchActivity.
 */
package com.lu99.nanami.recv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.meview.SettingActivity;
import com.lu99.nanami.view.meview.childView.ChildListActivity;
import com.lu99.nanami.view.order.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Addresses, students and settings, as the me tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class MeEntriesTest extends RecvTestBase {

    /**
     * Types text into the EditText with the given id on the given screen.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addressesAndStudentsAreListedAndAddedAndSettingsSignOut() throws Exception {
        // signIn stores the server-issued token, the franchise flag and a user entity built from
        // the same row.
        signIn("franchisees", false);
        Intent toAddress = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        // The address screen is opened with a type extra of 1, as the test expects a normal
        // opening to pass.
        toAddress.putExtra("type", 1);
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, toAddress).setup().get();
        // The seeded store holds one address for this account, so the list starts with one row.
        waitFor(() -> rows(address, R.id.list_recy) == 1);
        type(address, R.id.edit_one, "李四");
        type(address, R.id.edit_two, "13700000009");
        type(address, R.id.edit_three, "越秀路8号");
        click(address.findViewById(R.id.add_view));
        waitFor(() -> rows(address, R.id.list_recy) == 2);
        // A successful add leaves the address screen's result code at RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());

        ChildListActivity children = Robolectric.buildActivity(ChildListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChildListActivity.class)).setup().get();
        waitFor(() -> rows(children, R.id.list_recy) == 1);
        type(children, R.id.edit_one, "张小红");
        type(children, R.id.edit_two, "2019-03-02");
        click(children.findViewById(R.id.add_view));
        waitFor(() -> rows(children, R.id.list_recy) == 2);
        // The second row's label carries its position, 2.
        assertEquals("学生2信息", text(row(children, R.id.list_recy, 1), R.id.child_text1));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        click(setting.findViewById(R.id.logout_view));
        confirmDialog();
        // Signing out leaves an empty token, not null.
        assertEquals("", GlobalConfig.getAccess_token());
        // The launch screen is named as a string, since its class is not imported here.
        assertEquals("com.lu99.nanami.activity.LaunchActivity", shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
