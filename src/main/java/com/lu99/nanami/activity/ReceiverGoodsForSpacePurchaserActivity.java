/*
 * Shows who bought one product within one space. The space entity arrives as JSON in an intent
 * extra, and its name and logo fill the header. A single request fetches the buyer list, total
 * amount and a QR code path. onCreate parses the extras, initView attaches an adapter to the
 * shared buyer list, initListener wires the QR icon, and only then is the request sent. The
 * response fills the list the adapter already holds, stores dataBean for the QR preview, and
 * switches between the list and the empty view; every failure path shows the empty view.
 */
package com.lu99.nanami.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ReceiverProductSaleItemAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceEntity;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceUserEntity;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceUserListEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.imageHelp.ContentImageViewInfo;
import com.lu99.nanami.tools.imageHelp.ImageLoadActivity;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.previewlibrary.GPreviewBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 空间商品购买人列表界面
 */
public class ReceiverGoodsForSpacePurchaserActivity extends FragmentActivity {

    /**
     * Intent extra keys a caller must use; PRODUCT_SPACE_ENTITY carries the space entity as a JSON
     * string and PRODUCT_ID the goods id sent to the server.
     */
    public static final String SPACE_ID = "space_id";
    public static final String SALE_NUM = "sale_num";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_SPACE_ENTITY = "product_space_entity";
    private String space_id; //空间id
    private String sale_num; //销售数量
    private String total_amount; //总销售金额
    private String product_id; //产品id
    private String productEntityStr; //产品实体json 字符串

    @BindView(R.id.products_img)
    DefaultImageView products_img;
    @BindView(R.id.products_name)
    TextView products_name;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num; //销售数量
    @BindView(R.id.tv_order_total_amount)
    TextView tv_order_total_amount; //订单总金额

