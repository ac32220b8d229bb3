/*
 * Binds tag entries into chip cells. An entry whose tagname equals "添加标签" gets type 1 and is
 * styled as an add-tag button with a plus icon, and every other entry gets type 0 and shows only
 * its name. Both types inflate one layout. convert first applies the state common to both types:
 * the delete icon follows isRemove and the checked state follows isSelect. It then applies the
 * styling for the holder's type.
 */
package com.lu99.nanami.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.modle.NewImageLable;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.customview.ChoiceTextViewLayout;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class BiaoqianMultiAdapter extends BaseDelegateMultiAdapter<NewImageLable.DataBean.TagEntity, BaseViewHolder> {
    public BiaoqianMultiAdapter() {
        super();
        setMultiTypeDelegate(new BaseMultiTypeDelegate<NewImageLable.DataBean.TagEntity>() {
            @Override
            public int getItemType(@NotNull List<? extends NewImageLable.DataBean.TagEntity> data, int position) {
                //根据不同的条件 返回type
                if (data.get(position).tagname.equals("添加标签")) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        getMultiTypeDelegate().addItemType(0, R.layout.flow_item)
                .addItemType(1, R.layout.flow_item);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, NewImageLable.DataBean.TagEntity tagEntity) {
        ChoiceTextViewLayout biaoqian_btn = baseViewHolder.getView(R.id.biaoqian_btn);
        ImageView iv_delete = baseViewHolder.getView(R.id.iv_delete);
        // The delete icon is set both ways on every bind, so a recycled cell never keeps the icon
        // from an earlier entry.
        if (tagEntity.isRemove) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
        biaoqian_btn.setChecked(tagEntity.isSelect);


        switch (baseViewHolder.getItemViewType()) {
            case 0: {
                // Type 0 changes only the text. The color, icon, padding and background set below
                // are applied to type 1 cells only.
                biaoqian_btn.setText(tagEntity.tagname);
                break;
            }
            case 1: {
                biaoqian_btn.setText(tagEntity.tagname);
                biaoqian_btn.setTextColor(getContext().getResources().getColor(R.color.base_txt_color));
                Drawable drawable = getContext().getDrawable(R.drawable.upload_plus_icon);
                // setCompoundDrawables draws the drawable only within the bounds set on it. The
                // drawable is therefore sized to its minimum width and height first, or it would
                // not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //setCompoundDrawables 左上右下
                biaoqian_btn.setCompoundDrawables(drawable, null, null, null);
                // Sets a gap of 3 dp, converted to pixels, between the plus icon and the label
                // text.
                biaoqian_btn.setCompoundDrawablePadding(CommonUtils.dp2px(getContext(), 3));

                biaoqian_btn.setBackground(getContext().getResources().getDrawable((R.drawable.biaoqian_unselect)));
                break;
            }
        }
    }
}
