/*
 * Shows franchise names as a single-choice list, where selPos holds the highlighted row's position
 * and -1 means none. Tapping a row only reports its position to the OnItemCheckChangedListener.
 * The highlight moves only when the caller sets selPos and the rows are bound again.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.FranchisesEntity;

import java.util.List;

public class ReceiverFranchisesListAdapter extends BaseQuickAdapter<FranchisesEntity, BaseViewHolder> {
    List<FranchisesEntity> list;

    private OnItemCheckChangedListener onItemCheckChangedListener;

    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }

    public int getSelPos() {
        return selPos;
    }

    /**
     * Starts at -1, which matches no layout position, so no row is highlighted until setSelPos is
     * called.
     */
    private int selPos = -1;//上次选中的位置


    public ReceiverFranchisesListAdapter(int layoutResId, @Nullable List<FranchisesEntity> data) {
        super(layoutResId, data);
        list = data;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final FranchisesEntity item) {
        final LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
        final ImageView cbItem = baseViewHolder.getView(R.id.cb_item);
        final TextView tvName = baseViewHolder.getView(R.id.tv_name);
        tvName.setText(item.name);
        // The selected row gets the white background and a selected indicator; every other row
        // gets the other background and an unselected indicator, which also resets recycled rows.
        if (selPos == baseViewHolder.getLayoutPosition()) {
            itemView.setBackgroundResource(R.drawable.background_white_5_radius_btn);
        } else {
            itemView.setBackgroundResource(R.drawable.background_yellow_5_radius_ffc78e_bg);
        }
        cbItem.setSelected(selPos == baseViewHolder.getLayoutPosition());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCheckChangedListener != null) {
                    // The position is read at click time, not at bind time, so it reflects where
                    // the row sits now.
                    onItemCheckChangedListener.onItemCheckChange(baseViewHolder.getLayoutPosition());
                }
            }
        });
    }

    public interface OnItemCheckChangedListener {
        public void onItemCheckChange(int pos);
    }
}
