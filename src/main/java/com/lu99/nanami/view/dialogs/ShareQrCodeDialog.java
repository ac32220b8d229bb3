/*
 * Shows a centered, full-width, animated dialog with a space's avatar, name and QR code, plus a
 * download action. A Builder collects the three values and the listeners. build inflates the
 * layout, binds the views, loads both images with Glide, sets the name and attaches the download
 * handler. Download closes the dialog first and then calls the download listener.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 空间二维码图片
 *
 */
public class ShareQrCodeDialog extends Dialog {

    public ShareQrCodeDialog(Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Holds the space values and the bound views of the last dialog it built.
     */
    public static class Builder {

        private Context context;
        private boolean cancelable = true;
        /**
         * Read once in initData during build; changes after that do not reach a dialog that is
         * already built.
         */
        private String spaceName;//空间的名称
        private String spaceImageUrl;//空间的头像
        private String spaceQrcodeUrl;//空间的二维码
        private TextView tv_space_name;//空间的名称
        private LinearLayout download_qrcode_image;//下载
        private QMUIRadiusImageView space_image;//空间头像
        private ImageView iv_qrcode;//二维码
        private OnDownloadClickListener downloadListener;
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
         * 设置分享的空间信息
         *
         * @param spaceName
         * @param spaceImageUrl
         * @param spaceQrcodeUrl
         * @return
         */
        public Builder setSpaceInfo(String spaceName, String spaceImageUrl, String spaceQrcodeUrl) {
            // Must be called before build or show; the name and both image URLs are copied into
            // the views while building.
            this.spaceName = spaceName;
            this.spaceImageUrl = spaceImageUrl;
            this.spaceQrcodeUrl = spaceQrcodeUrl;
            return this;
        }

        /**
         * 设置下载监听
         *
         * @param downloadListener
         * @return
         */
        public Builder setOnDownloadClickListener(OnDownloadClickListener downloadListener) {
            this.downloadListener = downloadListener;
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
        public ShareQrCodeDialog build() {
            final ShareQrCodeDialog dialog = new ShareQrCodeDialog(context);
            dialog.setContentView(R.layout.dialog_qrcode_share);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Applies the dialog_style animations to this window's enter and exit transitions.
            window.setWindowAnimations(R.style.dialog_style);
            window.setGravity(Gravity.CENTER);
            //initDialog
            initView(dialog);
            // Runs after initView. Both images load without an error drawable, unlike the
            // goods-share dialogs, so a failed load shows no fallback image.
            initData();
            listener(dialog);
            return dialog;
        }

        /**
         * 生成Dialog并且显示
         *
         * @return
         */
        public ShareQrCodeDialog show() {
            // Each call creates and shows a new dialog.
            ShareQrCodeDialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * 初始化视图
         */
        private void initView(Dialog dialog) {
            // Only the download row gets a click handler; the other views are just filled with
            // data.
            download_qrcode_image = dialog.findViewById(R.id.download_qrcode_image);
            space_image = dialog.findViewById(R.id.space_image);
            iv_qrcode = dialog.findViewById(R.id.iv_qrcode);
            tv_space_name = dialog.findViewById(R.id.tv_space_name);
        }

        /**
         * 初始化数据
         */
        private void initData() {
            //空间头像
            GlideApp.with(context).load(spaceImageUrl).into(space_image);
            //空间名称
            tv_space_name.setText(spaceName);
            //空间的二维码
            GlideApp.with(context).load(spaceQrcodeUrl).into(iv_qrcode);
        }

        /**
         * 监听
         */
        private void listener(final Dialog dialog) {
            download_qrcode_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下载二维码
                    dialog.dismiss();
                    // The dialog is dismissed before this runs, so the listener receives a closed
                    // dialog.
                    if (downloadListener != null) downloadListener.onDownload(dialog);
                }
            });
        }

    }

    //下载的监听接口
    public interface OnDownloadClickListener {
        /**
         * 下载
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
