/*
 * Binds ClassGoodsListActivity's list and refresh layout, the two views it declares with
 * @BindView. unbind nulls both fields and throws if it is called again.
 */
package com.lu99.nanami.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassGoodsListActivity_ViewBinding implements Unbinder {
  private ClassGoodsListActivity target;

  public ClassGoodsListActivity_ViewBinding(ClassGoodsListActivity target) {
    // Searches the decor view, so setContentView must come before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ClassGoodsListActivity_ViewBinding(ClassGoodsListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_goods_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassGoodsListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
