// Stand-in for com.codingending.popuplayout.PopupLayout: shows a view in a dialog along the bottom of
// the screen and dismisses it.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;

/**
 * Wraps the view in a title-less, transparent Dialog pinned full width to the screen bottom;
 * dismiss skips a hidden dialog.
 */
public class PopupLayout {

    private final Dialog mDialog;

    private PopupLayout(Context context, View content) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static PopupLayout init(Context context, View content) {
        return new PopupLayout(context, content);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
