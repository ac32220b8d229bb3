/*
 * Binds the four annotated view fields of ReceiverGoodsListActivity by id under a source view,
 * using the window's decor view when no source is given, and nulls them on unbind. seaarchEdit has
 * no binding here, so it stays null until init_search_view looks it up. A missing id or a wrong
 * view type throws an exception naming the field, and a second unbind throws because target is
 * cleared on the first.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class ReceiverGoodsListActivity_ViewBinding implements Unbinder {
  private ReceiverGoodsListActivity target;

  @UiThread
  public ReceiverGoodsListActivity_ViewBinding(ReceiverGoodsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverGoodsListActivity_ViewBinding(ReceiverGoodsListActivity target, View source) {
    this.target = target;

    target.goodsRecy = Utils.findRequiredViewAsType(source, R.id.goods_recy, "field 'goodsRecy'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiverGoodsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRecy = null;
    target.searchView = null;
    target.toolbar_title = null;
    target.ll_empty = null;
  }
}
