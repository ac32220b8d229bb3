/*
 * Shows upload thumbnails in a grid, plus one special add-button tile. The tile is the item whose
 * key equals "#添加#". The type delegate maps each item to view type 0 (image) or 1 (add tile).
 * convert then switches on that type to show the upload progress, the selection checkbox and the
 * image, or to show a fixed add icon. Per-item state comes entirely from QN_upload: progress, the
 * change-mode flag and the chosen flag.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.QN_upload;

import java.util.List;

public class SpacePictureAdapter extends BaseDelegateMultiAdapter<QN_upload, BaseViewHolder> {

    public SpacePictureAdapter() {
        super();
        // Both types are registered with the same layout. All the visual difference between them
        // is applied in convert, not by inflating a different view.
        setMultiTypeDelegate(new BaseMultiTypeDelegate<QN_upload>() {
            @Override
            public int getItemType(List<? extends QN_upload> list, int i) {
                // The type is decided by an exact string match on the key. Any other key,
                // including a different spelling, falls through to type 0.
                if (list.get(i).getKey().equals("#添加#")) {
                    return 1;
                }
                return 0;
            }
        });
        // 设置不同布局样式
        getMultiTypeDelegate()
                .addItemType(0, R.layout.picture_choes_view)
                .addItemType(1, R.layout.picture_choes_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, QN_upload item) {
        ProgressBar progressBar = helper.getView(R.id.bottom_progress);
        CheckBox checkBox = helper.getView(R.id.chose_icon);
        ImageView choseImg = helper.getView(R.id.chose_img);
        switch (helper.getItemViewType()) {
            case 0:
                // A progress of exactly 0 hides the bar. Any other value shows it at that level.
                if (item.getProgress() == 0) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(item.getProgress());
                }
                if (item.isIs_change()) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // Detaching the listener before setChecked stops any listener already attached to
                // this recycled checkbox from firing for the restored state.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isIs_chose());
                if (TextUtils.isEmpty(item.getPath())) {
                    GlideApp.with(getContext())
                            .load(item.getPath() + "-thumb")
                            .apply(new RequestOptions().placeholder(R.drawable.base_img1))
                            .into(choseImg);

                } else {
                    GlideApp.with(getContext())
                            .load(item.getPath())
                            .apply(new RequestOptions().placeholder(R.drawable.base_img1))
                            .into(choseImg);
                }

                break;
            // The add tile hides both progress and checkbox, because the holder may previously
            // have shown an image row.
            case 1: // 添加按钮
                progressBar.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                choseImg.setImageDrawable(getContext().getResources().getDrawable(R.drawable.upload_add_icon));
                break;
        }
    }
}
