/*
 * Describes one image for the preview library: its URL, its thumbnail bounds, the ids
 * space_type_pid, space_id, content_id, img_id and uid, and an isLoacalFile flag. Each constructor
 * fills more fields than the one before, and every field it skips stays 0 or null. The object
 * moves between screens as a Parcelable, written and read back field by field in one fixed order,
 * so writeToParcel and the Parcel constructor have to change together.
 */
package com.lu99.nanami.tools.imageHelp;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class ContentImageViewInfo implements IThumbViewInfo {

    private int space_type_pid;
    private int space_id;
    private String content_id;
    private int img_id;
    private String url;
    private Rect  mBounds;// 用于保存打开预览时的缩略图的坐标
    private String videoUrl;
    private int uid;
    /**
     * This is stored as an int rather than a boolean, and the isLoacalFile getter returns the raw
     * int.
     */
    private int isLoacalFile;

    /**
     * Only the URL is set here; the ids stay 0 and content_id stays null.
     */
    public ContentImageViewInfo(String url) {
        this.url = url;
    }

    public ContentImageViewInfo(int img_id, String url, int uid) {
        this.img_id = img_id;
        this.url = url;
        this.uid = uid;
    }

    public ContentImageViewInfo(int space_type_pid, int space_id, String content_id, int img_id, String url, int uid) {
        this.space_type_pid = space_type_pid;
        this.space_id = space_id;
        this.content_id = content_id;
        this.img_id = img_id;
        this.url = url;
        this.uid = uid;
    }

    /**
     * This is the only constructor that sets isLoacalFile; all the others leave it 0.
     */
    public ContentImageViewInfo(int space_type_pid, int space_id, String content_id, int img_id, String url, int uid, int isLoacalFile) {
        this.space_type_pid = space_type_pid;
        this.space_id = space_id;
        this.content_id = content_id;
        this.img_id = img_id;
        this.url = url;
        this.uid = uid;
        this.isLoacalFile = isLoacalFile;
    }

    public int getSpace_type_pid() {
        return space_type_pid;
    }

    public void setSpace_type_pid(int space_type_pid) {
        this.space_type_pid = space_type_pid;
    }

    public int getSpace_id() {
        return space_id;
    }

    public void setSpace_id(int space_id) {
        this.space_id = space_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }
    public Rect getmBounds() {
        return mBounds;
    }

    public void setmBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int isLoacalFile() {
        return isLoacalFile;
    }

    public void setLoacalFile(int loacalFile) {
        isLoacalFile = loacalFile;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        // Returns the same field as getmBounds, which is null until setmBounds is called.
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }




    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, int, String, int, String, Rect, String, int, int. Swapping two writes
        // without swapping the matching reads puts values into the wrong fields silently, or
        // shifts every read after them.
        dest.writeInt(this.space_type_pid);
        dest.writeInt(this.space_id);
        dest.writeString(this.content_id);
        dest.writeInt(this.img_id);
        dest.writeString(this.url);
        // A null mBounds is written as a null marker and read back as null.
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.videoUrl);
        dest.writeInt(this.uid);
        dest.writeInt(this.isLoacalFile);
    }

    protected ContentImageViewInfo(Parcel in) {
        this.space_type_pid = in.readInt();
        this.space_id = in.readInt();
        this.content_id = in.readString();
        this.img_id = in.readInt();
        this.url = in.readString();
        // Rect's class loader lets readParcelable locate Rect's CREATOR.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.videoUrl = in.readString();
        this.uid = in.readInt();
        this.isLoacalFile = in.readInt();
    }

    /**
     * Parcelable requires this field. It rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ContentImageViewInfo> CREATOR = new Parcelable.Creator<ContentImageViewInfo>() {
        @Override
        public ContentImageViewInfo createFromParcel(Parcel source) {
            return new ContentImageViewInfo(source);
        }

        @Override
        public ContentImageViewInfo[] newArray(int size) {
            // The elements of the new array start as null.
            return new ContentImageViewInfo[size];
        }
    };
}
