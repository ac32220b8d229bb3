/*
 * Lists the spaces a user belongs to, showing logo, name, a type label and the text of the leave
 * action. isCreate picks the action text, either "删除并退出" or "退出". space_type_pid picks the class
 * or personal layout, and only the class layout shows a school name line.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceInfoEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SpaceListAdapter extends BaseQuickAdapter<SpaceInfoEntity, BaseViewHolder> {

    public SpaceListAdapter(int layoutResId, @Nullable List<SpaceInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpaceInfoEntity item) {
        TextView tv_delete = baseViewHolder.getView(R.id.tv_delete);
        TextView self_space = baseViewHolder.getView(R.id.self_space);
        QMUIRadiusImageView space_icon = baseViewHolder.getView(R.id.space_icon);
        TextView space_name = baseViewHolder.getView(R.id.space_name);

        // A missing or failing logo falls back to the grey square logo drawable.
        GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL() + item.space_logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(space_icon);
        space_name.setText(item.space_name);
        // space_type_pid: 2 班级空间，1 个人空间
        if (item.isCreate) {
            // Class spaces show the school name line and fill it with school_name; personal spaces
            // hide that line.
            if (item.space_type_pid==2) {
                baseViewHolder.setGone(R.id.space_school_name,false);
                baseViewHolder.setText(R.id.space_school_name,item.school_name);
                self_space.setText("班级空间");
                tv_delete.setText("删除并退出");
            } else if (item.space_type_pid==1) {
                self_space.setText("个人空间");
                tv_delete.setText("删除并退出");
                baseViewHolder.setGone(R.id.space_school_name,true);
            }
        } else {
            // Same layout choice as above for spaces the user joined but did not create; only the
            // action text differs.
            if (item.space_type_pid==2) {
                baseViewHolder.setGone(R.id.space_school_name,false);
                baseViewHolder.setText(R.id.space_school_name,item.school_name);
                self_space.setText("班级空间");
                tv_delete.setText("退出");
                space_name.setText(item.space_name);
            } else if (item.space_type_pid==1) {
                self_space.setText("个人空间");
                tv_delete.setText("退出");
                baseViewHolder.setGone(R.id.space_school_name,true);
            }
        }


    }
}
