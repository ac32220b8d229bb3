/*
 * Shows classes that can be chosen as recipients, each row with a checkbox, logo, name and
 * graduation year. Selection lives in two shared structures that must stay in step: a
 * position-to-checked map, used to restore checkboxes on rebinding, and an ordered set of chosen
 * entities, read by callers. Tapping a row or its content toggles the checkbox, and the checkbox
 * listener updates both structures, then tells the optional listener. checkAllData and
 * clearWillCheckDataSet change both structures in bulk and refresh every row.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 发送班级列表
 */
public class SpaceRecipientListAdapter extends BaseQuickAdapter<ClassEntity, BaseViewHolder> {

    /**
     * Holds the chosen classes in the order they were checked. Uniqueness depends on ClassEntity's
     * equals and hashCode. Public, so callers may read or modify it directly.
     */
    public Set<ClassEntity> willCheckDataSet = new LinkedHashSet<>();
    /**
     * Keyed by layout position, not by entity. After the list is reordered or changed, saved
     * states stay with positions. An absent key reads as unchecked.
     */
    private Map<Integer, Boolean> allCheckBoxState = new HashMap<>();
    private OnItemCheckChangedListener onItemCheckChangedListener;
    List<ClassEntity> list;

    public SpaceRecipientListAdapter(int layoutResId, List<ClassEntity> data) {
        super(layoutResId, data);
        list = data;
        // Runs before any listener can be set, so in practice this only empties the fresh
        // collections.
        clearCache();
        notifyDataSetChanged();
    }

    public Set<ClassEntity> getWillCheckDataSet() {
        return willCheckDataSet;
    }

    /**
     * Marks every position 0..size-1 checked and adds every entity, then rebinds. The item-check
     * listener is not called here. The rebinding does not call it either, because convert detaches
     * the checkbox listener before restoring state.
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
     * Clears both selection structures together, notifies the listener if one is set, and rebinds
     * so no row stays visibly checked.
     */
    private void clearCache() {
        willCheckDataSet.clear();
        allCheckBoxState.clear();
        if (onItemCheckChangedListener != null) {
            onItemCheckChangedListener.onItemCheckChange();
        }
        notifyDataSetChanged();
    }

    public interface OnItemCheckChangedListener {
        void onItemCheckChange();
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        LinearLayout itemView = helper.getView(R.id.item_view);
        LinearLayout contentView = helper.getView(R.id.content_view);
        View bottomLine = helper.getView(R.id.bottom_line);
        LinearLayout ll_edit = helper.getView(R.id.ll_edit);
        QMUIRadiusImageView spaceLogo = helper.getView(R.id.space_logo);
        CheckBox cb_item = helper.getView(R.id.cb_item);
        TextView tvSpaceName = helper.getView(R.id.space_name);
        TextView tvGraduationTime = helper.getView(R.id.graduation_time);
        cb_item.setOnCheckedChangeListener(null);//避免ViewHoler复用的副作用
        tvSpaceName.setText(item.space_name);
        tvGraduationTime.setText(item.graduation_year + "届");
        RequestOptions options = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(), 5.0F)));
        GlideApp.with(getContext())
                .load(Constant.BASE_IMAGE_URL() + item.space_logo)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(spaceLogo);
        //用来判断每一项Item是否被选中的，来改变CheckBox显示状态
        cb_item.setChecked(allCheckBoxState.get(helper.getLayoutPosition())==null?false:allCheckBoxState.get(helper.getLayoutPosition()));
        if (item.is_franch) {
            ll_edit.setVisibility(View.VISIBLE);
            cb_item.setVisibility(View.VISIBLE);
        } else {
            cb_item.setVisibility(View.VISIBLE);
            ll_edit.setVisibility(View.INVISIBLE);
        }
        // Only the last row hides its divider. With 5 items, only position 4 has no bottom line.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }

        // Both click targets just flip the checkbox. All bookkeeping happens in the checkbox
        // listener below, so a tap and a direct checkbox press follow the same path.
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

        // Attached only after the saved state has been restored, so restoring never counts as a
        // user change. Each real change updates both the map and the set before notifying.
        cb_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    allCheckBoxState.put(helper.getLayoutPosition(), true);
                    willCheckDataSet.add(item);
                } else {
                    allCheckBoxState.put(helper.getLayoutPosition(), false);
                    willCheckDataSet.remove(item);
                }

                if (onItemCheckChangedListener != null) {
                    onItemCheckChangedListener.onItemCheckChange();
                }
            }
        });


    }


}
