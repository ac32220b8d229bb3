/*
 * Binds QN_upload items into cells of a picture upload grid. An item whose key equals the marker
 * "#添加#" is drawn as an add-button cell, and any other item as an uploaded picture. The
 * constructor installs a delegate that gives marker items type 1 and all others type 0, with both
 * types inflated from one layout. convert then switches on the holder's type to decide whether the
 * progress bar, the pick icon and the image content are shown.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.QN_upload;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AddGoodsPictureMultiAdapter extends BaseDelegateMultiAdapter<QN_upload, BaseViewHolder> {
    public AddGoodsPictureMultiAdapter() {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<QN_upload>() {
            @Override
            public int getItemType(@NotNull List<? extends QN_upload> data, int position) {
                //根据不同的条件 返回type
                if (data.get(position).getKey().equals("#添加#")) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Both types inflate the same layout, so they differ only in what convert shows, hides or
        // loads into it.
        getMultiTypeDelegate().addItemType(0, R.layout.picture_item_upload)
                .addItemType(1, R.layout.picture_item_upload);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, QN_upload qn_upload) {
        ProgressBar bottomProgress = baseViewHolder.getView(R.id.bottom_progress);
        ImageView choseIcon = baseViewHolder.getView(R.id.chose_icon);
        DefaultImageView choseImg = baseViewHolder.getView(R.id.chose_img);
        switch (baseViewHolder.getItemViewType()) {
            case 0: {
                // A progress of exactly 0 is treated as not uploading, which hides the bar and
                // shows the pick icon. Any other value, for example 40, shows the bar filled to 40
                // and hides the icon.
                if (qn_upload.getProgress() == 0) {
                    bottomProgress.setVisibility(View.GONE);
                    choseIcon.setVisibility(View.VISIBLE);
                } else {
                    bottomProgress.setVisibility(View.VISIBLE);
                    bottomProgress.setProgress(qn_upload.getProgress());
                    choseIcon.setVisibility(View.GONE);
                }
                // The 5 dp corner radius is converted to pixels before the picture at getPath() is
                // loaded with rounded corners.
                choseImg.loadRoundImageView(qn_upload.getPath(), CommonUtils.dp2px(getContext(), 5));
                break;
            }
            case 1: {
                // The shared layout contains the bar and the icon, so hiding both leaves only the
                // plus drawable visible in the add cell.
                bottomProgress.setVisibility(View.GONE);
                choseIcon.setVisibility(View.GONE);
                choseImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.round_rect_plus_icon));
                break;
            }
        }
    }
}
