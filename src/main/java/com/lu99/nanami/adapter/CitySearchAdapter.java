/*
 * Shows city search results. The last character of each name is removed, and the location icon is
 * shown only on the first row.
 */
package com.lu99.nanami.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.tools.dbmaster.CitySearchDB;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CitySearchAdapter extends BaseQuickAdapter<CitySearchDB, BaseViewHolder> {
    public CitySearchAdapter(int layoutResId, List<CitySearchDB> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, CitySearchDB dataBean) {
        TextView tv_tag_name=baseViewHolder.getView(R.id.tv_tag_name);
        Drawable drawable_locaction = ContextCompat.getDrawable(getContext(),R.drawable.address_icon);
        drawable_locaction.setBounds(0,0,0,0);

        // Visibility is set in both branches because holders are recycled. Only layout position 0
        // keeps the icon.
        if (baseViewHolder.getLayoutPosition()==0){
            baseViewHolder.setVisible(R.id.iv_location,true);
        }else {
            baseViewHolder.setVisible(R.id.iv_location,false);
        }
        // For example, a four-character name shows its first three characters. getName() must be
        // non-null and non-empty, or substring throws.
        tv_tag_name.setText(dataBean.getName().substring(0,dataBean.getName().length()-1));

    }
}
