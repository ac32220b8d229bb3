/*
 * Lists blacklisted space members with a checkbox that allows at most one checked row. The checked
 * row's position is kept as the single key of a map and also in checkedPosition, which
 * getCheckedPosition exposes. Each check change rebinds the whole list so the previously checked
 * row is redrawn unchecked. The one exception is while convert itself is restoring a box.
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
import com.lu99.nanami.entity.SpaceMemberEntity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.HashMap;
import java.util.List;

public class SpaceMemberBlackListAdapter extends BaseQuickAdapter<SpaceMemberEntity.MemberEntity, BaseViewHolder> {
    List<SpaceMemberEntity.MemberEntity> list;

    public SpaceMemberBlackListAdapter(int layoutResId, @Nullable List<SpaceMemberEntity.MemberEntity> data) {
        super(layoutResId, data);
        list = data;
    }

    private HashMap<Integer, Boolean> map = new HashMap<>();
    /**
     * -1 means no row is checked; it is reset to -1 only when the map becomes empty after an
     * uncheck.
     */
    private int checkedPosition = -1;


    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, SpaceMemberEntity.MemberEntity item) {
        GlobalConfig.getUserEntity().getData();

        LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
        DefaultImageView space_member_avatar = baseViewHolder.getView(R.id.space_member_avatar);
        CheckBox cb_item = baseViewHolder.getView(R.id.cb_item);
        TextView member_name = baseViewHolder.getView(R.id.member_name);
        TextView space_member_number = baseViewHolder.getView(R.id.space_member_number);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_item.setChecked(!cb_item.isChecked());
            }
        });
        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // Clearing first keeps a single entry. With row 1 checked, tapping row 4
                    // leaves {4=true} and checkedPosition 4, and the refresh redraws row 1
                    // unchecked.
                    map.clear();
                    map.put(baseViewHolder.getLayoutPosition(), true);
                    checkedPosition = baseViewHolder.getLayoutPosition();

                } else {
                    map.remove(baseViewHolder.getLayoutPosition());
                    if (map.size()==0){
                        checkedPosition = -1;
                    }
                }
                if (!onBind){
                    notifyDataSetChanged();
                }
            }
        });
        // 绑定期间设置选中状态时不刷新列表
        onBind = true;
        // The box already carries this row's new listener, so a change here still updates the map.
        // That is harmless because it writes the state the map already holds; for example,
        // unchecking a recycled box removes a key that is not present.
        if ((map != null) && map.containsKey(baseViewHolder.getLayoutPosition())) {
            cb_item.setChecked(true);
        } else {
            cb_item.setChecked(false);
        }
        onBind = false;
        member_name.setText(item.nickname);
        space_member_number.setText(item.id);

    }

    /**
     * notifyDataSetChanged must not run from inside a bind, because RecyclerView throws if the
     * data is reported changed while it is laying out.
     */
    private boolean onBind;

}
