/*
 * ButterKnife view binding for the class-list activity. The constructor looks up each required
 * view by id inside the source view, which defaults to the window's decor view, and assigns it to
 * the matching field on the activity. unbind detaches the activity and sets all those fields back
 * to null.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.lu99.nanami.R;

public class ReceiverClassListForSchoolActivity_ViewBinding implements Unbinder {
  private ReceiverClassListForSchoolActivity target;

  @UiThread
  public ReceiverClassListForSchoolActivity_ViewBinding(ReceiverClassListForSchoolActivity target) {
    // Binding against the decor view means the activity's content must already be set, as
    // setContentView is called before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiverClassListForSchoolActivity_ViewBinding(ReceiverClassListForSchoolActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type.
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.school_filter_view = Utils.findRequiredViewAsType(source, R.id.school_filter_view, "field 'school_filter_view'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.class_recy, "field 'recyclerView'", RecyclerView.class);
    target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    target.school_list_content_view = Utils.findRequiredViewAsType(source, R.id.school_list_content_view, "field 'school_list_content_view'", ShadowLayout.class);
    target.rv_school_list = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rv_school_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverClassListForSchoolActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_view = null;
    target.searchView = null;
    target.school_filter_view = null;
    target.recyclerView = null;
    target.tv_school_name = null;
    target.school_list_content_view = null;
    target.rv_school_list = null;
  }
}
