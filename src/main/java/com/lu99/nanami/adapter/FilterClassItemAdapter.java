/*
 * Shows a list of class names with a check mark on at most one row, the one whose layout position
 * equals selPos, and reports taps on a row to a listener.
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

import java.util.List;

public class FilterClassItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private OnItemCheckChangedListener onItemCheckChangedListener;
    /**
     * -1 checks no row.
     */
    private int selPos = -1;

    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }

    public FilterClassItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }


    public int getSelPos() {
        return selPos;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final String item) {
        TextView mTagName = holder.getView(R.id.tv_tag_name);
        mTagName.setText(item);
        LinearLayout mItemView = holder.getView(R.id.item_view);
        ImageView mCb = holder.getView(R.id.cb_item);
        // Both states are set explicitly so a recycled row never keeps an old check mark.
        if(selPos == holder.getLayoutPosition()){
            mCb.setSelected(true);
        }else{
            mCb.setSelected(false);
        }

        // A tap only reports the position; selPos changes only through setSelPos, and the mark
        // moves only once rows are rebound afterwards, e.g. by notifyDataSetChanged.
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCheckChangedListener != null)
                    onItemCheckChangedListener.onItemCheckChange(holder.getLayoutPosition());
            }
        });

    }

    public interface OnItemCheckChangedListener {
        void onItemCheckChange(int position);
    }
}
