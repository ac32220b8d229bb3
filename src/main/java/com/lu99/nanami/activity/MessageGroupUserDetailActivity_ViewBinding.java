/*
 * Binds the recipient recycler view and the count text of MessageGroupUserDetailActivity by id,
 * throwing at bind time if either is missing or has the wrong type. unbind nulls both fields.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MessageGroupUserDetailActivity_ViewBinding implements Unbinder {
  private MessageGroupUserDetailActivity target;

  public MessageGroupUserDetailActivity_ViewBinding(MessageGroupUserDetailActivity target) {
    // The decor view is complete only after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  public MessageGroupUserDetailActivity_ViewBinding(MessageGroupUserDetailActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_user_recy, "field 'recyclerView'", RecyclerView.class);
    target.tv_user_num = Utils.findRequiredViewAsType(source, R.id.tv_user_num, "field 'tv_user_num'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageGroupUserDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_user_num = null;
  }
}
