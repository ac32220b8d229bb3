/*
 * Shows each message group as a single row with only its name; this adapter keeps no selection
 * state and sets no click handling.
 */
package com.lu99.nanami.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MessageGroupEntity;

import java.util.List;

public class MessageNewGroupListAdapter extends BaseQuickAdapter<MessageGroupEntity, BaseViewHolder> {

	public MessageNewGroupListAdapter(int layoutResId, @Nullable List<MessageGroupEntity> data) {
		super(layoutResId, data);
	
	}


	@Override
	protected void convert(final BaseViewHolder baseViewHolder, final MessageGroupEntity item) {

		// The row's only view; any click handling is attached by the host through the base
		// adapter.
		TextView groupName = baseViewHolder.getView(R.id.tv_group_name);
		groupName.setText(item.name);
	}

}
