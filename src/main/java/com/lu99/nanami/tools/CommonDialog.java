/*
 * Confirmation dialog whose texts, button mode and listener are stored by chained setters and
 * applied to the views in onCreate. The setters must run before show, because onCreate runs on the
 * first show and later setter calls do not reach the views. Button taps only call the listener;
 * closing the dialog is left to it.
 */
package com.lu99.nanami.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lu99.nanami.R;

/**
 * 确认对话框：提示文字，确定按钮，setSingle(false)时另有取消按钮。
 */
public class CommonDialog extends Dialog {

    private String message;
    private String positive;
    private String negtive;
    private boolean single;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        TextView messageTv = findViewById(R.id.common_dialog_message);
        Button positiveBtn = findViewById(R.id.common_dialog_positive);
        Button negtiveBtn = findViewById(R.id.common_dialog_negtive);
        messageTv.setText(message);
        positiveBtn.setText(positive);
        // With no cancel text set, the button keeps the layout's own text.
        if (negtive != null) {
            negtiveBtn.setText(negtive);
        }
        negtiveBtn.setVisibility(single ? View.GONE : View.VISIBLE);
        // Both buttons call onClickBottomListener without a null check, so it must be set before
        // any tap.
        positiveBtn.setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        negtiveBtn.setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.single = single;
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
