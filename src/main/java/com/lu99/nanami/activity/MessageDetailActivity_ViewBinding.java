/*
 * Binds the message detail screen's views to fields on MessageDetailActivity and sends clicks on
 * the receiver row, the delete icon and the transfer icon to its onViewClicked method. The
 * constructor finds each view by id under the given root and casts it into the target field. It
 * also keeps the three clickable views in private fields so unbind can detach their listeners.
 * unbind clears target first, so a second call throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  private View llReceiverView;

  private View ivDeleteView;

  private View ivTransferView;

  /**
   * The window decor view is the search root, so binding has to come after setContentView or the
   * required lookups fail.
   */
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so a layout without this view
    // fails at bind time rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.ll_receiver_view, "field 'll_receiver_view' and method 'onViewClicked'");
    target.ll_receiver_view = Utils.castView(view, R.id.ll_receiver_view, "field 'll_receiver_view'", LinearLayout.class);
    // The view is kept here so unbind can remove its listener, apart from the target field it also
    // fills.
    llReceiverView = view;
    // The debouncing listener ignores rapid repeat taps. The clicked view is passed on, so
    // onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_receiver_user_list = Utils.findRequiredViewAsType(source, R.id.tv_receiver_user_list, "field 'tv_receiver_user_list'", TextView.class);
    target.tv_message_content = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tv_message_content'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'iv_delete' and method 'onViewClicked'");
    target.iv_delete = Utils.castView(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_transfer, "field 'iv_transfer' and method 'onViewClicked'");
    target.iv_transfer = Utils.castView(view, R.id.iv_transfer, "field 'iv_transfer'", ImageView.class);
    ivTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.group_recy = Utils.findRequiredViewAsType(source, R.id.group_recy, "field 'group_recy'", RecyclerView.class);
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of writing
    // through a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_receiver_view = null;
    target.tv_receiver_user_list = null;
    target.tv_message_content = null;
    target.tv_add_time = null;
    target.iv_delete = null;
    target.iv_transfer = null;
    target.group_recy = null;
    target.view_line = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    llReceiverView.setOnClickListener(null);
    llReceiverView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivTransferView.setOnClickListener(null);
    ivTransferView = null;
  }
}
