/*
 * Binds the three views of MessageUserDetailActivity by id onto its fields and clears them on
 * unbind. The one-argument constructor looks them up under the window's decor view, and
 * ButterKnife's findRequiredViewAsType throws if an id is missing or its view has another type.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageUserDetailActivity_ViewBinding implements Unbinder {
  private MessageUserDetailActivity target;

  public MessageUserDetailActivity_ViewBinding(MessageUserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageUserDetailActivity_ViewBinding(MessageUserDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_user_recy, "field 'recyclerView'", RecyclerView.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MessageUserDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_user_num = null;
    target.refreshLayout = null;
  }
}
