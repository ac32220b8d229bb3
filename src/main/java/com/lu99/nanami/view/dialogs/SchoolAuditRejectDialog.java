/*
 * Builds a centered, full-width dialog that asks for a reason for rejecting an audit. Callers
 * configure a Builder with a listener and a cancelable flag, then call build or show. build
 * inflates the layout, binds the input and the two buttons into Builder fields, and attaches the
 * click handlers. Confirm passes the trimmed, non-empty reason to the listener without closing the
 * dialog. Cancel closes the dialog first and then reports whatever was typed.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lu99.nanami.R;
import com.lu99.nanami.utils.ToastUtils;

/**
 * 审核拒绝
 */
public class SchoolAuditRejectDialog extends Dialog {
    public SchoolAuditRejectDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Holds the settings and, after build, the views of the dialog it built last, which the click
     * handlers read.
     */
    public static class Builder {

        private Context context;
        private OnButtonClickListener onButtonClickListener;
        /**
         * Defaults to true; build passes it to setCancelable, which controls back-key
         * cancellation.
         */
        private boolean cancelable = true;
        private RelativeLayout cancel_view, confirm_view;//取消、确定按钮
        private EditText et_group_name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            this.onButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 构建Dialog
         *
         * @return
         */
        public SchoolAuditRejectDialog build() {
            final SchoolAuditRejectDialog dialog = new SchoolAuditRejectDialog(context);
            dialog.setContentView(R.layout.dialog_school_audit_reject);
            // Tapping outside always cancels, whatever the cancelable flag says.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Sets the width on the window's own attribute object, so the dialog spans the screen
            // width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            // initView must come before listener, because the handlers use the fields it fills.
            initView(dialog);
            listener(dialog);
            return dialog;
        }

        /**
         * 显示Dialog
         *
         * @return
         */
        public SchoolAuditRejectDialog show() {
            // Builds a new dialog on each call, so each call shows a separate instance.
            SchoolAuditRejectDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * 初始化控件
         */
        private void initView(Dialog dialog) {
            et_group_name = dialog.findViewById(R.id.et_group_name);
            cancel_view = dialog.findViewById(R.id.cancel_view);
            confirm_view = dialog.findViewById(R.id.confirm_view);
        }

        private void listener(final Dialog dialog) {
            confirm_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确认选择
                    if (onButtonClickListener != null) {
                        //要传的参数
                        if (!TextUtils.isEmpty(et_group_name.getText().toString().trim())) {
                            // Reached only when a listener is set and the trimmed text is
                            // non-empty; for "  no  " the reason is "no". The dialog stays open,
                            // so the listener must dismiss it.
                            onButtonClickListener.onConfirm(dialog, et_group_name.getText().toString().trim());
                        } else {
                            // Whitespace-only input counts as empty and only shows this toast.
                            ToastUtils.showToast(context, "请输入拒绝理由");
                        }
                    }
                }
            });
            cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消选择
                    dialog.dismiss();
                    // The reason may be empty here, because cancel skips the emptiness check.
                    if (onButtonClickListener != null)
                        onButtonClickListener.onCancel(dialog, et_group_name.getText().toString().trim());
                }
            });
        }
    }

    //按钮的监听接口
    public interface OnButtonClickListener {
        /**
         * 确认
         *
         * @param dialog
         */
        void onConfirm(Dialog dialog, String reason);

        /**
         * 取消
         *
         * @param dialog
         */
        void onCancel(Dialog dialog, String reason);
    }

    //只有取消按钮的监听接口
    public interface OnCancelClickListener {
        /**
         * 取消
         *
         * @param dialog
         */
        void onCancel(Dialog dialog, String reason);
    }
}
