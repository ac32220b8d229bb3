/*
 * Shows students in a deletion list with name and student number. The avatar is a fixed drawable
 * chosen by join status: blue when is_join is 1, gray for any other value.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceStudentEntity;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SpaceStudentDeleteItemAdapter extends BaseQuickAdapter<SpaceStudentEntity.StudentEntity, BaseViewHolder> {

    public SpaceStudentDeleteItemAdapter(int layoutResId, List<SpaceStudentEntity.StudentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceStudentEntity.StudentEntity item) {


        TextView tvUserName = helper.getView(R.id.tv_user_name);
        DefaultImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        TextView tvUserNumber = helper.getView(R.id.tv_user_number);
        tvUserName.setText(item.name);
        tvUserNumber.setText(item.studentnumber);

        // No remote avatar is loaded here. The image shows only whether the student has joined.
        if (item.is_join == 1) {
            ivUserAvatar.setImageResource(R.drawable.logo_square_blue_bg_icon);
        } else {
            ivUserAvatar.setImageResource(R.drawable.logo_square_gray_bg_icon);
        }
    }
}
