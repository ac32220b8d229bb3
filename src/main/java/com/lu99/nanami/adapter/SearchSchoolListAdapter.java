/*
 * Binds SchoolEntity rows that show only the school name, which needs tv_school_name in the row
 * layout.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.SchoolEntity;

import java.util.List;

public class SearchSchoolListAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {

    public SearchSchoolListAdapter(int layoutResId, @Nullable List<SchoolEntity> data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity item) {

        TextView schoolName = helper.getView(R.id.tv_school_name);
        // No logo, type tag or other field of the item is shown in this list.
        schoolName.setText(item.school_name);
    }
}
