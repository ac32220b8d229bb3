/*
 * Wires LaunchActivity's countdown view. The constructor finds the required daojishi view, stores
 * it in the activity field and routes its clicks, debounced, to onViewClicked. unbind clears both
 * again and may be called only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View daojishiClickView;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.daojishi, "field 'daojishi' and method 'onViewClicked'");
    target.daojishi = Utils.castView(view, R.id.daojishi, "field 'daojishi'", TextView.class);
    daojishiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daojishi = null;

    daojishiClickView.setOnClickListener(null);
    daojishiClickView = null;
  }
}
