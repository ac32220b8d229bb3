/*
 * Shows each city record's full name in a tag cell and always hides the location icon of the item
 * layout.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.dbmaster.CitySearchDB;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CityHotAdapter extends BaseQuickAdapter<CitySearchDB, BaseViewHolder> {
    public CityHotAdapter(int layoutResId, List<CitySearchDB> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CitySearchDB citySearchDB) {
        TextView tv_tag_name = baseViewHolder.getView(R.id.tv_tag_name);
        tv_tag_name.setText(citySearchDB.getName());
        // The icon is hidden on every bind. The search adapter, by contrast, shows it on its first
        // row.
        baseViewHolder.setVisible(R.id.iv_location, false);

    }
}
