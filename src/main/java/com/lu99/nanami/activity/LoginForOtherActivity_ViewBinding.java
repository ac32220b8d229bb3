/*
 * Connects LoginForOtherActivity's layout views to its fields and click handler. The constructor
 * looks up each required view and casts it into the matching activity field. It gives each
 * clickable view a debounced listener that forwards to onClick and keeps that view in a private
 * field. unbind nulls the activity fields, detaches every listener and fails if called twice. The
 * two agreement text links get only a listener, with no activity field.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class LoginForOtherActivity_ViewBinding implements Unbinder {
  private LoginForOtherActivity target;

  /**
   * Each of these nine private views is kept only so unbind can remove its click listener.
   */
  private View yzmBtnView;

  private View ivClearView;

  private View ivCheckedView;

  private View fuwuView;

  private View tvPassLoginView;

  private View loginYzmView;

  private View llFranchLoginView;

  private View yingsiTxtView;

  private View fuwuTxtView;

  public LoginForOtherActivity_ViewBinding(LoginForOtherActivity target) {
    // Binds against the window's decor view, so every id must be found somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public LoginForOtherActivity_ViewBinding(final LoginForOtherActivity target, View source) {
    this.target = target;

    View view;
    // The two text fields are only looked up and cast, with no click handling.
    target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", EditText.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", EditText.class);
    // The description string names the field and method, so a missing-view error can say which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.yzm_btn, "field 'yzmBtn' and method 'onClick'");
    target.yzmBtn = Utils.castView(view, R.id.yzm_btn, "field 'yzmBtn'", TextView.class);
    yzmBtnView = view;
    // All listeners forward to the same onClick, which switches on the view id; the debouncing
    // base class filters rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox and the fuwu_view row both feed onClick, where they share one toggle branch.
    view = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivChecked' and method 'onClick'");
    target.ivChecked = Utils.castView(view, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    ivCheckedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuwu_view, "field 'fuwu_view' and method 'onClick'");
    target.fuwu_view = Utils.castView(view, R.id.fuwu_view, "field 'fuwu_view'", LinearLayout.class);
    fuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'tv_pass_login' and method 'onClick'");
    target.tv_pass_login = Utils.castView(view, R.id.tv_pass_login, "field 'tv_pass_login'", TextView.class);
    tvPassLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_yzm, "field 'login_yzm' and method 'onClick'");
    target.login_yzm = Utils.castView(view, R.id.login_yzm, "field 'login_yzm'", LinearLayout.class);
    loginYzmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_franch_login, "field 'll_franch_login' and method 'onClick'");
    target.ll_franch_login = Utils.castView(view, R.id.ll_franch_login, "field 'll_franch_login'", LinearLayout.class);
    llFranchLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yingsi_txt and fuwu_txt have no activity field, so only the view reference and its listener
    // are kept.
    view = Utils.findRequiredView(source, R.id.yingsi_txt, "method 'onClick'");
    yingsiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fuwu_txt, "method 'onClick'");
    fuwuTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginForOtherActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references; code that reads them after unbind
    // sees null.
    target.textPhone = null;
    target.textCode = null;
    target.yzmBtn = null;
    target.iv_clear = null;
    target.ivChecked = null;
    target.fuwu_view = null;
    target.tv_pass_login = null;
    target.login_yzm = null;
    target.ll_franch_login = null;

    // Detaching the listeners removes the references from the views back to the activity.
    yzmBtnView.setOnClickListener(null);
    yzmBtnView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivCheckedView.setOnClickListener(null);
    ivCheckedView = null;
    fuwuView.setOnClickListener(null);
    fuwuView = null;
    tvPassLoginView.setOnClickListener(null);
    tvPassLoginView = null;
    loginYzmView.setOnClickListener(null);
    loginYzmView = null;
    llFranchLoginView.setOnClickListener(null);
    llFranchLoginView = null;
    yingsiTxtView.setOnClickListener(null);
    yingsiTxtView = null;
    fuwuTxtView.setOnClickListener(null);
    fuwuTxtView = null;
  }
}
