/*
 * Binds goods entries to cards that show a rounded main picture, an HTML-formatted introduction,
 * the name, the sold count and the price text. It also holds a helper that turns an amount into a
 * "¥" price string split into three styled spans: the sign, the integer part and the decimals.
 */
package com.lu99.nanami.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MakePictureGoodsAdapter extends BaseQuickAdapter<GoodsEntity, BaseViewHolder> {
	public MakePictureGoodsAdapter(int layoutResId, @Nullable List<GoodsEntity> data) {
		super(layoutResId, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, GoodsEntity item) {
		DefaultImageView ivPhoto = helper.getView(R.id.products_img);
		TextView tvProductName = helper.getView(R.id.products_summary);
		// The introduction is parsed as HTML, so its markup is rendered rather than shown as raw
		// tags.
		tvProductName.setText(Html.fromHtml(item.introduce));
		// The main picture path is relative and gets the base image URL prefix, with a 5dp corner
		// radius converted to pixels.
		ivPhoto.loadRoundImageView(Constant.BASE_IMAGE_URL() + item.main_pic, CommonUtils.dp2px(getContext(), 5.0F));
		// setText returns the holder, so the name and the "已售 " sold count are chained in one
		// statement.
		helper.setText(R.id.products_name, item.name).setText(R.id.sold_count, "已售 " + item.sale_num);
		TextView price = helper.getView(R.id.products_price);
		// The price string is shown exactly as the entity holds it.
		price.setText(item.price);
	}

	/**
	 * Formats money with two decimals behind "¥" and styles each part separately. For 12.5 the
	 * text is "¥12.50": the sign span covers [0,1), the integer span "12" covers [1,3) and the
	 * ".50" span covers [3,6).
	 */
	private SpannableString chang_text1(double money) {
		String firstString = "¥";
		// The truncated integer part, whose length sets where the middle span ends.
		String moneyInt = "" + (int) money;
		DecimalFormat df = new DecimalFormat("0.00");
		String moneyStr = "¥" + df.format(money);
		SpannableString spannableString = new SpannableString(moneyStr);

		spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.order_style7), 0, firstString.trim().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.order_style8), firstString.trim().length(),
				firstString.trim().length() + moneyInt.trim().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// The last span starts where the sign and integer part end and runs to the end of the
		// string, covering the decimal point and both decimals.
		spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.order_style9),
				firstString.length() + moneyInt.length(), moneyStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
