/*
 * Shows a centered notice dialog whose text comes from setNoticeContent, with an OK icon and a
 * close icon, configured through the nested Builder. build inflates dialog_home_notice, applies
 * the dialog_style window animations, then runs initView, initData and listener in that order,
 * since the last two use the views found by the first. OK closes the dialog and then calls the
 * optional confirm listener; close only dismisses.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lu99.nanami.R;

public class HomeNoticeDialog extends Dialog {

    public HomeNoticeDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog);
    }

    public interface OnCancelClickListener {
        void onCancel(Dialog dialog);
    }


    public static class Builder {
        private boolean cancelable = true;
        private Context context;
        /**
         * Read once during build, so changing it afterwards does not update a dialog already
         * built; a null value shows no text.
         */
        private String noticeContent;
        private ImageView iv_ok;
        private TextView tv_notice_content;
        private ImageView iv_close;

        private OnConfirmClickListener onConfirmClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            onConfirmClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder setNoticeContent(String val) {
            this.noticeContent = val;
            return this;
        }

        public HomeNoticeDialog build() {
            HomeNoticeDialog dialog = new HomeNoticeDialog(context);
            dialog.setContentView(R.layout.dialog_home_notice);
            dialog.setCanceledOnTouchOutside(true);
            // cancelable defaults to true; passing false blocks the back key and, since it is
            // applied after setCanceledOnTouchOutside, outside touches too.
            dialog.setCancelable(cancelable);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // Animations are set on the window before it is shown, so they apply to the dialog's
            // enter and exit.
            window.setWindowAnimations(R.style.dialog_style);

            window.setGravity(Gravity.CENTER);

            //初始化view
            initView(dialog);
            //初始化数据
            initData();
            //添加监听事件
            listener(dialog);

            return dialog;
        }

        /**
         * Builds and immediately displays the dialog, returning it for later dismissal.
         */
        public HomeNoticeDialog show() {
            HomeNoticeDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void initView(Dialog dialog) {
            iv_ok = (ImageView) dialog.findViewById(R.id.iv_ok);
            iv_close = (ImageView)dialog.findViewById(R.id.iv_close);
            tv_notice_content = (TextView) dialog.findViewById(R.id.tv_notice_content);
        }

        private void initData() {
            tv_notice_content.setText(noticeContent);
        }

        private void listener(Dialog dialog) {
            iv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes first and then notifies, so the listener receives a dialog that is
                    // already dismissed.
                    dialog.dismiss();
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onConfirm(dialog);
                    }
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing with this icon fires no callback, unlike the OK icon.
                    dialog.dismiss();
                }
            });
        }

    }
}
