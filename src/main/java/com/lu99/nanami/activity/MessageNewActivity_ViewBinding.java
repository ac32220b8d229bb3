/*
 * Looks up MessageNewActivity's views by id under a root view and stores them in its fields. It
 * also routes clicks on four of them (receiver list text, receiver icon, more-groups text, confirm
 * button) to target.onViewClicked through DebouncingOnClickListener. Those four views are kept so
 * unbind can remove their listeners after clearing the fields. Calling unbind a second time
 * throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MessageNewActivity_ViewBinding implements Unbinder {

  private MessageNewActivity target;

  /**
   * The four clickable views are kept only so unbind can detach their listeners.
   */
  private View receiverUserListView;
  private View receiverUserView;
  private View moreGroupView;
  private View confirmBtnView;

  public MessageNewActivity_ViewBinding(MessageNewActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public MessageNewActivity_ViewBinding(MessageNewActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field assignment and the click listener; castView checks
    // that the found view has the field's type.
    view = Utils.findRequiredView(source, R.id.tv_receiver_user_list,
        "field 'tv_receiver_user_list' and method 'onViewClicked'");
    target.tv_receiver_user_list = Utils
        .castView(view, R.id.tv_receiver_user_list, "field 'tv_receiver_user_list'",
            TextView.class);
    receiverUserListView = view;
    // DebouncingOnClickListener adds ButterKnife's own debounce on top of the notTwoClick check
    // inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_content_hint = Utils
        .findRequiredViewAsType(source, R.id.tv_content_hint, "field 'tv_content_hint'",
            TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_receiver_user,
        "field 'iv_receiver_user' and method 'onViewClicked'");
    target.iv_receiver_user = Utils
        .castView(view, R.id.iv_receiver_user, "field 'iv_receiver_user'", ImageView.class);
    receiverUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_group,
        "field 'tv_more_group' and method 'onViewClicked'");
    target.tv_more_group = Utils
        .castView(view, R.id.tv_more_group, "field 'tv_more_group'", TextView.class);
    moreGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_group_num = Utils
        .findRequiredViewAsType(source, R.id.tv_group_num, "field 'tv_group_num'", TextView.class);
    target.group_recy = Utils
        .findRequiredViewAsType(source, R.id.group_recy, "field 'group_recy'",
            RecyclerView.class);
    target.et_message_content = Utils
        .findRequiredViewAsType(source, R.id.et_message_content, "field 'et_message_content'",
            EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn,
        "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils
        .castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.group_root_view = Utils
        .findRequiredViewAsType(source, R.id.group_root_view, "field 'group_root_view'",
            LinearLayout.class);
    target.switch_is_all = Utils
        .findRequiredViewAsType(source, R.id.switch_is_all, "field 'switch_is_all'", Switch.class);
  }

  @Override
  public void unbind() {
    MessageNewActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields are cleared, so any later unbind throws instead of
    // running twice.
    this.target = null;

    target.tv_receiver_user_list = null;
    target.tv_content_hint = null;
    target.iv_receiver_user = null;
    target.tv_more_group = null;
    target.tv_group_num = null;
    target.group_recy = null;
    target.et_message_content = null;
    target.confirm_btn = null;
    target.group_root_view = null;
    target.switch_is_all = null;

    // Removing the listeners drops the view-to-activity references held by the anonymous listeners
    // that capture target.
    receiverUserListView.setOnClickListener(null);
    receiverUserListView = null;
    receiverUserView.setOnClickListener(null);
    receiverUserView = null;
    moreGroupView.setOnClickListener(null);
    moreGroupView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
