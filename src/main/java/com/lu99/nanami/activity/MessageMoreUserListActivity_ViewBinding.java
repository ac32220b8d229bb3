/*
 * Looks up each view of MessageMoreUserListActivity by id under a root view and stores it in the
 * matching field of that activity. The same fields are set back to null by unbind. Each lookup
 * fails with an exception that names the field if the id is missing or the view has another type,
 * so the activity's layout must hold all twelve ids.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageMoreUserListActivity_ViewBinding implements Unbinder {

  /**
   * Activity whose fields are filled; it is kept until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private MessageMoreUserListActivity target;

  public MessageMoreUserListActivity_ViewBinding(MessageMoreUserListActivity target) {
    // Uses the window's decor view as the lookup root, so it finds views anywhere in the window;
    // call it only after the activity has set its content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MessageMoreUserListActivity_ViewBinding(MessageMoreUserListActivity target, View source) {
    this.target = target;

    target.searchView = Utils
        .findRequiredViewAsType(source, R.id.search_view, "field 'searchView'",
            SearchView.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'",
        ImageView.class);
    target.tv_user_filter = Utils
        .findRequiredViewAsType(source, R.id.tv_user_filter, "field 'tv_user_filter'",
            TextView.class);
    target.tv_birthday_filter = Utils
        .findRequiredViewAsType(source, R.id.tv_birthday_filter, "field 'tv_birthday_filter'",
            TextView.class);
    target.tv_space_filter = Utils
        .findRequiredViewAsType(source, R.id.tv_space_filter, "field 'tv_space_filter'",
            TextView.class);
    target.user_recy = Utils
        .findRequiredViewAsType(source, R.id.user_recy, "field 'user_recy'", RecyclerView.class);
    target.class_recy = Utils
        .findRequiredViewAsType(source, R.id.class_recy, "field 'class_recy'", RecyclerView.class);
    target.refreshLayout = Utils
        .findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'",
        CheckBox.class);
    target.tv_select_group_num = Utils
        .findRequiredViewAsType(source, R.id.tv_select_group_num, "field 'tv_select_group_num'",
            TextView.class);
    target.tv_confirm = Utils
        .findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.bottom_button_view = Utils
        .findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'",
            LinearLayout.class);
  }

  @Override
  public void unbind() {
    MessageMoreUserListActivity target = this.target;
    // A second call to unbind lands here and throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.searchView = null;
    target.iv_clear = null;
    target.tv_user_filter = null;
    target.tv_birthday_filter = null;
    target.tv_space_filter = null;
    target.user_recy = null;
    target.class_recy = null;
    target.refreshLayout = null;
    target.cb_all = null;
    target.tv_select_group_num = null;
    target.tv_confirm = null;
    target.bottom_button_view = null;
  }
}
