/*
 * Binds CommonTagEntity rows by putting each item's name into the tag text view.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.CommonTagEntity;

import java.util.List;

public class SchoolTypeListAdapter extends BaseQuickAdapter<CommonTagEntity, BaseViewHolder> {

    public SchoolTypeListAdapter(int layoutResId, @Nullable List<CommonTagEntity> data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, CommonTagEntity item) {

        // The card is only looked up here; its look comes from the layout alone.
        CardView tagView = helper.getView(R.id.tag_view);
        TextView text = helper.getView(R.id.tv_tag_name);

        // The name is the only value that changes per bind.
        text.setText(item.name);



    }
}
