/*
 * Binds the three password fields, tv_hint and confirm_btn of UpdateUserPassActivity, and sends
 * confirm clicks to its onViewClicked through a DebouncingOnClickListener. Unbind nulls all five
 * fields, detaches the listener and throws if called twice.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class UpdateUserPassActivity_ViewBinding implements Unbinder {
  private UpdateUserPassActivity target;

  /**
   * Keeps the confirm view so its listener can be removed in unbind after the activity's field is
   * cleared.
   */
  private View view7f08010a;

  public UpdateUserPassActivity_ViewBinding(UpdateUserPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateUserPassActivity_ViewBinding(final UpdateUserPassActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and the first missing or wrongly typed view throws, leaving the
    // fields after it unset.
    target.edit_old_pass = Utils.findRequiredViewAsType(source, R.id.edit_old_pass, "field 'edit_old_pass'", EditText.class);
    target.edit_new_pass = Utils.findRequiredViewAsType(source, R.id.edit_new_pass, "field 'edit_new_pass'", EditText.class);
    target.edit_again_new_pass = Utils.findRequiredViewAsType(source, R.id.edit_again_new_pass, "field 'edit_again_new_pass'", EditText.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // The untyped view is needed for the listener, and castView checks it is a LinearLayout before
    // it goes into confirm_btn.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    view7f08010a = view;
    // This debouncing sits on top of the activity's own notTwoClick check, so a tap must pass both
    // before the form is read.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserPassActivity target = this.target;
    // Refuses a second unbind rather than nulling fields of an activity that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_old_pass = null;
    target.edit_new_pass = null;
    target.edit_again_new_pass = null;
    target.tv_hint = null;
    target.confirm_btn = null;

    // Removing the listener breaks the view's hold on the activity through the anonymous class.
    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
  }
}
