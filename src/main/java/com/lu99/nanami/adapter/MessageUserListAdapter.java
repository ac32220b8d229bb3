/*
 * Binds message recipients (nickname, mobile, avatar) into rows that each have a checkbox, and
 * tracks which rows are checked. Two structures hold the selection: a map keyed by position that
 * restores each checkbox when a row is bound again, and an ordered set of the checked entities for
 * callers to read. Taps on the row, taps on its content area and checkbox toggles all pass through
 * the checkbox's change listener. That listener updates both structures and then calls the
 * optional OnItemCheckChangedListener. checkAllData and clearWillCheckDataSet change the selection
 * in bulk and redraw every row.
 */
package com.lu99.nanami.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.MessageUserEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageUserListAdapter extends BaseQuickAdapter<MessageUserEntity, BaseViewHolder> {

    /**
     * Callback with no arguments, fired after a toggle or a clear; the receiver reads
     * getWillCheckDataSet to see the new selection.
     */
    public interface OnItemCheckChangedListener{
        public void onItemCheckChange();
    }

    public Set<MessageUserEntity> willCheckDataSet = new LinkedHashSet<>();//将被操作的数据集合
    /**
     * Keyed by layout position, not by entity, so it matches the rows only while their positions
     * do not shift; a missing key reads as unchecked.
     */
    private Map<Integer,Boolean> allCheckBoxState = new HashMap<>();//存储所有checkbox的状态
    private OnItemCheckChangedListener onItemCheckChangedListener;
    /**
     * The same list object handed to the base adapter; checkAllData walks it by index, so its
     * indices line up with the keys in allCheckBoxState.
     */
    List<MessageUserEntity> list;

    public Set<MessageUserEntity> getWillCheckDataSet() {
        return willCheckDataSet;
    }

    /**
     * Marks every index from 0 to size-1 as checked and adds each entity to the set, e.g. a list
     * of 3 gives keys 0, 1 and 2 all true; the rows then redraw through notifyDataSetChanged.
     */
    public void checkAllData() {
        for (int i=0; i<list.size(); i++){
            allCheckBoxState.put(i, true);
            willCheckDataSet.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    public void clearWillCheckDataSet() {
        clearCache();
    }

    public MessageUserListAdapter(int layoutResId, List<MessageUserEntity> data) {
        super(layoutResId, data);
        this.list = data;
        // The listener field is still null at this point, so this call only empties collections
        // that are already empty and refreshes.
        clearCache();
        notifyDataSetChanged();
    }

    /**
     * Empties both the position map and the entity set, tells the listener so a count or button
     * can update, then redraws every row unchecked.
     */
    private void clearCache() {
        willCheckDataSet.clear();
        allCheckBoxState.clear();
        if(onItemCheckChangedListener != null){
            onItemCheckChangedListener.onItemCheckChange();
        }
        notifyDataSetChanged();
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener){
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MessageUserEntity item) {
        final LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
        final RelativeLayout contentView = baseViewHolder.getView(R.id.content_view);
        final QMUIRadiusImageView avatar_url = baseViewHolder.getView(R.id.avatar_url);
        final TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        final TextView tv_phone = baseViewHolder.getView(R.id.tv_phone);
        final CheckBox cb_item = baseViewHolder.getView(R.id.cb_item);
        // Detach the listener first: a recycled CheckBox still carries the previous row's
        // listener, and setChecked below would otherwise record that row's position and entity as
        // changed.
        cb_item.setOnCheckedChangeListener(null);
        tv_name.setText(item.nickname);
        tv_phone.setText(item.mobile);
        // avator is tried before avatar; when both are empty no image load starts for this row.
        if(!TextUtils.isEmpty(item.avator)){
            GlideApp.with(getContext())
                    .load(item.avator)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(avatar_url);
        }else if(!TextUtils.isEmpty(item.avatar)){
            GlideApp.with(getContext())
                    .load(item.avatar)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(avatar_url);
        }
        cb_item.setChecked(allCheckBoxState.get(baseViewHolder.getLayoutPosition()) == null ? false : allCheckBoxState.get(baseViewHolder.getLayoutPosition()));
        cb_item.setVisibility(View.VISIBLE);
        // Both the whole row and its content area toggle the checkbox, so the change listener
        // below handles every path to a selection change.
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: checking the row at position 2 stores 2 -> true and adds its entity;
                // unchecking it stores 2 -> false and removes the entity; the listener is told in
                // both cases.
                if(b){
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(),true);
                    willCheckDataSet.add(item);
                }else{
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(),false);
                    willCheckDataSet.remove(item);
                }
                if(onItemCheckChangedListener != null){
                    onItemCheckChangedListener.onItemCheckChange();
                }
            }
        });
    }
}
