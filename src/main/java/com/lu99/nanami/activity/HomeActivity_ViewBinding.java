/*
 * Wires HomeActivity's annotated fields and its single onClick handler to the inflated layout;
 * ButterKnife.bind(this) in onCreate builds it using the activity's decor view. Each field is
 * looked up by id and cast, and a missing id or wrong type throws an exception that names the
 * field. Each of the eleven clickable views gets a DebouncingOnClickListener that forwards to
 * target.onClick, and the view is kept so unbind can detach its listener. unbind clears every
 * field on the activity and must run at most once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. It is set to null by unbind, which is how a second call to unbind is
   * detected.
   */
  private HomeActivity target;

  /**
   * The eleven views that carry listeners, stored only so that unbind can remove those listeners.
   */
  private View ivSettingClickView;
  private View monthSaleClickView;
  private View addSchoolClickView;
  private View addGoodsClickView;
  private View productListClickView;
  private View schoolManageClickView;
  private View orderManageClickView;
  private View messageManageClickView;
  private View sellerManageClickView;
  private View invitePhoneClickView;
  private View meUserClickView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the field, stored, and then
    // given a listener.
    View view;
    target.avatar_url = Utils.findRequiredViewAsType(source, R.id.avatar_url, "field 'avatar_url'", QMUIRadiusImageView.class);
    // The description names both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'iv_setting' and method 'onClick'");
    target.iv_setting = Utils.castView(view, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    ivSettingClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely and passes the rest
    // to doClick. onClick then switches on p0's id, which lets all eleven listeners share one
    // handler; HomeActivity also applies its own notTwoClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_invite_user = Utils.findRequiredViewAsType(source, R.id.tv_invite_user, "field 'tv_invite_user'", TextView.class);
    target.tv_month_title = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tv_month_title'", TextView.class);
    target.tv_month_sale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'tv_month_sale'", TextView.class);
    view = Utils.findRequiredView(source, R.id.month_sale_view, "field 'month_sale_view' and method 'onClick'");
    target.month_sale_view = Utils.castView(view, R.id.month_sale_view, "field 'month_sale_view'", RelativeLayout.class);
    monthSaleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_school_view, "field 'add_school_view' and method 'onClick'");
    target.add_school_view = Utils.castView(view, R.id.add_school_view, "field 'add_school_view'", LinearLayout.class);
    addSchoolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_goods_view, "field 'add_goods_view' and method 'onClick'");
    target.add_goods_view = Utils.castView(view, R.id.add_goods_view, "field 'add_goods_view'", LinearLayout.class);
    addGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_list_view, "field 'product_list_view' and method 'onClick'");
    target.product_list_view = Utils.castView(view, R.id.product_list_view, "field 'product_list_view'", LinearLayout.class);
    productListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_manage_view, "field 'school_manage_view' and method 'onClick'");
    target.school_manage_view = Utils.castView(view, R.id.school_manage_view, "field 'school_manage_view'", TextView.class);
    schoolManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_manage_view, "field 'order_manage_view' and method 'onClick'");
    target.order_manage_view = Utils.castView(view, R.id.order_manage_view, "field 'order_manage_view'", TextView.class);
    orderManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_manage_view, "field 'message_manage_view' and method 'onClick'");
    target.message_manage_view = Utils.castView(view, R.id.message_manage_view, "field 'message_manage_view'", TextView.class);
    messageManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seller_manage_view, "field 'seller_manage_view' and method 'onClick'");
    target.seller_manage_view = Utils.castView(view, R.id.seller_manage_view, "field 'seller_manage_view'", TextView.class);
    sellerManageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_phone_view, "field 'invite_phone_view' and method 'onClick'");
    target.invite_phone_view = Utils.castView(view, R.id.invite_phone_view, "field 'invite_phone_view'", LinearLayout.class);
    invitePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_user_view, "field 'me_user_view' and method 'onClick'");
    target.me_user_view = Utils.castView(view, R.id.me_user_view, "field 'me_user_view'", LinearLayout.class);
    meUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_rank_title = Utils.findRequiredViewAsType(source, R.id.tv_rank_title, "field 'tv_rank_title'", TextView.class);
    // The last two plain fields are set here; they have no listener, so no view is kept for them.
    target.message_dian = Utils.findRequiredViewAsType(source, R.id.message_dian, "field 'message_dian'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above instead of
    // touching the views.
    this.target = null;

    target.avatar_url = null;
    target.iv_setting = null;
    target.tv_name = null;
    target.tv_invite_user = null;
    target.tv_month_title = null;
    target.tv_month_sale = null;
    target.month_sale_view = null;
    target.add_school_view = null;
    target.add_goods_view = null;
    target.product_list_view = null;
    target.school_manage_view = null;
    target.order_manage_view = null;
    target.message_manage_view = null;
    target.seller_manage_view = null;
    target.invite_phone_view = null;
    target.me_user_view = null;
    target.tv_rank_title = null;
    target.message_dian = null;

    // Removing each listener drops the anonymous class's reference to target; the stored view is
    // then released as well.
    ivSettingClickView.setOnClickListener(null);
    ivSettingClickView = null;
    monthSaleClickView.setOnClickListener(null);
    monthSaleClickView = null;
    addSchoolClickView.setOnClickListener(null);
    addSchoolClickView = null;
    addGoodsClickView.setOnClickListener(null);
    addGoodsClickView = null;
    productListClickView.setOnClickListener(null);
    productListClickView = null;
    schoolManageClickView.setOnClickListener(null);
    schoolManageClickView = null;
    orderManageClickView.setOnClickListener(null);
    orderManageClickView = null;
    messageManageClickView.setOnClickListener(null);
    messageManageClickView = null;
    sellerManageClickView.setOnClickListener(null);
    sellerManageClickView = null;
    invitePhoneClickView.setOnClickListener(null);
    invitePhoneClickView = null;
    meUserClickView.setOnClickListener(null);
    meUserClickView = null;
  }
}
