/*
 * Shows space users as a name plus a round avatar loaded from the entity's avatar URL.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceUserEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SpaceUserListAdapter extends BaseQuickAdapter<SpaceUserEntity, BaseViewHolder> {

    public SpaceUserListAdapter(int layoutResId, List<SpaceUserEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceUserEntity item) {
        QMUIRadiusImageView avatarUrl = helper.getView(R.id.avatar_url);
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.username);
        // Glide shows the gray-orange fallback image whenever the avatar cannot be loaded.
        GlideApp.with(getContext()).
                load(item.avatar).
                error(R.drawable.logo_square_gray_orange_bg_icon).
                into(avatarUrl);
    }
}
