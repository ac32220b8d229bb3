/*
 * Makes an activity's status bar transparent and lets the content draw beneath it.
 */
package com.lu99.nanami.tools;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /*沉浸式状态栏，全屏：内容画到透明的状态栏下面*/
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared so the window paints the bar itself, which
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and setStatusBarColor need; LAYOUT_FULLSCREEN with
        // LAYOUT_STABLE extends the layout under the bar without hiding it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
