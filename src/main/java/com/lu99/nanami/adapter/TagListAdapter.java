/*
 * Shows each tag string as the text of one list row.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;

import java.util.List;

public class TagListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TagListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Looked up but not used further in this method.
        CardView cardView = helper.getView(R.id.tag_view);

        TextView tvTagName = helper.getView(R.id.tv_tag_name);
        tvTagName.setText(item);
    }
}
