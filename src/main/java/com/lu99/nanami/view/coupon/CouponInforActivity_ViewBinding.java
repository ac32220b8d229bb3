/*
 * Connects CouponInforActivity's annotated fields to views found in a given root view and routes
 * three clickable views to its onViewClicked. The constructor fills every field and attaches the
 * listeners. unbind clears the fields and detaches the same listeners, and works only once per
 * instance.
 */
package com.lu99.nanami.view.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.MyJzvdStd;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CouponInforActivity_ViewBinding implements Unbinder {
  private CouponInforActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target
   * fields are cleared.
   */
  private View productsBtnView;

  private View llCallPhoneView;

  private View llLocationView;

  @UiThread
  public CouponInforActivity_ViewBinding(CouponInforActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole content
    // of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponInforActivity_ViewBinding(final CouponInforActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name appears in that error.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBar.class);
    target.products_img = Utils.findRequiredViewAsType(source, R.id.products_img, "field 'products_img'", ImageView.class);
    target.products_name = Utils.findRequiredViewAsType(source, R.id.products_name, "field 'products_name'", TextView.class);
    target.products_summary = Utils.findRequiredViewAsType(source, R.id.products_summary, "field 'products_summary'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_opentime = Utils.findRequiredViewAsType(source, R.id.tv_opentime, "field 'tv_opentime'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_expired_time = Utils.findRequiredViewAsType(source, R.id.tv_expired_time, "field 'tv_expired_time'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.products_btn, "field 'products_btn' and method 'onViewClicked'");
    target.products_btn = Utils.castView(view, R.id.products_btn, "field 'products_btn'", TextView.class);
    productsBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before they reach onViewClicked,
    // which limits duplicate claim requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.home_media_view = Utils.findRequiredViewAsType(source, R.id.home_media_view, "field 'home_media_view'", MyJzvdStd.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llVedio = Utils.findRequiredViewAsType(source, R.id.ll_vedio, "field 'llVedio'", LinearLayout.class);
    // Only a click target here, with no field, so the target gets no reference to this view.
    view = Utils.findRequiredView(source, R.id.ll_call_phone, "method 'onViewClicked'");
    llCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location, "method 'onViewClicked'");
    llLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponInforActivity target = this.target;
    // A second call throws, since the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.products_img = null;
    target.products_name = null;
    target.products_summary = null;
    target.tv_distance = null;
    target.tv_opentime = null;
    target.tv_phone = null;
    target.tv_coupon_title = null;
    target.tv_expired_time = null;
    target.rvContent = null;
    target.products_btn = null;
    target.home_media_view = null;
    target.titleTxt = null;
    target.llImage = null;
    target.llVedio = null;

    // Removing the listeners drops their references to the activity through the captured target.
    productsBtnView.setOnClickListener(null);
    productsBtnView = null;
    llCallPhoneView.setOnClickListener(null);
    llCallPhoneView = null;
    llLocationView.setOnClickListener(null);
    llLocationView = null;
  }
}
