/*
 * Binds SellerQualificationInfoActivity's six views by resource id and sends the licence image's
 * clicks to onViewClicked through a debouncing listener. The clicked view is kept in a field so
 * that unbind can remove its listener as well as null out the activity's fields. unbind may run
 * only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.view.image_view.DefaultImageView;

public class SellerQualificationInfoActivity_ViewBinding implements Unbinder {
  private SellerQualificationInfoActivity target;

  /**
   * Holds the licence view so that unbind can still detach its click listener after the target's
   * fields are cleared.
   */
  private View view7f080235;

  @UiThread
  public SellerQualificationInfoActivity_ViewBinding(SellerQualificationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerQualificationInfoActivity_ViewBinding(final SellerQualificationInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.seller_logo = Utils.findRequiredViewAsType(source, R.id.seller_logo, "field 'seller_logo'", DefaultImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.tv_shop_username = Utils.findRequiredViewAsType(source, R.id.tv_shop_username, "field 'tv_shop_username'", TextView.class);
    target.tv_shop_phone = Utils.findRequiredViewAsType(source, R.id.tv_shop_phone, "field 'tv_shop_phone'", TextView.class);
    target.tv_seller_address = Utils.findRequiredViewAsType(source, R.id.tv_seller_address, "field 'tv_seller_address'", TextView.class);
    // The licence view is looked up once and used both for the field, after a type-checked cast,
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.iv_license, "field 'iv_license' and method 'onViewClicked'");
    target.iv_license = Utils.castView(view, R.id.iv_license, "field 'iv_license'", DefaultImageView.class);
    view7f080235 = view;
    // DebouncingOnClickListener passes each accepted click on through doClick, and onViewClicked
    // then runs its own repeat-click check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SellerQualificationInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seller_logo = null;
    target.seller_name = null;
    target.tv_shop_username = null;
    target.tv_shop_phone = null;
    target.tv_seller_address = null;
    target.iv_license = null;

    view7f080235.setOnClickListener(null);
    view7f080235 = null;
  }
}
