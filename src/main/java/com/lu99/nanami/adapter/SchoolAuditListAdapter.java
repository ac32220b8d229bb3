/*
 * Binds SchoolAuditEntity rows with the school name, the class logo, a line joining the graduation
 * year and class name, and a colored school-type tag. The margins of the row container depend on
 * position: the first row gets 16 dp above it, each later row gets 10 dp above, and the last row
 * also gets 70 dp below.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.SchoolAuditEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class SchoolAuditListAdapter extends BaseQuickAdapter<SchoolAuditEntity, BaseViewHolder> {

    public SchoolAuditListAdapter(int layoutResId, @Nullable List<SchoolAuditEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolAuditEntity item) {

        // Later code casts this view's params to LinearLayout.LayoutParams, so its parent in the
        // layout must be a LinearLayout.
        RelativeLayout rl_item = helper.getView(R.id.rl_item);

        QMUIRadiusImageView schoolBadge = helper.getView(R.id.iv_school_badge);

        TextView schoolNameView = helper.getView(R.id.tv_school_name);

        TextView tv_school_type = helper.getView(R.id.tv_school_type);

        TextView tv_class_name = helper.getView(R.id.tv_class_name);

        schoolNameView.setText(item.school_name);

        // class_logo is loaded as a complete address, without the base image URL, and falls back
        // to the square drawable on error.
        GlideApp.with(getContext())
                .load(item.class_logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(schoolBadge);

        // For example, join_graduation_time 2020 and class_name "三班" give "2020届-三班".
        tv_class_name.setText(item.join_graduation_time + "届-" + item.class_name);

        // Only types 0 to 3 set the tag text and color. Any other value clears the tag text.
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
                // Only the text is cleared, so the color from an earlier bind stays but has
                // nothing to show.
                tv_school_type.setText("");
                break;
        }

        // First item gets a larger top gap, the last one a large bottom gap
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_item.getLayoutParams();

        // Position 0 is checked first, so in a one-item list that item gets the first-row margins
        // (16 dp top, 0 bottom) and never the 70 dp bottom gap.
        if (helper.getLayoutPosition() == 0) {
            layoutParams.topMargin = CommonUtils.dp2px(getContext(), 16);
            layoutParams.bottomMargin = 0;
        } else if (helper.getLayoutPosition() == getData().size() - 1) {
            layoutParams.bottomMargin = CommonUtils.dp2px(getContext(), 70);
            layoutParams.topMargin = CommonUtils.dp2px(getContext(), 10);
        } else {
            // Every branch sets both margins because recycled holders move between positions and
            // would otherwise keep stale values.
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = CommonUtils.dp2px(getContext(), 10);
        }
        // The params are set back so the row lays out again with the new margins.
        rl_item.setLayoutParams(layoutParams);

    }
}
