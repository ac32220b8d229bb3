/*
 * Wires AddGoodsActivity to its layout in two phases. The constructor resolves twenty-two views
 * into the activity's fields. For chose_icon, add_class_view, ll_reset, ll_confirm,
 * iv_school_badge and ll_goods_discount it also installs a listener that calls back into the
 * activity and keeps the view in a private field. unbind() reverses both phases: it first nulls
 * all twenty-two fields, then uses the private copies to detach the six listeners.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds AddGoodsActivity's views and routes six views' clicks to onViewClicked. unbind() may be
 * called only once.
 */
public class AddGoodsActivity_ViewBinding implements Unbinder {

  /**
   * Non-null from construction until unbind(); unbind() treats null as already unbound.
   */
  private AddGoodsActivity target;
  /**
   * One held reference per clickable view, named after its id; these stay usable after the
   * activity's fields are nulled, which unbind() relies on to clear the listeners.
   */
  private View choseIconView;
  private View addClassViewView;
  private View llResetView;
  private View llConfirmView;
  private View ivSchoolBadgeView;
  private View llGoodsDiscountView;

  public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
    // Binds against the whole window through the decor view, so call it only after setContentView;
    // otherwise the required lookups have no layout to search.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is captured by the six anonymous listeners below, which keep calling into the activity
   * for as long as they stay attached to their views.
   */
  public AddGoodsActivity_ViewBinding(AddGoodsActivity target, View source) {
    this.target = target;

    View view;
    // The order is lookup, cast to the declared type, save for unbind(), then attach the listener,
    // so the saved view and the typed field are the same object.
    view = Utils.findRequiredView(source, R.id.chose_icon, "field 'chose_icon' and method 'onViewClicked'");
    target.chose_icon = Utils.castView(view, R.id.chose_icon, "field 'chose_icon'", ImageView.class);
    choseIconView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single onViewClicked call
    // that receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id or a view of the wrong type makes this lookup throw, and the quoted description
    // names the field in the message.
    target.rg_post = Utils.findRequiredViewAsType(source, R.id.rg_post, "field 'rg_post'", RadioGroup.class);
    target.rb_yes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rb_yes'", RadioButton.class);
    target.rb_no = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rb_no'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.add_class_view, "field 'add_class_view' and method 'onViewClicked'");
    target.add_class_view = Utils.castView(view, R.id.add_class_view, "field 'add_class_view'", LinearLayout.class);
    addClassViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.class_recy = Utils.findRequiredViewAsType(source, R.id.class_recy, "field 'class_recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_reset, "field 'll_reset' and method 'onViewClicked'");
    target.ll_reset = Utils.castView(view, R.id.ll_reset, "field 'll_reset'", LinearLayout.class);
    llResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'll_confirm' and method 'onViewClicked'");
    target.ll_confirm = Utils.castView(view, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_school_badge, "field 'iv_school_badge' and method 'onViewClicked'");
    target.iv_school_badge = Utils.castView(view, R.id.iv_school_badge, "field 'iv_school_badge'", ImageView.class);
    ivSchoolBadgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name, price, description and cost inputs are EditText while the old-price and discount
    // labels are TextView; a layout that swaps these widget types makes the cast fail here.
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", EditText.class);
    target.tv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tv_goods_price'", EditText.class);
    target.tv_old_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_price, "field 'tv_old_goods_price'", TextView.class);
    target.tv_old_goods_price_title = Utils.findRequiredViewAsType(source, R.id.tv_old_goods_price_title, "field 'tv_old_goods_price_title'", TextView.class);
    target.tv_goods_desc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tv_goods_desc'", EditText.class);
    target.tv_cost_price = Utils.findRequiredViewAsType(source, R.id.tv_cost_price, "field 'tv_cost_price'", EditText.class);
    target.tv_goods_discount_hint = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount_hint, "field 'tv_goods_discount_hint'", TextView.class);
    target.tv_goods_discount = Utils.findRequiredViewAsType(source, R.id.tv_goods_discount, "field 'tv_goods_discount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_discount, "field 'll_goods_discount' and method 'onViewClicked'");
    target.ll_goods_discount = Utils.castView(view, R.id.ll_goods_discount, "field 'll_goods_discount'", LinearLayout.class);
    llGoodsDiscountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.goods_cost_price_view = Utils.findRequiredViewAsType(source, R.id.goods_cost_price_view, "field 'goods_cost_price_view'", LinearLayout.class);
    target.recommend_goods_recy = Utils.findRequiredViewAsType(source, R.id.recommend_goods_recy, "field 'recommend_goods_recy'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The field ptrlContent is bound to the id ptrl_content; the description string uses the field
    // name, so a failed lookup points at the Java field.
    target.ptrlContent = Utils.findRequiredViewAsType(source, R.id.ptrl_content, "field 'ptrlContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AddGoodsActivity target = this.target;
    // A second unbind() call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-two view fields so the activity no longer references its layout.
    target.chose_icon = null;
    target.rg_post = null;
    target.rb_yes = null;
    target.rb_no = null;
    target.add_class_view = null;
    target.class_recy = null;
    target.ll_reset = null;
    target.ll_confirm = null;
    target.iv_school_badge = null;
    target.tv_goods_name = null;
    target.tv_goods_price = null;
    target.tv_old_goods_price = null;
    target.tv_old_goods_price_title = null;
    target.tv_goods_desc = null;
    target.tv_cost_price = null;
    target.tv_goods_discount_hint = null;
    target.tv_goods_discount = null;
    target.ll_goods_discount = null;
    target.goods_cost_price_view = null;
    target.recommend_goods_recy = null;
    target.scrollView = null;
    target.ptrlContent = null;

    // Each listener is removed before its saved reference is dropped; once the reference is gone,
    // the listener and through it the activity could no longer be detached from the view.
    choseIconView.setOnClickListener(null);
    choseIconView = null;
    addClassViewView.setOnClickListener(null);
    addClassViewView = null;
    llResetView.setOnClickListener(null);
    llResetView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    ivSchoolBadgeView.setOnClickListener(null);
    ivSchoolBadgeView = null;
    llGoodsDiscountView.setOnClickListener(null);
    llGoodsDiscountView = null;
  }
}
