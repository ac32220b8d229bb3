/*
 * Connects the activity's @BindView fields to views found under a root view and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as that root. The
 * two-argument constructor looks up each id with Utils.findRequiredViewAsType, which fails when a
 * view is missing or has a different type. unbind nulls every field and drops the target.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MessageMoreGroupListActivity_ViewBinding implements Unbinder {
  private MessageMoreGroupListActivity target;

  @UiThread
  public MessageMoreGroupListActivity_ViewBinding(MessageMoreGroupListActivity target) {
    // The window's decor view is used as the root, so the layout must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageMoreGroupListActivity_ViewBinding(MessageMoreGroupListActivity target,
      View source) {
    this.target = target;

    // Each lookup names the field in its message, so a missing id or wrong type in the layout
    // reports which field could not be bound.
    target.ll_recent_group_view = Utils.findRequiredViewAsType(source, R.id.ll_recent_group_view, "field 'll_recent_group_view'", LinearLayout.class);
    target.ll_all_group_view = Utils.findRequiredViewAsType(source, R.id.ll_all_group_view, "field 'll_all_group_view'", LinearLayout.class);
    target.recents_group_recy = Utils.findRequiredViewAsType(source, R.id.recents_group_recy, "field 'recents_group_recy'", RecyclerView.class);
    target.all_group_recy = Utils.findRequiredViewAsType(source, R.id.all_group_recy, "field 'all_group_recy'", RecyclerView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_delete_all = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
    target.tv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tv_complete'", TextView.class);
    target.tv_complete_all = Utils.findRequiredViewAsType(source, R.id.tv_complete_all, "field 'tv_complete_all'", TextView.class);
    target.nodata_root_view = Utils.findRequiredViewAsType(source, R.id.nodata_root_view, "field 'nodata_root_view'", LinearLayout.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", NestedScrollView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_select_group_num = Utils.findRequiredViewAsType(source, R.id.tv_select_group_num, "field 'tv_select_group_num'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.bottom_button_view = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageMoreGroupListActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the bindings count as released even while the
    // fields are being nulled.
    this.target = null;

    target.ll_recent_group_view = null;
    target.ll_all_group_view = null;
    target.recents_group_recy = null;
    target.all_group_recy = null;
    target.tv_delete = null;
    target.tv_delete_all = null;
    target.tv_complete = null;
    target.tv_complete_all = null;
    target.nodata_root_view = null;
    target.content_view = null;
    target.cb_all = null;
    target.tv_select_group_num = null;
    target.tv_confirm = null;
    target.bottom_button_view = null;
  }
}
