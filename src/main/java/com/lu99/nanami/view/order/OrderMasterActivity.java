/*
 * Confirms and pays for a single product order. onCreate reads the product JSON, the picture list,
 * style, size, price, type and an upload flag from the Intent, then fills the screen and starts
 * getDefaultAddress. The address row opens AddressActivity in selection mode, and onActivityResult
 * replaces the address. The submit button follows a fixed order of checks: it asks for an address,
 * uploads local pictures first when flagged, and calls createOrder with the URLs or the paths as
 * given. Once createOrder stores orderId, later taps go straight to pay, which finishes with
 * RESULT_OK only on success.
 */
package com.lu99.nanami.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.AddressEntity;
import com.lu99.nanami.entity.GoodsDetailEntity;
import com.lu99.nanami.entity.OrderResultEntity;
import com.lu99.nanami.entity.WXPayEntity;
import com.lu99.nanami.net.LujiujiuBaseEntity;
import com.lu99.nanami.net.LujiujiuJsonCallback;
import com.lu99.nanami.net.NetworkRequester;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.MyHelp;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.image_view.DefaultImageView;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order confirmation: the product, its pictures and the delivery address. Submitting creates the
 * order and then asks the payment service; an order that is not paid stays 待支付 and can be paid
 * again from here.
 */
