/*
 * The Builder creates a full-width bottom dialog, caps the input length, and wires cancel to close
 * and confirm to validate, report and close. Blank or whitespace-only input shows a toast and
 * leaves the sheet open. setMaxLength has to come before build, because the filter is created from
 * the value held at that moment.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.lu99.nanami.R;
import com.lu99.nanami.utils.ToastUtils;

/**
 * Bottom sheet with one text input, used to add a custom tag. The input is capped at maxLength
 * characters; confirm hands the trimmed text to the listener and closes the sheet.
 */
public class BottomCustomAddSelectDialog extends Dialog {

    public BottomCustomAddSelectDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    public static class Builder {
        private Context context;
        private OnConfirmClickListener onConfirmClickListener;
        /**
         * Stays 0 when never set, and a length filter of 0 rejects all typed input.
         */
        private int maxLength;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.onConfirmClickListener = listener;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public BottomCustomAddSelectDialog build() {
            final BottomCustomAddSelectDialog dialog = new BottomCustomAddSelectDialog(context);
            dialog.setContentView(R.layout.dialog_bottom_custom_add);
            // An outside touch closes the sheet without calling the listener.
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            EditText et_content = dialog.findViewById(R.id.et_content);
            // setFilters replaces any filters the layout declared rather than adding to them.
            et_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            dialog.findViewById(R.id.cancel_view).setOnClickListener(v -> dialog.dismiss());
            dialog.findViewById(R.id.confirm_view).setOnClickListener(v -> {
                // Trimmed, so "  tag " is reported as "tag".
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(context, "请输入标签名称");
                    return;
                }
                // The listener runs before dismissal and must have been set.
                onConfirmClickListener.onConfirm(dialog, content);
                dialog.dismiss();
            });
            return dialog;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog, String content);
    }
}
