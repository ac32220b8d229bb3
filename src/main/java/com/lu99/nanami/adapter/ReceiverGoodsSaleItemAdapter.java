/*
 * Binds BuyInfoEntity rows with the buyer's nickname, note, paid amount and avatar. Name and
 * avatar are read from the nested user object, so every item needs a non-null user. The status
 * view appears only when payStatus is 2.
 */
package com.lu99.nanami.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.BuyInfoEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ReceiverGoodsSaleItemAdapter  extends BaseQuickAdapter<BuyInfoEntity, BaseViewHolder> {


    public ReceiverGoodsSaleItemAdapter(int layoutResId, @Nullable List<BuyInfoEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyInfoEntity item) {
        QMUIRadiusImageView userPortrait=helper.getView(R.id.avatar_url);
        TextView saleUserName=helper.getView(R.id.tv_name);
        TextView note=helper.getView(R.id.tv_desc);
        TextView orderAmount=helper.getView(R.id.tv_order_amount);
        TextView status=helper.getView(R.id.tv_order_status);

        saleUserName.setText(item.user.nickname);
        // The note view is made visible on every bind, so each row shows the "备注：" label even when
        // there is no note.
        note.setText("备注："+item.note);
        note.setVisibility(View.VISIBLE);
        orderAmount.setText("¥"+item.payAmount);
        // Only payStatus 2 shows the status view and any other value hides it; both branches set
        // visibility so a recycled row does not keep its old state.
        if (item.payStatus==2){
            status.setVisibility(View.VISIBLE);
        }else {
            status.setVisibility(View.GONE);
        }

        // The avatar address is used as given, with no base URL in front, and failures show the
        // square fallback drawable.
        GlideApp.with(getContext())
                .load(item.user.avatar)
                .error(R.drawable.logo_square_gray_orange_bg_icon)
                .into(userPortrait);
    }
}
