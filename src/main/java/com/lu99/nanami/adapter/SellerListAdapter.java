/*
 * Lists sellers with name, contact line, address and logo, and in select mode shows a
 * single-choice mark. The marked row is whatever setSelPos last stored; convert compares it with
 * each row's layout position. A tap only reports the row's position to OnItemCheckChangedListener.
 * The mark moves only after the caller stores a new position and the rows are bound again.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.bean.SellerEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;

import java.util.List;

public class SellerListAdapter extends BaseQuickAdapter<SellerEntity, BaseViewHolder> {
    private OnItemCheckChangedListener onItemCheckChangedListener;
    /**
     * -1 marks that no seller is chosen.
     */
    private int selPos = -1;
    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }

    public int getSelPos() {
        return selPos;
    }

    public void setOnItemCheckChangedListener(OnItemCheckChangedListener onItemCheckChangedListener) {
        this.onItemCheckChangedListener = onItemCheckChangedListener;
    }

    /**
     * Fixed at construction; when false, rows get no mark and no click listener.
     */
    private boolean isSelect;

    public SellerListAdapter(int layoutResId, List<SellerEntity> datas,boolean isSelect) {
        super(layoutResId, datas);
        this.isSelect=isSelect;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, SellerEntity item) {
        LinearLayout itemView = baseViewHolder.getView(R.id.item_view);

        View topView = baseViewHolder.getView(R.id.top_view);
        ImageView cb_item = baseViewHolder.getView(R.id.cb_item);

        DefaultImageView seller_logo = baseViewHolder.getView(R.id.seller_logo);
        TextView seller_name = baseViewHolder.getView(R.id.seller_name);
        TextView seller_info = baseViewHolder.getView(R.id.tv_seller_info);
        TextView seller_address = baseViewHolder.getView(R.id.tv_seller_address);

        seller_name.setText(item.shop_name);
        // Builds one contact line from the shop owner's name and phone number, separated by a
        // space.
        seller_info.setText("店家信息：" + item.shop_uname + " " + item.telphone);
        seller_address.setText("店铺地址：" + item.shop_addr);
        seller_logo.loadRoundImageView(Constant.BASE_IMAGE_URL()+item.shop_logo, CommonUtils.dp2px(getContext(),5));


        // Only the row at layout position 0 shows top_view; rows bound at other positions hide it
        // again.
        if (baseViewHolder.getLayoutPosition() == 0) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        if (!isSelect) {
            cb_item.setVisibility(View.GONE);
        } else {
            cb_item.setVisibility(View.VISIBLE);
            // setSelected gives the mark its chosen look: with selPos 2, only the row bound at
            // position 2 is drawn as selected.
            cb_item.setSelected(selPos == baseViewHolder.getLayoutPosition());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemCheckChangedListener != null) {
                        // The position is read at tap time, so the reported index matches the
                        // row's current place in the list.
                        onItemCheckChangedListener.onItemCheckChange(baseViewHolder.getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemCheckChangedListener {
        void onItemCheckChange(int position);
    }

}
