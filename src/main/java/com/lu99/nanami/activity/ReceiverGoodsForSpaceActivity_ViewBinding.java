/*
 * Looks up the seven annotated view fields of ReceiverGoodsForSpaceActivity by id under a source
 * view and assigns them straight into the activity, then sets them back to null on unbind. The
 * one-argument constructor uses the window's decor view as the source, so it only works after the
 * activity has set its content view. Each lookup throws, with the field name in the message, when
 * the id is absent or the view is not of the expected type.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.view.image_view.DefaultImageView;

public class ReceiverGoodsForSpaceActivity_ViewBinding implements Unbinder {
  private ReceiverGoodsForSpaceActivity target;

  @UiThread
  public ReceiverGoodsForSpaceActivity_ViewBinding(ReceiverGoodsForSpaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverGoodsForSpaceActivity_ViewBinding(ReceiverGoodsForSpaceActivity target,
      View source) {
    this.target = target;

    target.products_img = Utils.findRequiredViewAsType(source, R.id.products_img, "field 'products_img'", DefaultImageView.class);
    target.products_name = Utils.findRequiredViewAsType(source, R.id.products_name, "field 'products_name'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.space_recy = Utils.findRequiredViewAsType(source, R.id.space_recy, "field 'space_recy'", RecyclerView.class);
    target.product_view = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'product_view'", LinearLayout.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiverGoodsForSpaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above instead of nulling
    // the fields twice.
    this.target = null;

    target.products_img = null;
    target.products_name = null;
    target.tv_sale_num = null;
    target.tv_price = null;
    target.space_recy = null;
    target.product_view = null;
    target.title_view = null;
  }
}
