// Stand-in for JShare's cn.jiguang.share.android.api.JShareInterface (an outside share service, not
// rebuilt): keeps the platform and params of the last share and reports the share as failed, since no
// share service can be reached here.
package cn.jiguang.share.android.api;

public class JShareInterface {

    private static final int ACTION_SHARE = 9;

    /** The platform name and params of the last share. */
    public static volatile String lastPlatform;
    public static volatile ShareParams lastParams;

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        lastPlatform = platform;
        lastParams = params;
        listener.onError(new Platform(), ACTION_SHARE, -1, new UnsupportedOperationException("no share service here"));
    }
}
