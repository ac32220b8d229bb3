/*
 * Fragment base class that gives subclasses one loading tip dialog at a time.
 */
package com.lu99.nanami.tools.base;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * 各Fragment的基类：加载框。
 */
public class BaseFragment extends Fragment {

    private QMUITipDialog loadingDialog;

    public void showOptionLoading(String msg) {
        // Closes any dialog already open first, so repeated calls replace it instead of stacking
        // dialogs the field could no longer reach.
        dismissLoading();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second dismiss does nothing.
        loadingDialog = null;
    }
}
