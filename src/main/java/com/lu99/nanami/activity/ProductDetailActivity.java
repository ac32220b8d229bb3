/*
 * Shows one product's sales detail: name, image, price and space label come from Intent extras,
 * and buyer records, buyer count and total amount come from a network request. onCreate reads all
 * extras before initView, because initView formats the price and loads the image from them.
 * getProductDetail picks one of two endpoints by product_type and sends the request on the shared
 * Volley queue. The success callback appends rows to buyInfoEntityList, the same list the adapter
 * draws from.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ProductSaleItemAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.OrderBuyInfoBaseEntity;
import com.lu99.nanami.entity.OrderBuyInfoEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailActivity extends FragmentActivity {

    /**
     * Extra keys that callers fill in. ProductForSpaceListActivity passes the space fields and
     * type 0. All values are read as Strings except PRODUCT_TYPE, which is an int.
     */
    public static final String SPACE_ID="space_id";
    public static final String SPACE_NAME="space_name";
    public static final String PRODUCT_ID="product_id";
    public static final String PRICE="price";
    public static final String PRODUCT_PIC="main_pic";
    public static final String PRODUCT_NAME="product_name";
    public static final String PRODUCT_TYPE="product_type";


    private String space_id;
    private String space_name;
    private String product_id;
    private String price;
    private String main_pic;
    private String goods_name;
    /**
     * Defaults to 0 when the extra is absent. 0 selects the space order endpoint and 1 selects the
     * order buy info endpoint; any other value leaves the url null.
     */
    private int product_type;

    @BindView(R.id.products_img)
    DefaultImageView products_img;
    @BindView(R.id.products_name)
    TextView products_name;
    @BindView(R.id.tv_space_name)
    TextView tv_space_name;
    @BindView(R.id.products_price)
    TextView products_price;
    @BindView(R.id.old_products_price)
    TextView old_products_price;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_order_total_amount)
    TextView tv_order_total_amount;
    @BindView(R.id.sale_recy)
    RecyclerView sale_recy;
    @BindView(R.id.product_view)
    LinearLayout product_view;

    /**
     * The adapter is built on this exact list instance, so adding rows here and calling
     * notifyDataSetChanged is what refreshes the RecyclerView.
     */
    List<OrderBuyInfoEntity> buyInfoEntityList=new ArrayList<>();
    private ProductSaleItemAdapter productSaleItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //标题设置
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("商品详情");
        //标题返回设置
        toolbar_arrow.setOnClickListener(v -> finish());

        space_id=getIntent().getStringExtra(SPACE_ID);
        space_name=getIntent().getStringExtra(SPACE_NAME);
        product_id=getIntent().getStringExtra(PRODUCT_ID);
        price=getIntent().getStringExtra(PRICE);
        main_pic=getIntent().getStringExtra(PRODUCT_PIC);
        goods_name=getIntent().getStringExtra(PRODUCT_NAME);
        product_type=getIntent().getIntExtra(PRODUCT_TYPE,0);

        initView();
        initListener();
        getProductDetail();
    }

    private void initView(){
        sale_recy.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        productSaleItemAdapter = new ProductSaleItemAdapter(R.layout.item_product_sale_view,buyInfoEntityList);
        sale_recy.setAdapter(productSaleItemAdapter);
        // Always shows two decimals, so a price of "12.5" displays as "12.50". The price extra
        // must be a numeric string, since Double.valueOf throws on null or non-numeric text.
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        products_price.setText(decimalFormat.format(Double.valueOf(price)));
        // The stored path is relative, so it is joined to the base image URL. The 5dp corner
        // radius is converted to pixels for the current screen.
        products_img.loadRoundImageView(Constant.BASE_IMAGE_URL()+main_pic,CommonUtils.dp2px(this,5));
        products_name.setText(goods_name);
        // TextUtils.isEmpty treats both null and "" as empty, so the label is hidden entirely
        // instead of showing just the prefix.
        if (TextUtils.isEmpty(space_name)){
            tv_space_name.setVisibility(View.GONE);
        }else{
            tv_space_name.setVisibility(View.VISIBLE);
            tv_space_name.setText("所属空间："+space_name);
        }
    }

    private void initListener(){
        product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is handled only when ButtonClickUtils.notTwoClick() returns true;
                // otherwise it is dropped.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent goodsDetailIntent = new Intent(ProductDetailActivity.this,GoodsDetailActivity.class);
                goodsDetailIntent.putExtra("id",product_id);
                goodsDetailIntent.putExtra("is_select",false);
                startActivity(goodsDetailIntent);
            }
        });
    }

    /**
     * Every request sends goods_id. Type 0 also sends space_id, because its endpoint is scoped to
     * one space, while type 1 sends only the product.
     */
    public void getProductDetail(){
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("goods_id",product_id);
        String url = null;

        if (product_type==0){
            paramsMap.put("space_id",space_id);
            url = "/franchisee/Goods/spaceUserOrder";
        }else if (product_type==1){
            url = "/franchisee/Goods/orderBuyInfo";
        }

        newGsonRequest request=new newGsonRequest<OrderBuyInfoBaseEntity>(
                this,
                url,
                false,
                OrderBuyInfoBaseEntity.class,
                paramsMap, data -> {
            // Count and amount are set only when code is 200 and data is present, even if the list
            // is empty. In every other case only the list is hidden and those texts keep their
            // layout defaults.
            if (data.code == 200) {
                if (data.data != null) {
                    if (data.data.list!=null&&data.data.list.size()>0){
                        sale_recy.setVisibility(View.VISIBLE);
                        // The list is not cleared first. This is correct only because onCreate
                        // calls getProductDetail once; a second call would append duplicate rows.
                        buyInfoEntityList.addAll(data.data.list);
                        productSaleItemAdapter.notifyDataSetChanged();
                    }else{
                        sale_recy.setVisibility(View.GONE);
                    }

                    // For example, count 3 shows as "3人购买了该产品". The amount is shown with a ¥
                    // prefix exactly as received, without the 0.00 formatting used for the price.
                    tv_sale_num.setText(data.data.count+"人购买了该产品");
                    tv_order_total_amount.setText("¥"+data.data.amount);

                } else {
                    sale_recy.setVisibility(View.GONE);
                }
            } else {
                sale_recy.setVisibility(View.GONE);
            }

        }, error -> {
            sale_recy.setVisibility(View.GONE);
        });
        // The request runs asynchronously, so the callbacks above fire later on the queue's
        // response delivery.
        Application.volleyQueue.add(request);
    }

}
