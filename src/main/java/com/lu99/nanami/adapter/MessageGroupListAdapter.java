/*
 * Shows a checkable list of message groups that can switch rows into a delete mode. Selection is
 * kept in two structures: a position-to-checked map that restores check boxes on rebind, and an
 * ordered set of the selected groups that the host reads through getWillCheckDataSet. Toggles,
 * checkAllData and clearWillCheckDataSet keep the two structures in step. Toggles and clears
 * notify an optional listener. Rows whose isDelete flag is set show a delete area instead of a
 * check box and get no toggle handling from this bind.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MessageGroupEntity;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageGroupListAdapter extends BaseQuickAdapter<MessageGroupEntity, BaseViewHolder> {

	/**
	 * 保存选中的数据
	 */
	public Set<MessageGroupEntity> willCheckDataSet = new LinkedHashSet<>();
	/**
	 * Checked state keyed by layout position; a missing key means unchecked.
	 */
	private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();
	/**
	 * The constructor's list, walked by checkAllData.
	 */
	List<MessageGroupEntity> list;

	public MessageGroupListAdapter(int layoutResId, @Nullable List<MessageGroupEntity> data) {
		super(layoutResId, data);
		list = data;
		// Starts with an empty selection; the listener is still null, so nothing is notified.
		clearWillCheckDataSet();
		notifyDataSetChanged();
	}

	/**
	 * 保存选中的数据
	 */
	public Set<MessageGroupEntity> getWillCheckDataSet() {
		return willCheckDataSet;
	}

	/**
	 * Adds every group, including those in delete mode, and marks every position checked; the
	 * change listener is not called here.
	 */
	public void checkAllData() {
		for (int i = 0; i < list.size(); i++) {
			allCheckBoxState.put(i, true);
			willCheckDataSet.add(list.get(i));
		}
		notifyDataSetChanged();
	}

	public void clearWillCheckDataSet() {
		clearCache();
	}

	/**
	 * Empties both structures, notifies the listener and redraws, so all boxes show unchecked.
	 */
	private void clearCache() {
		willCheckDataSet.clear();
		allCheckBoxState.clear();
		if (onItemCheckChangedListener != null) {
			onItemCheckChangedListener.onItemCheckChange();
		}
		notifyDataSetChanged();
	}

	/**
	 * 判定改变后的监听
	 */
	public interface OnItemCheckChangedListener {
		void onItemCheckChange();
	}

	private OnItemCheckChangedListener onItemCheckChangedListener;


	public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
		this.onItemCheckChangedListener = onItemCheckChangedListener;
	}

	@Override
	protected void convert(final BaseViewHolder baseViewHolder, final MessageGroupEntity item) {
		LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
		LinearLayout contentView = baseViewHolder.getView(R.id.content_view);
		View bottomLine = baseViewHolder.getView(R.id.bottom_line);
		LinearLayout ll_delete = baseViewHolder.getView(R.id.ll_delete);

		final CheckBox cb_item = baseViewHolder.getView(R.id.cb_item);
		// Detaches the listener left from this recycled view's previous item, so the setChecked
		// below is not recorded as a user change.
		cb_item.setOnCheckedChangeListener(null);
		TextView groupName = baseViewHolder.getView(R.id.group_name);
		groupName.setText(item.name);

		// Only the last row hides its divider; with 3 groups that is position 2.
		if (baseViewHolder.getLayoutPosition() == getData().size() - 1) {
			bottomLine.setVisibility(View.GONE);
		} else {
			bottomLine.setVisibility(View.VISIBLE);
		}

		Boolean state = allCheckBoxState.get(baseViewHolder.getLayoutPosition());
		// A position with no entry shows unchecked.
		cb_item.setChecked(state == null ? false : state);

		// In delete mode the check box is hidden and, because its listener was cleared above, it
		// records nothing.
		if (item.isDelete) {
			ll_delete.setVisibility(View.VISIBLE);
			cb_item.setVisibility(View.GONE);
		} else {
			cb_item.setVisibility(View.VISIBLE);
			// INVISIBLE, unlike GONE, keeps the delete area's space, so normal rows keep the same
			// layout as rows in delete mode.
			ll_delete.setVisibility(View.INVISIBLE);
			// Row and content taps flip the box; its listener then updates the map, the set and
			// the host.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cb_item.setChecked(!cb_item.isChecked());
				}
			});
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cb_item.setChecked(!cb_item.isChecked());
				}
			});
			cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						allCheckBoxState.put(baseViewHolder.getLayoutPosition(), true);
						willCheckDataSet.add(item);
					} else {
						allCheckBoxState.put(baseViewHolder.getLayoutPosition(), false);
						willCheckDataSet.remove(item);
					}
					if (onItemCheckChangedListener != null) {
						onItemCheckChangedListener.onItemCheckChange();
					}
				}
			});
		}


	}

}
