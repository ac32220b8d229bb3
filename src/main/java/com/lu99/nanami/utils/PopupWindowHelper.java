/*
 * Wraps a content view in a focusable, wrap-content popup that a touch outside closes. It shows
 * the popup either below an anchor or just above a parent view with their left edges aligned.
 */
package com.lu99.nanami.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 把一个视图包成点外部可关闭的弹窗。
 */
public class PopupWindowHelper {

    private final PopupWindow popupWindow;

    public PopupWindowHelper(View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background keeps the content view's own look around its edges.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    /*显示在anchor下方*/
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /*显示在parent上方，左边对齐*/
    public void showAsPopUp(View parent, int x, int y) {
        View content = popupWindow.getContentView();
        // Measured before showing so that its height is known for the upward offset below.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // The position is the parent's screen left plus x, and the parent's top minus the content
        // height plus y. For example, a top of 800, a content height of 200 and a y of 0 give 600,
        // so the popup's bottom meets the parent's top.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + x, location[1] - content.getMeasuredHeight() + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
