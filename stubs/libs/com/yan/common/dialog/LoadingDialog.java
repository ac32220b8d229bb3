// Stand-in for yan common's com.yan.common.dialog.LoadingDialog: the app only declares a field of this
// type, so a plain dialog.
package com.yan.common.dialog;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
