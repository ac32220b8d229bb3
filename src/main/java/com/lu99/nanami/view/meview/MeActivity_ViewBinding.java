/*
 * Connects MeActivity's meRecy field to the me_recy view in the given layout, and clears it again
 * on unbind.
 */
package com.lu99.nanami.view.meview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(MeActivity target, View source) {
    this.target = target;

    target.meRecy = Utils.findRequiredViewAsType(source, R.id.me_recy, "field 'meRecy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meRecy = null;
  }
}
