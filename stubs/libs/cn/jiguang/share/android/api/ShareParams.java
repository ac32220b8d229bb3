// Stand-in for JShare's cn.jiguang.share.android.api.ShareParams: what to share.
package cn.jiguang.share.android.api;

public class ShareParams {

    private int shareType;
    private String title;
    private String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getShareType() {
        return shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getImagePath() {
        return imagePath;
    }
}