public class OrderMasterActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the address picker's answer.
     */
    public static final int SELECT_ADDRESS_REQUEST = 100;

    private GoodsDetailEntity.DataBean goods;
    private List<String> pictureList;
    private String size, style, price;
    private int type;
    private boolean uploadPicture;
    /**
     * Stays null until the default-address load or the picker fills it; submit refuses to create
     * an order while it is null.
     */
    private AddressEntity.DataBean address;
    /**
     * Set by createOrder. Once it is non-null, submit retries payment on the existing order
     * instead of creating another one.
     */
    private String orderId;
    private TextView tvAddressUser, tvAddressDetail, tvOrderStatus, submitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_master);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("确认订单");
        findViewById(R.id.toolbar_arrow).setOnClickListener(v -> finish());

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        goods = new Gson().fromJson(intent.getStringExtra("goods_data"), GoodsDetailEntity.DataBean.class);
        // The TypeToken carries the generic List<String> type; Gson cannot recover it from a plain
        // class literal.
        pictureList = new Gson().fromJson(intent.getStringExtra("picture_list"), new TypeToken<List<String>>() {
        }.getType());
        style = intent.getStringExtra("style");
        size = intent.getStringExtra("size");
        price = intent.getStringExtra("price");
        // The flag is an int extra, and only 1 means the pictures are local files that must be
        // uploaded before ordering.
        uploadPicture = intent.getIntExtra("is_upload_picture", 0) == 1;

        tvAddressUser = findViewById(R.id.tv_address_user);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvOrderStatus = findViewById(R.id.tv_order_status);
        submitView = findViewById(R.id.submit_view);
        ((TextView) findViewById(R.id.products_name)).setText(goods.name);
        ((TextView) findViewById(R.id.products_price)).setText("¥" + price);
        ((TextView) findViewById(R.id.tv_picture_num)).setText("共" + pictureList.size() + "张照片");
        ((TextView) findViewById(R.id.tv_total_price)).setText("合计：¥" + price);
        ((DefaultImageView) findViewById(R.id.products_img)).loadRoundImageView(Constant.BASE_IMAGE_URL() + goods.main_pic, CommonUtils.dp2px(this, 5));

        findViewById(R.id.address_view).setOnClickListener(v -> {
            Intent addressIntent = new Intent(this, AddressActivity.class);
            // Type 0 opens the address screen in selection mode, so a tap there returns that
            // address here.
            addressIntent.putExtra("type", 0);
            startActivityForResult(addressIntent, SELECT_ADDRESS_REQUEST);
        });
        submitView.setOnClickListener(v -> {
            // A tap rejected by the double-click guard does nothing at all.
            if (!ButtonClickUtils.notTwoClick()) {
                return;
            }
            // orderId is checked first, so once an order exists the address and upload steps are
            // skipped and only payment is retried.
            if (orderId != null) {
                pay();
            } else if (address == null) {
                ToastUtils.showToast(this, "请选择收货地址");
            } else if (uploadPicture) {
                uploadPictures();
            } else {
                createOrder(pictureList);
            }
        });
        getDefaultAddress();
    }

    private void showAddress() {
        tvAddressUser.setText(address.name + "    " + address.tel);
        // The province, city, county and street parts are joined with no separator.
        tvAddressDetail.setText(address.province_name + address.city_name + address.county_name + address.address);
    }

    /**
     * The default address (else the first one) is filled in until the user picks another.
     */
    private void getDefaultAddress() {
        newGsonRequest<AddressEntity> request = new newGsonRequest<>(this, "/ljj/address/list", false,
                AddressEntity.class, null,
                response -> {
                    // The address == null test drops this answer if the user already picked an
                    // address from the picker before it arrived.
                    if ("1".equals(response.code) && response.data != null && address == null) {
                        for (AddressEntity.DataBean item : response.data) {
                            // The first item is taken because address is still null, and then any
                            // item with is_default 1 overwrites it. For [A(0), B(1), C(0)] the
                            // result is A, then B, and it stays B; with no default it stays on the
                            // first item, and with several defaults the last one wins.
                            if (address == null || item.is_default == 1) {
                                address = item;
                            }
                        }
                        if (address != null) {
                            showAddress();
                        }
                    }
                },
                error -> {
                });
        Application.volleyQueue.add(request);
    }

    /**
     * Gallery pictures are local files: each is uploaded first, and the order takes their URLs.
     */
    private void uploadPictures() {
        showOptionLoading("正在上传");
        // The list is pre-sized with nulls so each upload writes its URL into its own index,
        // keeping the pictures' order however the responses arrive.
        List<String> urls = new ArrayList<>(Collections.nCopies(pictureList.size(), (String) null));
        // finished[0] counts uploads that ended in any way and finished[1] counts successes; an
        // array lets the anonymous callbacks change them.
        int[] finished = {0, 0};
        String url = MyHelp.getBaseUrl(this) + "/ljj/fileupload/ossuploadfile";
        for (int i = 0; i < pictureList.size(); i++) {
            String path = pictureList.get(i);
            int index = i;
            Map<String, String> map = new HashMap<>();
            map.put("filetype", "order-image");
            map.put("file", path);
            // The file goes as a multipart part named "file", and its local path is also sent as a
            // form field.
            NetworkRequester.post(BaseModel.class, url, map, "file", new File(path), new LujiujiuJsonCallback<LujiujiuBaseEntity<String>>() {
                @Override
                public void onSuccess(Response<LujiujiuBaseEntity<String>> response) {
                    // The response data is the uploaded URL, stored at this picture's index.
                    urls.set(index, response.body().data);
                    finished[1]++;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Only the callback that ends the last upload acts. For 3 pictures with one
                    // failure, finished ends as {3, 2}, so a toast is shown and no order is
                    // created.
                    if (++finished[0] == pictureList.size()) {
                        dismissOptionLoading();
                        if (finished[1] == pictureList.size()) {
                            createOrder(urls);
                        } else {
                            ToastUtils.showToast(OrderMasterActivity.this, "图片上传失败");
                        }
                    }
                }
            });
        }
    }

    private void createOrder(List<String> pictures) {
        // LinkedHashMap keeps insertion order, so pictures[0], pictures[1], … are sent in the
        // pictures' order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("goods_id", "" + goods.id);
        params.put("address_id", "" + address.id);
        params.put("type", "" + type);
        params.put("price", price);
        params.put("style", style);
        // A null or empty size is sent as an empty string.
        params.put("size", TextUtils.isEmpty(size) ? "" : size);
        for (int i = 0; i < pictures.size(); i++) {
            // Indexed keys such as pictures[0] send the list as an array of form fields.
            params.put("pictures[" + i + "]", pictures.get(i));
        }
        newGsonRequest<OrderResultEntity> request = new newGsonRequest<>(this, "/ljj/order/createOrder", true,
                OrderResultEntity.class, params,
                response -> {
                    if ("1".equals(response.code)) {
                        // From here on the submit button pays this order, and its label changes to
                        // match.
                        orderId = response.data.order_id;
                        tvOrderStatus.setText("订单号：" + orderId + "  待支付");
                        submitView.setText("去支付");
                        // Payment is requested at once; if it fails, the order stays 待支付 and the
                        // button can retry.
                        pay();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    /**
     * Only an inner code of 200 means the order is paid; anything else leaves it 待支付.
     */
    private void pay() {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        newGsonRequest<WXPayEntity> request = new newGsonRequest<>(this, "/ljj/order/pay", true,
                WXPayEntity.class, params,
                response -> {
                    if ("1".equals(response.code) && response.data != null && response.data.code == 200) {
                        ToastUtils.showToast(this, "支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // When the payment service answered, its own msg is shown; otherwise the
                        // outer message is.
                        ToastUtils.showToast(this, response.data != null ? response.data.msg : response.message);
                    }
                },
                error -> dialogShow(this));
        Application.volleyQueue.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press from the picker returns no RESULT_OK, so the current address is kept.
        if (requestCode == SELECT_ADDRESS_REQUEST && resultCode == RESULT_OK && data != null) {
            address = new Gson().fromJson(data.getStringExtra(AddressActivity.ADDRESS_DATA), AddressEntity.DataBean.class);
            showAddress();
        }
    }
}
