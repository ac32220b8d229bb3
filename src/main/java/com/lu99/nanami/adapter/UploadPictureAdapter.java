/*
 * Shows picked pictures with upload progress. It can reserve one cell for an add icon. The cell
 * count captured at construction decides the layout: below 9, the row at position count shows the
 * add icon and every other row shows its image and progress. At 9 or more, every row is an image
 * row.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.QN_upload;

import java.util.List;

/**
 * 用添加图片
 */
public class UploadPictureAdapter extends BaseQuickAdapter<QN_upload, BaseViewHolder> {

    /**
     * Captured once from the initial list and never updated afterwards, so later list changes do
     * not move the add cell. For example, constructed with 4 items, position 4 stays the add cell.
     */
    private int count;

    public UploadPictureAdapter(int layoutResId, List<QN_upload> data) {
        super(layoutResId, data);
        count = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, QN_upload item) {
        int position = helper.getLayoutPosition();
        ProgressBar progressBar = helper.getView(R.id.bottom_progress);
        ImageView checkBox = helper.getView(R.id.chose_icon);
        ImageView choseImg = helper.getView(R.id.chose_img);

        // Worked example: count 3 makes positions 0 to 2 image rows and position 3 the add icon.
        // With count 9, this branch is skipped entirely.
        if (count < 9) {
            if (position == count) {
                progressBar.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                choseImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.upload_add_icon));
            } else {
                // A progress of 0 hides the bar; other values show the bar and set the level.
                if (item.getProgress() == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(item.getProgress());
                }
                GlideApp.with(getContext()).
                        load(item.getPath()).
                        apply(new RequestOptions().placeholder(R.drawable.base_img1)).
                        into(choseImg);

            }
        } else {
            // At or above the limit no add cell exists. Each row follows the same progress and
            // image rules as the image rows above.
            if (item.getProgress() == 0) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(item.getProgress());
            }
            GlideApp.with(getContext()).
                    load(item.getPath()).
                    apply(new RequestOptions().placeholder(R.drawable.base_img1)).
                    into(choseImg);

        }

    }


}
