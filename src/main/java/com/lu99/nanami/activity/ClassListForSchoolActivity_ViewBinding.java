/*
 * Fills ClassListForSchoolActivity's nine annotated view fields by looking up each id under a
 * given root view, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Every lookup is required, so an absent id or a view of another
 * type fails at bind time.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassListForSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind, which sets it to null, so a second unbind throws
   * IllegalStateException.
   */
  private ClassListForSchoolActivity target;

  public ClassListForSchoolActivity_ViewBinding(ClassListForSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each quoted string names the field in the error raised when its id is absent or its view has a
   * different type.
   */
  public ClassListForSchoolActivity_ViewBinding(ClassListForSchoolActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.enrollment_year_view = Utils.findRequiredViewAsType(source, R.id.enrollment_year_view, "field 'enrollment_year_view'", LinearLayout.class);
    target.graduate_year_view = Utils.findRequiredViewAsType(source, R.id.graduate_year_view, "field 'graduate_year_view'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_recy, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.iv_add_class = Utils.findRequiredViewAsType(source, R.id.iv_add_class, "field 'iv_add_class'", ImageView.class);
    target.ll_sort_view = Utils.findRequiredViewAsType(source, R.id.ll_sort_view, "field 'll_sort_view'", LinearLayout.class);
    target.tv_entrance_year = Utils.findRequiredViewAsType(source, R.id.tv_entrance_year, "field 'tv_entrance_year'", TextView.class);
    target.tv_graduate_year = Utils.findRequiredViewAsType(source, R.id.tv_graduate_year, "field 'tv_graduate_year'", TextView.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind() {
    ClassListForSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.enrollment_year_view = null;
    target.graduate_year_view = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.iv_add_class = null;
    target.ll_sort_view = null;
    target.tv_entrance_year = null;
    target.tv_graduate_year = null;
  }
}
