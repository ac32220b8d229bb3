/*
 * Shows a checkable list of classes, each with a name and logo, and tracks which ones are
 * selected. Selection is kept in two structures: a position-to-checked map that restores check
 * boxes when rows are rebound, and an ordered set of the selected items that the host reads
 * through getWillCheckDataSet. Check-box toggles, checkAllData and clearWillCheckDataSet change
 * both structures together. Toggles and clears also notify an optional listener so the host can
 * react to a selection change.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.FilterClassEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageClassListAdapter extends BaseQuickAdapter<FilterClassEntity.ClassDataBean, BaseViewHolder> {
	/**
	 * Selected items in the order they were picked; adding an item that is already present leaves
	 * one entry, judged by the item's equals.
	 */
	public Set<FilterClassEntity.ClassDataBean> willCheckDataSet = new LinkedHashSet<>();
	/**
	 * Checked state keyed by layout position; a missing key is treated as unchecked.
	 */
	private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();
	/**
	 * The list given to the constructor, which checkAllData walks to select every row.
	 */
	List<FilterClassEntity.ClassDataBean> list;

	public MessageClassListAdapter(int layoutResId, @Nullable List<FilterClassEntity.ClassDataBean> data) {
		super(layoutResId, data);
		list = data;
		// Starts with an empty selection; no listener is set yet, so no callback fires here.
		clearWillCheckDataSet();
		notifyDataSetChanged();
	}

	/**
	 * 保存选中的数据
	 */
	public Set<FilterClassEntity.ClassDataBean> getWillCheckDataSet() {
		return willCheckDataSet;
	}

	/**
	 * Marks positions 0 to size-1 as checked, adds every item, then redraws so the boxes show it;
	 * unlike a single toggle, this does not call the change listener.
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
	 * Empties both structures, notifies the listener and redraws, so every box is shown unchecked.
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
	protected void convert(final BaseViewHolder baseViewHolder, final FilterClassEntity.ClassDataBean item) {
		LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
		RelativeLayout contentView = baseViewHolder.getView(R.id.content_view);
		QMUIRadiusImageView avatar_url = (QMUIRadiusImageView) baseViewHolder.getView(R.id.avatar_url);
		TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
		TextView tv_phone = (TextView) baseViewHolder.getView(R.id.tv_phone);

		final CheckBox cb_item = baseViewHolder.getView(R.id.cb_item);
		// Detaches the listener left over from the item this recycled view last showed, so the
		// setChecked below is not recorded as a user change for the wrong item.
		cb_item.setOnCheckedChangeListener(null);

		tv_name.setText(item.class_sname);
		// Class rows have no phone line, so it is always hidden.
		tv_phone.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.space_logo)) {
			GlideApp.with(getContext()).load(Constant.BASE_IMAGE_URL() + item.space_logo).error(R.drawable.logo_square_gray_orange_bg_icon).into(avatar_url);
		} else {
			// With no logo path, the default drawable is loaded directly rather than a bare base
			// URL.
			GlideApp.with(getContext()).load(R.drawable.logo_square_gray_orange_bg_icon).into(avatar_url);
		}

		Boolean state = allCheckBoxState.get(baseViewHolder.getLayoutPosition());
		// A position never toggled has no map entry and shows unchecked.
		cb_item.setChecked(state == null ? false : state);
		cb_item.setVisibility(View.VISIBLE);

		// Tapping the row or its content only flips the box; the box's listener below then records
		// the change.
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
					// Position is read when the change happens and stored with the item, keeping
					// the map and the set in step.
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
