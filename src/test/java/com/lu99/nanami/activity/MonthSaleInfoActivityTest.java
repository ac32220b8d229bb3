/*
 * Opens the monthly sales screen from the home screen, checks the current month's figures, and
 * then uses the year and month picker dialog to load the previous month. The setUp method signs in
 * before any activity is built. The picker's wheels are turned by a helper that also fires the
 * change listener.
 */
package com.lu99.nanami.activity;

import static com.lu99.nanami.activity.Ui.tap;
import static com.lu99.nanami.activity.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.lu99.nanami.R;
import com.lu99.nanami.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MonthSaleInfoActivityTest {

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
     * NumberPicker.setValue does not call the value-change listener, so the helper calls it by
     * hand with the old and new values, as a user's scroll would.
     */
    private static void turn(Dialog picker, int wheel, int value) {
        NumberPicker w = picker.findViewById(wheel);
        int old = w.getValue();
        w.setValue(value);
        shadowOf(w).getOnValueChangeListener().onValueChange(w, old, value);
    }

    @Test
    public void monthFiguresAndAnotherPickedMonth() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.month_sale_view);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The sales screen is built from the intent the home screen started, so it gets the same
        // extras the tap supplied.
        MonthSaleInfoActivity sales = Robolectric.buildActivity(MonthSaleInfoActivity.class, intent).setup().get();
        StubBackend.waitFor(() -> !text(sales, R.id.tv_sales).isEmpty());
        // YearMonth prints as year-month, so the title is expected to start with the current month
        // in that form.
        assertEquals(YearMonth.now() + "月可返", text(sales, R.id.tv_month_title));
        assertEquals("5000.00", text(sales, R.id.tv_sales));
        assertEquals("3000.00", text(sales, R.id.tv_cost));
        assertEquals("500.00", text(sales, R.id.tv_service_price));
        // The profit equals sales minus cost minus service fee: 5000.00 - 3000.00 - 500.00 =
        // 1500.00.
        assertEquals("1500.00", text(sales, R.id.tv_month_sale_profit));
        assertEquals(Activity.RESULT_OK, shadowOf(sales).getResultCode());

        // Last month is chosen so that the stub answers with a second, different set of figures.
        YearMonth last = YearMonth.now().minusMonths(1);
        tap(sales, R.id.iv_calendar);
        Dialog picker = ShadowDialog.getLatestDialog();
        turn(picker, R.id.pickerview_year, last.getYear());
        turn(picker, R.id.pickerview_month, last.getMonthValue());
        StubBackend.tap(picker.findViewById(R.id.pickerview_submit));
        // The title changes as soon as the dialog is submitted, while the figures arrive later, so
        // only the figures are waited on.
        assertEquals(last + "月可返", text(sales, R.id.tv_month_title));
        StubBackend.waitFor(() -> "4000.00".equals(text(sales, R.id.tv_sales)));
        assertEquals("1000.00", text(sales, R.id.tv_month_sale_profit));
    }
}
