/*
 * Binds image rows for multi-select, each showing a rounded image and a checkbox that a tap on the
 * row toggles. Each check change updates two shared records: a position-to-state map used to
 * restore checkboxes when rows are bound again, and a set of chosen ImageEntity items that callers
 * read through getWillSelectDataSet. After each change, and whenever the selection is cleared, the
 * registered listener is called so callers can refresh their own state. The listener is set only
 * after construction, so the clear run by the constructor never reaches it.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.SpaceUserCollectEntitity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.SquareLayout;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectPictureForCollectListAdapter extends BaseQuickAdapter<SpaceUserCollectEntitity.ImageEntity, BaseViewHolder> {

    /**
     * Called after every checkbox change and after every clear of the selection.
     */
    public interface OnSelectItemCheckChangedListener {
        void onDeleteItemCheckChange();
    }

    /**
     * Being a HashSet, it relies on ImageEntity's equals and hashCode to tell whether an item is
     * already chosen.
     */
    public Set<SpaceUserCollectEntitity.ImageEntity> willSelectDataSet = new HashSet<>();
    /**
     * Keys are layout positions, not items, so saved states follow positions if rows are inserted,
     * removed or reordered.
     */
    private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();
    private SelectPictureForCollectListAdapter.OnSelectItemCheckChangedListener onSelectItemCheckChangedListener;
    List<SpaceUserCollectEntitity.ImageEntity> list;
    public SelectPictureForCollectListAdapter(int layoutResId, @Nullable List<SpaceUserCollectEntitity.ImageEntity> data){
        super(layoutResId, data);
        // Keeps the same list reference that was handed to the superclass.
        this.list = data;
        // The listener field is still null here, so this call only empties the two collections.
        clearCache();
        notifyDataSetChanged();
    }

    public Set<SpaceUserCollectEntitity.ImageEntity> getWillSelectDataSet() {
        return willSelectDataSet;
    }

    /**
     * Both selection records are emptied and the listener is called, but no row is redrawn; a
     * caller who needs the checkboxes cleared on screen must refresh the adapter itself.
     */
    public void clearWillSelectDataSet() {
        clearCache();
    }

    private void clearCache() {
        // The set and the map are cleared together so that the restored checkbox state and the
        // chosen items stay in step.
        willSelectDataSet.clear();
        allCheckBoxState.clear();
        if (onSelectItemCheckChangedListener != null) {
            onSelectItemCheckChangedListener.onDeleteItemCheckChange();
        }
    }

    public void setOnSelectItemCheckChangedListener(SelectPictureForCollectListAdapter.OnSelectItemCheckChangedListener onSelectItemCheckChangedListener) {
        this.onSelectItemCheckChangedListener = onSelectItemCheckChangedListener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpaceUserCollectEntitity.ImageEntity item) {
        SquareLayout itemView = (SquareLayout) baseViewHolder.getView(R.id.item_view);

        DefaultImageView choseImg = (DefaultImageView) baseViewHolder.getView(R.id.chose_img);
        CheckBox cb_item = (CheckBox) baseViewHolder.getView(R.id.chose_icon);

         cb_item.setVisibility(View.VISIBLE);
         // Detach the listener so restoring the state below does not fire it
         cb_item.setOnCheckedChangeListener(null);

        choseImg.loadRoundImageView(Constant.BASE_IMAGE_URL()+item.fileurl, CommonUtils.dp2px(getContext(), 5));

        // A position with no saved entry shows as unchecked, so a row never touched gives null
        // from the map and falls back to false.
        cb_item.setChecked(allCheckBoxState.get(baseViewHolder.getLayoutPosition()) != null ? allCheckBoxState.get(baseViewHolder.getLayoutPosition()) : false);

        // A tap on the row goes through setChecked, so the checkbox listener below does all the
        // bookkeeping.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_item.setChecked(!cb_item.isChecked());
            }
        });

        // This listener is attached only after the saved state is applied, so restoring the state
        // does not count as a user change.
        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The position is read when the change happens, not when the row was bound, so
                    // the saved state lands on the row's current position.
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), true);
                    willSelectDataSet.add(item);
                } else {
                    allCheckBoxState.put(baseViewHolder.getLayoutPosition(), false);
                    willSelectDataSet.remove(item);
                }
                // The listener is called after both the map and the set are updated, so it always
                // sees the new selection.
                if (onSelectItemCheckChangedListener != null) {
                    onSelectItemCheckChangedListener.onDeleteItemCheckChange();
                }
            }
        });
    }
}
