// Stand-in for JPush's cn.jpush.android.api.JPushInterface (an outside push service, not rebuilt): takes
// the alias calls and does nothing; no push arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
