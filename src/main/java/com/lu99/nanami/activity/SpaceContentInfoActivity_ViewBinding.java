/*
 * Binds SpaceContentInfoActivity's pager and tab bar by resource id and nulls both fields on
 * unbind. With no click listeners to remove, unbind only clears the fields, and it throws
 * IllegalStateException if called a second time.
 */
package com.lu99.nanami.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class SpaceContentInfoActivity_ViewBinding implements Unbinder {
  private SpaceContentInfoActivity target;

  @UiThread
  public SpaceContentInfoActivity_ViewBinding(SpaceContentInfoActivity target) {
    // Searches the whole window, so the layout must already be set, as onCreate does before it
    // binds.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpaceContentInfoActivity_ViewBinding(SpaceContentInfoActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    SpaceContentInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tabs = null;
  }
}
