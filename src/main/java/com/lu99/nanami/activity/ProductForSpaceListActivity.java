/*
 * Shows one product's header, parsed from a JSON GoodsEntity extra, together with the list of
 * spaces it is placed in, fetched by product_id. Each row's button asks for confirmation and then
 * calls soldOut to remove the product from that space. A successful removal calls getProductDetail
 * again, which clears and refills goodsForSpaceEntityList, the list shared with the adapter.
 * Tapping a row opens ProductDetailActivity for that space with product type 0.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ProductForSpaceAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.entity.ProductForSpaceEntity;
import com.lu99.nanami.entity.ProductForSpaceListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonDialog;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductForSpaceListActivity extends FragmentActivity {
    public static final String PRODUCT_ID = "product_id";
    public static final String SPACE_ID = "space_id";
    public static final String SPACE_NAME = "space_name";
    /**
     * Holds the whole product serialized as JSON, which onCreate turns back into a GoodsEntity
     * with Gson.
     */
    public static final String PRODUCT_ENTITY = "product_entity";
    private String product_id;
    private String productEntityStr;
    /**
     * Gson returns null when the JSON string is null, so this stays null when the extra is
     * missing, and initView then skips the header.
     */
    GoodsEntity productEntity;
    /**
     * This is the adapter's backing list. getProductDetail clears and refills it, and click
     * handlers index into it by adapter position.
     */
    List<ProductForSpaceEntity> goodsForSpaceEntityList = new ArrayList<>();
    private ProductForSpaceAdapter goodsForSpaceAdapter;

    @BindView(R.id.products_img)
    DefaultImageView products_img;
    @BindView(R.id.products_name)
    TextView products_name;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;
    @BindView(R.id.tv_order_total_amount)
    TextView tv_order_total_amount;
    @BindView(R.id.products_price)
    TextView products_price;
    @BindView(R.id.space_recy)
    RecyclerView space_recy;
    @BindView(R.id.product_view)
    LinearLayout product_view;
    @BindView(R.id.title_view)
    TextView title_view;
    @BindView(R.id.nodata_root_view)
    LinearLayout nodata_root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_for_space_view);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //标题设置
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("商品详情");
        //标题返回设置
        toolbar_arrow.setOnClickListener(v -> finish());

        // product_id drives both the space list request and the GoodsDetailActivity link.
        product_id = getIntent().getStringExtra(PRODUCT_ID);
        productEntityStr = getIntent().getStringExtra(PRODUCT_ENTITY);
        productEntity = new Gson().fromJson(productEntityStr, GoodsEntity.class);

        initView();
        initListener();
        getProductDetail();
    }

    private void initView() {
        space_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        goodsForSpaceAdapter = new ProductForSpaceAdapter(R.layout.item_product_for_space_list, goodsForSpaceEntityList);
        space_recy.setAdapter(goodsForSpaceAdapter);
        if (productEntity != null) {
            products_name.setText(productEntity.name);
            products_img.loadRoundImageView(Constant.BASE_IMAGE_URL() + productEntity.main_pic, CommonUtils.dp2px(this, 5));
            tv_sale_num.setText("总成交数量：" + productEntity.order_count);
            // Both numbers are parsed with Double.valueOf and shown with two decimals; for
            // example, a total of "1234.5" displays as "1234.50". Each must be a numeric string or
            // parsing throws.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tv_order_total_amount.setText(decimalFormat.format(Double.valueOf(productEntity.total)));
            products_price.setText(decimalFormat.format(Double.valueOf(productEntity.price)));
        }

    }

    private void initListener() {
        product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ButtonClickUtils.notTwoClick()) {
                    return;
                }
                Intent goodsDetailIntent = new Intent(ProductForSpaceListActivity.this, GoodsDetailActivity.class);
                goodsDetailIntent.putExtra("id", product_id);
                goodsDetailIntent.putExtra("is_select", false);
                startActivity(goodsDetailIntent);
            }
        });

        // BaseQuickAdapter delivers child clicks only for ids registered here. Without this line,
        // the row button's taps would never reach the listener below.
        goodsForSpaceAdapter.addChildClickViewIds(R.id.products_btn);
        goodsForSpaceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.products_btn) {
                    CommonDialog dialog = new CommonDialog(ProductForSpaceListActivity.this);
                    dialog.setMessage("是否确认将此商品从该空间下架？")
                            .setPositive("确认").setSingle(false).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                            soldOut(goodsForSpaceEntityList.get(position).goods_id, goodsForSpaceEntityList.get(position).space_id);
                        }

                        @Override
                        public void onNegtiveClick() {
                            dialog.dismiss();
                        }
                    }).show();

                }
            }
        });
        goodsForSpaceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row supplies the goods id, space id, space name and price. The picture and
                // name come from the header entity. Type 0 makes ProductDetailActivity query the
                // space order endpoint, which needs the SPACE_ID passed here.
                ProductForSpaceEntity entity = goodsForSpaceEntityList.get(position);
                Intent goodsDetailIntent = new Intent(ProductForSpaceListActivity.this, ProductDetailActivity.class);
                goodsDetailIntent.putExtra(ProductDetailActivity.PRODUCT_ID, entity.goods_id + "");
                goodsDetailIntent.putExtra(ProductDetailActivity.SPACE_NAME, entity.merge_space_name);
                goodsDetailIntent.putExtra(ProductDetailActivity.SPACE_ID, entity.space_id);
                goodsDetailIntent.putExtra(ProductDetailActivity.PRICE, entity.amount);
                goodsDetailIntent.putExtra(ProductDetailActivity.PRODUCT_PIC, productEntity.main_pic);
                goodsDetailIntent.putExtra(ProductDetailActivity.PRODUCT_NAME, productEntity.name);
                goodsDetailIntent.putExtra(ProductDetailActivity.PRODUCT_TYPE, 0);

                startActivity(goodsDetailIntent);
            }
        });

    }

    //商品下架
    private void soldOut(String productId, String space_id) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("goods_id", productId);
        paramsMap.put("space_id", space_id);

        newGsonRequest request = new newGsonRequest<BaseModel>(this, "/franchisee/Goods/removespacegoods", true,
                BaseModel.class, paramsMap, model -> {
            if ("200".equals(model.code)) {
                ToastUtils.showToast(this, model.msg);

                // Reloading is what makes the removed row disappear, since the refill on a 200
                // response rebuilds the list from the server.
                getProductDetail();

            } else {
                ToastUtils.showToast(this, model.msg);
            }
        }, error -> {
            ToastUtils.showToast(this, "下架失败，请稍后重试");
        });
        Application.volleyQueue.add(request);
    }

    /**
     * Loads the spaces holding this product by product_id. A 200 response always clears the old
     * rows first. A non-empty result shows the list; an empty or null result, a non-200 code or a
     * network error shows the no-data view instead.
     */
    public void getProductDetail() {
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("product_id", product_id);
        newGsonRequest request = new newGsonRequest<ProductForSpaceListEntity>(this, "/franchisee/Goods/selectGoodsSpace", true,
                ProductForSpaceListEntity.class, paramsMap, data -> {

            if (data.code == 200) {
                // The clear happens only on a 200 response. After a failure the old rows stay in
                // the list, but the RecyclerView is hidden.
                goodsForSpaceEntityList.clear();
                if (data.data != null) {
                    if (data.data != null && data.data.size() > 0) {
                        space_recy.setVisibility(View.VISIBLE);
                        nodata_root_view.setVisibility(View.GONE);
                        goodsForSpaceEntityList.addAll(data.data);
                        goodsForSpaceAdapter.notifyDataSetChanged();
                    } else {
                        space_recy.setVisibility(View.GONE);
                        nodata_root_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    space_recy.setVisibility(View.GONE);
                    nodata_root_view.setVisibility(View.VISIBLE);
                }
            } else {
                space_recy.setVisibility(View.GONE);
                nodata_root_view.setVisibility(View.VISIBLE);
            }

        }, error -> {
            space_recy.setVisibility(View.GONE);
            nodata_root_view.setVisibility(View.VISIBLE);
        });
        Application.volleyQueue.add(request);
    }
}
