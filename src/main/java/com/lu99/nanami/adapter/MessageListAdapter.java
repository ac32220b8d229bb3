/*
 * Lists messages with their time stamps. A type fixed at construction picks which of two text
 * fields is shown and which of two icons appears: type 0 shows contents with the detail icon, and
 * any other value shows content with the transfer icon.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MessageEntity;
import com.lu99.nanami.tools.CommonUtils;

import java.util.List;

public class MessageListAdapter extends BaseQuickAdapter<MessageEntity, BaseViewHolder> {
	/**
	 * Set once by the constructor and applied to every row.
	 */
	int type;

	public MessageListAdapter(int layoutResId, @Nullable List<MessageEntity> data, int type) {
		super(layoutResId, data);
		this.type = type;
	}

	@Override
	protected void convert(BaseViewHolder helper, MessageEntity item) {

		View viewTop = helper.getView(R.id.top_view);
		TextView tvMessageContent = helper.getView(R.id.tv_message_content);
		ImageView ivDetail = helper.getView(R.id.iv_detail);
		ImageView ivTransfer = helper.getView(R.id.iv_transfer);
		TextView tvAddTime = helper.getView(R.id.tv_add_time);
		// add_time is converted to text in "yyyy-MM-dd HH:mm" form by CommonUtils.
		tvAddTime.setText(CommonUtils.timeStamp2Date(item.add_time,"yyyy-MM-dd HH:mm"));

		// Both icons get a visibility in each branch, so recycled rows never keep the other mode's
		// icon.
		if (type == 0) {
			ivDetail.setVisibility(View.VISIBLE);
			ivTransfer.setVisibility(View.GONE);
			tvMessageContent.setText(item.contents);
		} else {
			ivDetail.setVisibility(View.GONE);
			ivTransfer.setVisibility(View.VISIBLE);
			tvMessageContent.setText(item.content);
		}

	}

}
