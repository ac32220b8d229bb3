/*
 * Assigns the four count TextViews of SellerCouponDataInfoActivity by id under a root view and
 * nulls them again on unbind. The one-argument constructor searches the activity's window decor
 * view, so the content view must already be set.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class SellerCouponDataInfoActivity_ViewBinding implements Unbinder {
  private SellerCouponDataInfoActivity target;

  @UiThread
  public SellerCouponDataInfoActivity_ViewBinding(SellerCouponDataInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerCouponDataInfoActivity_ViewBinding(SellerCouponDataInfoActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message.
    target.tv_couponnumsss = Utils.findRequiredViewAsType(source, R.id.tv_couponnumsss, "field 'tv_couponnumsss'", TextView.class);
    target.tv_couponnums = Utils.findRequiredViewAsType(source, R.id.tv_couponnums, "field 'tv_couponnums'", TextView.class);
    target.tv_couponrnums = Utils.findRequiredViewAsType(source, R.id.tv_couponrnums, "field 'tv_couponrnums'", TextView.class);
    target.tv_couponusernums = Utils.findRequiredViewAsType(source, R.id.tv_couponusernums, "field 'tv_couponusernums'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellerCouponDataInfoActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_couponnumsss = null;
    target.tv_couponnums = null;
    target.tv_couponrnums = null;
    target.tv_couponusernums = null;
  }
}
