// Stand-in for JShare's cn.jiguang.share.android.api.Platform: the platform a share went to.
package cn.jiguang.share.android.api;

public class Platform {

    private final String name;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
