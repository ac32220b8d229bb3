/*
 * Binds uploaded media rows either as a plain image cell or as a video player. The choice depends
 * on whether the item has a path. Video rows are set up with the path and show the thumbnail from
 * getThump as the poster. Upload progress is applied last, so it can reveal the bar in either
 * case.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.QN_upload;
import com.lu99.nanami.tools.MyJzvdStd;

import java.util.List;

public class UploadMediaAdapter extends BaseQuickAdapter<QN_upload, BaseViewHolder> {

    public UploadMediaAdapter(int layoutResId, List<QN_upload> data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, QN_upload item) {
        ProgressBar progressBar = helper.getView(R.id.media_progress);
        ImageView checkBox = helper.getView(R.id.chose_icon);
        ImageView choseImg = helper.getView(R.id.chose_img);
        MyJzvdStd myJzvdStd = helper.getView(R.id.media_view);
        // An empty or null path shows only the static image view. Its picture is not set here, so
        // it keeps whatever the layout or an earlier binding gave it.
        if (TextUtils.isEmpty(item.getPath())) {
            progressBar.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            choseImg.setVisibility(View.VISIBLE);
            myJzvdStd.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            myJzvdStd.setVisibility(View.VISIBLE);

            choseImg.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);

            // The second argument is the player title, passed as empty. The poster image is then
            // loaded into the player's own poster view with center-crop.
            myJzvdStd.setUp(item.getPath(),"");
            ImageView imageView = myJzvdStd.posterImageView;

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideApp.with(getContext()).
                    load(item.getThump()).
                    into(imageView);
        }



        // Both branches above hide the bar first. Only a non-zero progress shows it again, so 0
        // means no visible bar.
        if (item.getProgress() != 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(item.getProgress());

        }
    }


}
