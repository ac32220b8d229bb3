// Stand-in for JShare's cn.jiguang.share.android.api.ShareParams: what to share (only the picture is kept).
package cn.jiguang.share.android.api;

public class ShareParams {

    private String imagePath;

    public void setShareType(int shareType) {
    }

    public void setTitle(String title) {
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
