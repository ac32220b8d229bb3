/*
 * Binds order-list rows, each showing only the first entry of the order's order_products: its
 * title, spec, quantity and unit price, plus the order total, order number, an unread dot and a
 * status label. A unit price is shown as discount times price when a non-zero discount changes it,
 * and otherwise as the raw price text. All binding runs inside one try block, so any failure
 * clears the text fields rather than leaving a half-filled row.
 */
package com.lu99.nanami.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.OrderListEntity;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderListEntity.OrderEntity, BaseViewHolder> {

    public OrderAdapter(int layoutResId, @Nullable List<OrderListEntity.OrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListEntity.OrderEntity item) {
        TextView order_price = helper.getView(R.id.order_price);
        ImageView message_dian = helper.getView(R.id.message_dian);
        // Any exception is caught and printed, for example from an empty order_products or an
        // unparsable discount or price. The row's order text views are then cleared, and the
        // spec line is hidden.
        try {
            // An isRead of 2 shows the dot; every other value hides it.
            if(item.isRead == 2){
                message_dian.setVisibility(View.VISIBLE);
            }else{
                message_dian.setVisibility(View.GONE);
            }
            QMUIRadiusImageView imageView = helper.getView(R.id.order_img);
            // main_pic is a path appended to Constant.BASE_IMAGE_URL(); base_img1 is shown if the
            // load fails.
            GlideApp.with(getContext())
                    .load(Constant.BASE_IMAGE_URL()+item.main_pic)
                    .error(R.drawable.base_img1)
                    .into(imageView);

            // The title falls back from product_name to name, and then to a fixed placeholder text
            // when both are empty.
            if(!TextUtils.isEmpty(item.order_products.get(0).product_name)){
                helper.setText(R.id.order_title,item.order_products.get(0).product_name);
            }else if(!TextUtils.isEmpty(item.order_products.get(0).name)){
                helper.setText(R.id.order_title,item.order_products.get(0).name);
            }else{
                helper.setText(R.id.order_title,"无效商品");
            }

            if(item.order_products.get(0).attr_json != null){
                helper.setVisible(R.id.order_attr,true);
                helper.setText(R.id.order_attr,"规格："+item.order_products.get(0).attr_json.name);
            }else{
                helper.setGone(R.id.order_attr,true);
            }
            helper.setText(R.id.order_count,"x"+item.order_products.get(0).num);
            // An empty discount or the string "0" shows the price text unchanged; any other value
            // must parse as a double.
            if(!TextUtils.isEmpty(item.order_products.get(0).discount)){
                if("0".equals(item.order_products.get(0).discount)){
                    order_price.setText(item.order_products.get(0).price);
                }else{
                    double discount = Double.valueOf(item.order_products.get(0).discount);
                    double price = Double.valueOf(item.order_products.get(0).price);
                    DecimalFormat df=new DecimalFormat("0.00");//保留两位小数
                    // Example: discount "0.8" and price "100" give 80.0, shown as "80.00";
                    // discount "1" gives 100.0, which equals the price, so the original "100" text
                    // is shown.
                    double price_last = discount*price;
                    if(price_last == price){
                        order_price.setText(item.order_products.get(0).price);
                    }else{
                        order_price.setText(""+df.format(price_last));
                    }
                }
            }else{
                order_price.setText(item.order_products.get(0).price);
            }

            helper.setText(R.id.tv_total_price,""+item.order_amount);
            helper.setText(R.id.order_sjs,"设计师：无");
            helper.setText(R.id.order_no,"订单编号："+item.order_no);
            // The item count comes from the first product's num alone, not from all of
            // order_products.
            helper.setText(R.id.tv_order_num,"共计"+item.order_products.get(0).num+"件商品");
            // A pay_status of 2 sets the label whatever the status is; otherwise statuses 1 to 4
            // each pick their own label, with status 1 in a different colour from statuses 2 to 4.
            if(item.pay_status == 2){
                helper.setText(R.id.order_status,"已退款");
                helper.setTextColor(R.id.order_status,Color.parseColor("#FDAB59"));
            }else{
                switch (item.status){
                    case 1:
                        helper.setText(R.id.order_status,"未付款");
                        helper.setTextColor(R.id.order_status,Color.parseColor("#E52828"));
                        break;
                    case 2:
                        helper.setText(R.id.order_status,"已付款");
                        helper.setTextColor(R.id.order_status,Color.parseColor("#FDAB59"));
                        break;
                    case 3:
                        helper.setText(R.id.order_status,"已发货");
                        helper.setTextColor(R.id.order_status,Color.parseColor("#FDAB59"));
                        break;
                    case 4:
                        helper.setText(R.id.order_status,"已完成");
                        helper.setTextColor(R.id.order_status,Color.parseColor("#FDAB59"));
                        break;
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            helper.setText(R.id.order_title,"");
            helper.setGone(R.id.order_attr,true);
            helper.setText(R.id.order_count,"");
            order_price.setText("");
            helper.setText(R.id.tv_total_price,"");
            helper.setText(R.id.order_no,"");
            helper.setText(R.id.tv_order_num,"");
            helper.setText(R.id.order_status,"");
        }

    }
}
