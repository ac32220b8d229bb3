/*
 * Broadcast receiver with an empty onReceive body; a separate helper dismisses the ZLoadingDialog
 * it is handed, which must be a non-null instance.
 */
package com.lu99.nanami.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zyao89.view.zloading.ZLoadingDialog;

public class SpaceListChangeReceiver extends BroadcastReceiver {

    public void dismiss(ZLoadingDialog zLoadingDialog){
        zLoadingDialog.dismiss();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
