/*
 * Binds SetInvitePhoneActivity's phone input and confirm button by resource id and forwards
 * confirm clicks, through a debouncing listener, to the no-argument onViewClicked. The button view
 * is held so that unbind can detach its listener. unbind throws IllegalStateException if it runs
 * twice.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class SetInvitePhoneActivity_ViewBinding implements Unbinder {
  private SetInvitePhoneActivity target;

  /**
   * Lets unbind reach the confirm button even after the activity's field for it has been nulled.
   */
  private View view7f08010a;

  @UiThread
  public SetInvitePhoneActivity_ViewBinding(SetInvitePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetInvitePhoneActivity_ViewBinding(final SetInvitePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    view7f08010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument and handles only
        // this one button.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SetInvitePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_phone = null;
    target.confirm_btn = null;

    view7f08010a.setOnClickListener(null);
    view7f08010a = null;
  }
}
