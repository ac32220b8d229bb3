/*
 * Draws each picture string into the row's DefaultImageView with a corner radius of
 * CommonUtils.dp2px(context, 5). The list is rendered in the order given and no click handling is
 * attached to the rows.
 */
package com.lu99.nanami.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class DesignerItemImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DesignerItemImageAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        DefaultImageView defaultImageView = helper.getView(R.id.iv_pic);
        defaultImageView.loadRoundImageView(item, CommonUtils.dp2px(getContext(), 5));

    }
}
