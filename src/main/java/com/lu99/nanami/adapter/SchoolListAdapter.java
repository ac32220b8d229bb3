/*
 * Binds SchoolEntity rows with the school name, a colored school-type tag and a logo loaded from
 * the base image URL plus the logo path. The type given to the constructor decides for the whole
 * list whether the edit icon appears; only type 1 shows it.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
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

public class SchoolListAdapter extends BaseQuickAdapter<SchoolEntity, BaseViewHolder> {
    /**
     * Set once in the constructor; the value 1 shows the edit icon on every row and any other
     * value hides it on every row.
     */
    int type;
    public SchoolListAdapter(int layoutResId, @Nullable List<SchoolEntity> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolEntity item) {

        QMUIRadiusImageView schoolBadge = helper.getView(R.id.iv_school_badge);

        TextView schoolNameView = helper.getView(R.id.tv_school_name);

        TextView tv_school_type = helper.getView(R.id.tv_school_type);

        ImageView editBtn = helper.getView(R.id.iv_edit_school);

        // Both branches set visibility so a recycled row never keeps a stale state.
        if (type == 1){
            editBtn.setVisibility(View.VISIBLE);
        }else {
            editBtn.setVisibility(View.GONE);
        }

        schoolNameView.setText(item.school_name);

        // Types 0 to 4 map to tags, and types 3 and 4 share one color; any other value leaves the
        // text and color from this view's previous bind.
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
            case 4:
                tv_school_type.setTextColor(Color.parseColor("#9ED6E7"));
                tv_school_type.setText("其他");
                break;
            default:
                break;
        }


        // logo is a relative path joined to Constant.BASE_IMAGE_URL(), and a failed load shows the
        // square fallback drawable.
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL() + item.logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(schoolBadge);


    }
}
