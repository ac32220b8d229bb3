/*
 * Full-width dialog pinned to the bottom, offering new picture, new video and close. Each button
 * dismisses the dialog and then calls its own listener method. Dismissal also fires onHide, so a
 * button press reports onHide plus its own callback. setListener must be called before any press
 * or dismissal.
 */
package com.lu99.nanami.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.lu99.nanami.R;

/**
 * 主页中间“+”按钮弹出的发布菜单：新图片、新视频、关闭。任何方式收起都会回调 onHide。
 */
public class HomeAddView extends Dialog {

    private OnHomeAddViewClickListener listener;

    public HomeAddView(Activity activity) {
        super(activity);
        setContentView(R.layout.home_add_view);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.new_picture_view).setOnClickListener(v -> {
            dismiss();
            listener.onNewPictureClick();
        });
        findViewById(R.id.new_video_view).setOnClickListener(v -> {
            dismiss();
            listener.onNewVideoClick();
        });
        findViewById(R.id.close_view).setOnClickListener(v -> {
            dismiss();
            listener.onCloseClick();
        });
        // This fires for button presses, the back key and outside taps alike.
        setOnDismissListener(dialog -> listener.onHide());
    }

    public void setListener(OnHomeAddViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnHomeAddViewClickListener {
        void onHide();

        void onNewPictureClick();

        void onNewVideoClick();

        void onCloseClick();
    }
}
