package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lu99.nanami.R;

/**
 * Bottom selection dialog. Only its data source type is used: CommonSelectAdapter's
 * MultiSelectDataAdapter extends SelectDataAdapter.
 */
public class BottomSubjectSelectDialog extends Dialog {

    public BottomSubjectSelectDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Rows of the list: their text and count. By default select does nothing and no row starts
     * selected.
     */
    public abstract static class SelectDataAdapter {
        public abstract String getText(int position);

        public abstract int getCount();

        public void select(int position) {

        }

        public int initSelectPosition() {
            return -1;
        }
    }
}
