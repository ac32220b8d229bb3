/*
 * Binds edit_phone and confirm_btn of UpdateUserPhoneActivity and sends confirm clicks to its
 * onViewClicked through a DebouncingOnClickListener. Unbind clears both fields and the listener,
 * and throws if called twice.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class UpdateUserPhoneActivity_ViewBinding implements Unbinder {
  private UpdateUserPhoneActivity target;

  /**
   * Keeps the confirm view so unbind can still reach it to remove the listener once confirm_btn is
   * nulled.
   */
  private View view7f08010a;

  public UpdateUserPhoneActivity_ViewBinding(UpdateUserPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateUserPhoneActivity_ViewBinding(final UpdateUserPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    // The untyped lookup is kept for the listener, and castView checks it is a LinearLayout before
    // storing it in the field.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.confirm_btn = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
  }
}