    @BindView(R.id.space_recy)
    RecyclerView space_recy;
    @BindView(R.id.product_view)
    LinearLayout product_view;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.title_view)
    TextView title_view;

    @BindView(R.id.nodata_root_view)
    LinearLayout nodata_view; //空视图

    /**
     * Parsed from the PRODUCT_SPACE_ENTITY extra, and Gson gives null for a null string; initView
     * skips the header when it is null, while getGoodsSpaceDetail reads its id, so the extra must
     * be present.
     */
    ReceiverGoodsForSpaceEntity productSpaceEntity;

    /*获取到的userbean信息*/
    ReceiverGoodsForSpaceUserListEntity.DataBean dataBean;
    /**
     * Built in initView over receiverGoodsForSpaceUserEntityList itself, so the response handler
     * changes that list and then notifies this adapter.
     */
    private ReceiverProductSaleItemAdapter productSaleItemAdapter;

    List<ReceiverGoodsForSpaceUserEntity> receiverGoodsForSpaceUserEntityList=new ArrayList<>();

    /**
     * Holds only the QR code image for the preview screen; it is cleared before each tap so the
     * preview always opens the single current image at index 0.
     */
    ArrayList<ContentImageViewInfo> userViewInfos = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_goods_for_space_user);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        //标题
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("购买人");
        title_view.setText("购买人");
        toolbar_arrow.setOnClickListener(view -> finish());

        space_id = getIntent().getStringExtra(SPACE_ID);
        sale_num = getIntent().getStringExtra(SALE_NUM);
        total_amount = getIntent().getStringExtra(TOTAL_AMOUNT);
        product_id = getIntent().getStringExtra(PRODUCT_ID);
        productEntityStr = getIntent().getStringExtra(PRODUCT_SPACE_ENTITY);
        productSpaceEntity = new Gson().fromJson(productEntityStr, ReceiverGoodsForSpaceEntity.class);

        initView();
        initListener();

        // Runs once per onCreate; the response handler appends to the buyer list rather than
        // replacing it.
        getGoodsSpaceDetail(); //请求购买的客户


    }

    private void initView() {
        space_recy.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        productSaleItemAdapter = new ReceiverProductSaleItemAdapter(R.layout.receiver_item_product_sale_view, receiverGoodsForSpaceUserEntityList);
        space_recy.setAdapter(productSaleItemAdapter);

        if (productSpaceEntity != null) {

            products_name.setText(productSpaceEntity.merge_space_name);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new CropRoundRadiusTransformation(this, CommonUtils.dp2px(this, 5)));
            GlideApp.with(this).load(Constant.BASE_IMAGE_URL() + productSpaceEntity.space_logo)
                    .apply(requestOptions)
                    .error(R.drawable.logo_square_gray_orange_bg_icon)
                    .into(products_img);
        }
    }

    private void initListener() {
        product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonClickUtils.notTwoClick()) {

                }
            }
        });


        // dataBean is set in the response handler just before this icon is made visible; a tap
        // reads dataBean.qrcode and so depends on that response having arrived.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //二维码图片的加载

                userViewInfos.clear();

                // replaceFirst treats its first argument as a regex, so "." removes the first
                // character whatever it is: "./upload/qr.png" becomes "/upload/qr.png" before the
                // base request URL is put in front.
                String logo_url = Constant.getBaseRequestUrl() + dataBean.qrcode.replaceFirst(".", "");

                userViewInfos.add(new ContentImageViewInfo(logo_url));

                GlobalConfig.setIs_Normal_Image(true);
                //预览
                GPreviewBuilder.from(ReceiverGoodsForSpacePurchaserActivity.this)
                        .to(ImageLoadActivity.class)
                        .setData(userViewInfos)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();

            }
        });

    }

    /**
     * Posts the space id taken from productSpaceEntity.id, not from the space_id extra, together
     * with the goods id; "" + product_id yields the text "null" when that extra was missing.
     * Volley delivers both callbacks on the main thread, so they may touch views directly.
     */
    public void getGoodsSpaceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("space_id", "" + productSpaceEntity.id);
        params.put("goods_id", "" + product_id);

        newGsonRequest request = new newGsonRequest<ReceiverGoodsForSpaceUserListEntity>(ReceiverGoodsForSpacePurchaserActivity.this,
                "/franchisee/RptClass/spaceUserOrder", true,
                ReceiverGoodsForSpaceUserListEntity.class, params,

                new Response.Listener<ReceiverGoodsForSpaceUserListEntity>() {
                    @Override
                    public void onResponse(ReceiverGoodsForSpaceUserListEntity response) {


                        // The response code is compared as a number here; any other code, a null
                        // data object or a network error all end in the empty view.
                        if (response.code == 200) {

                            if (response.data != null) {

                                dataBean = response.data;

                                // An empty or null list shows the empty view, but the count,
                                // amount and QR icon below are still filled in from the same data.
                                if (response.data.list != null && response.data.list.size() > 0) {
                                    space_recy.setVisibility(View.VISIBLE);
                                    nodata_view.setVisibility(View.GONE);
                                    //产品信息
                                    receiverGoodsForSpaceUserEntityList.addAll(response.data.list);
                                    productSaleItemAdapter.notifyDataSetChanged();

                                } else {
                                    space_recy.setVisibility(View.GONE);
                                    nodata_view.setVisibility(View.VISIBLE);
                                }

                                // The count comes from the entity passed in the intent, not from
                                // this response.
                                tv_sale_num.setText("购买数量：" + productSpaceEntity.order_count);
                                //金额
                                DecimalFormat df = new DecimalFormat("0.00");

                                // The amount is formatted with exactly two decimals, so 12.5 shows
                                // as ¥12.50 and 3 as ¥3.00.
                                tv_order_total_amount.setText("¥" + df.format(Double.valueOf(response.data.amount)));

                                String logo_url = Constant.getBaseRequestUrl() + response.data.qrcode.replaceFirst(".", "");

                                iv_right.setVisibility(View.VISIBLE);
                                // The icon is a fixed bundled drawable; the QR image itself is
                                // loaded only when the icon is tapped, from dataBean.qrcode.
                                GlideApp.with(ReceiverGoodsForSpacePurchaserActivity.this).load(R.drawable.receiver_space_qrcode_icon).error(R.drawable.logo_square_gray_orange_bg_icon).into(iv_right);

                            } else {
                                space_recy.setVisibility(View.GONE);
                                nodata_view.setVisibility(View.VISIBLE);
                            }


                        } else {
                            space_recy.setVisibility(View.GONE);
                            nodata_view.setVisibility(View.VISIBLE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                space_recy.setVisibility(View.GONE);
                nodata_view.setVisibility(View.VISIBLE);
            }
        });

        Application.volleyQueue.add(request);
    }

}
