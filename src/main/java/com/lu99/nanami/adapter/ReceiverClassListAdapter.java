/*
 * Binds class rows for choosing a receiver: the space name, graduation year, member count and
 * logo. Every bind resets backgrounds, action text colours and visibility to one fixed look, so a
 * recycled row never carries styling from an earlier binding. The re-edit and publish-message
 * actions are hidden along with the next arrow and the expiry hint. The QR code and goods actions
 * keep whatever visibility the layout gives them.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.constant.Constant;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ReceiverClassListAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    public ReceiverClassListAdapter(int layoutResId, @Nullable List<ClassEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        final LinearLayout itemView = helper.getView(R.id.item_view);
        final LinearLayout reeditView = helper.getView(R.id.reedit_view);
        final LinearLayout seeQrcodeView = helper.getView(R.id.see_qrcode_view);
        final LinearLayout seeGoodsView = helper.getView(R.id.see_goods_view);
        final LinearLayout publishMessageView = helper.getView(R.id.publish_message_view);
        final LinearLayout expireHintView = helper.getView(R.id.expire_hint_view);

        final TextView expireHintText = helper.getView(R.id.tv_expire_hint);
        final TextView reeditText = helper.getView(R.id.tv_reedit);
        final TextView seeQrcodeText = helper.getView(R.id.tv_see_qrcode);
        final TextView seeGoodsText = helper.getView(R.id.tv_see_goods);
        final TextView publishMessageText = helper.getView(R.id.tv_publish_message);

        final QMUIRadiusImageView schoolBadgeView = helper.getView(R.id.iv_school_badge);
        final TextView classNameView = helper.getView(R.id.tv_class_name);
        final TextView classTimeView = helper.getView(R.id.tv_class_time);
        final TextView classCountView = helper.getView(R.id.tv_class_count);
        final ImageView nextView = helper.getView(R.id.iv_next);

        // Backgrounds are set again on each bind, so the card, the year badge and the count badge
        // always use the same drawables.
        itemView.setBackgroundResource(R.drawable.background_white_10_radius_btn);
        classTimeView.setBackgroundResource(R.drawable.class_time_gray_bg);
        classCountView.setBackgroundResource(R.drawable.class_count_orange_bg);

        reeditView.setBackgroundResource(R.drawable.login_et_n_gray);
        seeQrcodeView.setBackgroundResource(R.drawable.login_et_n_gray);
        seeGoodsView.setBackgroundResource(R.drawable.login_et_n_gray);
        publishMessageView.setBackgroundResource(R.drawable.login_et_n_gray);

        // All four action labels get the same ARGB colour, including the two actions hidden below.
        reeditText.setTextColor(Color.parseColor("#ffff7f00"));
        seeQrcodeText.setTextColor(Color.parseColor("#ffff7f00"));
        seeGoodsText.setTextColor(Color.parseColor("#ffff7f00"));
        publishMessageText.setTextColor(Color.parseColor("#ffff7f00"));

        // Only these four views are hidden here, and no code in this class makes them visible
        // again, so rows show no next arrow, expiry hint, re-edit or publish action.
        nextView.setVisibility(View.GONE);
        expireHintView.setVisibility(View.GONE);
        reeditView.setVisibility(View.GONE);
        publishMessageView.setVisibility(View.GONE);

        classNameView.setText(item.space_name);
        // Suffixes are attached to the raw values, e.g. a space_count of 30 shows as 30 followed
        // by the people suffix.
        classTimeView.setText(item.graduation_year+"届");
        classCountView.setText(item.space_count+"人");
        // The logo path is appended to Constant.BASE_IMAGE_URL(); the default logo shows if
        // loading fails.
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL() + item.space_logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(schoolBadgeView);
    }
}
