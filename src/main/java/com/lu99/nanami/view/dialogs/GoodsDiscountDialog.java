/*
 * Builds and shows a centered dialog from the dialog_center_select layout with confirm and cancel
 * areas, configured through the nested Builder. build inflates the layout, looks up the views in
 * initView and then attaches click handlers in listener, which needs those fields set first.
 * Confirm closes the dialog and then calls the optional confirm listener; cancel only closes it.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;

public class GoodsDiscountDialog extends Dialog {


    public GoodsDiscountDialog(@NonNull Context context) {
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
        private RecyclerView goods_discount_list_rv;
        private RelativeLayout cancel_view;
        private RelativeLayout confirm_view;

        /**
         * Optional; when left null, confirm just closes the dialog.
         */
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

        public GoodsDiscountDialog build() {
            GoodsDiscountDialog dialog = new GoodsDiscountDialog(context);
            dialog.setContentView(R.layout.dialog_center_select);
            dialog.setCanceledOnTouchOutside(true);
            // Set after setCanceledOnTouchOutside(true), which also turns cancelable on, so
            // setCancelable(false) still blocks closing by back key and outside touch.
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

        /**
         * Builds and displays in one call and returns the dialog so the caller can dismiss it
         * later.
         */
        public GoodsDiscountDialog show() {
            GoodsDiscountDialog dialog = build();
            dialog.show();
            return dialog;
        }

        private void initView(Dialog dialog) {
            goods_discount_list_rv = (RecyclerView) dialog.findViewById(R.id.center_select_list_rv);
            cancel_view = (RelativeLayout) dialog.findViewById(R.id.cancel_view);
            confirm_view = (RelativeLayout) dialog.findViewById(R.id.confirm_view);
        }

        private void listener(Dialog dialog) {
            confirm_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback means the listener sees a dialog that is
                    // already closing and need not close it.
                    dialog.dismiss();
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onConfirm(dialog);
                    }
                }
            });
            cancel_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No cancel callback is fired here; the Builder has no setter for one.
                    dialog.dismiss();
                }
            });
        }

    }
}
