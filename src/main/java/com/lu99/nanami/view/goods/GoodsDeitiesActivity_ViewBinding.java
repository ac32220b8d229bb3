/*
 * Binds the views of a GoodsDeitiesActivity layout to its fields and sends taps on zixun_view and
 * buy_view to the activity's onClick through debouncing listeners. The one-argument constructor
 * searches from the window's decor view, so it must run after the activity has set its content
 * view. unbind undoes the work: it nulls every bound field, detaches both click listeners and
 * clears target, so a second unbind throws.
 */
package com.lu99.nanami.view.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class GoodsDeitiesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already gone.
   */
  private GoodsDeitiesActivity target;

  /**
   * Kept only so unbind can remove the click listener it set; the field on the activity is nulled
   * separately.
   */
  private View zixunViewClickView;
  private View buyViewClickView;

  public GoodsDeitiesActivity_ViewBinding(GoodsDeitiesActivity target) {
    // Uses the decor view as the search root, so any id anywhere in the window's hierarchy is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDeitiesActivity_ViewBinding(final GoodsDeitiesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field when the id is not in the layout, so
    // layout and fields must stay in step.
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zixun_view, "field 'zixun_view' and method 'onClick'");
    target.zixun_view = Utils.castView(view, R.id.zixun_view, "field 'zixun_view'", LinearLayout.class);
    zixunViewClickView = view;
    // The debouncing listener collapses rapid repeat taps, so onClick is not run several times for
    // one quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_view, "field 'buy_view' and method 'onClick'");
    target.buy_view = Utils.castView(view, R.id.buy_view, "field 'buy_view'", LinearLayout.class);
    buyViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar_view = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbar_view'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the activity's fields are nulled.
    GoodsDeitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsRv = null;
    target.zixun_view = null;
    target.buy_view = null;
    target.toolbar_view = null;
    target.toolbar_title = null;
    target.allView = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    zixunViewClickView.setOnClickListener(null);
    zixunViewClickView = null;
    buyViewClickView.setOnClickListener(null);
    buyViewClickView = null;
  }
}
