/*
 * Binds coupon records into rows that show the name, issue time, deadline, total count and
 * remaining count, each as text built from entity fields. The selection index, the type and the
 * listener are held for callers through the constructor and setters.
 */
package com.lu99.nanami.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.R;
import com.lu99.nanami.entity.CouponInfoEntity;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponInfoEntity, BaseViewHolder> {
    private OnItemClickChangedListener onItemClickChangedListener;
    /**
     * Set once from the constructor argument.
     */
    private int type = 0;
    /**
     * Starts at -1; setSelPos replaces it without refreshing any row.
     */
    private int selPos = -1;

    public void setSelPos(int selPos) {
        this.selPos = selPos;
    }

    public CouponListAdapter(int layoutResId, @Nullable List<CouponInfoEntity> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }


    public int getSelPos() {
        return selPos;
    }

    public void setOnItemCheckChangedListener(OnItemClickChangedListener onItemClickChangedListener) {
        this.onItemClickChangedListener = onItemClickChangedListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponInfoEntity item) {
        // Labels and units are joined to the raw fields, e.g. couponnums 10 gives "10张" and
        // modcouponsnums 3 gives "剩余3张".
        LinearLayout mItemView = helper.getView(R.id.item_view); //item布局
        TextView mCouponName = helper.getView(R.id.tv_coupon_name); //优惠券名称
        TextView mCouponGetTime = helper.getView(R.id.tv_coupon_get_time); //优惠券获得时间
        TextView mCouponUseTime = helper.getView(R.id.tv_coupon_use_time); //优惠券使用截止时间
        TextView mCouponNum = helper.getView(R.id.tv_coupon_num); //优惠券总数
        TextView mCouponSurplusNum = helper.getView(R.id.tv_coupon_surplus_num); //优惠券剩余数量
        //优惠券名称赋值
        helper.setText(R.id.tv_coupon_name,item.couponname);
        //优惠券获得时间
        helper.setText(R.id.tv_coupon_get_time,"发放时间：" + item.getstarttime);
        //优惠券使用截止时间
        helper.setText(R.id.tv_coupon_use_time,"截止时间：" + item.endtime);
        //优惠券总数
        helper.setText(R.id.tv_coupon_num,item.couponnums + "张");
        //优惠券剩余数量
        helper.setText(R.id.tv_coupon_surplus_num,"剩余" + item.modcouponsnums + "张");

    }

    /**
     * Callbacks for delete, check change and click, each keyed by a position.
     */
    public interface OnItemClickChangedListener {
        void onItemDelete(int position);
        void onItemCheckChange(int position);
        void onItemClick(int position);
    }
}
