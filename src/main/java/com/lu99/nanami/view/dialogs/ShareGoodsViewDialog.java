/*
 * Shows a centered, full-width goods-share dialog with an image from a URL, a title, and WeChat,
 * Moments and save-image actions plus a close button. A Builder stores the share info and the
 * listeners. build inflates dialog_goods_share_view, binds the views, fills them once and attaches
 * the handlers. The three share actions only forward the dialog to the share listener. Close
 * notifies the cancel listener while the dialog is still showing and then dismisses it.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;

/**
 * 商品分享Dialog
 *
 */
public class ShareGoodsViewDialog extends Dialog {

    public ShareGoodsViewDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Keeps the settings plus the views of the last dialog it built, which initData and the click
     * handlers use.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable = true;
        private String shareTitleName;//分享的标题
        private String shareImageUrl;//分享的图片
        private TextView tv_share_title;//标题
        /**
         * Tapping these layouts triggers the share callbacks, and they stay clickable as whole
         * rows.
         */
        private LinearLayout view_wechat, view_friend, view_phone;//微信、朋友圈、保存图片
        private ImageView iv_close, iv_qrcode;//取消、分享的图片
        private OnShareClickListener shareClickListener;
        private OnCancelClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 是否可以取消默认true
         *
         * @param cancelable
         * @return
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置分享信息
         *
         * @param shareTitleName
         * @param shareImageUrl
         * @return
         */
        public Builder setShareInfo(String shareTitleName, String shareImageUrl) {
            // Must be called before build, because the values are read into the views only once,
            // in initData.
            this.shareTitleName = shareTitleName;
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        /**
         * 设置下载、分享监听
         *
         * @param shareClickListener
         * @return
         */
        public Builder setOnShareClickListener(OnShareClickListener shareClickListener) {
            this.shareClickListener = shareClickListener;
            return this;
        }

        /**
         * 设置取消监听
         *
         * @param cancelListener
         * @return
         */
        public Builder setOnCancelClickListener(OnCancelClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * 生成Dialog
         *
         * @return
         */
        public ShareGoodsViewDialog build() {
            final ShareGoodsViewDialog dialog = new ShareGoodsViewDialog(context);
            // Uses a different layout from ShareGoodsDialog, and its ids must include the three
            // share rows bound in initView.
            dialog.setContentView(R.layout.dialog_goods_share_view);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            //initDialog
            initView(dialog);
            // Runs after initView because it writes into iv_qrcode and tv_share_title. A failed
            // image load shows the square logo drawable.
            initData();
            listener(dialog);
            return dialog;
        }

        /**
         * 生成Dialog并且显示
         *
         * @return
         */
        public ShareGoodsViewDialog show() {
            // Builds a new dialog each time; keep the returned instance to dismiss it later.
            ShareGoodsViewDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * 初始化控件
         */
        private void initView(Dialog dialog) {
            // Binds the views of the dialog passed in, overwriting those from any earlier build.
            iv_qrcode = dialog.findViewById(R.id.iv_qrcode);
            iv_close = dialog.findViewById(R.id.iv_close);
            tv_share_title = dialog.findViewById(R.id.tv_share_title);
            view_wechat = dialog.findViewById(R.id.view_wechat);
            view_friend = dialog.findViewById(R.id.view_friend);
            view_phone = dialog.findViewById(R.id.view_phone);
        }

        /**
         * 初始化数据
         */
        private void initData() {
            //分享的图片
            GlideApp.with(context)
                    .load(shareImageUrl)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(iv_qrcode);
            //分享的标题
            tv_share_title.setText(shareTitleName);
        }

        /**
         * 监听
         */
        private void listener(final Dialog dialog) {
            //微信
            view_wechat.setOnClickListener(new View.OnClickListener() {
                // None of the share rows dismiss the dialog; the callback receives it and decides.
                @Override
                public void onClick(View v) {
                    //微信分享
                    if (shareClickListener != null) shareClickListener.onShareWechat(dialog);
                }
            });
            //微信朋友圈
            view_friend.setOnClickListener(new View.OnClickListener() {
                // Moments sharing goes to its own callback, onShareFriend, separate from the chat
                // share.
                @Override
                public void onClick(View v) {
                    //微信朋友圈
                    if (shareClickListener != null) shareClickListener.onShareFriend(dialog);
                }
            });
            //下载
            view_phone.setOnClickListener(new View.OnClickListener() {
                // Saving the image goes to onDownload and leaves the dialog on screen.
                @Override
                public void onClick(View v) {
                    //下载
                    if (shareClickListener != null) shareClickListener.onDownload(dialog);
                }
            });
            //取消
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing calls the cancel listener, if any, then dismisses.
                    if (cancelListener != null) cancelListener.onCancel(dialog);
                    // Dismissing after the callback means the cancel listener sees the dialog
                    // still showing.
                    dialog.dismiss();
                }
            });
        }

    }

    //下载、分享的监听接口
    public interface OnShareClickListener {
        /**
         * 微信
         *
         * @param dialog
         */
        void onShareWechat(Dialog dialog);

        /**
         * 朋友圈
         *
         * @param dialog
         */
        void onShareFriend(Dialog dialog);

        /**
         * 下载图片
         *
         * @param dialog
         */
        void onDownload(Dialog dialog);
    }

    //只有取消按钮的监听接口
    public interface OnCancelClickListener {
        /**
         * 取消
         *
         * @param dialog
         */
        void onCancel(Dialog dialog);
    }
}
