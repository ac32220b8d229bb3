/*
 * Wires SellerDetailActivity's views. It assigns every @BindView field by id under the given root
 * and attaches listeners on the two clickable rows that forward to onViewClicked. It keeps those
 * two row views so unbind can detach their listeners and null every field. The target field is the
 * only record that binding is live: unbind clears it first and refuses a second call.
 */
package com.lu99.nanami.activity;

import android.view.View;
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
import com.lu99.nanami.view.image_view.DefaultImageView;

public class SellerDetailActivity_ViewBinding implements Unbinder {
  private SellerDetailActivity target;

  /**
   * Kept only so unbind can remove the listener from the ll_coupon_info_view row.
   */
  private View view2131231367;

  /**
   * Kept only so unbind can remove the listener from the store_base_info_view row.
   */
  private View view2131231817;

  @UiThread
  public SellerDetailActivity_ViewBinding(SellerDetailActivity target) {
    // Uses the window decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellerDetailActivity_ViewBinding(final SellerDetailActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each clickable view before the view is stored in its own field.
    View view;
    target.seller_logo = Utils.findRequiredViewAsType(source, R.id.seller_logo, "field 'seller_logo'", DefaultImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.tv_seller_info = Utils.findRequiredViewAsType(source, R.id.tv_seller_info, "field 'tv_seller_info'", TextView.class);
    target.tv_seller_address = Utils.findRequiredViewAsType(source, R.id.tv_seller_address, "field 'tv_seller_address'", TextView.class);
    target.shop_photo_recy = Utils.findRequiredViewAsType(source, R.id.shop_photo_recy, "field 'shop_photo_recy'", RecyclerView.class);
    target.shop_video = Utils.findRequiredViewAsType(source, R.id.shop_video, "field 'shop_video'", MyJzvdStd.class);
    target.voice_view = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voice_view'", LinearLayout.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.llVedio = Utils.findRequiredViewAsType(source, R.id.ll_vedio, "field 'llVedio'", LinearLayout.class);
    target.shop_coupon_recy = Utils.findRequiredViewAsType(source, R.id.shop_coupon_recy, "field 'shop_coupon_recy'", RecyclerView.class);
    target.ll_shop_coupon_view = Utils.findRequiredViewAsType(source, R.id.ll_shop_coupon_view, "field 'll_shop_coupon_view'", LinearLayout.class);
    target.tv_coupon_num = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tv_coupon_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.store_base_info_view, "method 'onViewClicked'");
    view2131231817 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one. doClick passes on the clicked view, whose id onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon_info_view, "method 'onViewClicked'");
    view2131231367 = view;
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
    SellerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after target is cleared, using the local copy taken above.
    target.seller_logo = null;
    target.seller_name = null;
    target.tv_seller_info = null;
    target.tv_seller_address = null;
    target.shop_photo_recy = null;
    target.shop_video = null;
    target.voice_view = null;
    target.llImage = null;
    target.llVedio = null;
    target.shop_coupon_recy = null;
    target.ll_shop_coupon_view = null;
    target.tv_coupon_num = null;

    // Listeners are detached before the references are dropped, so the rows no longer call into an
    // unbound activity.
    view2131231817.setOnClickListener(null);
    view2131231817 = null;
    view2131231367.setOnClickListener(null);
    view2131231367 = null;
  }
}
