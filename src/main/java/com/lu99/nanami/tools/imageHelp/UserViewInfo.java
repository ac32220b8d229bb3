/*
 * Parcelable preview item for the image pager, carrying an image url, an optional video url,
 * thumbnail bounds and several ids and flags. Constructors fill different subsets and leave the
 * rest at Java defaults. writeToParcel and the Parcel constructor move the fields as one fixed
 * ordered sequence, and CREATOR rebuilds copies from it.
 */
package com.lu99.nanami.tools.imageHelp;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class UserViewInfo implements IThumbViewInfo {

    private int imageid;
    private String url;
    private int group_id;
    private boolean is_yuantu;
    private String description;
    private Rect mBounds;
    private String videoUrl;
    /**
     * Starts non-null, so getUser returns text even when no constructor or setter touched it.
     */
    private String user = "用户字段";
    private int isLoacalFile;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stays 0 unless the six-argument constructor or setType sets it.
     */
    private int type;

    public UserViewInfo(int imageid, int group_id, String url, boolean is_yuantu, String description) {
        this.imageid = imageid;
        this.url = url;
        this.group_id = group_id;
        this.is_yuantu = is_yuantu;
        this.description = description;
    }

    public UserViewInfo(int imageid, int group_id, String url, boolean is_yuantu, String description, int type) {
        this.imageid = imageid;
        this.url = url;
        this.group_id = group_id;
        this.is_yuantu = is_yuantu;
        this.description = description;
        this.type = type;
    }

    /**
     * Reads in the same order writeToParcel writes: url, bounds, user, videoUrl, imageid,
     * group_id, description, type, is_yuantu.
     */
    protected UserViewInfo(Parcel in) {
        url = in.readString();
        // Bounds written as null come back as null.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        user = in.readString();
        videoUrl = in.readString();
        imageid = in.readInt();
        group_id = in.readInt();
        description = in.readString();
        type = in.readInt();
        // The boolean travels as one byte, 1 for true and 0 for false.
        is_yuantu = in.readByte() != 0;
    }

    /**
     * Url-only item: the ids, type and is_yuantu stay 0 or false, and the bounds stay null until
     * set.
     */
    public UserViewInfo(String url) {
        this.url = url;
    }

    /**
     * Argument order is video url first, then image url.
     */
    public UserViewInfo(String videourl, String url) {
        this.url = url;
        this.videoUrl = videourl;
    }

    public UserViewInfo(String url, boolean is_yuantu) {
        this.url = url;
        this.is_yuantu = is_yuantu;
    }


    public UserViewInfo(String url, boolean is_yuantu, String description) {
        this.url = url;
        this.is_yuantu = is_yuantu;
        this.description = description;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getImageid() {
        return imageid;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public boolean isIs_yuantu() {
        return is_yuantu;
    }

    public void setIs_yuantu(boolean is_yuantu) {
        this.is_yuantu = is_yuantu;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Rect getBounds() {
        // Null until setBounds is called or a parcel carrying bounds is read.
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public void setVideoUrl(String url) {
        this.videoUrl = url;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly. isLoacalFile is
     * not written, so a rebuilt copy has 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(user);
        dest.writeString(videoUrl);
        dest.writeInt(imageid);
        dest.writeInt(group_id);
        dest.writeString(description);
        dest.writeInt(type);
        dest.writeByte((byte) (is_yuantu ? 1 : 0));
    }

    /**
     * The framework uses this to rebuild items from a Parcel; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel in) {
            return new UserViewInfo(in);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };

}
