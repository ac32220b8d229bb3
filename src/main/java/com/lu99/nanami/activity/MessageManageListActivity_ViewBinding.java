/*
 * Binds the message recycler view, the refresh layout and the add icon of
 * MessageManageListActivity by id, throwing at bind time if any is missing or has the wrong type.
 * unbind nulls the three fields.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageManageListActivity_ViewBinding implements Unbinder {
  private MessageManageListActivity target;

  public MessageManageListActivity_ViewBinding(MessageManageListActivity target) {
    // Because the decor view is the root, binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public MessageManageListActivity_ViewBinding(MessageManageListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageManageListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here instead of touching
    // fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_add = null;
  }
}
