/*
 * Mutable record of one tile in an upload grid: its key, local path, upload progress, an in-memory
 * thumbnail and several flags. Each tile is updated in place through its setters.
 */
package com.lu99.nanami.modle;

import android.graphics.Bitmap;

/**
 * 上传列表中的一格图片或视频；key为"#添加#"的是添加按钮。
 */
public class QN_upload {

    private String key;
    private String path;
    private int progress;
    /**
     * The decoded Bitmap is held directly, so every tile keeps its thumbnail in memory for as long
     * as the tile is referenced.
     */
    private Bitmap thump;
    private String thumpPath;
    private String bigPath;
    private boolean is_default_image;
    private boolean is_up;
    private boolean is_change;
    private boolean is_chose;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Bitmap getThump() {
        return thump;
    }

    public void setThump(Bitmap thump) {
        this.thump = thump;
    }

    public void setThumpPath(String thumpPath) {
        this.thumpPath = thumpPath;
    }

    public void setBigPath(String bigPath) {
        this.bigPath = bigPath;
    }

    public void setIs_default_image(boolean is_default_image) {
        this.is_default_image = is_default_image;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public boolean isIs_change() {
        return is_change;
    }

    public boolean isIs_chose() {
        return is_chose;
    }
}
