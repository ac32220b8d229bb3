/*
 * Lists users who appear for a notice, showing nickname and avatar with rounded corners. The
 * entity's is_sure flag only changes which fallback image is shown when the avatar fails to load:
 * blue when true, gray when false.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceNoticeReadUserEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SpaceReadUserItemAdapter extends BaseQuickAdapter<SpaceNoticeReadUserEntity.NoticeReadUserEntity, BaseViewHolder> {

    public SpaceReadUserItemAdapter(int layoutResId, List<SpaceNoticeReadUserEntity.NoticeReadUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceNoticeReadUserEntity.NoticeReadUserEntity item) {


        TextView tvUserName = helper.getView(R.id.tv_user_name);
        DefaultImageView ivUserAvatar = helper.getView(R.id.iv_user_avatar);


        // The rounded-corner transform uses a 5dp radius, converted to pixels for the current
        // screen density.
        RequestOptions options = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(), 5.0F)));

        // Both branches load the same avatar URL. Only the error drawable differs, so a confirmed
        // user's failed avatar stays visually distinct.
        if (item.is_sure) {
            GlideApp.with(getContext()).
                    load(item.avator).
                    error(R.drawable.logo_square_blue_bg_icon).
                    apply(options).
                    into(ivUserAvatar);
        } else {
            GlideApp.with(getContext()).
                    load(item.avator).
                    error(R.drawable.logo_square_gray_bg_icon).
                    apply(options).
                    into(ivUserAvatar);
        }
        tvUserName.setText(item.nickname);
    }
}
