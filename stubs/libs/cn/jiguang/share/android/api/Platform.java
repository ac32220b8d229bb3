// Stand-in for JShare's cn.jiguang.share.android.api.Platform: the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {
}
