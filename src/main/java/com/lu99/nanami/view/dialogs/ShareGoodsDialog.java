/*
 * Shows a centered, full-width dialog with a goods image loaded by URL, a title, and download,
 * WeChat share and close actions. A Builder collects the share info and two optional listeners.
 * build inflates the layout, binds the views, fills them once from the stored info, and wires the
 * clicks. Download and share only forward the dialog to the share listener and leave it open.
 * Close dismisses it before notifying the cancel listener.
 */
package com.lu99.nanami.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;

/**
 * 商品二维码图片
 *
 */
public class ShareGoodsDialog extends Dialog {

    public ShareGoodsDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Stores settings and, after build, the views of the most recently built dialog.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable = true;
        /**
         * Read only once, during build; changing it later does not update a dialog that is already
         * built.
         */
        private String shareTitleName;//分享的标题
        private String shareImageUrl;//分享的图片
        private TextView tv_wechat, tv_phone, tv_share_title;//微信、保存、标题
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
            // Must be called before build or show, because initData copies both values into the
            // views while building.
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
        public ShareGoodsDialog build() {
            final ShareGoodsDialog dialog = new ShareGoodsDialog(context);
            dialog.setContentView(R.layout.dialog_goods_share);
            // Tapping outside always cancels, while the back key follows the cancelable flag.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Modifies the window's attribute object directly so the dialog fills the screen
            // width.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            //initDialog
            initView(dialog);
            // Needs the views from initView. Glide loads the image URL into iv_qrcode and falls
            // back to the square logo drawable if loading fails.
            initData();
            listener(dialog);
            return dialog;
        }

        /**
         * 生成Dialog并且显示
         *
         * @return
         */
        public ShareGoodsDialog show() {
            // Each call builds and shows a new instance.
            ShareGoodsDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * 初始化控件
         */
        private void initView(Dialog dialog) {
            // Each id must exist in dialog_goods_share, or the later calls on these fields fail.
            iv_qrcode = dialog.findViewById(R.id.iv_qrcode);
            iv_close = dialog.findViewById(R.id.iv_close);
            tv_share_title = dialog.findViewById(R.id.tv_share_title);
            tv_phone = dialog.findViewById(R.id.tv_phone);
            tv_wechat = dialog.findViewById(R.id.tv_wechat);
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
            //下载
            tv_phone.setOnClickListener(new View.OnClickListener() {
                // Download leaves the dialog open, and the listener receives it so it can dismiss
                // it.
                @Override
                public void onClick(View v) {
                    //下载
                    if (shareClickListener != null) shareClickListener.onDownload(dialog);
                }
            });
            //微信
            tv_wechat.setOnClickListener(new View.OnClickListener() {
                // Sharing also leaves the dialog open, and nothing happens when no share listener
                // is set.
                @Override
                public void onClick(View v) {
                    //微信分享
                    if (shareClickListener != null) shareClickListener.onShare(dialog);
                }
            });
            //取消
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing dismisses, then calls the cancel listener if one is set.
                    dialog.dismiss();
                    // The listener receives a dialog that is already dismissed.
                    if (cancelListener != null) cancelListener.onCancel(dialog);
                }
            });
        }

    }

    //下载、分享的监听接口
    public interface OnShareClickListener {
        /**
         * 下载
         *
         * @param dialog
         */
        void onDownload(Dialog dialog);

        /**
         * 分享微信
         *
         * @param dialog
         */
        void onShare(Dialog dialog);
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
