/*
 * Binds SchoolEntity search results with the school name, a colored type tag, a badge image and an
 * optional edit icon. The edit icon appears only when the adapter was built with isEdit true and
 * the item's is_franch flag is set. The image source is chosen per item: a non-empty logo path
 * joined to the base image URL, or else the badge value loaded as given.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.constant.Constant;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SchoolSearchListAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {
    int type;
    /**
     * Fixed for the adapter's life by the constructor; when it is false, every row hides the edit
     * icon whatever is_franch says.
     */
    boolean isEdit = false;

    public SchoolSearchListAdapter(int layoutResId, @Nullable List<SchoolEntity> data, boolean isEdit) {
        super(layoutResId, data);
        this.type = type;
        this.isEdit = isEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity item) {

        QMUIRadiusImageView schoolBadge = helper.getView(R.id.iv_school_badge);

        TextView schoolNameView = helper.getView(R.id.tv_school_name);

        TextView tv_school_type = helper.getView(R.id.tv_school_type);

        ImageView editBtn = helper.getView(R.id.iv_edit_school);

        // isEdit false hides the icon, isEdit true with is_franch false hides it, and only both
        // true show it.
        if (isEdit) {
            if (item.is_franch) {
                editBtn.setVisibility(View.VISIBLE);
            } else {
                editBtn.setVisibility(View.GONE);
            }
        } else {
            editBtn.setVisibility(View.GONE);
        }


        schoolNameView.setText(item.school_name);

        // Type 4 has no case here, so it and any other unlisted value clear the tag text.
        switch (item.school_type) {
            case 0:
                tv_school_type.setTextColor(Color.parseColor("#B6DEB7"));
                tv_school_type.setText("幼儿园");

                break;
            case 1:
                tv_school_type.setTextColor(Color.parseColor("#EF9595"));
                tv_school_type.setText("小学");

                break;
            case 2:
                tv_school_type.setTextColor(Color.parseColor("#EEC297"));
                tv_school_type.setText("初中");

                break;
            case 3:
                tv_school_type.setTextColor(Color.parseColor("#9ED6E7"));
                tv_school_type.setText("高中");
                break;
            default:
                tv_school_type.setText("");
                break;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing or blank logo falls back to
        // badge.
        if (!TextUtils.isEmpty(item.logo)) {
            GlideApp.with(getContext())
                    .load(Constant.BASE_IMAGE_URL() + item.logo)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(schoolBadge);

        } else {
            // badge is used as a complete address with no base URL, and if it also fails the
            // square fallback drawable is shown.
            GlideApp.with(getContext())
                    .load(item.badge)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(schoolBadge);
        }


    }
}
