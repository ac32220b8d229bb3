/*
 * Looks up the four views that SellerManageListActivity uses (the list, the refresh container, the
 * add button and the unread-count text) by resource id and stores them in the activity's fields.
 * unbind clears those fields again and may be called only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellerManageListActivity_ViewBinding implements Unbinder {
  private SellerManageListActivity target;

  @UiThread
  public SellerManageListActivity_ViewBinding(SellerManageListActivity target) {
    // Uses the whole window's view tree as the search root, so setContentView must already have
    // run or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerManageListActivity_ViewBinding(SellerManageListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_add_seller = Utils.findRequiredViewAsType(source, R.id.iv_add_seller, "field 'iv_add_seller'", ImageView.class);
    target.tv_no_read_num = Utils.findRequiredViewAsType(source, R.id.tv_no_read_num, "field 'tv_no_read_num'", TextView.class);
  }

  @Override
  public void unbind() {
    SellerManageListActivity target = this.target;
    // A second unbind call fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_add_seller = null;
    target.tv_no_read_num = null;
  }
}
