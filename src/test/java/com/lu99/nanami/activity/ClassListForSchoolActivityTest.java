/*
 * Checks the class-space list of a school, first for the signed-in franchisee's own school and
 * then for a school joined from the school management tabs. For its own space, each row entry
 * starts a different screen with the space's id: the QR-code preview, the content screen, the
 * goods list and the message screen. Filtering by graduation year can empty the list. For another
 * franchisee's space in a joined school, the row is listed but tapping it only shows a refusal
 * toast.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.google.gson.JsonObject;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.fragment.SchoolManageFragment;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClassListForSchoolActivityTest {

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
    public void aSchoolsClassSpacesShowWithTheirCodeAndOpenTheirContent() throws Exception {
        // the school list opens it with the school's id, type and name
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassListForSchoolActivity.class);
        // The same extras the school list sends: the id as a string, the type as an int and the
        // name shown in the title.
        intent.putExtra("school_id", "1");
        intent.putExtra("school_type", 1);
        intent.putExtra("school_name", "阳光小学");
        ClassListForSchoolActivity activity = Robolectric.buildActivity(ClassListForSchoolActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.class_recy);
        waitFor(() -> Ui.count(list) == 1);
        assertEquals("阳光小学的班级", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // the space's code opens in the preview, and the server serves the picture
        Ui.tap(Ui.row(list, 0, R.id.see_qrcode_view));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageLoadActivity.class.getName(), preview.getComponent().getClassName());
        // The preview only receives the picture's address, so the test fetches the space's QR-code
        // image from the stub server directly.
        HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/qrcode/space_1001.png").openConnection();
        assertEquals(200, get.getResponseCode());

        // the row opens the space's content
        Ui.tap(Ui.row(list, 0, 0));
        // The content screen is started with the space's id, 1001, as a string extra.
        Intent content = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpaceContentInfoActivity.class.getName(), content.getComponent().getClassName());
        assertEquals("1001", content.getStringExtra("space_id"));

        // the row's goods and message entries open those screens for the space
        Ui.tap(Ui.row(list, 0, R.id.see_goods_view));
        // The goods entry is checked only by the screen it starts; the message entry also passes
        // the space id.
        assertEquals(ClassGoodsListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Ui.tap(Ui.row(list, 0, R.id.publish_message_view));
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals("1001", message.getStringExtra("space_id"));

        // by graduation year: the space graduates in 2032, so this year's leaves none
        Ui.tap(activity.findViewById(R.id.graduate_year_view));
        // Submitting the picker with its default selection filters by that year, and the list
        // empties.
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pickerview_submit));
        waitFor(() -> Ui.count(list) == 0);
    }

    @Test
    public void aJoinedSchoolListsOtherFranchiseesClassSpacesButRefusesThem() throws Exception {
        // the signed-in franchisee has joined 明德小学, whose 三年级一班 is another franchisee's
        JsonObject join = new JsonObject();
        join.addProperty("school_id", 9);
        join.addProperty("franch_id", 1);
        // A school_joins row links school 9 to franchisee 1, making school 9 show on the joined
        // tab.
        server.store.insert("school_joins", join);

        SchoolManageActivity manage = Robolectric.buildActivity(SchoolManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolManageActivity.class)).setup().get();
        // The second tab is the joined-schools tab; its fragment is the second of the two
        // SchoolManageFragment pages.
        Ui.tap(((ViewGroup) manage.findViewById(R.id.tabs)).getChildAt(1));
        waitFor(() -> Ui.pages(manage, SchoolManageFragment.class, 2) != null);
        RecyclerView joined = Ui.pages(manage, SchoolManageFragment.class, 2).get(1).getView().findViewById(R.id.school_recy);
        waitFor(() -> Ui.count(joined) == 1);
        Ui.tapRow(joined, 0, 0);
        // Ui.next opens the screen that the joined school's row started.
        ClassListForSchoolActivity activity = Ui.next(manage, ClassListForSchoolActivity.class);

        RecyclerView list = activity.findViewById(R.id.class_recy);
        waitFor(() -> Ui.count(list) == 1);
        assertEquals("三年级一班", ((TextView) Ui.row(list, 0, R.id.tv_class_name)).getText().toString());
        Ui.tapRow(list, 0, 0);
        assertEquals("无法操作该班级空间！", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the refusal, so the space's content never opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
