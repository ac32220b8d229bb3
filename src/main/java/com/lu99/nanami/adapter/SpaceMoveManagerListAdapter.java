/*
 * Lists space members with a single-choice mark. The marked row is the position last passed to
 * setSelPos; convert compares it with each row's layout position. A tap only reports the position
 * to OnItemCheckChangedListener. The mark moves once the caller stores a new selPos and the rows
 * are bound again.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.SpaceMemberEntity;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SpaceMoveManagerListAdapter extends BaseQuickAdapter<SpaceMemberEntity.MemberEntity, BaseViewHolder> {
    List<SpaceMemberEntity.MemberEntity> list;
    private OnItemCheckChangedListener onItemCheckChangedListener;
    /**
     * -1 marks that no member is chosen.
     */
    private int selPos = -1;

    public SpaceMoveManagerListAdapter(int layoutResId, @Nullable List<SpaceMemberEntity.MemberEntity> data) {
        super(layoutResId, data);
        list = data;
    }

    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }

    public int getSelPos() {
        return selPos;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, SpaceMemberEntity.MemberEntity item) {
        LinearLayout itemView = baseViewHolder.getView(R.id.item_view);
        GlobalConfig.getUserEntity().getData();

        DefaultImageView space_member_avatar = baseViewHolder.getView(R.id.space_member_avatar);
        ImageView cb_item = baseViewHolder.getView(R.id.cb_item);
        TextView member_name = baseViewHolder.getView(R.id.member_name);
        TextView space_member_number = baseViewHolder.getView(R.id.space_member_number);

        // The avatar comes straight from item.avator, rounded to 5 dp, with the blue square logo
        // shown on failure.
        RequestOptions options = new RequestOptions()
                .transform(new CropRoundRadiusTransformation(getContext(), CommonUtils.dp2px(getContext(), 5)));
        GlideApp.with(getContext())
                .load(item.avator)
                .apply(options)
                .error(R.drawable.logo_square_blue_bg_icon)
                .into(space_member_avatar);

        // Admin rows hide the mark but keep its space; INVISIBLE keeps the rows aligned.
        if (item.is_admin_user == 1) {
            cb_item.setVisibility(View.INVISIBLE);
        } else {
            cb_item.setVisibility(View.VISIBLE);
        }

        // setSelected gives the mark its chosen look: with selPos 3, only the row at position 3
        // shows it.
        cb_item.setSelected(selPos == baseViewHolder.getLayoutPosition());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCheckChangedListener != null) {
                    // The tap is reported for every row, admin rows included, and uses the
                    // position at tap time.
                    onItemCheckChangedListener.onItemCheckChange(baseViewHolder.getLayoutPosition());
                }
            }
        });
        member_name.setText(item.nickname);
        space_member_number.setText(item.id);

    }

    /**
     * Receives the layout position of a tapped row; the adapter itself never changes selPos in
     * response.
     */
    public interface OnItemCheckChangedListener {
        void onItemCheckChange(int position);
    }
}
