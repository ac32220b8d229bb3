/*
 * Shows a list of relative image paths, each loaded by prefixing the base image URL and drawn with
 * rounded corners, with an error drawable shown if the load fails.
 */
package com.lu99.nanami.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	public ImageListAdapter(int layoutResId, @Nullable List<String> data) {
		super(layoutResId, data);
	}


	@Override
	protected void convert(BaseViewHolder helper, String item) {

		// The 10dp radius is converted to pixels for the screen density, so corners look the same
		// size across devices.
		RequestOptions requestOptions = new RequestOptions()
				.transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(),10.0F)));


		// No placeholder is set, so the view shows nothing until the image loads or the error
		// drawable replaces it.
		GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL() + item).apply(requestOptions).error(R.drawable.error_image).into((ImageView) helper.findView(R.id.iv_item));
	}
}
