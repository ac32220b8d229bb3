/*
 * Video player view that lets a caller hook the start button: a listener set through
 * setOnPlayClickListener is told of the click before JzvdStd's own start handling runs.
 */
package com.lu99.nanami.tools;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频播放器：点击播放时先回调OnPlayClickListener，再开始播放。
 */
public class MyJzvdStd extends JzvdStd {

    private OnPlayClickListener onPlayClickListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayClickListener(OnPlayClickListener onPlayClickListener) {
        this.onPlayClickListener = onPlayClickListener;
    }

    @Override
    protected void clickStart() {
        // The listener is optional; without one the click goes straight to the default start.
        if (onPlayClickListener != null) {
            onPlayClickListener.onPlayClick();
        }
        super.clickStart();
    }

    public interface OnPlayClickListener {
        void onPlayClick();
    }
}
