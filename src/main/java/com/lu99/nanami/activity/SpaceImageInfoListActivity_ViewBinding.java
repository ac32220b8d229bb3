/*
 * Connects the activity's two view fields to views found by id, for use by ButterKnife.bind. The
 * single-argument constructor searches from the window's decor view. unbind nulls the fields and
 * can run only once.
 */
package com.lu99.nanami.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SpaceImageInfoListActivity_ViewBinding implements Unbinder {
  private SpaceImageInfoListActivity target;

  public SpaceImageInfoListActivity_ViewBinding(SpaceImageInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpaceImageInfoListActivity_ViewBinding(SpaceImageInfoListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // quoted field name appears in the error.
    target.mainRecyle = Utils.findRequiredViewAsType(source, R.id.search_info_recy, "field 'mainRecyle'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpaceImageInfoListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainRecyle = null;
    target.refreshLayout = null;
  }
}
