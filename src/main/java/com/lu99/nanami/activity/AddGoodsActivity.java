/*
 * Screen for adding a goods item and sending it to receiving classes. The user either picks a
 * listed goods item, which opens a detail screen and fills the form read-only from its result, or
 * (only when GlobalConfig.getIsFranch() is false) picks the "自定义" entry and types the name, price
 * and description and uploads one picture. Discount rates come from the server, and picking one
 * rewrites the price from the original price. Receiving classes come back from a picker screen as
 * JSON and are merged into classEntityList. The selection fields, imageUrls, classEntityList,
 * is_mail and goodsDiscount are filled by these steps, checked on confirm and read by addGoods,
 * which posts to one of two endpoints depending on the same mode flag.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.AddGoodsPictureMultiAdapter;
import com.lu99.nanami.adapter.ClassGoodsSpaceListAdapter;
import com.lu99.nanami.adapter.SpaceGoodsAdapter;
import com.lu99.nanami.bean.ClassEntity;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsDetailEntity;
import com.lu99.nanami.entity.GoodsDiscountEntity;
import com.lu99.nanami.entity.SpaceGoodsEntity;
import com.lu99.nanami.entity.SpaceGoodsListEntity;
import com.lu99.nanami.modle.QN_upload;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.CommonUtils;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.GlobalConfig;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.utils.UploadUtils;
import com.lu99.nanami.view.CropRoundRadiusTransformation;
import com.lu99.nanami.view.dialogs.CenterSelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.qiniu.android.storage.UploadOptions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加商品界面
 *
 */

public class AddGoodsActivity extends BaseActivity {

    @BindView(R.id.chose_icon)
    ImageView chose_icon;
    @BindView(R.id.rg_post)
    RadioGroup rg_post;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    @BindView(R.id.add_class_view)
    LinearLayout add_class_view;
    @BindView(R.id.class_recy)
    RecyclerView class_recy;
    @BindView(R.id.ll_reset)
    LinearLayout ll_reset;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;
    @BindView(R.id.iv_school_badge)
    ImageView iv_school_badge;
    @BindView(R.id.tv_goods_name)
    EditText tv_goods_name;
    @BindView(R.id.tv_goods_price)
    EditText tv_goods_price;
    @BindView(R.id.tv_old_goods_price)
    TextView tv_old_goods_price;
    @BindView(R.id.tv_old_goods_price_title)
    TextView tv_old_goods_price_title;
    @BindView(R.id.tv_goods_desc)
    EditText tv_goods_desc;
    @BindView(R.id.tv_cost_price)
    EditText tv_cost_price;
    @BindView(R.id.tv_goods_discount_hint)
    TextView tv_goods_discount_hint;
    @BindView(R.id.tv_goods_discount)
    TextView tv_goods_discount;
    @BindView(R.id.ll_goods_discount)
    LinearLayout ll_goods_discount;
    @BindView(R.id.goods_cost_price_view)
    LinearLayout goods_cost_price_view;


