/*
 * Binds each product row with its cover image, name, the first free coupon's title and stock, and
 * a claim button whose text and look depend on whether the user already holds the coupon and
 * whether stock remains. A product with no free coupons falls back to an empty summary, zero
 * digits and the grey come-back-tomorrow button.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.CouponModel;
import com.lu99.nanami.view.image_view.CircularImageView;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponModel.DataBean, BaseViewHolder> {

    public CouponAdapter(int layoutResId, @Nullable List<CouponModel.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponModel.DataBean item) {
        CircularImageView circularImageView = helper.getView(R.id.products_img);
        GlideApp.with(getContext()).load(item.getTop_img()).into(circularImageView);
        helper.setText(R.id.products_name, item.getName());
        TextView ps_btn = helper.findView(R.id.products_btn);
        if (item.getFree_juan() != null && item.getFree_juan().size() > 0) {
            // The summary shows the title, and is cleared when the title is empty.
            if(!TextUtils.isEmpty(item.getFree_juan().get(0).getTitle())){
                helper.setText(R.id.products_summary,item.getFree_juan().get(0).getTitle());
            } else {
                helper.setText(R.id.products_summary, "");
            }
            // The stock is split into two digit views, ones in tv_num1 and tens in tv_num2: a
            // stock of 37 gives "7" and "3", 125 gives "5" and "2" since only the last two digits
            // are kept, and 4 gives "4" and "0".
            if (item.getFree_juan().get(0).getStock() > 9) {
                helper.setText(R.id.tv_num1, item.getFree_juan().get(0).getStock() % 10 + "");
                helper.setText(R.id.tv_num2, item.getFree_juan().get(0).getStock() % 100 / 10 + "");
            } else {
                helper.setText(R.id.tv_num1, item.getFree_juan().get(0).getStock() + "");
                helper.setText(R.id.tv_num2, "0");
            }
            // Already claimed wins over stock: the button reads "已领取" in the outlined style even
            // when the stock is zero.
            if (item.isAlready_have()) {
                helper.setText(R.id.products_btn, "已领取");
                ps_btn.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.login_btn_line, null));
                ps_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.base_color));
            } else {
                // Unclaimed with stock left shows the filled "免费领取" button; a stock of zero or
                // less shows the grey "明天再来" button.
                if (item.getFree_juan().get(0).getStock() > 0) {
                    helper.setText(R.id.products_btn, "免费领取");
                    ps_btn.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.login_btn, null));
                    ps_btn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    helper.setText(R.id.products_btn, "明天再来");
                    ps_btn.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.login_btn_gray, null));
                    helper.setTextColor(R.id.products_btn, ContextCompat.getColor(getContext(), R.color.white));
                }
            }
        } else {
            // Same grey button and zero digits as an exhausted coupon, so a row recycled from a
            // coupon with stock is fully reset.
            helper.setText(R.id.products_summary, "");
            helper.setText(R.id.tv_num1, "0");
            helper.setText(R.id.tv_num2, "0");
            helper.setText(R.id.products_btn, "明天再来");
            helper.setTextColor(R.id.products_btn, ContextCompat.getColor(getContext(), R.color.white));
            ps_btn.setBackground(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.login_btn_gray, null));
        }

    }
}
