/*
 * Click throttle shared by the whole app: a click counts only if at least 500 ms have passed since
 * the last counted one.
 */
package com.lu99.nanami.tools;

import android.os.SystemClock;

public class ButtonClickUtils {

    private static final long MIN_INTERVAL = 500;
    /**
     * Starting at -500 lets the first call pass even when elapsedRealtime is near 0.
     */
    private static long lastClickTime = -MIN_INTERVAL;

    /*防止连续点击：距上次有效点击不足500毫秒时返回false*/
    public static boolean notTwoClick() {
        long now = SystemClock.elapsedRealtime();
        // Rejected clicks do not move lastClickTime, so clicks at 1000, 1300 and 1500 ms give
        // true, false, true. The field is static, so a tap on one screen blocks a tap on another
        // within the window.
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
