package com.lu99.nanami.view.dialogs;

import com.lu99.nanami.adapter.CommonSelectAdapter;

/**
 * Bottom single-choice list. The code only uses its data-source type, which is the same contract
 * as CommonSelectAdapter's own SelectDataAdapter (text and count per row, optional select hook and
 * initial position), so it is that type under this name.
 */
public class BottomSubjectSelectDialog {

    public abstract static class SelectDataAdapter extends CommonSelectAdapter.SelectDataAdapter {
    }
}
