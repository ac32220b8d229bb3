// Stand-in for JPush's cn.jpush.android.api.JPushInterface (an outside push service, not rebuilt): keeps
// the alias it is given; no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /** The alias last set, or null after deleteAlias. */
    public static volatile String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
