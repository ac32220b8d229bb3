package com.lu99.nanami.activity;

import static com.lu99.nanami.StubBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SchoolManageListActivityTest {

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
    public void theTypedNameFiltersTheSchoolList() throws Exception {
        JsonObject school = new JsonObject();
        school.addProperty("school_name", "阳光幼儿园");
        school.addProperty("school_type", 0);
        school.addProperty("franch_id", 1);
        school.addProperty("logo", "");
        server.store.insert("schools", school);

        SchoolManageListActivity activity = Robolectric.buildActivity(SchoolManageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SchoolManageListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.school_recy);
        waitFor(() -> Ui.count(list) == 2);

        SearchView search = activity.findViewById(R.id.search_view);
        search.setQuery("幼儿园", true);
        waitFor(() -> Ui.count(list) == 1);
        assertEquals("阳光幼儿园", ((TextView) Ui.row(list, 0, R.id.tv_school_name)).getText().toString());

        search.setQuery("没有这所学校", true);
        waitFor(() -> Ui.count(list) == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_data).getVisibility());
    }
}
