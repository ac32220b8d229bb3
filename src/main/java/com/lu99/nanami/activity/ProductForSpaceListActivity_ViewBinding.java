/*
 * Binds ProductForSpaceListActivity's annotated fields to their layout views and releases them on
 * unbind. The constructor assigns each field from a required, type-checked lookup under the source
 * view. unbind nulls every one of those fields, and it can be called only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.view.image_view.DefaultImageView;

public class ProductForSpaceListActivity_ViewBinding implements Unbinder {
  private ProductForSpaceListActivity target;

  /**
   * Uses the window decor view as the lookup root, which requires the activity's content view to
   * be set already.
   */
  public ProductForSpaceListActivity_ViewBinding(ProductForSpaceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws when its id is absent or its view is not the expected
   * class. The quoted name only labels that error.
   */
  public ProductForSpaceListActivity_ViewBinding(ProductForSpaceListActivity target, View source) {
    this.target = target;

    target.products_img = Utils.findRequiredViewAsType(source, R.id.products_img, "field 'products_img'", DefaultImageView.class);
    target.products_name = Utils.findRequiredViewAsType(source, R.id.products_name, "field 'products_name'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.tv_order_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tv_order_total_amount'", TextView.class);
    target.products_price = Utils.findRequiredViewAsType(source, R.id.products_price, "field 'products_price'", TextView.class);
    target.space_recy = Utils.findRequiredViewAsType(source, R.id.space_recy, "field 'space_recy'", RecyclerView.class);
    target.product_view = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'product_view'", LinearLayout.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
    target.nodata_root_view = Utils.findRequiredViewAsType(source, R.id.nodata_root_view, "field 'nodata_root_view'", LinearLayout.class);
  }

  /**
   * target is cleared first. The null check then turns a second unbind into an
   * IllegalStateException, rather than letting it silently repeat.
   */
  @Override
  public void unbind() {
    ProductForSpaceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_img = null;
    target.products_name = null;
    target.tv_sale_num = null;
    target.tv_order_total_amount = null;
    target.products_price = null;
    target.space_recy = null;
    target.product_view = null;
    target.title_view = null;
    target.nodata_root_view = null;
  }
}