    @BindView(R.id.recommend_goods_recy)
    RecyclerView recommend_goods_recy;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ptrl_content)
    SmartRefreshLayout ptrlContent;


    private AddGoodsPictureMultiAdapter goodsPicAdapter;
    /**
     * Placeholder list that initData seeds with a single "#添加#" entry at progress 0.
     */
    private List<QN_upload> uploads = new ArrayList<>();


    CenterSelectDialog.Builder builder;
    private UploadOptions opt;
    private List<LocalMedia> selectList = new LinkedList<>();
    /**
     * Remote image keys. Index 0 is sent as main_pic, so confirm for a custom item requires at
     * least one entry. It holds the uploaded key for a custom item, or the detail's main_pic for a
     * listed item.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Local path of the picked picture. uploadImage uploads every entry, but the picker result
     * keeps at most one.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    /**
     * Caret range of the price field, captured in afterTextChanged so that a rejected keystroke
     * can be cut back out.
     */
    private int selectionStart;
    private int selectionEnd;

    /**
     * 1-based page index for the goods list. It is rolled back by one when a load-more request
     * fails, so the next load asks for the same page again.
     */
    private int page = 1;
    /**
     * Discount multipliers from the server, where 1.0 means no discount. It stays empty if that
     * request fails, and then the discount dialog has no rows.
     */
    private List<Double> goodsDiscountList = new ArrayList<>();
    private int selectDiscountPosition = -1;

    private SpaceGoodsAdapter spaceGoodsAdapter;
    private List<SpaceGoodsEntity> spaceGoodsEntityList = new ArrayList<>();
    /**
     * Intent extra key under which the class picker returns the selected classes as a JSON set.
     */
    public static final String SPACE_LIST_ENTITY = "space_list_entity";
    public static final int SPACE_RECIPIENT_LIST_REQUEST = 1001;
    public static final int GOODS_DETAIL_REQUEST = 1002;


    /**
     * Last set parsed from the class picker. Its entries are copied into classEntityList, which is
     * what gets submitted.
     */
    LinkedHashSet<ClassEntity> classEntitySet;

    ClassGoodsSpaceListAdapter classGoodsSpaceListAdapter;
    List<ClassEntity> classEntityList = new LinkedList<>();

    /**
     * -1 means shipping is not chosen yet and blocks confirm. 1 means mail and 0 means no mail, as
     * set by the radio-group listener or by a selected goods item's own is_mail.
     */
    int is_mail = -1;
    /**
     * Multiplier sent as "discount". It is reset to 1 (no discount) whenever the custom entry or a
     * new listed item is chosen.
     */
    double goodsDiscount = 1d;
    /**
     * Passed to the list request constructor only until the first successful response, after which
     * it is false for every later page.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        ButterKnife.bind(this);

        //沉浸状态栏
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        //返回键
        LinearLayout toolbarArrow = findViewById(R.id.toolbar_arrow);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("添加商品");
        toolbarArrow.setOnClickListener(v -> finish());

        // Adapters are created here before any request is queued, so the list response always
        // finds spaceGoodsAdapter in place when it notifies it.
        initData();
        initSpaceGoodsView();
        initSpaceListView();
        getGoodsDiscount();
        getGoodsList();
        initListener();
    }

    private void initData() {
        QN_upload qn_upload = new QN_upload();
        qn_upload.setKey("#添加#");
        qn_upload.setProgress(0);
        uploads.add(qn_upload);

    }

    private void initSpaceListView() {
        class_recy.setLayoutManager(new GridLayoutManager(this, 3));
        classGoodsSpaceListAdapter = new ClassGoodsSpaceListAdapter(R.layout.item_goods_space_view, classEntityList);
        class_recy.setAdapter(classGoodsSpaceListAdapter);

    }

    /**
     * Starts with every input disabled, because nothing may be typed until a goods entry or the
     * custom entry is chosen. It also wires the goods grid, where refresh is off and only
     * load-more paging is used.
     */
    private void initSpaceGoodsView() {

        tv_goods_name.setEnabled(false);
        iv_school_badge.setEnabled(false);
        tv_goods_price.setEnabled(false);
        tv_goods_desc.setEnabled(false);
        tv_cost_price.setEnabled(false);
        rg_post.setEnabled(false);
        rb_yes.setEnabled(false);
        rb_no.setEnabled(false);

        ptrlContent.setEnableRefresh(false);
        recommend_goods_recy.setLayoutManager(new GridLayoutManager(this, 3));
        spaceGoodsAdapter = new SpaceGoodsAdapter(R.layout.item_space_goods_view, spaceGoodsEntityList);
        recommend_goods_recy.setAdapter(spaceGoodsAdapter);
        spaceGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The custom entry is matched by its display name, not by id; getGoodsList adds it
                // with no id at the head of page 1.
                if ("自定义".equals(spaceGoodsEntityList.get(position).name)) {
                    // selectGoodsName = "自定义" together with selectGoodsDetail = null is the state
                    // that confirm treats as a hand-typed item.
                    selectGoodsName = "自定义";
                    selectGoodsDetail = null;
                    goodsDiscount = 1d;


                    // A custom item has no original price, so the discount and cost-price rows are
                    // hidden and the original-price text is emptied.
                    ll_goods_discount.setVisibility(View.GONE);
                    goods_cost_price_view.setVisibility(View.GONE);


                    tv_old_goods_price_title.setVisibility(View.GONE);
                    tv_old_goods_price.setVisibility(View.GONE);
                    tv_old_goods_price.setText("");

                    tv_goods_name.setEnabled(true);
                    tv_goods_name.setText("");

                    iv_school_badge.setEnabled(true);
                    iv_school_badge.setImageResource(R.drawable.round_rect_plus_icon);
                    tv_goods_price.setEnabled(true);
                    tv_goods_price.setText("");

                    tv_goods_desc.setEnabled(true);
                    tv_goods_desc.setText("");

                    tv_cost_price.setEnabled(true);
                    tv_cost_price.setText("");
                    tv_goods_name.setHint("请输入商品名称");
                    tv_goods_desc.setHint("请输入商品描述");
                    imageUrls.clear();

                    rg_post.setEnabled(true);
                    rb_yes.setEnabled(true);
                    rb_no.setEnabled(true);
                    rb_yes.setChecked(false);
                    rb_no.setChecked(false);

                    // Marks only the custom entry as checked so that the grid shows a single
                    // selection.
                    for (SpaceGoodsEntity spaceGoodsEntity : spaceGoodsEntityList) {
                        if (spaceGoodsEntity.name.equals("自定义")) {
                            spaceGoodsEntity.isCheck = true;
                        } else {
                            spaceGoodsEntity.isCheck = false;
                        }
                    }

                    spaceGoodsAdapter.notifyDataSetChanged();
                } else {

                    // Selection marks for a listed entry are applied only later, in
                    // onActivityResult, after the detail screen returns RESULT_OK.
                    spaceGoodsAdapter.notifyDataSetChanged();

                    Intent intent = new Intent(AddGoodsActivity.this, GoodsDetailActivity.class);
                    // The position is passed along and handed back so that onActivityResult can
                    // find which grid entry was chosen.
                    intent.putExtra("id", spaceGoodsEntityList.get(position).id + "");
                    intent.putExtra("position", position);
                    intent.putExtra("is_select", true);
                    startActivityForResult(intent, GOODS_DETAIL_REQUEST);
                }
            }
        });
    }

    /**
     * 规则
     * <p>
     * 1.小数点后不能多于两位数
     */
    public boolean isOnlyPointNumber(String number) {
        // Accepts digits, an optional point, then up to two decimals. "12", "12." and "12.34"
        // pass, while "12.345" and ".5" fail because a leading digit is required.
        Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
        return pattern.matcher(number).matches();
    }


    private void initListener() {
        // 8194 is the platform's number input class with the decimal flag (2 | 8192), so the
        // keyboard offers digits and a point.
        tv_goods_price.setInputType(8194);
        tv_goods_price.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本  

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The caret range is read before validating because the delete below removes the
                // character just before the caret.
                selectionStart = tv_goods_price.getSelectionStart();
                selectionEnd = tv_goods_price.getSelectionEnd();

                if (s.length() > 0) {
                    if (!isOnlyPointNumber(tv_goods_price.getText().toString())) {
                        ToastUtils.showToast(AddGoodsActivity.this, "您输入的数字保留在小数点后两位");
                        // When "12.34" becomes "12.345", the caret is at 6 and chars 5..6 are cut
                        // back to "12.34". The delete fires afterTextChanged again, which passes
                        // the check and stops.
                        s.delete(selectionStart - 1, selectionEnd);
                    }
                }
            }
        });


        rg_post.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any id other than rb_yes, including no checked button, gives is_mail 0.
                if (i == R.id.rb_yes) {
                    is_mail = 1;
                } else {
                    is_mail = 0;
                }
            }
        });

        ptrlContent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. getGoodsList undoes the step if the
                // request fails.
                page++;
                getGoodsList();
            }
        });
        tv_goods_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.chose_icon, R.id.ll_reset, R.id.ll_confirm, R.id.ll_goods_discount, R.id.iv_school_badge, R.id.add_class_view})
    public void onViewClicked(View view) {
        // Clicks that ButtonClickUtils.notTwoClick() rejects are dropped before any branch runs.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.add_class_view:


                // Both picker screens answer under SPACE_RECIPIENT_LIST_REQUEST with the
                // SPACE_LIST_ENTITY extra, so onActivityResult handles them the same way.
                if (!GlobalConfig.getIsFranch()) {
                    Intent intent = new Intent(this, SpaceRecipientListActivity.class);
                    startActivityForResult(intent, SPACE_RECIPIENT_LIST_REQUEST);
                } else {
                    Intent intent = new Intent(this, ReceiverSpaceRecipientListActivity.class);
                    startActivityForResult(intent, SPACE_RECIPIENT_LIST_REQUEST);
                }
                break;

            case R.id.iv_school_badge:

                // 选择打开方式获取图片
                base_open_picture_crop_square();
                break;

            case R.id.chose_icon:
                // Removes the current picture: restores the plus placeholder, hides this remove
                // button and clears both the local path and the uploaded key, so a custom item
                // fails the picture check until a new one is uploaded.
                GlideApp.with(AddGoodsActivity.this)
                        .load(R.drawable.round_plus_icon)
                        .into(iv_school_badge);
                chose_icon.setVisibility(View.GONE);
                imagePathList.clear();
                imageUrls.clear();
                break;
            case R.id.ll_reset:

                // Clearing both selection fields puts the form back in the nothing-chosen state,
                // and confirm rejects that until a goods entry or the custom entry is picked
                // again.
                selectGoodsDetail = null;
                selectGoodsName = null;
                tv_goods_name.setHint("请在商品列表选择商品");
                tv_goods_name.setEnabled(false);
                iv_school_badge.setEnabled(false);
                tv_goods_price.setEnabled(false);
                tv_goods_desc.setEnabled(false);
                tv_cost_price.setEnabled(false);
                tv_goods_name.setText("");
                imagePathList.clear();
                imageUrls.clear();
                chose_icon.setVisibility(View.GONE);

                rg_post.setEnabled(false);
                rb_yes.setEnabled(false);
                rb_no.setEnabled(false);
                rb_no.setChecked(false);
                rb_yes.setChecked(false);

                GlideApp.with(this)
                        .load(R.drawable.round_plus_icon)
                        .into(iv_school_badge);
                tv_goods_desc.setText("");
                tv_goods_price.setText("");
                tv_old_goods_price.setText("");
                tv_cost_price.setText("");

                ll_goods_discount.setVisibility(View.GONE);
                goods_cost_price_view.setVisibility(View.GONE);


                // Receiving classes and grid check marks are cleared as well, and both adapters
                // are told to redraw.
                classEntityList.clear();
                for (SpaceGoodsEntity spaceGoodsEntity : spaceGoodsEntityList) {
                    spaceGoodsEntity.isCheck = false;
                }
                spaceGoodsAdapter.notifyDataSetChanged();
                classGoodsSpaceListAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_confirm:
                // All five values are read into fields here because addGoods reads them later
                // instead of re-reading the views.
                goods_name = tv_goods_name.getText().toString().trim();
                goods_discount = tv_goods_discount.getText().toString().trim();
                goods_desc = tv_goods_desc.getText().toString().trim();
                old_goods_price = tv_old_goods_price.getText().toString().trim();
                goods_price = tv_goods_price.getText().toString().trim();

                if (!GlobalConfig.getIsFranch()) {
                    // In the default mode, a listed item skips these checks because its fields
                    // were filled from the detail. Only a custom item must have a name, a picture,
                    // a description and a price.
                    if (selectGoodsDetail == null) {
                        if (!"自定义".equals(selectGoodsName)) {
                            ToastUtils.showToast(this, "请选择商品或自定义商品");
                            return;
                        }
                        if (TextUtils.isEmpty(goods_name)) {
                            ToastUtils.showToast(this, "请输入商品名称");
                            return;
                        }

                        if (imageUrls.size() == 0) {
                            ToastUtils.showToast(this, "请上传商品图片");
                            return;
                        }
                        if (TextUtils.isEmpty(goods_desc)) {
                            ToastUtils.showToast(this, "请输入商品描述");
                            return;
                        }
                        if (TextUtils.isEmpty(goods_price)) {
                            ToastUtils.showToast(this, "请输入商品价格");
                            return;
                        }
                    }
                } else {
                    // In franchise mode the custom entry is never offered, so a listed item is
                    // required.
                    if (selectGoodsDetail == null) {
                        ToastUtils.showToast(this, "请在商品列表选择商品");
                        return;
                    }
                }

                if (goodsDiscount == -1) {
                    ToastUtils.showToast(this, "请选择商品折扣");
                    return;
                }

                // Shipping and at least one receiving class are required in both modes.
                if (is_mail == -1) {
                    ToastUtils.showToast(this, "请选择是否邮寄");
                    return;
                }


                if (classEntityList.size() == 0) {
                    ToastUtils.showToast(this, "请添加接收班级");
                    return;
                }

                addGoods();

                break;
            case R.id.ll_goods_discount:

                // Reads the price field, which for a listed item holds the price loaded from the
                // detail.
                if (tv_goods_price.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(this, "请输入商品价格");
                    return;
                }

                showGoodsDiscountDialog();
                break;
        }
    }

    /**
     * 折扣
     */
    private void showGoodsDiscountDialog() {

        builder = new CenterSelectDialog.Builder(this);
        builder.setSelectDataAdapter(new CenterSelectDialog.MultiSelectDataAdapter() {
            @Override
            public int getCount() {
                return goodsDiscountList.size();
            }

            @Override
            public int initSelectPosition() {
                return selectDiscountPosition;
            }

            @Override
            public int getItemLayoutResourceId() {
                return R.layout.dialog_bottom_subject_select_item;
            }

            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
                Double aDouble = goodsDiscountList.get(position);
                TextView subject_name_tv = holder.itemView.findViewById(R.id.bottom_select_item_name_tv);


                String s = String.valueOf(aDouble * 10);
                // Keeps the text before the last point, so any fraction is dropped from the label:
                // 8.5 is shown as "8".
                String substring = s.substring(0, s.lastIndexOf("."));

                if (substring.equals("10")) {
                    subject_name_tv.setText("不打折");
                } else {
                    subject_name_tv.setText(substring + "折");
                }


            }
        }).setOnConfirmClickListener(new CenterSelectDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(Dialog dialog, int position) {
                // The chosen multiplier is stored for addGoods. The displayed price below is
                // derived from the original price, not from whatever the price field currently
                // holds.
                goodsDiscount = goodsDiscountList.get(position);
                tv_goods_discount.setHint("");

                String s = String.valueOf(goodsDiscountList.get(position) * 10);
                String substring = s.substring(0, s.lastIndexOf("."));


                tv_goods_discount_hint.setVisibility(View.GONE);
                tv_goods_discount.setVisibility(View.VISIBLE);

                tv_old_goods_price_title.setVisibility(View.VISIBLE);
                tv_old_goods_price.setVisibility(View.VISIBLE);

                if (substring.equals("10")) {
                    tv_goods_discount.setText("不打折");
                    // With no discount, the price field is restored to the original price and the
                    // caret is put at its end.
                    tv_goods_price.setText(tv_old_goods_price.getText().toString().trim());
                    tv_goods_price.setSelection(tv_old_goods_price.getText().toString().trim().length());
                } else {
                    // A discounted price is the multiplier times the original price, to two
                    // decimals: 0.8 × 100 gives "80.00".
                    String s1 = String.format("%.2f", goodsDiscountList.get(position) * Double.parseDouble(tv_old_goods_price.getText().toString().trim()));
                    tv_goods_price.setText(s1);
                    tv_goods_price.setSelection(s1.length());
                    tv_goods_discount.setText(substring + "折");
                }
            }
        }).setOnItemClickListener(new CenterSelectDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String data) {
            }

        }).build().show();
    }


    @Override
    public void hintKbTwo() {
        // Hides the soft keyboard only when the input method is active and a focused view with a
        // window token exists.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void getGoodsDiscount() {

        HashMap<String, String> params = new HashMap<>();

        newGsonRequest<GoodsDiscountEntity> request = new newGsonRequest<>(AddGoodsActivity.this, "/franchisee/goods/discount", GoodsDiscountEntity.class,
                params, response -> {
            if ("200".equals(response.code)) {
                // The server list replaces the local one only on code "200". Errors are ignored,
                // so the list keeps its previous contents.
                goodsDiscountList = response.data;
            }
        }, error -> {
        });

        Application.volleyQueue.add(request);
    }

    /**
     * Requests one page of 20 goods. Page 1 replaces the grid contents and later pages are
     * appended. On a non-200 code or a network error, the page number is stepped back and the
     * refresh and load-more spinners are stopped.
     */
    private void getGoodsList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", "20");

        newGsonRequest<SpaceGoodsListEntity> request = new newGsonRequest<>(AddGoodsActivity.this, "/franchisee/goods/list", isFirstLoad, SpaceGoodsListEntity.class,
                params, response -> {
            if ("200".equals(response.code)) {
                isFirstLoad = false;

                if (page == 1) {

                    spaceGoodsEntityList.clear();

                    // The custom entry is added at the head of page 1 only outside franchise mode.
                    if (!GlobalConfig.getIsFranch()) {
                        SpaceGoodsEntity spaceGoodsEntity = new SpaceGoodsEntity();
                        spaceGoodsEntity.name = "自定义";
                        spaceGoodsEntityList.add(spaceGoodsEntity);
                    }


                    // Load-more stays enabled only when the page came back full. For example, with
                    // pagesize 20, a reply of 15 items or an empty reply turns it off.
                    if (response.data.list.size() == 0) {
                        ptrlContent.finishLoadMore();
                        ptrlContent.setEnableLoadMore(false);
                    } else if (response.data.list.size() < response.data.pagesize) {
                        ptrlContent.finishLoadMore();
                        ptrlContent.setEnableLoadMore(false);
                    } else {
                        ptrlContent.finishLoadMore();
                        ptrlContent.setEnableLoadMore(true);
                    }
                    ptrlContent.finishRefresh();


                } else {

                    // Later pages turn load-more off only when they come back empty, so a short
                    // but non-empty page still allows one more request.
                    if (response.data.list.size() == 0) {
                        ptrlContent.finishLoadMore();
                        ptrlContent.setEnableLoadMore(false);

                    } else {
                        ptrlContent.setEnableLoadMore(true);
                        ptrlContent.finishLoadMore();
                    }
                }

                // Appended after the custom entry, so on page 1 the custom entry stays first.
                spaceGoodsEntityList.addAll(response.data.list);
                spaceGoodsAdapter.notifyDataSetChanged();

            } else {
                if (page > 1) page--;
                ptrlContent.finishLoadMore();
                ptrlContent.finishRefresh();
            }
        }, error -> {
            if (page > 1) page--;
            ptrlContent.finishRefresh();
            ptrlContent.finishLoadMore();
        });

        Application.volleyQueue.add(request);
    }

    /**
     * Null means no listed goods item is chosen. Together with selectGoodsName this tells a listed
     * item, a custom item and no choice apart.
     */
    GoodsDetailEntity.DataBean selectGoodsDetail;
    String selectGoodsName;
    String goods_name, goods_desc, goods_discount, old_goods_price, goods_price;

    /**
     * Builds the form in insertion order and posts it. A custom item is sent with goods_id -1 and
     * the typed price. A listed item is sent with its id and the original price, with the discount
     * travelling separately as a multiplier.
     */
    private void addGoods() {
        Map<String, String> params = new LinkedHashMap<>();
        if (selectGoodsDetail != null) {
            params.put("goods_id", selectGoodsDetail.id + "");
        } else {
            params.put("goods_id", "-1");
        }
        params.put("name", goods_name);
        params.put("discount", goodsDiscount + "");
        if (selectGoodsDetail != null) {
            params.put("price", old_goods_price);
        } else {
            params.put("price", goods_price);
        }
        // Confirm only calls this method for a custom item when imageUrls has an entry, and a
        // listed item always has its main_pic here.
        params.put("main_pic", imageUrls.get(0));

        params.put("introduce", goods_desc);

        params.put("is_mail", is_mail + "");


        String url_key = "";
        if (!GlobalConfig.getIsFranch()) {
            // Classes are sent as indexed keys such as space_ids[0], space_ids[1], and so on, each
            // holding one space_id.
            for (int i = 0; i < classEntityList.size(); i++) {
                params.put("space_ids[" + i + "]", classEntityList.get(i).space_id + "");
            }
            url_key = "/franchisee/goods/savespacegoods";
        } else {
            for (int i = 0; i < classEntityList.size(); i++) {
                // In franchise mode each index carries a space_id and a franch_id pair, and the
                // request goes to a different endpoint.
                params.put("space_ids[" + i + "][space_id]", classEntityList.get(i).space_id + "");
                params.put("space_ids[" + i + "][franch_id]", classEntityList.get(i).franch_id + "");
            }
            url_key = "/franchisee/RptClass/addGoods";
        }


        newGsonRequest<BaseModel> request = new newGsonRequest<>(AddGoodsActivity.this, url_key, true, BaseModel.class,
                params, response -> {
            if ("200".equals(response.code)) {
                // On success the caller gets RESULT_OK and this screen closes. The server message
                // is shown in both cases.
                setResult(RESULT_OK);
                finish();
                ToastUtils.showToast(AddGoodsActivity.this, response.msg);
            } else {
                ToastUtils.showToast(AddGoodsActivity.this, response.msg);
            }

        }, error -> {
            dialogShow(this);
        }
        );

        Application.volleyQueue.add(request);
    }

    @Override
    public void to_next() {
        super.to_next();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles three results: classes from the picker, a listed goods item from the detail
        // screen, and a picture from the picker library.
        if (requestCode == SPACE_RECIPIENT_LIST_REQUEST) {

            if (resultCode == RESULT_OK && data != null) {
                String spaceListEntity = data.getStringExtra(SPACE_LIST_ENTITY);
                Gson gson = new Gson();
                // The set is parsed from JSON, and each class is added to classEntityList only if
                // contains() does not already find it there, so repeated picks accumulate without
                // duplicates.
                classEntitySet = gson.fromJson(spaceListEntity,
                        new TypeToken<LinkedHashSet<ClassEntity>>() {
                        }.getType());

                if (classEntitySet.size() > 0) {
                    for (ClassEntity classEntity : classEntitySet) {
                        if (!classEntityList.contains(classEntity)) {
                            classEntityList.add(classEntity);
                        }
                    }
                    classGoodsSpaceListAdapter.notifyDataSetChanged();
                }

            }
        } else if (requestCode == GOODS_DETAIL_REQUEST) {

            if (resultCode == RESULT_OK && data != null) {

                int selectPosition = data.getIntExtra("position", -1);

                if (selectPosition != -1) {

                    for (SpaceGoodsEntity spaceGoodsEntity : spaceGoodsEntityList) {
                        // Checks every grid entry whose name equals the returned entry's name and
                        // unchecks the rest.
                        if (spaceGoodsEntity.name.equals(spaceGoodsEntityList.get(selectPosition).name)) {
                            spaceGoodsEntity.isCheck = true;
                        } else {
                            spaceGoodsEntity.isCheck = false;
                        }
                    }
                    spaceGoodsAdapter.notifyDataSetChanged();
                }
                // Choosing a new goods item clears the receiving classes and resets the discount
                // to none, so these must be picked again for that item.
                classEntityList.clear();
                classGoodsSpaceListAdapter.notifyDataSetChanged();
                goodsDiscount = 1d;
                tv_goods_discount_hint.setVisibility(View.VISIBLE);
                tv_goods_discount.setVisibility(View.GONE);


                tv_goods_name.setEnabled(false);
                iv_school_badge.setEnabled(false);
                tv_goods_price.setEnabled(false);

                tv_goods_desc.setEnabled(false);
                tv_cost_price.setEnabled(false);

                rg_post.setEnabled(false);
                rb_yes.setEnabled(false);
                rb_no.setEnabled(false);


                String goodsDetailEntity = data.getStringExtra("goods_detail_entity");

                if (!TextUtils.isEmpty(goodsDetailEntity)) {
                    Gson gson = new Gson();
                    // Parsed detail of the chosen goods item. Every form field is filled from it
                    // and kept read-only, and its main_pic becomes the single image key.
                    selectGoodsDetail = gson.fromJson(goodsDetailEntity, GoodsDetailEntity.DataBean.class);

                    if (selectGoodsDetail != null) {


                        selectGoodsName = selectGoodsDetail.name;
                        tv_goods_name.setText(selectGoodsDetail.name);
                        tv_goods_name.setEnabled(false);


                        RequestOptions circleCrop = new RequestOptions()
                                .transform(new CropRoundRadiusTransformation(AddGoodsActivity.this, CommonUtils.dp2px(AddGoodsActivity.this, 10)));

                        GlideApp.with(AddGoodsActivity.this)
                                .load(Constant.BASE_IMAGE_URL() + selectGoodsDetail.main_pic)
                                .apply(circleCrop)
                                .error(R.drawable.logo_square_gray_orange_bg_icon_10dp)
                                .into(iv_school_badge);

                        iv_school_badge.setEnabled(false);
                        chose_icon.setVisibility(View.GONE);

                        ll_goods_discount.setVisibility(View.VISIBLE);
                        goods_cost_price_view.setVisibility(View.VISIBLE);

                        tv_goods_price.setText(selectGoodsDetail.price);
                        tv_goods_price.setEnabled(false);
                        tv_goods_desc.setHint("");
                        tv_goods_desc.setText(selectGoodsDetail.introduce);
                        tv_goods_desc.setEnabled(false);

                        tv_cost_price.setText(selectGoodsDetail.cost_price);

                        tv_old_goods_price.setText(selectGoodsDetail.price);
                        tv_cost_price.setEnabled(false);
                        // Shipping is taken from the goods item's own is_mail: 1 checks "yes" and
                        // any other value checks "no".
                        if (selectGoodsDetail.is_mail == 1) {
                            rb_yes.setChecked(true);
                        } else {
                            rb_no.setChecked(true);
                        }
                        imageUrls.clear();
                        imageUrls.add(selectGoodsDetail.main_pic);

                        // Scrolls back to the top so that the filled form is in view.
                        scrollView.scrollTo(0, 0);
                    }
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择器返回


            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);

            // Only the first picked item is used. An empty result leaves the current picture and
            // keys as they are.
            if (images.size() < 1) {
                return;
            }
            LocalMedia localMedia = images.get(0);
            String realPath;
            // From Android Q on, the picker's Q-specific path is used instead of getPath, and that
            // value is what gets uploaded.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                realPath = localMedia.getAndroidQToPath();
            } else {
                realPath = localMedia.getPath();
            }

            imagePathList.clear();
            imagePathList.add(realPath);
            GlideApp.with(this)
                    .load(realPath)
                    .into(iv_school_badge);

            // Shows the remove button for the new picture, then starts the upload behind a loading
            // indicator.
            chose_icon.setVisibility(View.VISIBLE);


            showOptionLoading("正在上传");

            uploadImage();
        }
    }

    /**
     * Uploads each local path under a "goods-image/" key with a renamed file name. A successful
     * upload replaces imageUrls with that single key, and a failure keeps the previous keys. Both
     * outcomes close the loading indicator that onActivityResult opened.
     */
    private void uploadImage() {
        for (String url : imagePathList) {
            File file = new File(url);
            String file_name = "goods-image/" + UploadUtils.getFileRename(file);
            UploadUtils.uploadFile(this, file_name, file.getAbsolutePath(), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    imageUrls.clear();
                    imageUrls.add(file_name);
                    dismissOptionLoading();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    ToastUtils.showToast(AddGoodsActivity.this, "图片上传失败");
                    dismissOptionLoading();
                }
            });
        }
    }
}
