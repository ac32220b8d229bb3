/*
 * Binds the tab strip and ViewPager of MessageManageActivity by id, failing at bind time if either
 * is missing or has another type. unbind nulls both fields.
 */
package com.lu99.nanami.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class MessageManageActivity_ViewBinding implements Unbinder {
  private MessageManageActivity target;

  public MessageManageActivity_ViewBinding(MessageManageActivity target) {
    // The window decor view is the root, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MessageManageActivity_ViewBinding(MessageManageActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageManageActivity target = this.target;
    // A second unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewpager = null;
  }
}
