/*
 * Supplies the pages of a banner carousel. onCreateHolder inflates the page layout and looks up
 * its views once, and onBindView fills a reused page with an image and a "current/total" counter.
 * Each string is a relative path loaded from the base image URL.
 */
package com.lu99.nanami.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageTitleNumAdapter extends BannerAdapter<String, ImageTitleNumAdapter.BannerViewHolder> {
	/**
	 * Used for image loads in onBindView and held for the adapter's lifetime.
	 */
	private final Context context;

	public ImageTitleNumAdapter(Context context, List<String> datas) {
		//设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
		super(datas);
		this.context = context;
	}

	//此方法用于初始化BannerViewHolder,与RecyclerView onCreateViewHolder无任何差别，
	//所以可以像recyclerView的Adapter一样使用各种优化方案
	@Override
	public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the banner's list adds the page view itself.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title_num, parent, false);
		return new BannerViewHolder(inflate);
	}


	@Override
	public void onBindView(BannerViewHolder holder, String data, int position, int size) {
		// The placeholder drawable shows while each page image loads.
		GlideApp.with(context).load(Constant.BASE_IMAGE_URL() + data).apply(new RequestOptions().placeholder(R.drawable.base_img2)).into(holder.imageView);
		// Integer addition runs before string concatenation, so position 0 of 5 gives "1/5".
		holder.numIndicator.setText(position + 1 + "/" + size);
	}

	/**
	 * Caches the page's views so each bind avoids repeated findViewById calls; onBindView fills
	 * only the image and the counter.
	 */
	class BannerViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView title;
		TextView numIndicator;

		public BannerViewHolder(@NonNull View view) {
			super(view);
			imageView = (ImageView) view.findViewById(R.id.image);
			title = (TextView) view.findViewById(R.id.bannerTitle);
			numIndicator = (TextView) view.findViewById(R.id.numIndicator);
		}
	}

}
