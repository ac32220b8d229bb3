/*
 * Binds the nine annotated view fields of ReceiverGoodsForSpacePurchaserActivity by id under a
 * source view and nulls them again on unbind. The one-argument constructor searches the window's
 * decor view, so it needs the content view to be set first, as onCreate does before calling
 * ButterKnife.bind. A missing id or a view of the wrong type throws with the field name in the
 * message, so the layout must contain every one of these ids.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.view.image_view.DefaultImageView;

public class ReceiverGoodsForSpacePurchaserActivity_ViewBinding implements Unbinder {
  private ReceiverGoodsForSpacePurchaserActivity target;

  @UiThread
  public ReceiverGoodsForSpacePurchaserActivity_ViewBinding(
      ReceiverGoodsForSpacePurchaserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverGoodsForSpacePurchaserActivity_ViewBinding(
      ReceiverGoodsForSpacePurchaserActivity target, View source) {
    this.target = target;

    target.products_img = Utils.findRequiredViewAsType(source, R.id.products_img, "field 'products_img'", DefaultImageView.class);
    target.products_name = Utils.findRequiredViewAsType(source, R.id.products_name, "field 'products_name'", TextView.class);
    target.tv_sale_num = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tv_sale_num'", TextView.class);
    target.tv_order_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_total_amount, "field 'tv_order_total_amount'", TextView.class);
    target.space_recy = Utils.findRequiredViewAsType(source, R.id.space_recy, "field 'space_recy'", RecyclerView.class);
    target.product_view = Utils.findRequiredViewAsType(source, R.id.product_view, "field 'product_view'", LinearLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.title_view = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'title_view'", TextView.class);
    // The field nodata_view is filled from the id nodata_root_view; because the field name and the
    // id differ, renaming either means changing this line and the @BindView annotation together.
    target.nodata_view = Utils.findRequiredViewAsType(source, R.id.nodata_root_view, "field 'nodata_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiverGoodsForSpacePurchaserActivity target = this.target;
    // unbind works once; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_img = null;
    target.products_name = null;
    target.tv_sale_num = null;
    target.tv_order_total_amount = null;
    target.space_recy = null;
    target.product_view = null;
    target.iv_right = null;
    target.title_view = null;
    target.nodata_view = null;
  }
}
