/*
 * Checks that the order list's status tabs and its ViewPager stay in step in both directions: a
 * tap on a tab moves the pager, and a page change marks the matching tab. Each tab's label is the
 * first child of the tab's view.
 */
package com.lu99.nanami.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;
import com.lu99.nanami.tools.net.GlobalConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The order list's status tabs (QMUITabSegment stand-in) and its pager turn together. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The token of franchisee 1, issued by the stub, is set globally before the activity is
        // built, so the list's requests carry it.
        GlobalConfig.setAccess_token(server.signIn("franchisees", server.store.byId("franchisees", 1)));
    }

    @After
    public void tearDown() {
        StubBackend.stop(server);
    }

    /**
     * Assumes each tab is a ViewGroup whose first child is its title TextView.
     */
    private static TextView tabText(ViewGroup tabs, int index) {
        return (TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(0);
    }

    @Test
    public void tappingATabTurnsToItsPageAndTurningThePageMarksItsTab() {
        OrdertListActivity activity = Robolectric.buildActivity(OrdertListActivity.class, new Intent()).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, tabs.getChildCount());
        assertEquals("已发货", tabText(tabs, 2).getText().toString());

        StubBackend.tap(tabs.getChildAt(2));
        // Tapping the third tab moves the pager to index 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabText(tabs, 2).isSelected());
        assertFalse(tabText(tabs, 0).isSelected());

        // Setting the pager directly checks the other direction: the tab follows the page.
        pager.setCurrentItem(3);
        assertTrue(tabText(tabs, 3).isSelected());
        assertFalse(tabText(tabs, 2).isSelected());
        // The selected tab also takes the base colour as its text colour.
        assertEquals(activity.getResources().getColor(R.color.base_color), tabText(tabs, 3).getCurrentTextColor());
    }
}
