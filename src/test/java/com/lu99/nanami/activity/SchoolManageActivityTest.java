/*
 * Tests the school management screens: created and joined schools paged in two tabs, the search
 * box that replaces them with results, the audit list whose decisions update the pending badge,
 * and a search with no match. Each test signs in first and then builds its activity with an
 * explicit intent. The audit list is built from the intent the school screen started, and its
 * result is handed back by hand. The stub's tables are read to check what each action wrote.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lu99.nanami.fragment.SchoolManageFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolManageActivityTest {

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

    /**
     * The explicit intent gives the activity a component and an application context; no extras are
     * set.
     */
    private SchoolManageActivity open() {
        return Robolectric.buildActivity(SchoolManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolManageActivity.class)).setup().get();
    }

    /** The tab's page, once the pager has made both. */
    private static Fragment tab(SchoolManageActivity activity, int tab) {
        List<SchoolManageFragment> pages = Ui.pages(activity, SchoolManageFragment.class, 2);
        return pages == null ? null : pages.get(tab);
    }

    private RecyclerView tabList(SchoolManageActivity activity, int tab) {
        return tab(activity, tab).getView().findViewById(R.id.school_recy);
    }

    @Test
    public void createdAndJoinedSchoolsPageInTheirTabsAndTheSearchBoxFiltersThem() throws Exception {
        // eleven more schools of this franchisee: a full first page and one on the second
        for (int i = 0; i < 11; i++) {
            JsonObject school = new JsonObject();
            school.addProperty("school_name", "分校" + i);
            school.addProperty("school_type", 0);
            school.addProperty("franch_id", 1);
            school.addProperty("logo", "");
            server.store.insert("schools", school);
        }
        // This join row makes school 2 appear in the joined tab as the only joined school.
        JsonObject join = new JsonObject();
        join.addProperty("school_id", 2);
        join.addProperty("franch_id", 1);
        server.store.insert("school_joins", join);

        SchoolManageActivity activity = open();
        // Both tabs must exist before their lists are read, so the tab null check comes first in
        // the condition.
        waitFor(() -> tab(activity, 1) != null
                && Ui.count(tabList(activity, 0)) == 10 && Ui.count(tabList(activity, 1)) == 1);
        assertEquals("实验中学", ((TextView) Ui.row(tabList(activity, 1), 0, R.id.tv_school_name)).getText().toString());

        // load-more brings the second page of created schools
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = (com.scwang.smartrefresh.layout.SmartRefreshLayout)
                tab(activity, 0).getView().findViewById(R.id.ptrl_content);
        refresh.autoLoadMore();
        // After load-more, the created tab holds all 12 schools.
        waitFor(() -> Ui.count(tabList(activity, 0)) == 12);

        // typing a name swaps the tabs for the matching schools of /franchisee/school/list
        ((EditText) activity.findViewById(R.id.search_view)).setText("实验");
        RecyclerView results = activity.recyclerView;
        waitFor(() -> Ui.count(results) == 1);
        // While a search is showing, the tabbed content is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void aDecisionInTheAuditListRefreshesTheBadge() throws Exception {
        SchoolManageActivity activity = open();
        TextView badge = activity.findViewById(R.id.tv_message_num);
        // The badge shows the number of pending school applications, and two are seeded.
        waitFor(() -> "2".equals(badge.getText().toString()));

        Ui.tap(activity.findViewById(R.id.shenhe_btn));
        Intent auditIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<SchoolAuditListActivity> audit = Robolectric.buildActivity(SchoolAuditListActivity.class, auditIntent).setup();
        RecyclerView list = audit.get().findViewById(R.id.audit_recy);
        waitFor(() -> Ui.count(list) == 2);

        Ui.tap(Ui.row(list, 0, R.id.agree_view));
        // Agreeing removes the application from the list and stores judge 1 for it.
        waitFor(() -> Ui.count(list) == 1);
        assertEquals(1, server.store.byId("school_applies", 1).get("judge").getAsInt());
        // the applicant is now a member of the class space
        assertEquals(2, server.store.where("space_users", "space_id", 1001).size());

        // a rejection needs a reason
        Ui.tap(Ui.row(list, 0, R.id.reject_view));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast; the dialog stays open and nothing is
        // sent.
        Ui.tap(dialog.findViewById(R.id.confirm_view));
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("不是本班家长");
        Ui.tap(dialog.findViewById(R.id.confirm_view));
        // With a reason given, the second application is rejected and the list is empty.
        waitFor(() -> Ui.count(list) == 0);
        assertEquals("不是本班家长", server.store.byId("school_applies", 2).get("reason").getAsString());

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(audit.get()).getResultCode());
        audit.get().finish();
        // The audit activity was built on its own, so its result is delivered to the school screen
        // by hand to run its result handling.
        shadowOf(activity).receiveResult(auditIntent, android.app.Activity.RESULT_OK, null);
        // With no pending applications left, the refreshed badge is hidden instead of showing
        // zero.
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertTrue(server.store.where("school_applies", "judge", 0).isEmpty());
    }

    @Test
    public void aSearchWithNoMatchLeavesTheSearchBarForTheNextOne() throws Exception {
        SchoolManageListActivity list = Robolectric.buildActivity(SchoolManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolManageListActivity.class)).setup().get();
        waitFor(() -> Ui.count(list.recyclerView) == 1);
        // A query with no match shows the no-data image but keeps the search bar, so another
        // search can be typed.
        list.searchView.setQuery("没有这所学校", true);
        waitFor(() -> list.iv_no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.search_root_view.getVisibility());

        list.searchView.setQuery("阳光", true);
        // A matching query brings the content back and hides the no-data image.
        waitFor(() -> list.content_view.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.iv_no_data.getVisibility());
        assertEquals(1, Ui.count(list.recyclerView));
    }
}
