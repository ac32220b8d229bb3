/*
 * Shows one product's sales summary: product fields come from the launching Intent, the header
 * views are filled from them, and a request to the orderBuyInfo endpoint then fills the buyer
 * list, buyer count and total amount. onCreate binds views first, then initView creates the
 * adapter over buyInfoEntityList, then getProductDetail starts the request, so the response always
 * finds the adapter in place. Tapping product_view opens GoodsDetailActivity for the same product
 * id.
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
import com.lu99.nanami.adapter.ReceiverGoodsSaleItemAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.BuyInfoEntity;
import com.lu99.nanami.entity.ReceiverOrderBuyInfoEntity;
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

public class ReceiverProductDetailActivity extends FragmentActivity {

    private String main_pic;
    private String goods_name;
    private String price;
    private String space_id;
    private String space_name;
    private String product_id;
    /**
     * Intent extra keys that callers must use; PRICE must hold a numeric string, because initView
     * parses it with Double.valueOf.
     */
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_NAME = "space_name";
    public static final String PRODUCT_PIC = "main_pic";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRICE = "price";
    public static final String PRODUCT_TYPE = "product_type";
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
    private ReceiverGoodsSaleItemAdapter productSaleItemAdapter;
    /**
     * Shared with productSaleItemAdapter, which keeps this same list, so the response callback
     * appends here and then notifies the adapter instead of building a new adapter.
     */
    List<BuyInfoEntity> buyInfoEntityList = new ArrayList<>();
    @BindView(R.id.product_view)
    LinearLayout product_view;

    /**
     * Falls back to 0 when the launching Intent has no PRODUCT_TYPE extra.
     */
    private int product_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Must run right after setContentView and before initView, because the generated binding
        // is what fills the annotated view fields.
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout back = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("商品详情");

        back.setOnClickListener(v -> finish());

        // getStringExtra returns null for a missing key, so a missing id or name stays null and is
        // sent or shown as is.
        space_id = getIntent().getStringExtra(SPACE_ID);
        space_name = getIntent().getStringExtra(SPACE_NAME);
        product_id = getIntent().getStringExtra(PRODUCT_ID);
        price = getIntent().getStringExtra(PRICE);
        main_pic = getIntent().getStringExtra(PRODUCT_PIC);
        goods_name = getIntent().getStringExtra(PRODUCT_NAME);
        product_type = getIntent().getIntExtra(PRODUCT_TYPE, 0);

        initView();
        initListener();
        getProductDetail();
    }

    private void initView() {
        sale_recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        productSaleItemAdapter = new ReceiverGoodsSaleItemAdapter(R.layout.item_product_sale_view, buyInfoEntityList);
        sale_recy.setAdapter(productSaleItemAdapter);

        // The pattern always shows two decimals, so a price extra of "12.5" displays as "12.50"
        // and "3" as "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        products_price.setText(df.format(Double.valueOf(price)));

        // The image path from the Intent is relative and is appended to the base image URL; the 5
        // dp corner radius is converted to pixels for this device.
        products_img.loadRoundImageView(Constant.BASE_IMAGE_URL() + main_pic, CommonUtils.dp2px(ReceiverProductDetailActivity.this, 5.0F));

        products_name.setText(goods_name);

        // isEmpty is true for both null and "", so the space label is hidden unless a non-empty
        // space name was passed.
        if (TextUtils.isEmpty(space_name)) {
            tv_space_name.setVisibility(View.GONE);
        } else {
            tv_space_name.setVisibility(View.VISIBLE);
            tv_space_name.setText("所属空间：" + space_name);
        }
    }

    private void initListener() {
        product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When notTwoClick returns false the tap is dropped, so repeated quick taps do not
                // open several detail screens.
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent intent = new Intent(ReceiverProductDetailActivity.this, GoodsDetailActivity.class);
                // The detail screen reads the product under the key "id", and is_select is passed
                // as false.
                intent.putExtra("id", product_id);
                intent.putExtra("is_select", false);
                startActivity(intent);
            }
        });
    }

    public void getProductDetail() {
        Map<String, String> param = new HashMap<>();
        // The request identifies the product by goods_id and the space by class_id, both taken
        // from the Intent extras.
        param.put("goods_id", product_id);
        param.put("class_id", space_id);
        newGsonRequest<ReceiverOrderBuyInfoEntity> request = new newGsonRequest<>(
                this,
                "/franchisee/RptClass/orderBuyInfo",
                false,
                ReceiverOrderBuyInfoEntity.class,
                param,
                response -> {
                    // Only a 200 code with non-null data updates the count and amount labels;
                    // every other outcome just hides the list and leaves those labels as they
                    // were.
                    if (response.code == 200) {
                        if (response.data != null) {
                            if (response.data.buyInfo != null && response.data.buyInfo.size() > 0) {
                                sale_recy.setVisibility(View.VISIBLE);
                                // Entries are appended, not replaced, so calling getProductDetail
                                // a second time would list each buyer twice.
                                buyInfoEntityList.addAll(response.data.buyInfo);
                                productSaleItemAdapter.notifyDataSetChanged();
                            } else {
                                sale_recy.setVisibility(View.GONE);
                            }

                            tv_sale_num.setText(response.data.num + "人购买了该产品");
                            // The money value is shown unformatted after the ¥ sign, unlike the
                            // price, which goes through DecimalFormat.
                            tv_order_total_amount.setText("¥" + response.data.money);
                        } else {
                            sale_recy.setVisibility(View.GONE);
                        }
                    } else {
                        sale_recy.setVisibility(View.GONE);
                    }
                },
                error -> {
                    // A network or parse failure hides the list the same way a non-200 code does.
                    sale_recy.setVisibility(View.GONE);
                }
        );
        // The request runs on the app-wide Volley queue, and its callbacks arrive later on the
        // main thread.
        Application.volleyQueue.add(request);
    }
}
