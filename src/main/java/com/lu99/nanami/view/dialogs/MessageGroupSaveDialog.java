/*
 * Shows a centered dialog that asks for a group name in a text field, with confirm and cancel
 * areas, configured through the nested Builder. Both handlers read the field's text with
 * surrounding whitespace trimmed and pass it to the one OnButtonClickListener. Confirm forwards
 * only a non-empty name and leaves the dialog open. Cancel closes the dialog and then reports
 * whatever is in the field.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lu99.nanami.R;
import com.lu99.nanami.utils.ToastUtils;

public class MessageGroupSaveDialog extends Dialog {
    public MessageGroupSaveDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public interface OnCancelClickListener {
        void onCancel(Dialog dialog,String groupName);
    }

    /**
     * Single callback for both buttons; each method gets the dialog and the trimmed group name.
     */
    public interface OnButtonClickListener {
        void onConfirm(Dialog dialog,String groupName);

        void onCancel(Dialog dialog,String groupName);
    }

    public static class Builder {
        private boolean cancelable = true;
        private Context context;
        private EditText et_group_name;
        private RelativeLayout cancel_view;
        private RelativeLayout confirm_view;


        /**
         * Without a listener, confirm does nothing at all, not even the empty-name toast, while
         * cancel still closes the dialog.
         */
        private OnButtonClickListener onButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            onButtonClickListener = listener;
            return this;
        }

        public Builder setCancelable(boolean val) {
            cancelable = val;
            return this;
        }

        /**
         * findViewById in initView only works after setContentView, and listener needs the fields
         * initView sets, so this order is required.
         */
        public MessageGroupSaveDialog build() {
            MessageGroupSaveDialog dialog = new MessageGroupSaveDialog(context);
            dialog.setContentView(R.layout.dialog_message_group_save);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setGravity(Gravity.CENTER);

            //初始化view
            initView(dialog);
            //添加监听事件
            listener(dialog);
            return dialog;
        }

        public MessageGroupSaveDialog show() {
            MessageGroupSaveDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void initView(Dialog dialog) {
            et_group_name = (EditText) dialog.findViewById(R.id.et_group_name);
            cancel_view = (RelativeLayout) dialog.findViewById(R.id.cancel_view);
            confirm_view = (RelativeLayout) dialog.findViewById(R.id.confirm_view);
        }

        private void listener(Dialog dialog) {
            confirm_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onButtonClickListener != null) {
                        // Trimming means whitespace-only input counts as empty: "   " shows the
                        // toast, while "  Team A " is passed on as "Team A".
                        if(!TextUtils.isEmpty(et_group_name.getText().toString().trim())){
                            // The dialog stays open after a valid confirm; closing it is up to the
                            // listener.
                            onButtonClickListener.onConfirm(dialog,et_group_name.getText().toString().trim());
                        }else {
                            ToastUtils.showToast(context,"请输入群组名称");
                        }
                    }
                }
            });
            cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback; the name passed may be empty, since cancel
                    // does no validation.
                    dialog.dismiss();
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onCancel(dialog,et_group_name.getText().toString().trim());
                    }
                }
            });
        }

    }
}
