/*
 * Shows one goods item fetched by id, and either hands it back to the calling screen or offers its
 * QR code for sharing. onCreate binds the views and reads the intent extras in initData. It then
 * fires two independent Volley requests: one stores the QR code path in goodsQrcode, the other
 * stores productDetail and fills the header, banner and description through init_view. The
 * is_select extra picks the mode. In selection mode the bottom button returns position and the
 * goods as JSON via setResult. Otherwise the share icon opens a dialog whose actions download the
 * QR image and share it to WeChat or Moments, or save it locally.
 */
package com.lu99.nanami.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.GlideApp;
import com.lu99.nanami.R;
import com.lu99.nanami.adapter.ImageTitleNumAdapter;
import com.lu99.nanami.constant.Constant;
import com.lu99.nanami.entity.GoodsDetailEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.SquareLayout;
import com.lu99.nanami.tools.StatusBarUtil;
import com.lu99.nanami.tools.base.BaseActivity;
import com.lu99.nanami.tools.base.BaseModel;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.lu99.nanami.utils.DownPicUtil;
import com.lu99.nanami.utils.FileUtils;
import com.lu99.nanami.utils.ToastUtils;
import com.lu99.nanami.view.dialogs.ShareGoodsViewDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Goods id from the launching intent, sent as goods_id by both requests.
     */
    private String id;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Echoed unchanged in the result intent so the caller knows which of its items was opened; -1
     * when the extra is missing.
     */
    private int position;

    @BindView(R.id.return_view)
    LinearLayout return_view;
    @BindView(R.id.confirm_view)
    LinearLayout confirm_view;
    @BindView(R.id.all_view)
    LinearLayout allView;
    @BindView(R.id.toolbar_view)
    LinearLayout toolbar_view;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.goods_head_view)
    LinearLayout goods_head_view;
    @BindView(R.id.goods_picture_view)
    SquareLayout goods_picture_view;
    @BindView(R.id.iv_goods_picture)
    ImageView iv_goods_picture;
    @BindView(R.id.bottom_button_view)
    LinearLayout bottom_button_view;
    @BindView(R.id.iv_goods_share)
    ImageView iv_goods_share;

    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private String size = null;
    private int type = -1;
    private Banner banner;
    private List<LocalMedia> selectList = new LinkedList<>();
    private boolean isLocalPic = false;
    /**
     * Set from IS_SELECT in initData; true shows the confirm bar and hides the share icon, false
     * does the reverse.
     */
    private boolean is_select = false;
    /**
     * Relative path of the QR image, null until createQrcode succeeds; the share click checks it
     * before building a URL.
     */
    private String goodsQrcode;
    private String prices;
    private TextView goodCount;
    private TextView price_txt;
    /**
     * Null until the detail request succeeds; init_view, the banner, firstPic and the confirm
     * result all read it.
     */
    private GoodsDetailEntity.DataBean productDetail;
    TextView tv_goods_attr;
    TextView type_text1;
    TextView type_text2;

    /**
     * Intent extra keys; POSITION and GOODS_DETAIL_ENTITY are also the keys of the result intent
     * returned on confirm.
     */
    public static final String ID = "id";
    public static final String POSITION = "position";
    public static final String GOODS_DETAIL_ENTITY = "goods_detail_entity";
    public static final String IS_SELECT = "is_select";
    public static final String DESIGNER_DATA = "designer_data";
    public static final String PICTURE_LIST = "picture_list";

    public static final int SELECT_PICTURE_REQUEST = 10000;
    public static final int SELECT_DESIGNER_REQUEST = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.bind(this);
        StatusBarUtil.fullScreen(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        LinearLayout toolbar_arrow = findViewById(R.id.toolbar_arrow);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("商品详情");
        toolbar_arrow.setOnClickListener(v -> finish());
        // initData must run before the requests because both read id from it. The two requests are
        // queued independently, so the QR code may arrive before or after the detail.
        initData();
        getGoodsQrcode();
        getGoodsDetail();
    }

    private void initData() {
        id = getIntent().getStringExtra(ID);
        position = getIntent().getIntExtra(POSITION, -1);
        is_select = getIntent().getBooleanExtra(IS_SELECT, false);
        if (is_select) {
            bottom_button_view.setVisibility(View.VISIBLE);
            iv_goods_share.setVisibility(View.GONE);
        } else {
            bottom_button_view.setVisibility(View.GONE);
            iv_goods_share.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", id);
        newGsonRequest<GoodsDetailEntity> picRequest = new newGsonRequest<>(GoodsDetailActivity.this,
                "/franchisee/goods/view", GoodsDetailEntity.class, params,
                response -> {
                    // Success is the string code "200"; any other code shows the server message
                    // and leaves the screen unfilled, and a network error shows a fixed toast.
                    if ("200".equals(response.code)) {
                        productDetail = response.data;
                        init_view();
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {
            ToastUtils.showToast(this, "获取商品详情失败");

        });
        Application.volleyQueue.add(picRequest);
    }

    private void getGoodsQrcode() {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", id);
        newGsonRequest<BaseModel> picRequest = new newGsonRequest<>(GoodsDetailActivity.this,
                "/franchisee/goods/createQrcode", BaseModel.class, params,
                response -> {
                    // On any failure goodsQrcode stays null; a network error shows nothing here,
                    // so the share click later reports an invalid address instead.
                    if ("200".equals(response.code)) {
                        goodsQrcode = response.data;
                    } else {
                        ToastUtils.showToast(this, response.message);
                    }
                }, error -> {

        });
        Application.volleyQueue.add(picRequest);
    }

    private void init_view() {
        // Header views are looked up inside goods_head_view each time a detail arrives, after the
        // detail is known to exist.
        goodCount = goods_head_view.findViewById(R.id.goods_count);
        type_text1 = goods_head_view.findViewById(R.id.type_text1);
        type_text2 = goods_head_view.findViewById(R.id.type_text2);
        banner = goods_head_view.findViewById(R.id.banner);
        final TextView name_txt = goods_head_view.findViewById(R.id.name);
        final TextView summary_txt = goods_head_view.findViewById(R.id.summary);
        price_txt = goods_head_view.findViewById(R.id.price);
        // With pub_type 2 the first picture (main_pic when there are no pictures) is always shown
        // and the description is ignored. Any
        // other type shows the HTML description, or falls back to the first picture when the
        // description is empty.
        if (productDetail.pub_type == 2) {
            goods_picture_view.setVisibility(View.VISIBLE);
            tv_description.setVisibility(View.GONE);
            GlideApp.with(this)
                    .load(Constant.BASE_IMAGE_URL() + firstPic())
                    .error(R.drawable.error_image)
                    .into(iv_goods_picture);
        } else {
            if (!TextUtils.isEmpty(productDetail.description)) {
                goods_picture_view.setVisibility(View.GONE);
                tv_description.setVisibility(View.VISIBLE);
                RichText.fromHtml(productDetail.description)
                        .into(tv_description);
            } else {
                goods_picture_view.setVisibility(View.VISIBLE);
                tv_description.setVisibility(View.GONE);
                GlideApp.with(this)
                        .load(Constant.BASE_IMAGE_URL() + firstPic())
                        .error(R.drawable.error_image)
                        .into(iv_goods_picture);
            }
        }
        // The banner follows the same pics-then-main_pic rule as firstPic, so its first slide
        // matches the static picture.
        init_bnnner();
        name_txt.setText(productDetail.name);
        // introduce is HTML-formatted text; an empty value sets the summary to an empty string
        // rather than leaving earlier text.
        if (!TextUtils.isEmpty(productDetail.introduce)) {
            summary_txt.setText(Html.fromHtml(productDetail.introduce));
        } else {
            summary_txt.setText("");
        }
        price_txt.setText(productDetail.price);
    }


    private void init_bnnner() {
        if (productDetail.pics != null && productDetail.pics.size() > 0) {
            banner.setAdapter(new ImageTitleNumAdapter(GoodsDetailActivity.this, productDetail.pics))
                    .setIndicator(new CircleIndicator(this));
        } else {
            // With no pictures the banner still gets a one-item list holding main_pic, so it is
            // never handed an empty list.
            List<String> data = new ArrayList<>();
            data.add(productDetail.main_pic);
            banner.setAdapter(new ImageTitleNumAdapter(GoodsDetailActivity.this, data))
                    .setIndicator(new CircleIndicator(this));
        }
    }

    /**
     * Returns pics[0] when the list is non-empty, else main_pic; e.g. pics = [a.jpg, b.jpg] gives
     * a.jpg, while a null or empty pics gives main_pic.
     */
    private String firstPic() {
        if (productDetail.pics != null && productDetail.pics.size() > 0) {
            return productDetail.pics.get(0);
        }
        return productDetail.main_pic;
    }

    @OnClick({R.id.return_view, R.id.confirm_view, R.id.iv_goods_share})
    public void onClick(View view) {
        // Returns early when ButtonClickUtils.notTwoClick() is false, on top of the debouncing
        // done by the click binding.
        if (!ButtonClickUtils.notTwoClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.return_view:
                finish();
                break;
            case R.id.confirm_view:
                // The caller gets position unchanged and the goods serialized with Gson; it must
                // decode GOODS_DETAIL_ENTITY back into GoodsDetailEntity.DataBean.
                Intent intent = new Intent();
                intent.putExtra(POSITION, position);
                intent.putExtra(GOODS_DETAIL_ENTITY, new Gson().toJson(productDetail));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_goods_share:
                // the QR code may not have been loaded yet
                if (TextUtils.isEmpty(goodsQrcode)) {
                    ToastUtils.showToast(this, "无效图片地址");
                    break;
                }
                // replaceFirst takes a regular expression, and "." matches any character, so the
                // first character of the path is dropped whatever it is. For example,
                // "./qr/12.png" becomes "/qr/12.png", which is then appended to the request base
                // URL.
                String qrCodeurl = Constant.getBaseRequestUrl() + goodsQrcode.replaceFirst(".", "");
                // All three dialog actions work on the same absolute URL built above.
                new ShareGoodsViewDialog.Builder(this)
                        .setShareInfo("分享商品", qrCodeurl)
                        .setOnShareClickListener(new ShareGoodsViewDialog.OnShareClickListener() {
                            @Override
                            public void onShareWechat(Dialog dialog) {
                                shareImageWechat(qrCodeurl);
                            }

                            @Override
                            public void onShareFriend(Dialog dialog) {
                                shareImageFriend(qrCodeurl);
                            }

                            @Override
                            public void onDownload(Dialog dialog) {
                                saveImage(qrCodeurl);
                            }
                        })
                        .build()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Downloads the image to a local file, then shares that file to WeChat chat through JShare.
     * The file is deleted in each of the three outcomes (complete, error, cancel), so a share
     * attempt leaves no copy behind.
     */
    private void shareImageWechat(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setTitle("纳纳米");
            // shareParams is filled in two stages: type and title now, the image path only once
            // the download reports where it saved the file.
            DownPicUtil.downPic(GoodsDetailActivity.this, picUrl, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(String path) {
                    shareParams.setImagePath(path);
                    JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            FileUtils.deleteFile(path);
                        }

                        @Override
                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                            FileUtils.deleteFile(path);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            FileUtils.deleteFile(path);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    /**
     * Same download-share-delete flow as shareImageWechat, but the target platform is
     * WechatMoments.
     */
    private void shareImageFriend(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            ShareParams shareParams = new ShareParams();
            shareParams.setShareType(2);
            shareParams.setTitle("纳纳米");
            DownPicUtil.downPic(GoodsDetailActivity.this, picUrl, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(String path) {
                    shareParams.setImagePath(path);
                    JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            FileUtils.deleteFile(path);
                        }

                        @Override
                        public void onError(Platform platform, int i, int i1, Throwable throwable) {
                            FileUtils.deleteFile(path);
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            FileUtils.deleteFile(path);
                        }
                    });
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }

    }

    private void saveImage(String picUrl) {
        if (!TextUtils.isEmpty(picUrl)) {
            DownPicUtil.downPic(GoodsDetailActivity.this, picUrl, new DownPicUtil.DownFinishListener() {
                @Override
                public void getDownPath(String s) {
                    ToastUtils.showToast(GoodsDetailActivity.this, "保存成功");
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + s)));
                }
            });
        } else {
            ToastUtils.showToast(this, "无效图片地址");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
