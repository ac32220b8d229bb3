/*
 * Binds goods into list cells that show a name, a rounded image and a price. A discounted price is
 * computed from the price and discount strings, and a struck-through original price is shown
 * whenever the two differ. The isDelete flag is fixed at construction and shows or hides the
 * delete area on every cell. The first cell gets a larger top margin than the rest.
 */
package com.lu99.nanami.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.List;

public class ClassGoodsListAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
    /**
     * Chosen once in the constructor and applied to all rows alike.
     */
    boolean isDelete;

    public ClassGoodsListAdapter(int layoutResId, List<GoodsEntity> data,boolean isDelete) {
        super(layoutResId, data);
        this.isDelete=isDelete;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, GoodsEntity dataBean) {
        LinearLayout item_view = baseViewHolder.getView(R.id.item_view);
        LinearLayout item_delete_view = baseViewHolder.getView(R.id.item_delete_view);
        DefaultImageView products_img = baseViewHolder.getView(R.id.products_img);
        TextView products_name= baseViewHolder.getView(R.id.products_name);
        TextView products_price= baseViewHolder.getView(R.id.products_price);
        TextView old_product_price= baseViewHolder.getView(R.id.old_products_price);

        products_name.setText(dataBean.name);

        // price and discount are both parsed with Double.valueOf, so a null or non-numeric string
        // throws here.
        double goodsPrice=Double.valueOf(dataBean.price);
        double discount=Double.valueOf(dataBean.discount);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // discount acts as a multiplier. For example, price 100 and discount 0.8 give 80.00, while
        // a discount of 1 leaves the price unchanged.
        double goodsNewPrice=goodsPrice*discount;
        // This is an exact double comparison. Only a result equal to the price hides the old
        // price, and in that case the raw price string is shown without formatting.
        if (goodsNewPrice==goodsPrice){
            old_product_price.setVisibility(View.GONE);
            products_price.setText(dataBean.price);
        }else {
            old_product_price.setVisibility(View.VISIBLE);
            String goodsOldPriceStrintg="原价:¥"+ decimalFormat.format(goodsPrice);
            SpannableString spannableString = new SpannableString(goodsOldPriceStrintg);
            // The strikethrough covers the whole label, including the 原价:¥ prefix.
            spannableString.setSpan(new StrikethroughSpan(), 0, goodsOldPriceStrintg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            old_product_price.setText(spannableString);
            products_price.setText(""+ decimalFormat.format(goodsNewPrice));
        }


        // The image path is relative and is prefixed with the base image URL. The corners are
        // rounded by 5 dp converted to pixels.
        products_img.loadRoundImageView(Constant.BASE_IMAGE_URL()+dataBean.main_pic, CommonUtils.dp2px(getContext(),5));

        //如果是删除就显示此布局
        if (isDelete){
            item_delete_view.setVisibility(View.VISIBLE);
        }else {
            item_delete_view.setVisibility(View.GONE);
        }
        // The cast assumes that item_view's parent is a RelativeLayout. The margins are then
        // changed on the existing params object.
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) item_view.getLayoutParams();
        // Row 0 gets a 15 dp top margin, and every row gets a 10 dp bottom margin. Other rows have
        // their top margin reset to 0, so a recycled first-row view does not keep the larger gap.
        if (baseViewHolder.getLayoutPosition()==0){
            layoutParams.topMargin= CommonUtils.dp2px(getContext(),15);
            layoutParams.bottomMargin= CommonUtils.dp2px(getContext(),10);
        }else {
            layoutParams.topMargin= 0;
            layoutParams.bottomMargin= CommonUtils.dp2px(getContext(),10);
        }

    }

}
