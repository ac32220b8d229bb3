/*
 * Butterknife binding for SpaceUserListFragment. The constructor finds main_recy and ptrl_content
 * in the inflated view and assigns them to the fragment's fields, and it fails with the quoted
 * field name if a view is missing or has the wrong type.
 */
package com.lu99.nanami.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceUserListFragment_ViewBinding implements Unbinder {
  private SpaceUserListFragment target;

  public SpaceUserListFragment_ViewBinding(SpaceUserListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.main_recy, "field 'recyclerView'", RecyclerView.class);
    target.ptrlContent = Utils.findRequiredViewAsType(source, R.id.ptrl_content, "field 'ptrlContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpaceUserListFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrlContent = null;
  }
}
