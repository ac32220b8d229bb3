/*
 * The Builder inflates the centered dialog and shows selectDataAdapter's rows in a vertical
 * RecyclerView through CommonSelectAdapter. It tracks the chosen row in its own selectPosition:
 * this starts at initSelectPosition, and each row tap overwrites it and calls the item listener.
 * Confirm closes the dialog and then reports the position if it is non-negative. The data adapter
 * is needed at build time, and both listeners are used without null checks when rows or confirm
 * are tapped.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.adapter.CommonSelectAdapter;

/**
 * Centered single-choice list (dialog_center_select). The rows come from a MultiSelectDataAdapter
 * shown through CommonSelectAdapter; confirm reports the chosen position, cancel only closes.
 */
public class CenterSelectDialog extends Dialog {

    public CenterSelectDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    public interface OnConfirmClickListener {
        void onConfirm(Dialog dialog, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

    /**
     * Row source: count, initial selection, row layout and binding.
     */
    public abstract static class MultiSelectDataAdapter extends CommonSelectAdapter.MultiSelectDataAdapter {
    }

    public static class Builder {
        private Context context;
        private MultiSelectDataAdapter selectDataAdapter;
        private OnConfirmClickListener onConfirmClickListener;
        private OnItemClickListener onItemClickListener;
        /**
         * Held by the builder and shared by the row and confirm lambdas; a negative value means no
         * row is chosen.
         */
        private int selectPosition;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectDataAdapter(MultiSelectDataAdapter adapter) {
            selectDataAdapter = adapter;
            return this;
        }

        public Builder setOnConfirmClickListener(OnConfirmClickListener listener) {
            onConfirmClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            onItemClickListener = listener;
            return this;
        }

        public CenterSelectDialog build() {
            CenterSelectDialog dialog = new CenterSelectDialog(context);
            dialog.setContentView(R.layout.dialog_center_select);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);

            RecyclerView listView = dialog.findViewById(R.id.center_select_list_rv);
            RelativeLayout cancel_view = dialog.findViewById(R.id.cancel_view);
            RelativeLayout confirm_view = dialog.findViewById(R.id.confirm_view);

            CommonSelectAdapter adapter = new CommonSelectAdapter(context, selectDataAdapter, null);
            // Read from the data source once. For example, -1 leaves confirm as close-only until a
            // row is tapped.
            selectPosition = selectDataAdapter.initSelectPosition();
            adapter.setOnItemClickListener((position, text) -> {
                // Updated before the listener runs, so the listener sees the same position that
                // confirm will report.
                selectPosition = position;
                onItemClickListener.onItemClick(position, text);
            });
            listView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            listView.setAdapter(adapter);

            // Confirm with no row chosen only closes the dialog.
            confirm_view.setOnClickListener(v -> {
                // Dismissed before reporting, so the listener receives a dialog that is already
                // closing.
                dialog.dismiss();
                if (selectPosition >= 0) {
                    onConfirmClickListener.onConfirm(dialog, selectPosition);
                }
            });
            // Cancel reports nothing, even after a row was tapped.
            cancel_view.setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
