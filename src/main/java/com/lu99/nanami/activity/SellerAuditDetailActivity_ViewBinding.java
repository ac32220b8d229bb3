/*
 * Binds 17 views of SellerAuditDetailActivity by id under a root view. Six of them get click
 * listeners: the logo, the licence, the two ID card images, reject and agree. References to those
 * six are kept so unbind() can detach their listeners. Each listener forwards the clicked view to
 * the activity's onViewClicked(), which tells the views apart by id. unbind() clears every field
 * and listener, and it can run only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.MyJzvdStd;
import com.lu99.nanami.view.image_view.DefaultImageView;

public class SellerAuditDetailActivity_ViewBinding implements Unbinder {
  private SellerAuditDetailActivity target;

  /**
   * Held only so unbind() can remove the click listeners from these views.
   */
  private View sellerLogoClickable;
  private View licenseClickable;
  private View idCardUpClickable;
  private View idCardDownClickable;
  private View rejectClickable;
  private View agreeClickable;

  public SellerAuditDetailActivity_ViewBinding(SellerAuditDetailActivity target) {
    // With no root given, lookups start at the window's decor view, so setContentView must already
    // have run, as it does in onCreate before the bind.
    this(target, target.getWindow().getDecorView());
  }

  public SellerAuditDetailActivity_ViewBinding(final SellerAuditDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using this description. castView then checks
    // that the view is a DefaultImageView.
    view = Utils.findRequiredView(source, R.id.seller_logo, "field 'seller_logo' and method 'onViewClicked'");
    target.seller_logo = Utils.castView(view, R.id.seller_logo, "field 'seller_logo'", DefaultImageView.class);
    sellerLogoClickable = view;
    // ButterKnife's debouncing listener blocks clicks on all bound views until the main thread
    // re-enables them. This happens before the activity's own notTwoClick() check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views have no click handling here; each is looked up and type-checked in one call.
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.tv_seller_category = Utils.findRequiredViewAsType(source, R.id.tv_seller_category, "field 'tv_seller_category'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_seller_address = Utils.findRequiredViewAsType(source, R.id.tv_seller_address, "field 'tv_seller_address'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_seller_license, "field 'iv_seller_license' and method 'onViewClicked'");
    target.iv_seller_license = Utils.castView(view, R.id.iv_seller_license, "field 'iv_seller_license'", DefaultImageView.class);
    licenseClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_up, "field 'iv_idcard_up' and method 'onViewClicked'");
    target.iv_idcard_up = Utils.castView(view, R.id.iv_idcard_up, "field 'iv_idcard_up'", DefaultImageView.class);
    idCardUpClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_down, "field 'iv_idcard_down' and method 'onViewClicked'");
    target.iv_idcard_down = Utils.castView(view, R.id.iv_idcard_down, "field 'iv_idcard_down'", DefaultImageView.class);
    idCardDownClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.shop_photo_recy = Utils.findRequiredViewAsType(source, R.id.shop_photo_recy, "field 'shop_photo_recy'", RecyclerView.class);
    target.shop_video = Utils.findRequiredViewAsType(source, R.id.shop_video, "field 'shop_video'", MyJzvdStd.class);
    target.voice_view = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voice_view'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    // The reject and agree buttons are plain ImageViews. They still go through the same
    // onViewClicked() dispatch as the preview images.
    view = Utils.findRequiredView(source, R.id.iv_reject, "field 'iv_reject' and method 'onViewClicked'");
    target.iv_reject = Utils.castView(view, R.id.iv_reject, "field 'iv_reject'", ImageView.class);
    rejectClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'onViewClicked'");
    target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    agreeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so a second unbind() throws IllegalStateException.
    SellerAuditDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seller_logo = null;
    target.seller_name = null;
    target.tv_seller_category = null;
    target.tv_user_name = null;
    target.tv_phone = null;
    target.tv_seller_address = null;
    target.tv_open_time = null;
    target.iv_seller_license = null;
    target.iv_idcard_up = null;
    target.iv_idcard_down = null;
    target.shop_photo_recy = null;
    target.shop_video = null;
    target.voice_view = null;
    target.llImage = null;
    target.llVideo = null;
    target.iv_reject = null;
    target.iv_agree = null;

    // Listeners are removed after the fields are cleared. The views can outlive this binding, and
    // removing the listeners stops them from calling back into the activity.
    sellerLogoClickable.setOnClickListener(null);
    sellerLogoClickable = null;
    licenseClickable.setOnClickListener(null);
    licenseClickable = null;
    idCardUpClickable.setOnClickListener(null);
    idCardUpClickable = null;
    idCardDownClickable.setOnClickListener(null);
    idCardDownClickable = null;
    rejectClickable.setOnClickListener(null);
    rejectClickable = null;
    agreeClickable.setOnClickListener(null);
    agreeClickable = null;
  }
}
