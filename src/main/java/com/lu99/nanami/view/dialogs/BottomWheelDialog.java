/*
 * The Builder builds the sheet, hooks each wheel's change listener and sends one region request.
 * When that request returns code "200", fillColumn(0, 0) fills the province wheel with regions
 * whose pid is 0 and cascades to the right, picking the first child at each level. Moving a wheel
 * refills only the wheels to its right. columns holds the list each wheel currently shows, aligned
 * by index with the wheel values, which is how selected maps a wheel position back to a region.
 * Confirm reports only when all three levels have a selected region.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.RegionInfoEntity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with three wheels: province, city and district. The regions are loaded once from
 * the server as one flat list; each wheel shows the children (by pid) of the one to its left.
 */
public class BottomWheelDialog extends Dialog {

    /**
     * Every region from the server in one flat list, filled once by the request callback and
     * scanned by pid in fillColumn.
     */
    private final List<RegionInfoEntity.RegionInfo> regions = new ArrayList<>();
    /**
     * One list per wheel. The builder adds three empty lists so that set and get by column index
     * work before data arrives.
     */
    private final List<List<RegionInfoEntity.RegionInfo>> columns = new ArrayList<>();
    private final NumberPicker[] wheels = new NumberPicker[3];

    public BottomWheelDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Fills wheel column from the children of parentId, then the columns to its right.
     */
    private void fillColumn(int column, int parentId) {
        // Scans the whole flat list on every call and keeps the server's order.
        List<RegionInfoEntity.RegionInfo> children = new ArrayList<>();
        for (RegionInfoEntity.RegionInfo region : regions) {
            if (region.pid == parentId) {
                children.add(region);
            }
        }
        columns.set(column, children);
        NumberPicker wheel = wheels[column];
        // At least one slot, so an empty level shows a single blank row and the range 0..0 stays
        // valid.
        String[] names = new String[Math.max(children.size(), 1)];
        for (int i = 0; i < names.length; i++) {
            names[i] = children.isEmpty() ? "" : children.get(i).name;
        }
        // Old names are cleared before the range changes so the picker never pairs the previous
        // array with the new bounds.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        // Resets to the first row, which is why the next column is seeded from children.get(0).
        wheel.setValue(0);
        if (column < 2) {
            // Recursion stops after column 2. An empty level passes -1, so the levels to its right
            // are filled from pid -1 and stay blank unless some region has that pid.
            fillColumn(column + 1, children.isEmpty() ? -1 : children.get(0).id);
        }
    }

    /**
     * Returns null while the column's list is empty. Otherwise the wheel value is a valid index,
     * because fillColumn set the range from this same list.
     */
    private RegionInfoEntity.RegionInfo selected(int column) {
        List<RegionInfoEntity.RegionInfo> list = columns.get(column);
        return list.isEmpty() ? null : list.get(wheels[column].getValue());
    }

    public static class Builder {
        private Context context;
        private OnConfirmClickListener onConfirmClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.onConfirmClickListener = listener;
            return this;
        }

        public BottomWheelDialog build() {
            final BottomWheelDialog dialog = new BottomWheelDialog(context);
            dialog.setContentView(R.layout.dialog_bottom_wheel);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            dialog.wheels[0] = dialog.findViewById(R.id.province_wheel);
            dialog.wheels[1] = dialog.findViewById(R.id.city_wheel);
            dialog.wheels[2] = dialog.findViewById(R.id.area_wheel);
            // columns receives its three lists here, before any fillColumn call uses set on them.
            for (int i = 0; i < 3; i++) {
                dialog.columns.add(new ArrayList<>());
                final int column = i;
                // With wrap-around off, scrolling stops at the first and last rows.
                dialog.wheels[i].setWrapSelectorWheel(false);
                dialog.wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                    RegionInfoEntity.RegionInfo region = dialog.selected(column);
                    if (column < 2) {
                        // Refilling resets every wheel to the right: changing the province puts
                        // city and district back on their first rows.
                        dialog.fillColumn(column + 1, region == null ? -1 : region.id);
                    }
                });
            }
            dialog.findViewById(R.id.cancel_view).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.confirm_view).setOnClickListener(v -> {
                RegionInfoEntity.RegionInfo province = dialog.selected(0);
                RegionInfoEntity.RegionInfo city = dialog.selected(1);
                RegionInfoEntity.RegionInfo area = dialog.selected(2);
                // Nothing can be confirmed until the three levels are loaded.
                if (province == null || city == null || area == null) {
                    return;
                }
                // The listener runs before dismissal and must have been set.
                onConfirmClickListener.onConfirm(dialog, province, city, area);
                dialog.dismiss();
            });
            // The request is sent during build, so data may still be loading when the sheet is
            // shown. Until it arrives, selected returns null and confirm does nothing.
            newGsonRequest<RegionInfoEntity> request = new newGsonRequest<>(context, "/franchisee/school/getregion", false, RegionInfoEntity.class, null,
                    entity -> {
                        if ("200".equals(entity.code) && entity.data != null) {
                            dialog.regions.addAll(entity.data);
                            // Parent id 0 marks the top level here.
                            dialog.fillColumn(0, 0);
                        } else {
                            // Any other code shows the server's message and leaves the wheels
                            // empty, so confirm stays inert.
                            ToastUtils.showToast(context, entity.message);
                        }
                    }, error -> ToastUtils.showToast(context, "网络异常，请先检查网络"));
            Application.volleyQueue.add(request);
            return dialog;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog, RegionInfoEntity.RegionInfo province, RegionInfoEntity.RegionInfo city, RegionInfoEntity.RegionInfo area);
    }
}
