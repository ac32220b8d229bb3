/*
 * Shows a list of selectable rows backed by a data adapter that supplies the count, the item
 * layout and the row binding, and highlights at most one selected position. The selected index
 * starts from the data adapter's initSelectPosition, moves on tap, and is passed to select and the
 * item click listener before the whole list is rebound. When a SchoolEntity is given, no click
 * handlers are attached and the list only displays.
 */
package com.lu99.nanami.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lu99.nanami.R;
import com.lu99.nanami.bean.SchoolEntity;
import com.lu99.nanami.view.dialogs.BottomSubjectSelectDialog;

public class CommonSelectAdapter extends RecyclerView.Adapter<CommonSelectAdapter.Holder> {
    private Context context;
    private MultiSelectDataAdapter selectDataAdapter;
    /**
     * Index of the highlighted row, or -1 for none.
     */
    private int selectPosition;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    SchoolEntity schoolEntity;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The initial index is kept only when it lies in [0, getCount()); with 5 rows an initial 7 or
     * -2 becomes -1, and a null data adapter gives 0 rows and -1.
     */
    public CommonSelectAdapter(Context context, MultiSelectDataAdapter selectDataAdapter,SchoolEntity schoolEntity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectDataAdapter = selectDataAdapter;
        selectPosition = selectDataAdapter != null ? selectDataAdapter.initSelectPosition() : -1;
        if (selectPosition < 0 || selectPosition >= getItemCount())
            selectPosition = -1;
        this.schoolEntity = schoolEntity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (selectDataAdapter instanceof MultiSelectDataAdapter)
            view = inflater.inflate(((MultiSelectDataAdapter) selectDataAdapter).getItemLayoutResourceId(), parent, false);
        else view = inflater.inflate(R.layout.dialog_bottom_select_item, parent, false);
        return new Holder(view);
    }

    /**
     * The data adapter binds the row first, then background and text colour are overwritten by
     * selection state, so the item layout must contain ll_item_view and
     * bottom_select_item_name_tv.
     */
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        if (selectDataAdapter instanceof MultiSelectDataAdapter) {
            ((MultiSelectDataAdapter) selectDataAdapter).bindViewHolder(holder, position, selectPosition);
        } else {
            String text = selectDataAdapter.getText(position);
            holder.bottom_select_item_name_tv.setText(text);
            holder.bottom_select_item_name_tv.getPaint().setFakeBoldText(true);
        }
        if (position == selectPosition) {
            holder.ll_item_view.setBackgroundResource(R.drawable.tag_select_bg);
            holder.bottom_select_item_name_tv.setTextColor(Color.parseColor("#FF7F00"));
        } else {
            holder.ll_item_view.setBackgroundResource(R.drawable.login_et_n_gray);
            holder.bottom_select_item_name_tv.setTextColor(context.getResources().getColor(R.color.base_txt_color));
        }

        if(schoolEntity == null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the selection;
                    // notifyDataSetChanged then rebinds every row so the old highlight clears and
                    // the new one appears.
                    selectPosition = position;
                    selectDataAdapter.select(position);
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(selectPosition, selectDataAdapter.getText(position));
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null data adapter yields an empty list, so onBindViewHolder is never reached for it.
        return selectDataAdapter == null ? 0 : selectDataAdapter.getCount();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String text);
    }

    public abstract static class SelectDataAdapter {
        public abstract String getText(int position);

        public abstract int getCount();

        public void select(int position) {

        }

        public int initSelectPosition() {
            return -1;
        }
    }

    /**
     * getText is final and returns an empty string, so a tap on a row built from this adapter
     * reports "" as the text to the click listener.
     */
    public abstract static class MultiSelectDataAdapter extends BottomSubjectSelectDialog.SelectDataAdapter {
        @Override
        public final String getText(int position) {
            return "";
        }

        @Override
        public int initSelectPosition() {
            return -1;
        }

        @Override
        public void select(int position) {

        }

        public abstract int getItemLayoutResourceId();

        /**
         * Receives the current selected index so the row can draw its own selected state, though
         * the background and colour set afterwards in onBindViewHolder win for the two shared
         * views.
         */
        public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int selectPosition);
    }


    public class Holder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item_view;
        public TextView bottom_select_item_name_tv;

        public Holder(View itemView) {
            super(itemView);
            ll_item_view = itemView.findViewById(R.id.ll_item_view);
            bottom_select_item_name_tv = itemView.findViewById(R.id.bottom_select_item_name_tv);
        }
    }
}
