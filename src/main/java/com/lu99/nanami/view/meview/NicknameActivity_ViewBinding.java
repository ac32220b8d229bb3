/*
 * Finds the name field and the save button in the given layout and stores them in
 * NicknameActivity's fields. A debouncing click listener on the button calls onViewClicked.
 * Unbinding nulls both fields and removes that listener, and a second unbind throws.
 */
package com.lu99.nanami.view.meview;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class NicknameActivity_ViewBinding implements Unbinder {
  private NicknameActivity target;

  /**
   * Kept separately from target.loginBtn so unbind can still detach the listener after the
   * target's fields are nulled.
   */
  private View loginBtnView;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    target.editNikename = Utils.findRequiredViewAsType(source, R.id.edit_nikename, "field 'editNikename'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", LinearLayout.class);
    loginBtnView = view;
    // The debouncing listener ignores rapid repeat clicks, which limits duplicate save requests
    // from fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNikename = null;
    target.loginBtn = null;

    // Removing the listener stops the button from calling back into an unbound activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
