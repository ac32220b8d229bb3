/*
 * Binds the seven views that SchoolManageListActivity uses by looking each one up by id under a
 * root view and storing it in the matching activity field. unbind() reverses this: it clears every
 * field so the activity stops holding the views, and the binding can be undone only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolManageListActivity_ViewBinding implements Unbinder {
  private SchoolManageListActivity target;

  /**
   * With no root given, the search starts at the window's decor view, so the content view must
   * already be set when this runs.
   */
  public SchoolManageListActivity_ViewBinding(SchoolManageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolManageListActivity_ViewBinding(SchoolManageListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has the wrong type, and
    // the message names the field.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.school_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.search_root_view = Utils.findRequiredViewAsType(source, R.id.search_root_view, "field 'search_root_view'", CardView.class);
    target.right_view = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'right_view'", TextView.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", LinearLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolManageListActivity target = this.target;
    // The target is cleared first, so a second unbind() call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.search_root_view = null;
    target.right_view = null;
    target.content_view = null;
    target.iv_no_data = null;
  }
}
