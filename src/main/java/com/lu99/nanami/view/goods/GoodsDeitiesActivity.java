/*
 * Goods detail screen. It reads a goods id from the launching intent, fetches the details and,
 * once they arrive, builds a two-section list: a header with the banner, name, description, price
 * and selectors, and a footer. From the header the user picks photos (from collections, a space or
 * the device gallery) and opens the designer screen. onActivityResult stores these picks in
 * pictureList, selectList, isLocalPic and dataBean. The buy button requires at least one picture
 * and then forwards the goods, the pictures and the choice to the order screen, while a scroll
 * listener switches the toolbar between transparent and opaque by scroll distance.
 */
package com.lu99.nanami.view.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ImageTitleNumAdapter;
import com.lu99.nanami.entity.GoodsDetailEntity;
import com.lu99.nanami.modle.StyleList;
import com.lu99.nanami.tools.BaseAdapter;
import com.lu99.nanami.tools.BaseHolder;
import com.lu99.nanami.tools.Dialogchoosephoto;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.goods.DetailPicture.SelectPictureForCollectActivity;
import com.lu99.nanami.view.goods.DetailPicture.SelectPictureForSpaceActivity;
import com.lu99.nanami.view.order.OrderMasterActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.config.PictureConfig;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GoodsDeitiesActivity extends BaseActivity {


    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.zixun_view)
    LinearLayout zixun_view;
    @BindView(R.id.buy_view)
    LinearLayout buy_view;

    @BindView(R.id.toolbar_view)
    LinearLayout toolbar_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.all_view)
    RelativeLayout allView;
    /**
     * Views from the header row. They are assigned when that row is bound, and onActivityResult
     * later writes the picture count and the chosen designer into them.
     */
    Banner banner;
    TextView price_txt;
    TextView goodCount;
    TextView type_text1, type_text2;
    /**
     * Filled by the detail response. The header binder, the banner and toCreateOrder all read it,
     * so the list is built only after it arrives.
     */
    GoodsDetailEntity.DataBean productDetail;
    private String id;
    private String prices;

    /**
     * Request codes for the picture and designer pickers. Together with 99 for the order screen
     * and the picture library's CHOOSE_REQUEST, they choose the branch taken in onActivityResult.
     */
    public static final int SELECT_PICTURE_REQUEST = 10000;
    public static final int SELECT_DESIGNER_REQUEST = 10001;
    /**
     * Extra keys. The picture and designer results carry JSON under the first two, and ID carries
     * the goods id into this screen.
     */
    public static final String PICTURE_LIST = "picture_list";
    public static final String DESIGNER_DATA = "designer_data";
    public static final String ID = "id";
    /**
     * Pictures to put on the order. Each picker result replaces the whole list.
     */
    List<String> pictureList = new ArrayList<>();

    /**
     * Designer chosen on GoodsDesignerActivity, parsed from its JSON result. It is null until one
     * is chosen.
     */
    StyleList.DataBean dataBean = null;
    private String size = null;
    private int type = -1;

    /**
     * Gallery items last chosen. They are passed to base_open_picture when the gallery is opened
     * again.
     */
    List<LocalMedia> selectList = new LinkedList<>();
    /**
     * True when pictureList holds device gallery paths rather than picks from the other two
     * sources. It decides whether the order screen gets is_upload_picture.
     */
    private boolean isLocalPic = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_deities);
        ButterKnife.bind(this);

        StatusBarUtil.fullScreen(this);

        // 状态栏字体设置为深色
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        LinearLayout back_view = findViewById(R.id.toolbar_arrow);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("商品详情");
        back_view.setOnClickListener(v -> {
            finish();
        });

        // initData must run first, because the detail request sends the id that it reads.
        initData();
        getGoodsDetail();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra(ID);
    }

    /**
     * Posts the id to the goods-detail endpoint. Success is code "1": the data is stored and the
     * list is built. Any other code shows the server message, and a network error shows a fixed
     * toast; in both cases the list stays empty.
     */
    private void getGoodsDetail() {

        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        newGsonRequest<GoodsDetailEntity> request = new newGsonRequest<>(this,
                "/ljj/goods/GoodsDetails", GoodsDetailEntity.class, map,
                entity -> {
                    if ("1".equals(entity.code)) {
                        productDetail = entity.data;
                        init_view();
                    } else {
                        ToastUtils.showToast(this, entity.message);
                    }
                },
                error -> {
                    ToastUtils.showToast(this, "网络异常，请稍后重试");
                });

        Application.volleyQueue.add(request);
    }

    /**
     * Builds the list once the details are known. A VirtualLayoutManager drives a DelegateAdapter
     * that stacks two single-row sections, each with its own LinearLayoutHelper.
     */
    private void init_view() {
        layoutManager = new VirtualLayoutManager(this);
        goodsRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        goodsRv.setRecycledViewPool(viewPool);
        // The shared pool keeps up to 10 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        adapters = new LinkedList<>();
        // Header row, with a count of 1. Each bind refills the product fields and sets the click
        // handlers again.
        adapters.add(new BaseAdapter(this, linearLayoutHelper,
                R.layout.goods_deities_head, 1) {
            @Override
            public void onBindViewHolder(BaseHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                banner = holder.getView(R.id.banner);
                TextView name = holder.getView(R.id.name);
                TextView summary = holder.getView(R.id.summary);
                price_txt = holder.getView(R.id.price);
                init_bnnner();
                name.setText(productDetail.name);
                // The introduction arrives as HTML and is rendered as styled text.
                summary.setText(Html.fromHtml(productDetail.introduce));
                price_txt.setText(productDetail.price);
                goodCount = holder.getView(R.id.goods_count);
                type_text1 = holder.getView(R.id.type_text1);
                type_text2 = holder.getView(R.id.type_text2);
                holder.getView(R.id.select_picture_view).setOnClickListener(v -> {
                    // There are three picture sources. The first two open picker screens that
                    // return a JSON list under SELECT_PICTURE_REQUEST, and the gallery option
                    // passes the current selectList to base_open_picture.
                    new Dialogchoosephoto(GoodsDeitiesActivity.this, false) {
                        @Override
                        public void collectSelect() {
                            Intent intent = new Intent(GoodsDeitiesActivity.this,
                                    SelectPictureForCollectActivity.class);
                            GoodsDeitiesActivity.this.startActivityForResult(intent, SELECT_PICTURE_REQUEST);
                        }

                        @Override
                        public void spaceSelect() {
                            Intent intent = new Intent(GoodsDeitiesActivity.this,
                                    SelectPictureForSpaceActivity.class);
                            GoodsDeitiesActivity.this.startActivityForResult(intent, SELECT_PICTURE_REQUEST);
                        }

                        @Override
                        public void gallerySelect() {
                            GoodsDeitiesActivity.this.base_open_picture(99, selectList);
                        }
                    }.show();
                });

                holder.getView(R.id.select_type_view).setOnClickListener(v -> {
                    Intent intent = new Intent(GoodsDeitiesActivity.this,
                            GoodsDesignerActivity.class);
                    startActivityForResult(intent, SELECT_DESIGNER_REQUEST);
                });

                // The count sits between two fixed labels, so three chosen pictures show 3 in the
                // text.
                goodCount.setText("已选择" + pictureList.size() + "张");
                // Type 1 goods use the designer labels and every other type uses the size labels.
                // Both cases open the same designer screen from select_type_view.
                if (productDetail.type == 1) {
                    type_text1.setText("选择设计师");
                    type_text2.setText("请选择设计师");
                } else {
                    type_text1.setText("选择尺寸");
                    type_text2.setText("请选择尺寸");
                }
            }
        });
        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        // Footer row, with a count of 1. Its inner pic_rv only gets a vertical layout manager
        // here.
        adapters.add(new BaseAdapter(this, linearLayoutHelper1,
                R.layout.goods_deities_foot, 1) {
            @Override
            public void onBindViewHolder(BaseHolder holder, int i) {
                super.onBindViewHolder(holder, i);
                RecyclerView pic_rv = holder.getView(R.id.pic_rv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GoodsDeitiesActivity.this, RecyclerView.VERTICAL, false);
                pic_rv.setLayoutManager(linearLayoutManager);
            }
        });
        delegateAdapter = new DelegateAdapter(layoutManager);
        delegateAdapter.setAdapters(adapters);
        goodsRv.setAdapter(delegateAdapter);
        goodsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of vertical scroll, in pixels, since the listener was added.
            int aa = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                aa += dy;
                // Below 400 px the toolbar is transparent and has no title, and at 400 or more it
                // gets its background and title. For example, scrolling down 300 and then 150
                // gives 450 and shows the title, and scrolling back up 100 gives 350 and hides it
                // again.
                if (aa < 400) {
                    toolbar_view.setBackgroundColor(getResources().getColor(R.color.transparent));
                    toolbar_title.setVisibility(View.GONE);
                } else {
                    toolbar_view.setBackgroundResource(R.drawable.common_topbar_bg);
                    toolbar_title.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Feeds the goods pictures to the banner with a circle indicator. It is called from the header
     * binder, so it runs again on each rebind.
     */
    final void init_bnnner() {
        banner.setAdapter(new ImageTitleNumAdapter(this, productDetail.pics)).setIndicator(new CircleIndicator(this));
    }

    @OnClick({R.id.zixun_view, R.id.buy_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zixun_view:
                // ACTION_DIAL only opens the dialer with the service number filled in; the user
                // still places the call.
                callPhone(getResources().getString(R.string.service_tel));
                break;
            case R.id.buy_view:
                // A picture is required before ordering. The toast keeps the user on this screen.
                if (pictureList == null || pictureList.size() == 0) {
                    ToastUtils.showToast(this, "请选择需要制作的照片！");
                    return;
                }
                toCreateOrder();
                break;
        }
    }

    /**
     * Goods and pictures are passed as JSON strings. A chosen designer goes as the style and a
     * chosen size as the size; either stays empty until chosen. The result comes back with
     * request code 99.
     */
    private void toCreateOrder() {
        Intent intent = new Intent(this, OrderMasterActivity.class);
        intent.putExtra("type", 11);
        intent.putExtra("goods_data", new Gson().toJson(productDetail));
        intent.putExtra("picture_list", new Gson().toJson(pictureList));
        // Type 1 picks a designer, sent as the style; any other type picks a size.
        String option = dataBean == null ? "" : dataBean.getName();
        intent.putExtra("style", productDetail.type == 1 ? option : "");
        intent.putExtra("size", productDetail.type == 1 ? size : option);
        intent.putExtra("price", productDetail.price);
        // The upload flag is added only for gallery pictures; picks from a collection or a space
        // leave it out.
        if (isLocalPic) {
            intent.putExtra("is_upload_picture", 1);
        }
        startActivityForResult(intent, 99);
    }

    public void callPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Collection or space result: the JSON list replaces pictureList, and isLocalPic is
        // cleared so the order is not flagged for upload.
        if (requestCode == SELECT_PICTURE_REQUEST) {
            if (resultCode == RESULT_OK) {
                isLocalPic = false;
                if (data != null) {
                    String string = data.getStringExtra(PICTURE_LIST);
                    Type listType = new TypeToken<ArrayList<String>>() {
                    }.getType();
                    pictureList.clear();
                    // Gson returns a new list object, which takes the place of the cleared one.
                    pictureList = new Gson().fromJson(string, listType);
                    goodCount.setText("已选择" + pictureList.size() + "张");
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Gallery result. It is applied only when at least one item comes back; an empty
            // selection keeps the previous pictures and flag.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList.size() > 0) {
                isLocalPic = true;
                pictureList.clear();
                this.selectList.clear();
                this.selectList.addAll(selectList);
                for (LocalMedia localMedia : selectList) {
                    // From Android 10 (API level Q) on, the library's Android-Q path is used
                    // instead of the plain path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        pictureList.add(localMedia.getAndroidQToPath());
                    } else {
                        pictureList.add(localMedia.getPath());
                    }
                }
                goodCount.setText("已选择" + pictureList.size() + "张");
            }
        } else if (requestCode == SELECT_DESIGNER_REQUEST) {
            // Designer result. The designer's name goes into the selector's second label, and
            // dataBean is kept for toCreateOrder.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String string = data.getStringExtra(DESIGNER_DATA);
                    this.dataBean = new Gson().fromJson(string, StyleList.DataBean.class);
                    if (this.dataBean != null) {
                        String style = this.dataBean.getName();
                        type_text2.setText(style);
                    }
                }
            }
        }
    }
}
