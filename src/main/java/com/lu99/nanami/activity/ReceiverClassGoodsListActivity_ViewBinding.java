/*
 * Finds the recycler view and refresh layout of a ReceiverClassGoodsListActivity by id in a view
 * tree and stores them in its fields. unbind sets both fields back to null.
 */
package com.lu99.nanami.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiverClassGoodsListActivity_ViewBinding implements Unbinder {
  private ReceiverClassGoodsListActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run.
   */
  public ReceiverClassGoodsListActivity_ViewBinding(ReceiverClassGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiverClassGoodsListActivity_ViewBinding(ReceiverClassGoodsListActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_goods_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiverClassGoodsListActivity target = this.target;
    // Guards against a second unbind, which throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
