// Stand-in for PickerView's com.bigkoo.pickerview.view.TimePickerView: a dialog with one wheel for each
// date/time part the builder asks for (kept within its range), a title, a cancel and a submit button;
// submit hands the picked date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.lu99.nanami.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Unlike PickerView, which draws its own WheelView wheels and shows in a Dialog only when asked,
 * this stub always builds a Dialog of android.widget.NumberPicker wheels. Tests therefore reach
 * the wheels by their pickerview ids as NumberPickers, and getDialog never gives null.
 */
public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] IDS = {R.id.pickerview_year, R.id.pickerview_month, R.id.pickerview_day,
            R.id.pickerview_hour, R.id.pickerview_min, R.id.pickerview_second};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] MAX = {9999, 11, 31, 23, 59, 59};

    private final TimePickerBuilder builder;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    /** The picked parts, in FIELDS order (month 0-based as in Calendar). */
    private final int[] values = new int[6];
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final LinearLayout container;
    private final Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        if (builder.startDate != null) start.setTimeInMillis(builder.startDate.getTimeInMillis());
        else start.set(1900, 0, 1, 0, 0, 0);
        if (builder.endDate != null) end.setTimeInMillis(builder.endDate.getTimeInMillis());
        else end.set(2100, 11, 31, 23, 59, 59);

        android.content.Context context = builder.context;
        int pad = dp(12);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button(context, R.id.pickerview_cancel, builder.cancelText, builder.cancelColor, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(context);
        title.setId(R.id.pickerview_title);
        title.setText(builder.titleText);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = button(context, R.id.pickerview_submit, builder.submitText, builder.submitColor, pad);
        submit.setOnClickListener(v -> {
            // The view handed to the listener is the submit button here, while PickerView passes
            // the view given to show(View), or null after a plain show().
            builder.timeSelectListener.onTimeSelect(getDate(), v);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        container.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        container.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) continue;
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setId(IDS[i]);
            wheel.setWrapSelectorWheel(false);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setFormatter(v -> v + LABELS[index]);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = index == 1 ? newVal - 1 : newVal;
                update();
                if (builder.timeSelectChangeListener != null) {
                    builder.timeSelectChangeListener.onTimeSelectChanged(getDate());
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        container.addView(row);

        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    /** Turns the wheels to date (kept within the range). */
    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        update();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel, laid out in the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    private Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    /** Keeps each part within the range, given the parts above it, and shows the bounds on the wheels. */
    private void update() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < 6; i++) {
            int lo = i == 2 ? 1 : 0;
            int hi = MAX[i];
            if (i == 2) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1], 1);
                hi = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            if (atStart) lo = Math.max(lo, start.get(FIELDS[i]));
            if (atEnd) hi = Math.min(hi, end.get(FIELDS[i]));
            if (hi < lo) hi = lo;
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atStart &= values[i] == start.get(FIELDS[i]);
            atEnd &= values[i] == end.get(FIELDS[i]);
            NumberPicker wheel = wheels[i];
            if (wheel != null) {
                int shift = i == 1 ? 1 : 0;
                wheel.setMinValue(0);
                wheel.setMaxValue(hi + shift);
                wheel.setMinValue(lo + shift);
                wheel.setValue(values[i] + shift);
            }
        }
    }

    private TextView button(android.content.Context context, int id, String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }
}
