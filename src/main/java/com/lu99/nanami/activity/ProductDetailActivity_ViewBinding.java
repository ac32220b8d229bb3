/*
 * Connects ProductDetailActivity's annotated view fields to views in its layout and disconnects
 * them again. The constructor looks up each id once and assigns the result straight into the
 * activity's package-visible fields. unbind nulls those fields, and a second unbind call throws.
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

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * With no root view given, lookups search the window's decor view, so the layout must already be
   * set (setContentView runs before ButterKnife.bind).
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is missing from
   * the layout or the view has a different type. The quoted field name is used only in that error
   * message.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    target.products_img = Utils.findRequiredViewAsType(source, R.id.products_img, "field 'products_img'", DefaultImageView.class);
    target.products_name = Utils.findRequiredViewAsType(source, R.id.products_name, "field 'products_name'", TextView.class);
    target.tv_space_name = Utils.findRequiredViewAsType(source, R.id.tv_space_name, "field 'tv_space_name'", TextView.class);
    target.products_price = Utils.findRequiredViewAsType(source, R.id.products_price, "field 'products_price'", TextView.class);
    target.old_products_price = Utils.findRequiredViewAsType(source, R.id.old_products_price, "field 'old_products_price'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.tv_order_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tv_order_total_amount'", TextView.class);
    target.sale_recy = Utils.findRequiredViewAsType(source, R.id.sale_recy, "field 'sale_recy'", RecyclerView.class);
    target.product_view = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'product_view'", LinearLayout.class);
  }

  /**
   * The target is nulled before the fields are cleared. A repeated unbind therefore hits the null
   * check and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_img = null;
    target.products_name = null;
    target.tv_space_name = null;
    target.products_price = null;
    target.old_products_price = null;
    target.tv_sale_num = null;
    target.tv_order_total_amount = null;
    target.sale_recy = null;
    target.product_view = null;
  }
}
