/*
 * Lists space members with checkboxes for choosing several of them to delete; admin rows cannot be
 * chosen. Tick state for each row is kept in a map keyed by layout position. The ticked member
 * objects are kept in willDeletedDataSet. convert restores each box from the map, then installs a
 * listener that updates both collections and tells the OnDeleteItemCheckChangedListener. Callers
 * read the chosen members through getWillDeletedDataSet and reset them with
 * clearWillDeletedDataSet.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceMemberEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpaceMemberListAdapter extends BaseQuickAdapter<SpaceMemberEntity.MemberEntity, BaseViewHolder> {

    List<SpaceMemberEntity.MemberEntity> list;
    /**
     * Holds the member entities themselves, so membership follows MemberEntity's equals and
     * hashCode. The getter hands out this same set.
     */
    public Set<SpaceMemberEntity.MemberEntity> willDeletedDataSet = new HashSet<>();
    /**
     * A position with no entry is treated as unticked.
     */
    private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();

    public SpaceMemberListAdapter(int layoutResId, @Nullable List<SpaceMemberEntity.MemberEntity> data) {
        super(layoutResId, data);
        list = data;
        // The listener is still unset here, so this call only empties the new collections.
        clearCache();
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的成员
     */
    public Set<SpaceMemberEntity.MemberEntity> getWillDeletedDataSet() {
        return willDeletedDataSet;
    }

    /**
     * 清空选中的成员
     */
    public void clearWillDeletedDataSet() {
        // Empties both collections and tells the listener; boxes on screen take the emptied state
        // when they are next bound.
        clearCache();
    }


    /**
     * 清空缓存
     */
    private void clearCache() {
        willDeletedDataSet.clear();
        // The map is cleared with the set, so a later bind cannot restore a tick for a member no
        // longer in the set.
        allCheckBoxState.clear();
        if (onDeleteItemCheckChangedListener != null) {
            onDeleteItemCheckChangedListener.onDeleteItemCheckChange();
        }

    }

    private OnDeleteItemCheckChangedListener onDeleteItemCheckChangedListener;

    public void setOnDeleteItemCheckChangedListener(OnDeleteItemCheckChangedListener onDeleteItemCheckChangedListener) {
        this.onDeleteItemCheckChangedListener = onDeleteItemCheckChangedListener;
    }

    public interface OnDeleteItemCheckChangedListener {
        void onDeleteItemCheckChange();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, final SpaceMemberEntity.MemberEntity item) {

        LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
        DefaultImageView space_member_avatar = baseViewHolder.getView(R.id.space_member_avatar);
        CheckBox cb_item = baseViewHolder.getView(R.id.cb_item);
        TextView member_name = baseViewHolder.getView(R.id.member_name);
        TextView space_member_number = baseViewHolder.getView(R.id.space_member_number);
        // 复用时先移除监听，避免恢复选中状态时触发回调
        cb_item.setOnCheckedChangeListener(null);
        member_name.setText(item.nickname);
        space_member_number.setText(item.id);
        // Avatars load from item.avator as given, without the base image URL, cropped to 5 dp
        // rounded corners; failures show the blue square logo.
        RequestOptions options = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(), 5)));
        GlideApp.with(getContext())
                .load(item.avator)
                .apply(options)
                .error(R.drawable.logo_square_blue_bg_icon)
                .into(space_member_avatar);

        // Positions that were never toggled make the map return null, and the box is set unticked.
        cb_item.setChecked(allCheckBoxState.get(baseViewHolder.getLayoutPosition()) == null ? false : allCheckBoxState.get(baseViewHolder.getLayoutPosition()));

        // INVISIBLE rather than GONE keeps the box's space, so admin rows line up with the others.
        if (item.is_admin_user == 1) {
            cb_item.setVisibility(View.INVISIBLE);
        } else {
            cb_item.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Admin rows ignore taps, so an admin cannot be added to the deletion set through
                // the row.
                if (item.is_admin_user != 1) {
                    cb_item.setChecked(!cb_item.isChecked());
                }
            }
        });

        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The position is read at change time. The same entity object is added or
                    // removed, so ticking a row again does not duplicate it in the set.
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), true);
                    willDeletedDataSet.add(item);
                } else {
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), false);
                    willDeletedDataSet.remove(item);
                }
                if (onDeleteItemCheckChangedListener != null) {
                    onDeleteItemCheckChangedListener.onDeleteItemCheckChange();
                }
            }
        });


    }

}
