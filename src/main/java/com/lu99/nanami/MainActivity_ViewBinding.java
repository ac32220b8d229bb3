/*
 * Assigns MainActivity's four radio-button fields from a view tree and clears them in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.lu99.nanami;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.main_home_rb = Utils.findRequiredViewAsType(source, R.id.main_home_rb, "field 'main_home_rb'", RadioButton.class);
    target.main_coupon_rb = Utils.findRequiredViewAsType(source, R.id.main_coupon_rb, "field 'main_coupon_rb'", RadioButton.class);
    target.main_message_rb = Utils.findRequiredViewAsType(source, R.id.main_message_rb, "field 'main_message_rb'", RadioButton.class);
    target.main_my_rb = Utils.findRequiredViewAsType(source, R.id.main_my_rb, "field 'main_my_rb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_home_rb = null;
    target.main_coupon_rb = null;
    target.main_message_rb = null;
    target.main_my_rb = null;
  }
}
