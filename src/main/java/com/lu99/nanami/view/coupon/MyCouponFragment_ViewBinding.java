/*
 * Binds MyCouponFragment's list, refresh layout and empty container from the inflated fragment
 * view, throwing if any is missing or of another type, and sets them back to null on unbind.
 */
package com.lu99.nanami.view.coupon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCouponFragment_ViewBinding implements Unbinder {
  private MyCouponFragment target;

  public MyCouponFragment_ViewBinding(MyCouponFragment target, View source) {
    this.target = target;

    target.messageRecy = Utils.findRequiredViewAsType(source, R.id.message_recy, "field 'messageRecy'", RecyclerView.class);
    target.ptrlContent = Utils.findRequiredViewAsType(source, R.id.ptrl_content, "field 'ptrlContent'", SmartRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponFragment target = this.target;
    // Clearing target first makes a second unbind throw; no listeners are set here, so only the
    // fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRecy = null;
    target.ptrlContent = null;
    target.llEmpty = null;
  }
}
