/*
 * Modal update prompt that is set up with chained setters and then shown. The setters only store
 * values. show() copies them into the views after super.show(), because the views are looked up in
 * onCreate, which Dialog runs during the first show. The setters must therefore come before show,
 * and a value set later has no effect until the next show. Tapping outside does not close the
 * dialog.
 */
package com.lu99.nanami.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lu99.nanami.R;

/**
 * 版本更新提示: title, version and release notes, with 立即更新 and 以后再说. A forced update
 * (must_update 1) or setSingle(true) leaves only the update button.
 */
public class UpdateDialog extends Dialog {

    /**
     * Receives both button clicks; it must be set before the dialog is shown, because the click
     * lambdas call it with no null check.
     */
    private OnClickBottomListener onClickBottomListener;
    private String title, version, message;
    /**
     * 1 marks a forced update; any other value, including the default 0, lets the user postpone.
     */
    private int must_update;
    private boolean isSingle = false;
    private TextView titleTv, versionTv, messageTv;
    private Button negtiveBn, positiveBn;
    private View columnLineView;

    public UpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_view);
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        versionTv = findViewById(R.id.tv_version);
        messageTv = findViewById(R.id.message);
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        columnLineView = findViewById(R.id.column_line);
        positiveBn.setOnClickListener(v -> onClickBottomListener.onPositiveClick());
        negtiveBn.setOnClickListener(v -> onClickBottomListener.onNegtiveClick());
    }

    @Override
    public void show() {
        super.show();
        titleTv.setText(title);
        versionTv.setText(version);
        messageTv.setText(message);
        // The negative button and the divider beside it are hidden together, so no stray line is
        // left next to the single button; e.g. must_update 1 with isSingle false still hides both.
        int single = isSingle || must_update == 1 ? View.GONE : View.VISIBLE;
        negtiveBn.setVisibility(single);
        columnLineView.setVisibility(single);
    }

    public UpdateDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog setMust_update(int must_update) {
        this.must_update = must_update;
        return this;
    }

    public UpdateDialog setVersion(String version) {
        this.version = version;
        return this;
    }

    public UpdateDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public UpdateDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public interface OnClickBottomListener {
        /** 立即更新 */
        void onPositiveClick();

        /** 以后再说 */
        void onNegtiveClick();
    }
}
