/*
 * Shows a student grid in which two kinds of item are action tiles rather than students: an add
 * tile and a delete tile, each drawn with its own icon and no name. Real students show name and
 * join-status color. Each row's delete icon appears only when the item's isCheck flag is set. A
 * click on it reports the row's current position through the listener registered with
 * setOnChildPositionListener.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceStudentEntity;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SpaceStudentItemAdapter extends BaseQuickAdapter<SpaceStudentEntity.StudentEntity, BaseViewHolder> {


    private OnChildClickListener onChildClickListener;

    public void setOnChildPositionListener(OnChildClickListener onChildPositionListener) {
        this.onChildClickListener = onChildPositionListener;
    }

    public SpaceStudentItemAdapter(int layoutResId, List<SpaceStudentEntity.StudentEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceStudentEntity.StudentEntity item) {


        TextView tvUserName = helper.getView(R.id.tv_user_name);
        DefaultImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        TextView tvUserNumber = helper.getView(R.id.tv_user_number);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        // INVISIBLE, not GONE, so the icon keeps its space and the cell layout does not shift when
        // it toggles.
        if (item.isCheck) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.INVISIBLE);
        }

        // isAddUser is tested before isDeleteUser, so an item with both flags is drawn as the add
        // tile. The student number is still set for action tiles.
        if (item.isAddUser) {
            tvUserName.setVisibility(View.GONE);
            ivUserAvatar.setImageResource(R.drawable.space_add_user_icon);

        } else if (item.isDeleteUser) {
            tvUserName.setVisibility(View.GONE);
            ivUserAvatar.setImageResource(R.drawable.space_delete_user_icon);
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(item.name);
            if (item.is_join == 1) {
                ivUserAvatar.setImageResource(R.drawable.logo_square_blue_bg_icon);
            } else {
                ivUserAvatar.setImageResource(R.drawable.logo_square_gray_bg_icon);
            }

        }
        tvUserNumber.setText(item.studentnumber);

        // The position is read at click time, not at bind time, so it reflects later inserts or
        // removals. Nothing happens when no listener is set.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onChildClickListener != null) {
                    onChildClickListener.delete(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * 外部设置子项的删除点击事件
     */
    public interface OnChildClickListener {
        /**
         * 点击删除
         */
        void delete(int position);
    }

}
