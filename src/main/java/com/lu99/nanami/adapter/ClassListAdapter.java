/*
 * Binds class spaces into cards that show a logo, a name, a graduation-year tag and a member
 * count. Each card takes one of two looks, chosen by the entity's is_franch flag. When the flag is
 * true, the card uses white and orange styling, shows the right arrow, and shows an expiry notice
 * if the space has no members. When it is false, every styled view switches to gray and both the
 * notice and the arrow are hidden. Each branch sets every view it touches, so a recycled card
 * never keeps the other look.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.constant.Constant;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ClassListAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {
    public ClassListAdapter(int layoutResId, List<ClassEntity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, ClassEntity dataBean) {


        View top_view = baseViewHolder.getView(R.id.top_view);
        LinearLayout item_view = baseViewHolder.getView(R.id.item_view);
        LinearLayout reedit_view = baseViewHolder.getView(R.id.reedit_view);
        LinearLayout see_qrcode_view = baseViewHolder.getView(R.id.see_qrcode_view);
        LinearLayout see_goods_view = baseViewHolder.getView(R.id.see_goods_view);
        LinearLayout publish_message_view = baseViewHolder.getView(R.id.publish_message_view);
        LinearLayout expire_hint_view = baseViewHolder.getView(R.id.expire_hint_view);

        TextView tv_expire_hint = baseViewHolder.getView(R.id.tv_expire_hint);
        TextView tv_reedit = baseViewHolder.getView(R.id.tv_reedit);
        TextView tv_see_qrcode = baseViewHolder.getView(R.id.tv_see_qrcode);
        TextView tv_see_goods = baseViewHolder.getView(R.id.tv_see_goods);
        TextView tv_publish_message = baseViewHolder.getView(R.id.tv_publish_message);

        QMUIRadiusImageView iv_school_badge = baseViewHolder.getView(R.id.iv_school_badge);
        TextView tv_class_name = baseViewHolder.getView(R.id.tv_class_name);
        TextView tv_class_time = baseViewHolder.getView(R.id.tv_class_time);
        TextView tv_class_count = baseViewHolder.getView(R.id.tv_class_count);
        ImageView iv_next = baseViewHolder.getView(R.id.iv_next);



        // The top spacer appears only above the first card.
        if (baseViewHolder.getLayoutPosition() == 0) {
            top_view.setVisibility(View.VISIBLE);

        } else {
            top_view.setVisibility(View.GONE);
        }

        if (dataBean.is_franch) {
            //可编辑
            item_view.setBackgroundResource(R.drawable.background_white_10_radius_btn);
            tv_class_time.setBackgroundResource(R.drawable.class_time_gray_bg);
            tv_class_count.setBackgroundResource(R.drawable.class_count_orange_bg);

            // All four action areas share one background in this look, and all four labels share
            // one text color.
            reedit_view.setBackgroundResource(R.drawable.login_et_n_gray);
            see_qrcode_view.setBackgroundResource(R.drawable.login_et_n_gray);
            see_goods_view.setBackgroundResource(R.drawable.login_et_n_gray);
            publish_message_view.setBackgroundResource(R.drawable.login_et_n_gray);

            tv_reedit.setTextColor(Color.parseColor("#ffff7f00"));
            tv_see_qrcode.setTextColor(Color.parseColor("#ffff7f00"));
            tv_see_goods.setTextColor(Color.parseColor("#ffff7f00"));
            tv_publish_message.setTextColor(Color.parseColor("#ffff7f00"));

            //右箭头显示
            iv_next.setVisibility(View.VISIBLE);
            // Only a member count of exactly 0 shows the notice. For example, expire_time 7 gives
            // 该空间人数为0，7日后将自动解散, with expire_time concatenated as it is.
            if (dataBean.space_count == 0) {
                expire_hint_view.setVisibility(View.VISIBLE);
                tv_expire_hint.setText("该空间人数为0，"+dataBean.expire_time+"日后将自动解散");

            } else {
                expire_hint_view.setVisibility(View.GONE);
            }
        } else {
            //不可编辑
            expire_hint_view.setVisibility(View.GONE);
            // Gray backgrounds replace each one set in the editable branch. The time tag and the
            // count tag share a single gray drawable here.
            item_view.setBackgroundResource(R.drawable.class_item_background_gray_10_radius_bg);
            tv_class_time.setBackgroundResource(R.drawable.class_time_false_gray_bg);
            tv_class_count.setBackgroundResource(R.drawable.class_time_false_gray_bg);

            reedit_view.setBackgroundResource(R.drawable.class_item_background_gray_22_radius_bg);
            see_qrcode_view.setBackgroundResource(R.drawable.class_item_background_gray_22_radius_bg);
            see_goods_view.setBackgroundResource(R.drawable.class_item_background_gray_22_radius_bg);
            publish_message_view.setBackgroundResource(R.drawable.class_item_background_gray_22_radius_bg);
            // All four action labels get the same light gray text.
            tv_reedit.setTextColor(Color.parseColor("#DCDCDC"));
            tv_see_qrcode.setTextColor(Color.parseColor("#DCDCDC"));
            tv_see_goods.setTextColor(Color.parseColor("#DCDCDC"));
            tv_publish_message.setTextColor(Color.parseColor("#DCDCDC"));

            //右箭头不显示
            iv_next.setVisibility(View.GONE);
        }

        // The logo path is relative to the base image URL. If the load fails, the gray square logo
        // drawable is shown instead.
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL()+dataBean.space_logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(iv_school_badge);

        tv_class_name.setText(dataBean.space_name);
        // Plain suffixes are added to the values. For example, a space_count of 35 is shown as
        // 35人.
        tv_class_time.setText(dataBean.graduation_year+"届");
        tv_class_count.setText(dataBean.space_count+"人");
    }

    /**
     * Applies the brightness value as the view's alpha, so 0 makes the view fully transparent and
     * 1 makes it opaque.
     */
    private void changeLight(ImageView imageView, float brightness) {
        imageView.setAlpha(brightness);
    }
}
