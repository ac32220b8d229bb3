/*
 * Shows a paged, searchable product list, chooses its endpoint from the type argument, and opens a
 * different screen for a tapped item depending on that type. onCreateView binds the views, builds
 * the list and adapter, wires up the search box and the refresh gestures, then sends the first
 * request. Every reload goes through getProductList, which reads the shared page and keyword
 * fields. A successful response replaces the backing list on page 1 and appends to it on later
 * pages; because the adapter holds that same list, notifyDataSetChanged is enough to redraw. An
 * empty or failed first page switches to the no-data view and turns off both refresh and
 * load-more.
 */
package com.lu99.nanami.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lu99.nanami.Application;
import com.lu99.nanami.R;
import com.lu99.nanami.activity.ProductDetailActivity;
import com.lu99.nanami.activity.ProductForSpaceListActivity;
import com.lu99.nanami.adapter.OrderProductListAdapter;
import com.lu99.nanami.bean.OrderProductListEntity;
import com.lu99.nanami.entity.GoodsEntity;
import com.lu99.nanami.tools.ButtonClickUtils;
import com.lu99.nanami.tools.base.BaseFragment;
import com.lu99.nanami.tools.net.newGsonRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductFragment extends BaseFragment {
  private static final String ARG_PARAM_TITLE = "title";
  /**
   * Bundle key for the list type: 0 selects the productlist endpoint and opens
   * ProductForSpaceListActivity on tap, and any other value selects platproductlist and opens
   * ProductDetailActivity.
   */
  private static final String ARG_PARAM_TYPE = "type";
  @BindView(R.id.goods_recy)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.search_view)
  SearchView searchView;
  @BindView(R.id.search_root_view)
  LinearLayout search_root_view;
  @BindView(R.id.nodata_root_view)
  LinearLayout nodata_root_view;
  /**
   * The SearchView's inner text field, looked up by id in init_search_view, so it is null until
   * that method runs.
   */
  EditText seaarchEdit;
  private Unbinder unbinder;
  /**
   * Page number sent with each request, starting at 1; load-more raises it before the call, and
   * the error handler lowers it again so a failed page is asked for again on the next pull.
   */
  private int page = 1;
  /**
   * An empty keyword means no filter, because getProductList adds product_name only when the
   * keyword is non-empty.
   */
  private String keyword = "";
  /**
   * The adapter holds this list by reference, so the response handlers clear it and append to it
   * in place and never assign a new list.
   */
  List<GoodsEntity> orderProductEntityList = new ArrayList<>();
  private OrderProductListAdapter orderProductListAdapter;

  private String title;
  private int type;
  private static final int MESSAGE_DETAIL_REQUEST_CODE = 10001;
  public static final int NEW_MESSAGE_REQUEST_CODE = 10008;

  /**
   * Arguments go into a Bundle so the framework can restore them when it recreates the fragment;
   * onCreate reads them back.
   */
  public static ProductFragment newInstance(String param1, int type) {
    ProductFragment fragment = new ProductFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM_TITLE, param1);
    args.putInt(ARG_PARAM_TYPE, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, title stays null and type stays 0, which selects the productlist
    // endpoint.
    if (getArguments() != null) {
      title = getArguments().getString(ARG_PARAM_TITLE);
      type = getArguments().getInt(ARG_PARAM_TYPE);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    // initView has to run before getProductList, because the response handler calls
    // notifyDataSetChanged on the adapter that initView creates.
    initView();
    init_search_view();
    initListener();
    getProductList();
    return view;
  }

  private void init_search_view() {
    searchView.setIconifiedByDefault(false);//一直展开
    // The magnifier icon, close button and plate are internal child views of the appcompat
    // SearchView, found by their ids; the plate loses its default background.
    ImageView searchBtn = (ImageView) searchView.findViewById(R.id.search_mag_icon);
    ImageView tClearBTN = searchView.findViewById(R.id.search_close_btn);
    searchBtn.setImageResource(R.drawable.search_icon);
    tClearBTN.setImageResource(R.drawable.quxiao_icon);
    View plate = searchView.findViewById(R.id.search_plate);
    plate.setBackground(null);
    searchView.setQueryHint("请输入搜索关键词");
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      /**
       * 用户输入字符时激发该方法
       *
       */
      public boolean onQueryTextChange(String newText) {
        // Clearing the text only drops focus and does not reload, so the last search's rows stay
        // until a submit or the close button; returning false leaves the default handling to the
        // SearchView.
        if (TextUtils.isEmpty(newText)) {
          searchView.clearFocus();
        }
        return false;
      }

      /**
       * 单击搜索按钮时激发该方法
       *
       */
      public boolean onQueryTextSubmit(String query) {
        // A submit restarts at page 1 with the new keyword, so the response clears the old rows
        // before adding the new ones.
        searchView.clearFocus();
        page = 1;
        keyword = query;
        getProductList();
        // Returning true tells the SearchView the query was handled, so it skips its default
        // search action.
        return true;
      }
    });
    ///获取搜索框的关闭按钮的图标
    ImageView tBtnClos = (ImageView) searchView.findViewById(R.id.search_close_btn);
    seaarchEdit = (EditText) searchView.findViewById(R.id.search_src_text);
    seaarchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
    seaarchEdit.setTextColor(getResources().getColor(R.color.base_txt_color));
    seaarchEdit.setHintTextColor(getResources().getColor(R.color.base_hui_txt));
    //添加点击事件
    if (tBtnClos.isClickable()) {
      tBtnClos.setOnClickListener(v -> {
        searchView.clearFocus();
        seaarchEdit.setText("");
        page = 1;
        keyword = "";
        getProductList();
      });
    }

  }

  private void initListener() {
    refreshLayout.setOnRefreshListener(refreshLayout2 -> {
      page = 1;
      getProductList();
    });
    refreshLayout.setOnLoadMoreListener(refreshLayout2 -> {
      page++;
      getProductList();
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unbind sets the bound views to null; the response callbacks check refreshLayout for null, so
    // results that arrive after this are dropped.
    unbinder.unbind();
  }

  /**
   * 是否为首次请求
   */
  private boolean isFirstLoad = true;

  /**
   * Builds the parameters from page and keyword, picks the endpoint by type and queues the request
   * on the shared Volley queue; the rows and refresh state change only in the callbacks.
   * isFirstLoad is passed to the request and set to false after the first response with code 200.
   * The callbacks read page when they run, not when the request was queued.
   */
  private void getProductList() {
    Map<String, String> paramMap = new HashMap<>();
    paramMap.put("page", "" + page);
    if (!TextUtils.isEmpty(keyword)) {
      paramMap.put("product_name", keyword);
    }
    String url;
    if (type == 0) {
      url = "/franchisee/Goods/productlist";
    } else {
      url = "/franchisee/Goods/platproductlist";
    }
    newGsonRequest<OrderProductListEntity> searchRequest =
        new newGsonRequest<OrderProductListEntity>(getActivity(), url, isFirstLoad,
            OrderProductListEntity.class, paramMap,
            response -> {
              // refreshLayout is null once onDestroyView has unbound the views, so a late response
              // is ignored instead of touching released views.
              if (refreshLayout == null) {
                return;
              }
              // Only the string code "200" counts as success; any other code changes the view only
              // when page is 1.
              if ("200".equals(response.code)) {
                isFirstLoad = false;
                if (page == 1) {
                  if (response.data.list.size() == 0) {
                    initNoDataView();
                  }
                  // Page 1 replaces the rows: a refresh that returns 10 items leaves exactly those
                  // 10, and a following page 2 with 10 more makes 20.
                  orderProductEntityList.clear();
                  refreshLayout.finishRefresh();
                } else {
                  refreshLayout.finishLoadMore();
                }
                orderProductEntityList.addAll(response.data.list);
                orderProductListAdapter.notifyDataSetChanged();
                // When there are rows, both gestures are turned back on, undoing initNoDataView;
                // an empty page 2 after a non-empty page 1 keeps the list and load-more as they
                // were.
                if (orderProductEntityList.size() > 0) {
                  recyclerView.setVisibility(View.VISIBLE);
                  nodata_root_view.setVisibility(View.GONE);
                  refreshLayout.setEnableRefresh(true);
                  refreshLayout.setEnableLoadMore(true);
                } else {
                  initNoDataView();
                }
              }else {
                if (page == 1) {
                  refreshLayout.finishRefresh();
                  initNoDataView();
                }
              }
            },
            error -> {
              if (refreshLayout == null) {
                return;
              }
              // On page 1 the no-data view replaces whatever was shown; on a later page the number
              // steps back, for example from 3 to 2, so the next load-more asks for page 3 again
              // and the existing rows stay.
              if (page == 1) {
                refreshLayout.finishRefresh();
                initNoDataView();
              } else {
                page--;
                refreshLayout.finishLoadMore();
              }
            });
    Application.volleyQueue.add(searchRequest);
  }

  /**
   * Shows the no-data view and turns off both refresh and load-more. A later response with rows
   * turns them back on; until then only a search submit or the close button reloads the list.
   */
  private void initNoDataView() {
    nodata_root_view.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    refreshLayout.setEnableLoadMore(false);// 禁用加载更多
    refreshLayout.setEnableRefresh(false);
  }

  private void initView() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
        getActivity(), RecyclerView.VERTICAL, false);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    //构建recycleview
    recyclerView.setLayoutManager(linearLayoutManager);
    // 创建adapter并绑定数据
    orderProductListAdapter = new OrderProductListAdapter(R.layout.item_order_product,
        orderProductEntityList);
    // setNewInstance receives the same list object that the constructor got, so in-place changes
    // to orderProductEntityList are what the adapter displays.
    orderProductListAdapter.setNewInstance(orderProductEntityList);
    recyclerView.setAdapter(orderProductListAdapter);
    orderProductListAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!ButtonClickUtils.notTwoClick()) {
          return;
        }
        // position indexes orderProductEntityList directly, which matches the adapter because both
        // hold the same list.
        GoodsEntity productEntity = orderProductEntityList.get(position);
        if (type == 0) {
          Intent intent = new Intent(getActivity(), ProductForSpaceListActivity.class);
          // For type 0 the whole item is passed as Gson JSON together with its id as a string; the
          // other branch passes selected fields and a fixed product_type of 1.
          intent.putExtra("product_entity", new Gson().toJson(productEntity));
          intent.putExtra("product_id",  orderProductEntityList.get(position).id + "");
          startActivity(intent);
        } else {
          Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
          intent.putExtra("product_id", productEntity.id + "");
          intent.putExtra("price", productEntity.price);
          intent.putExtra("main_pic", productEntity.main_pic);
          intent.putExtra("product_name",  productEntity.name);
          intent.putExtra("product_type", 1);
          startActivity(intent);
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
