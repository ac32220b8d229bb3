/*
 * Shows one product, passed in as JSON through the intent, and the list of spaces it is placed in,
 * with its price and total sales. onCreate reads the product id and entity, fills the header from
 * the entity, wires the listeners and calls getProductDetail. That method sends the goods id plus
 * each of the entity's space ids, and handleResponse refreshes the list and totals. Taking the
 * product out of a space goes through a confirm dialog and soldOut; on success the space id is
 * removed from productEntity.space_id, the result is set and the detail is fetched again. Tapping
 * a space row opens its purchaser screen with the latest totals.
 */
package com.lu99.nanami.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ReceiverGoodsForSpaceAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.ReceiverGoodsEntity;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceEntity;
import com.lu99.nanami.entity.ReceiverGoodsForSpaceListEntity;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*商品所在空间*/
public class ReceiverGoodsForSpaceActivity extends FragmentActivity {
    @BindView(R.id.space_recy)
    RecyclerView space_recy;
    private ReceiverGoodsForSpaceAdapter goodsForSpaceAdapter;
    List<ReceiverGoodsForSpaceEntity> goodsForSpaceEntityList = new ArrayList<>();
    /**
     * Parsed from the PRODUCT_ENTITY extra; Gson returns null when that extra is absent, so each
     * use checks for null. Its space_id list decides which spaces getProductDetail asks for and
     * shrinks after each takedown.
     */
    ReceiverGoodsEntity productEntity;
    @BindView(R.id.product_view)
      LinearLayout product_view;
    @BindView(R.id.products_img)
    DefaultImageView products_img;
    @BindView(R.id.products_name)
    TextView products_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_sale_num)
    TextView tv_sale_num;

    /**
     * Holds the data block of the last successful detail response; the row click reads its count
     * and amount for the purchaser screen.
     */
    ReceiverGoodsForSpaceListEntity.DataBean receiverGoodsForSpaceListEntity;
    @BindView(R.id.title_view)
    TextView title_view;
    private String product_id;
    private String productEntityStr;

    public static final String PRODUCT_ID="product_id";
    public static final String PRODUCT_ENTITY="product_entity";
    public static final String SPACE_ID="space_id";
    public static final String SPACE_NAME="space_name";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_goods_for_space);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);// 透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(ReceiverGoodsForSpaceActivity.this);//状态栏黑色字体
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("商品所在空间");

        toolbar_arrow.setOnClickListener(view -> finish());
        // product_id travels as a string and is sent unchanged as goods_id in both requests.
        product_id=getIntent().getStringExtra(PRODUCT_ID);
        productEntityStr=getIntent().getStringExtra(PRODUCT_ENTITY);
        productEntity=new Gson().fromJson(productEntityStr,ReceiverGoodsEntity.class);
        initView();
        initListener();
        getProductDetail();
    }

    private void initView() {
        LinearLayoutManager manager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        space_recy.setLayoutManager(manager);
        goodsForSpaceAdapter=new ReceiverGoodsForSpaceAdapter(R.layout.receiver_item_goods_for_space,goodsForSpaceEntityList);
        space_recy.setAdapter(goodsForSpaceAdapter);
        // Only name and image come from the passed entity; price and sales count are filled later
        // by handleResponse.
        if (productEntity!=null){
            products_name.setText(productEntity.name);
            // The 5dp corner radius is converted to pixels for the rounded image.
            products_img.loadRoundImageView(Constant.BASE_IMAGE_URL() + productEntity.main_pic,CommonUtils.dp2px(this,5.0f));
        }
    }

    private void initListener() {
        product_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header click also does nothing when no product entity was passed in.
                if (!ButtonClickUtils.notTwoClick() || productEntity == null) {
                    return;
                }
                Intent intent=new Intent(ReceiverGoodsForSpaceActivity.this, GoodsDetailActivity.class);
                intent.putExtra("id",""+productEntity.id);
                intent.putExtra("is_select",false);
                startActivity(intent);
            }
        });
        goodsForSpaceAdapter.addChildClickViewIds(R.id.products_btn);
        goodsForSpaceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The row's id is sent as the space to remove only after the user confirms; the
                // negative button just closes the dialog.
                if (view.getId()==R.id.products_btn){
                    CommonDialog dialog = new CommonDialog(ReceiverGoodsForSpaceActivity.this);
                    dialog.setMessage("是否确认将此商品从该空间下架？")
                            .setPositive("确认")
                            .setSingle(false)
                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                @Override
                                public void onPositiveClick() {
                                    dialog.dismiss();
                                    soldOut(""+goodsForSpaceEntityList.get(position).id);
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
                // The chosen space row is sent as JSON together with the product id and the
                // overall sales count and amount from the last response.
                ReceiverGoodsForSpaceEntity receiverGoodsForSpaceEntity=goodsForSpaceEntityList.get(position);
                Intent intent=new Intent(ReceiverGoodsForSpaceActivity.this,ReceiverGoodsForSpacePurchaserActivity.class);
                intent.putExtra("product_space_entity",
                        new Gson().toJson(receiverGoodsForSpaceEntity));

                intent.putExtra("product_id",""+product_id);
                intent.putExtra("sale_num",""+receiverGoodsForSpaceListEntity.count);
                intent.putExtra("total_amount",""+receiverGoodsForSpaceListEntity.amount);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the goods and space ids; the result is handled by handle_soldout_response, which shows
     * the server message in both outcomes.
     */
    private void soldOut(String space_id) {
        String apiUrl="/franchisee/RptClass/removespacegoods";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("goods_id",product_id);
        params.put("space_id",space_id);

        newGsonRequest<BaseModel> homeDataEntityRequest=new newGsonRequest<>(this, apiUrl,  true, BaseModel.class, params,
                response -> handle_soldout_response(response, space_id), this::handleError_sold_out);
        Application.volleyQueue.add(homeDataEntityRequest);
    }

    private void handle_soldout_response(BaseModel response, String space_id) {
        if ("200".equals(response.code)) {
            ToastUtils.showToast(this,response.message);
            // Integer.valueOf makes this call List.remove(Object), removing the matching id rather
            // than the element at that index; with space_id [7, 3] and space_id "3" the list
            // becomes [7].
            productEntity.space_id.remove(Integer.valueOf(space_id));
            // -1 equals Activity.RESULT_OK, so the calling screen is told something changed.
            setResult(-1);
            // The refetch then asks only for the spaces still left in productEntity.space_id.
            getProductDetail();
        }else {
            ToastUtils.showToast(this,response.message);
        }
    }
    private void handleError_sold_out(VolleyError error) {

    }

    /**
     * Builds indexed parameters in insertion order, e.g. goods_id "5", space_ids[0] "7",
     * space_ids[1] "3"; without a product entity only goods_id is sent.
     */
    public void getProductDetail() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("goods_id",product_id);
        for (int i = 0; productEntity != null && i < productEntity.space_id.size(); i++) {
            params.put("space_ids[" +i+"]", String.valueOf(productEntity.space_id.get(i)));
        }

        newGsonRequest<ReceiverGoodsForSpaceListEntity> homeDataEntityRequest=new newGsonRequest<>(this, "/franchisee/RptClass/getspaceClass", true,
                ReceiverGoodsForSpaceListEntity.class, params, this::handleResponse, this::handleError);
        Application.volleyQueue.add(homeDataEntityRequest);
    }

    /**
     * Every non-success path (other code, null data, empty list, network error) hides the space
     * list; header price and sales change only when data is present.
     */
    private void handleResponse(ReceiverGoodsForSpaceListEntity response) {
        if (response.code==200){
            goodsForSpaceEntityList.clear();
            if (response.data!=null){
                receiverGoodsForSpaceListEntity=response.data;
                if (response.data.list!=null&&response.data.list.size()>0){
                    space_recy.setVisibility(View.VISIBLE);
                    goodsForSpaceEntityList.addAll(response.data.list);
                    goodsForSpaceAdapter.notifyDataSetChanged();
                }else {
                    space_recy.setVisibility(View.GONE);
                }
                title_view.setText("上架空间");
                // The pattern always gives two decimals: "12.5" shows as "12.50" and 3 as "3.00".
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                tv_price.setText(df.format(Double.valueOf(response.data.price)));
                tv_sale_num.setText("总成交数量："+response.data.count);
            }else {
                space_recy.setVisibility(View.GONE);
            }
        }else {
            space_recy.setVisibility(View.GONE);
        }
    }
    private void handleError(VolleyError error) {
        space_recy.setVisibility(View.GONE);
    }


}
