/*
 * Shows a grid of pictures, each with a checkbox, and keeps the set of pictures the user has
 * ticked. Tick state for each row is kept in a map keyed by layout position. The ticked pictures
 * are kept in a set of full image URLs. convert restores each box from the map. It then installs a
 * listener that updates both collections and tells the registered OnSelectItemCheckChangedListener
 * after every change. clearWillSelectDataSet empties both collections and rebinds the rows on
 * screen.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.SquareLayout;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectPictureForSpaceListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Holds full URLs, not the raw list items: for item "a.jpg" the entry is BASE_IMAGE_URL() +
     * "a.jpg". The getter returns this same set, so callers see later changes.
     */
    public Set<String> willSelectDataSet = new HashSet<>();
    List<String> list;
    /**
     * Tick state per layout position; a position with no entry counts as unticked.
     */
    private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();


    public SelectPictureForSpaceListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        list = data;
        // No listener can be set yet during construction, so this only empties the new
        // collections.
        clearCache();
        notifyDataSetChanged();
    }

    /**
     * 获取当前选中的图片
     */
    public Set<String> getWillSelectDataSet() {
        return willSelectDataSet;
    }

    /**
     * 清空选中的图片
     */
    public void clearWillSelectDataSet() {
        // Rows already on screen are rebound so their boxes match the reset. The listener is
        // told after the reset.
        clearCache();
        notifyDataSetChanged();
    }


    /**
     * 清空缓存
     */
    private void clearCache() {
        // Both collections are emptied together so the ticks restored in convert and the reported
        // set stay in step.
        willSelectDataSet.clear();
        allCheckBoxState.clear();
        if (onSelectItemCheckChangedListener != null) {
            onSelectItemCheckChangedListener.onDeleteItemCheckChange();
        }

    }

    private OnSelectItemCheckChangedListener onSelectItemCheckChangedListener;

    public void setOnSelectItemCheckChangedListener(OnSelectItemCheckChangedListener onSelectItemCheckChangedListener) {
        this.onSelectItemCheckChangedListener = onSelectItemCheckChangedListener;
    }

    public interface OnSelectItemCheckChangedListener {
        void onDeleteItemCheckChange();
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String item) {
        SquareLayout itemView = baseViewHolder.getView(R.id.item_view);
        DefaultImageView chooseImg = baseViewHolder.getView(R.id.chose_img);
        CheckBox cb_item = baseViewHolder.getView(R.id.chose_icon);
        cb_item.setVisibility(View.VISIBLE);
        // 复用时先移除监听，避免恢复选中状态时触发回调
        cb_item.setOnCheckedChangeListener(null);
        chooseImg.loadRoundImageView(Constant.BASE_IMAGE_URL() + item, CommonUtils.dp2px(getContext(), 5));

        // Restores the tick from the map; a position that was never toggled returns null and is
        // shown unticked.
        cb_item.setChecked(allCheckBoxState.get(baseViewHolder.getLayoutPosition()) == null ? false : allCheckBoxState.get(baseViewHolder.getLayoutPosition()));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the tile flips the box, which runs the listener installed
                // below.
                cb_item.setChecked(!cb_item.isChecked());
            }
        });
        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The position is read when the box changes, not captured at bind time, so the
                    // state is stored under the row's current place.
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), true);
                    willSelectDataSet.add(Constant.BASE_IMAGE_URL() + item);
                } else {
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), false);
                    willSelectDataSet.remove(Constant.BASE_IMAGE_URL() + item);
                }
                if (onSelectItemCheckChangedListener != null) {
                    onSelectItemCheckChangedListener.onDeleteItemCheckChange();
                }
            }
        });
    }
}
