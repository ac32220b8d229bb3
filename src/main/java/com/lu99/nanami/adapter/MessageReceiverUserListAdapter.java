/*
 * Lists message recipients with a nickname, a mobile number and an avatar. The avatar URL comes
 * from one of two entity fields and is loaded without the base image URL prefix used elsewhere.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MessageUserEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class MessageReceiverUserListAdapter extends BaseQuickAdapter<MessageUserEntity, BaseViewHolder> {

	public MessageReceiverUserListAdapter(int layoutResId, @Nullable List<MessageUserEntity> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, MessageUserEntity item) {
		QMUIRadiusImageView avatar_url = (QMUIRadiusImageView) baseViewHolder.getView(R.id.avatar_url);
		TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
		TextView tv_phone = (TextView) baseViewHolder.getView(R.id.tv_phone);

		tv_name.setText(item.nickname);
		// The mobile number is shown as received, with no formatting.
		tv_phone.setText(item.mobile);
		// The avator field is tried first; the URL is loaded as given, and the error drawable
		// replaces a failed load.
		if (!TextUtils.isEmpty(item.avator)) {
			GlideApp.with(getContext()).load(item.avator).error(R.drawable.logo_square_gray_orange_bg_icon).into(avatar_url);
		} else {
			// avatar is used only when avator is empty; when both are empty no load starts, and
			// the view keeps whatever image it already had.
			if (!TextUtils.isEmpty(item.avatar)) {
				GlideApp.with(getContext()).load(item.avatar).error(R.drawable.logo_square_gray_orange_bg_icon).into(avatar_url);
			}
		}

	}

}
