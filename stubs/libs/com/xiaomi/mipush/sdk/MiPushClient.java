// Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushClient (an outside push service, not rebuilt):
// takes the alias call and does nothing; no push arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void setAlias(Context context, String alias, String category) {
    }
}
