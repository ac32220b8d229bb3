/*
 * Lists class entities by showing each one's space name in a single text view.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.ClassEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ClassGoodsSpaceListAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    public ClassGoodsSpaceListAdapter(int layoutResId, List<ClassEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ClassEntity dataBean) {
        TextView tv_space_name = baseViewHolder.getView(R.id.tv_space_name);
        // space_name is the only ClassEntity field shown. It is set on every bind, so a recycled
        // row shows the current item's name.
        tv_space_name.setText(dataBean.space_name);

    }
}
