/*
 * Binds SchoolManageFragment's RecyclerView and SmartRefreshLayout fields by id when
 * ButterKnife.bind constructs it, and sets them back to null in unbind. unbind clears the stored
 * target first, so a second call throws IllegalStateException.
 */
package com.lu99.nanami.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolManageFragment_ViewBinding implements Unbinder {
  private SchoolManageFragment target;

  public SchoolManageFragment_ViewBinding(SchoolManageFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.school_recy, "field 'recyclerView'", RecyclerView.class);
    target.ptrlContent = Utils.findRequiredViewAsType(source, R.id.ptrl_content, "field 'ptrlContent'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SchoolManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrlContent = null;
  }
}
