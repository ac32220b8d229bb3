/*
 * Shows a space's members as avatar tiles with nicknames. Two flags turn an item into an add or
 * delete tile with a fixed icon instead. Member avatars are loaded with 5dp rounded corners, and a
 * blue fallback image is used if loading fails.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceManageInfoEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SpaceUserItemAdapter extends BaseQuickAdapter<SpaceManageInfoEntity.DataBean.UserBean, BaseViewHolder> {

    public SpaceUserItemAdapter(int layoutResId, List<SpaceManageInfoEntity.DataBean.UserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceManageInfoEntity.DataBean.UserBean item) {


        TextView tvUserName = helper.getView(R.id.tv_user_name);
        DefaultImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);
        // Add takes priority over delete when both flags are set. Action tiles hide the name view,
        // and the member branch shows it again on a recycled holder.
        if (item.isAddUser) {
            tvUserName.setVisibility(View.GONE);
            ivUserAvatar.setImageResource(R.drawable.space_add_user_icon);

        } else if (item.isDeleteUser) {
            tvUserName.setVisibility(View.GONE);
            ivUserAvatar.setImageResource(R.drawable.space_delete_user_icon);
        } else {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(item.nickname);

            RequestOptions options = new RequestOptions()
                    .transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(), 5.0F)));
            // Avatars containing "space-avator" are treated as relative paths and prefixed with
            // the base image URL. Any other value is loaded as given. The contains call requires
            // avator to be non-null for member items.
            if(item.avator.contains("space-avator")){
                GlideApp.with(getContext()).
                        load(Constant.BASE_IMAGE_URL()+item.avator).
                        apply(options).
                        error(R.drawable.logo_square_blue_bg_icon).
                        into(ivUserAvatar);
            }else {
                GlideApp.with(getContext()).
                        load(item.avator).
                        apply(options).
                        error(R.drawable.logo_square_blue_bg_icon).
                        into(ivUserAvatar);
            }

        }
    }
}
