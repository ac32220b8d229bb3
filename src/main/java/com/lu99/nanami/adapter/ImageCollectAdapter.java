/*
 * Binds each collected image entry to a row that shows the photo and a delete icon. The photo is
 * loaded from the base image URL plus the entry's file path, and the icon is shown only while the
 * entry's check flag is set. Taps on either view go to one host-supplied listener, which gets the
 * row's current position and decides what to do.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceUserCollectEntitity;

import java.util.List;

public class ImageCollectAdapter extends BaseQuickAdapter<SpaceUserCollectEntitity.ImageEntity, BaseViewHolder> {

	public ImageCollectAdapter(int layoutResId, @Nullable List<SpaceUserCollectEntitity.ImageEntity> data) {
		super(layoutResId, data);
	}

	public interface OnChildClickListener {

		void delete(int position);

		void photo(int position);
	}

	/**
	 * Optional host callback, read at tap time rather than bind time, so it can be set after rows
	 * are bound; while it is null, taps do nothing.
	 */
	private OnChildClickListener onChildClickListener;

	public void setOnChildPositionListener(OnChildClickListener listener) {
		this.onChildClickListener = listener;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, SpaceUserCollectEntitity.ImageEntity entity) {
		ImageView ivPhoto = baseViewHolder.getView(R.id.iv_photo);
		ImageView ivDelete = baseViewHolder.getView(R.id.iv_delete);
		// The placeholder drawable fills the view until the remote image arrives.
		GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL() + entity.fileurl).apply(new RequestOptions().placeholder(R.drawable.base_img1)).into(ivPhoto);
		// Rows are recycled, so both branches must set visibility; otherwise a reused row could
		// keep the previous entry's icon state.
		if (entity.isCheck){
			ivDelete.setVisibility(View.VISIBLE);
		}else{
			ivDelete.setVisibility(View.GONE);
		}
		ivPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onChildClickListener != null) {
					// getLayoutPosition is read when the tap happens, so the host gets the row's
					// position at that moment even if rows moved after this bind.
					onChildClickListener.photo(baseViewHolder.getLayoutPosition());
				}
			}
		});
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onChildClickListener != null) {
					onChildClickListener.delete(baseViewHolder.getLayoutPosition());
				}
			}
		});
	}
}
