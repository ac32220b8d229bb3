// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (an outside push service, not rebuilt):
// keeps the alias it is given; no push arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** The alias last set. */
    public static volatile String alias;

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }
}
