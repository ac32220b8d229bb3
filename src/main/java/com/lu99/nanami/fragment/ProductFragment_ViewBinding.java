/*
 * Connects ProductFragment's five @BindView fields to the views in its inflated layout and
 * releases them again. ButterKnife.bind runs the constructor, which looks up each field by id in
 * the source view and casts it to the field's type. unbind sets the same fields and the stored
 * target to null, so a second call throws IllegalStateException.
 */
package com.lu99.nanami.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductFragment_ViewBinding implements Unbinder {
  private ProductFragment target;

  public ProductFragment_ViewBinding(ProductFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description when the id is missing or the view has
    // another type, so these ids must stay in fragment_product_list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.search_root_view = Utils.findRequiredViewAsType(source, R.id.search_root_view, "field 'search_root_view'", LinearLayout.class);
    target.nodata_root_view = Utils.findRequiredViewAsType(source, R.id.nodata_root_view, "field 'nodata_root_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.searchView = null;
    target.search_root_view = null;
    target.nodata_root_view = null;
  }
}
