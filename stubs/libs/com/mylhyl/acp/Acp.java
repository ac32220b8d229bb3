// Stand-in for Acp (com.mylhyl.acp.Acp): checks the permissions; if some are missing, explains why
// (when the system says a rationale is due) and asks for them through a headless fragment of the
// activity; then calls onGranted, or onDenied with the refused ones and offers the app's settings.
package com.mylhyl.acp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private static final int REQUEST_CODE = 0x4163;

    private final Context mContext;

    private Acp(Context context) {
        mContext = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // This stub needs the context to be a FragmentActivity and asks through a fragment added
        // to it. Acp itself works from any context by opening its own transparent activity.
        FragmentActivity activity = (FragmentActivity) mContext;
        boolean rationale = false;
        for (String permission : missing) {
            rationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (rationale && options.rationalMessage != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(options.rationalMessage)
                    .setCancelable(false)
                    .setPositiveButton(options.rationalBtn, (d, w) -> ask(activity, missing, options, listener))
                    .show();
        } else {
            ask(activity, missing, options, listener);
        }
    }

    private static void ask(FragmentActivity activity, List<String> missing, AcpOptions options, AcpListener listener) {
        RequestFragment fragment = new RequestFragment();
        fragment.options = options;
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "acp").commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public static class RequestFragment extends Fragment {
        AcpOptions options;
        AcpListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) return;
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            FragmentActivity activity = requireActivity();
            activity.getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            AcpListener callback = listener;
            listener = null;
            if (refused.isEmpty()) {
                callback.onGranted();
                return;
            }
            callback.onDenied(refused);
            if (options.deniedMessage != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(options.deniedMessage)
                        .setNegativeButton(options.deniedCloseBtn, null)
                        .setPositiveButton(options.deniedSettingBtn, (d, w) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null))))
                        .show();
            }
        }
    }
}
