package com.lu99.nanami.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.bumptech.glide.request.RequestOptions;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.OrderDetailEntity;
import com.lu99.nanami.modle.OrderPopviewModle;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_user_info)
    TextView tv_user_info;
    @BindView(R.id.address_item2)
    TextView addressItem2;
    @BindView(R.id.address_item3)
    TextView addressItem3;
    @BindView(R.id.base_address_view)
    LinearLayout baseAddressView;
    @BindView(R.id.address_view)
    RelativeLayout addressView;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.goods_mainimg)
    QMUIRadiusImageView goodsMainimg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.order_item_count)
    TextView orderItemCount;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.order_all_money)
    TextView orderAllMoney;
    @BindView(R.id.oder_no)
    TextView oderNo;
    @BindView(R.id.oder_time)
    TextView oderTime;
    @BindView(R.id.order_all_money1)
    TextView orderAllMoney1;
    @BindView(R.id.product_view)
    LinearLayout product_view;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.order_attr)
    TextView order_attr;
    @BindView(R.id.order_remark_view)
    RelativeLayout order_remark_view;
    @BindView(R.id.order_remark)
    TextView orderRemark;
    OrderDetailEntity.DataBean dataBean;
    private int order_id;
    public static final String ORDER_ID = "order_id";
    private List<OrderPopviewModle> list_zf = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oderdetail);		ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout arrow = findViewById(R.id.toolbar_arrow);
        TextView tv = findViewById(R.id.toolbar_title);


        tv.setText("订单详情");
        arrow.setOnClickListener(view -> {
            setResult(-1);
            finish();
        });

        order_id = getIntent().getIntExtra(ORDER_ID, 0);

        getOrderDetail();
    }

    private void getOrderDetail() {

        Map<String, String> params = new HashMap<>();
        params.put("id", order_id + "");
        Response.Listener<OrderDetailEntity> listener = entity -> {
            if ("200".equals(entity.code)){
                dataBean = entity.data;
                bindViewData();

            }else{
                ToastUtils.showToast(this,entity.message);
            }
        };

        Response.ErrorListener errorListener = volleyError -> ToastUtils.showToast(this,"网络异常，请先检查网络");

        newGsonRequest<OrderDetailEntity> request = new newGsonRequest<>(this,"/franchisee/order/view", OrderDetailEntity.class,params, listener, errorListener);

        Application.volleyQueue.add(request);

    }

    private void bindViewData() {


        if(dataBean.orderAddress!=null){
            tv_user_info.setText(dataBean.orderAddress.name+"  "+dataBean.orderAddress.tel);
            addressItem2.setText(dataBean.orderAddress.province_name+dataBean.orderAddress.city_name+dataBean.orderAddress.county_name+dataBean.orderAddress.address);
            addressItem2.setVisibility(View.VISIBLE);
        }else{
            tv_user_info.setText(dataBean.orderProduct.get(0).user.nickname+"  "+dataBean.orderProduct.get(0).user.mobile);
            addressItem2.setVisibility(View.GONE);
            addressItem2.setText("");
        }


        GlideApp.with(this)
                .load(Constant.BASE_IMAGE_URL()+ dataBean.orderProduct.get(0).main_pic)
                .error(R.drawable.base_img1)
                .apply(new RequestOptions().placeholder(R.drawable.base_img1))
                .into(goodsMainimg);
        if(!TextUtils.isEmpty(dataBean.orderProduct.get(0).product_name)){
            goodsName.setText(dataBean.orderProduct.get(0).product_name);
        }else if(!TextUtils.isEmpty(dataBean.orderProduct.get(0).name)){
            goodsName.setText(dataBean.orderProduct.get(0).name);
        }else{
            goodsName.setText("无效商品");
        }
        orderItemCount.setText("x"+dataBean.orderProduct.get(0).num);

        if(!TextUtils.isEmpty(dataBean.orderProduct.get(0).discount)){
            double discount = Double.valueOf(dataBean.orderProduct.get(0).discount);
            double price = Double.valueOf(dataBean.orderProduct.get(0).price);
            DecimalFormat df = new DecimalFormat("0.00");
            if("0".equals(dataBean.orderProduct.get(0).discount)){
                goodsPrice.setText(dataBean.orderProduct.get(0).price);
            }else{
                double zk_price = price*discount;
                if(zk_price == price){
                    goodsPrice.setText(dataBean.orderProduct.get(0).price);
                }else{
                    goodsPrice.setText(""+df.format(zk_price));
                }
            }
        }else{
            goodsPrice.setText(dataBean.orderProduct.get(0).price);
        }

        orderAllMoney.setText(dataBean.baseInfo.shop_amount);
        orderAllMoney1.setText(dataBean.baseInfo.pay_amount);
        oderNo.setText(dataBean.baseInfo.order_no);
        oderTime.setText(CommonUtils.timeStamp2Date(dataBean.baseInfo.add_time,"yyyy-MM-dd HH:mm:ss"));

        if(dataBean.orderProduct.get(0).attr_json!=null){
            order_attr.setVisibility(View.VISIBLE);
            order_attr.setText("规格："+dataBean.orderProduct.get(0).attr_json.name);
        }else{
            order_attr.setVisibility(View.GONE);
        }

        tv_total_num.setText("共计"+dataBean.orderProduct.get(0).num+"件商品");

        if(dataBean.baseInfo.pay_status == 2){
            orderStatus.setText("已退款");
            orderStatus.setTextColor(Color.parseColor("#FDAB59"));
        }else{
            if(dataBean.baseInfo.status == 1){
                orderStatus.setText("未付款");
                orderStatus.setTextColor(Color.parseColor("#E52828"));
                tv_total_num.setVisibility(View.VISIBLE);
            }else if(dataBean.baseInfo.status == 2){
                orderStatus.setText("已付款");
                orderStatus.setTextColor(Color.parseColor("#FDAB59"));
                tv_total_num.setVisibility(View.GONE);
            }else if(dataBean.baseInfo.status == 3){
                orderStatus.setText("已发货");
                orderStatus.setTextColor(Color.parseColor("#FDAB59"));
                tv_total_num.setVisibility(View.GONE);
            }else if(dataBean.baseInfo.status == 4){
                orderStatus.setText("已完成");
                orderStatus.setTextColor(Color.parseColor("#FDAB59"));
                tv_total_num.setVisibility(View.GONE);
            }
        }

        if(!TextUtils.isEmpty(dataBean.baseInfo.user_note)){
            order_remark_view.setVisibility(View.VISIBLE);
            orderRemark.setText(dataBean.baseInfo.user_note);
        }else{
            order_remark_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        setResult(-1);
        finish();
    }
}
