/*
 * Shows each address entry as a line with the name and phone number, a full address made by
 * joining the province, city, county and street text, and a checkbox that mirrors the entry's
 * isSelect flag.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.AddressEntity;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressEntity.DataBean, BaseViewHolder> {
    /**
     * The display mode is fixed at construction. The value 1 hides the checkbox on every row, and
     * any other value shows it.
     */
    final int type;
    public AddressAdapter(int layoutResId, List<AddressEntity.DataBean> data,int type) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, AddressEntity.DataBean dataBean) {
        baseViewHolder
                .setText(R.id.tv_user_info, dataBean.name + "    " + dataBean.tel)
                .setText(R.id.address_item2, dataBean.province_name+dataBean.city_name+dataBean.county_name+dataBean.address);
        CheckBox checkBox = baseViewHolder.getView(R.id.chose_icon);
        // The checkbox cannot be clicked, so its checked state changes only through the data's
        // isSelect field.
        checkBox.setClickable(false);
        if (type==1){
            checkBox.setVisibility(View.GONE);
        }else {
            checkBox.setVisibility(View.VISIBLE);
        }
        // The listener is cleared before setChecked, so a listener left on a recycled view does
        // not fire for this state change made from code.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(dataBean.isSelect);
    }

}
