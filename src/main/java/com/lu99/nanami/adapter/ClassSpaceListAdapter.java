/*
 * Renders each class-space tile in one of three modes chosen from flags on the data bean: an add
 * button, a delete button, or a tile showing the class name. Whichever branch runs, it sets the
 * visibility of the name, the button image and the delete icon, so a recycled view from another
 * mode never keeps a stale visibility.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SelectYearClassEntity;

import java.util.List;

public class ClassSpaceListAdapter extends BaseQuickAdapter<SelectYearClassEntity.DataBean,BaseViewHolder> {

    public ClassSpaceListAdapter(int layoutResId, @Nullable List<SelectYearClassEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectYearClassEntity.DataBean item) {
        FrameLayout mItemView = helper.getView(R.id.item_view);
        ImageView mDelete = helper.getView(R.id.iv_delete);
        TextView mClassName = helper.getView(R.id.tv_class_name);
        ImageView mAdd = helper.getView(R.id.iv_btn);
        if(item.isAddUser){
            mItemView.setBackgroundResource(R.drawable.background_blue_15_radius_bg);
            mClassName.setVisibility(View.GONE);
            mAdd.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
            mAdd.setImageResource(R.drawable.icon_add_class_space);
        }else{
            if(item.isDeleteUser){
                mItemView.setBackgroundResource(R.drawable.background_blue_15_radius_bg);
                mClassName.setVisibility(View.GONE);
                mAdd.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.GONE);
                mAdd.setImageResource(R.drawable.icon_delete_class_space);
            }else{
                mClassName.setVisibility(View.VISIBLE);
                mAdd.setVisibility(View.GONE);
                mClassName.setText(item.class_name);
                // A class that already exists is greyed out and never shows the delete icon,
                // whatever isCheck holds; for example isexist true with isCheck true still hides
                // iv_delete.
                if (item.isexist) {
                    mClassName.setTextColor(Color.parseColor("#999999"));
                    mDelete.setVisibility(View.GONE);
                    mItemView.setBackground(null);
                    mItemView.setBackgroundResource(R.drawable.background_gray_15_radius_bg);
                } else {
                    mClassName.setTextColor(Color.parseColor("#333333"));
                    // Only for a class that does not yet exist does isCheck decide whether the
                    // delete badge appears.
                    if (item.isCheck) {
                        mDelete.setVisibility(View.VISIBLE);
                    } else {
                        mDelete.setVisibility(View.GONE);
                    }
                    mItemView.setBackground(null);
                    mItemView.setBackgroundResource(R.drawable.background_blue_15_radius_bg);
                }
            }
        }
    }
}
