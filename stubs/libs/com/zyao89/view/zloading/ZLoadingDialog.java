// Stand-in for ZLoading's com.zyao89.view.zloading.ZLoadingDialog: a dialog with a spinning progress
// indicator in the loading color and a hint text below it.
package com.zyao89.view.zloading;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Collects settings through chained setters and builds the dialog only on the first show. Later
 * shows reuse that dialog and apply just the cancelable flag, so a color or hint set after the
 * first show changes nothing.
 */
public class ZLoadingDialog {

    private final Context mContext;
    private Dialog mDialog;
    private int mLoadingColor = Color.WHITE;
    private String mHintText;
    private float mHintTextSize = 14;
    private int mHintTextColor = Color.WHITE;
    private boolean mCancelable = true;

    public ZLoadingDialog(Context context) {
        mContext = context;
    }

    /** One kind of animation here: an indeterminate spinner. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        mLoadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        mHintText = text;
        return this;
    }

    /** Size in sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        mHintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        mHintTextColor = color;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public Dialog show() {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                    mContext.getResources().getDisplayMetrics());
            content.setPadding(pad, pad, pad, pad);
            ProgressBar progress = new ProgressBar(mContext);
            progress.setIndeterminate(true);
            progress.setIndeterminateTintList(ColorStateList.valueOf(mLoadingColor));
            content.addView(progress);
            if (mHintText != null) {
                TextView hint = new TextView(mContext);
                hint.setText(mHintText);
                hint.setTextColor(mHintTextColor);
                hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, mHintTextSize);
                hint.setPadding(0, pad / 2, 0, 0);
                content.addView(hint);
            }
            mDialog.setContentView(content);
            Window window = mDialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mDialog.setCancelable(mCancelable);
        mDialog.show();
        return mDialog;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }
}
