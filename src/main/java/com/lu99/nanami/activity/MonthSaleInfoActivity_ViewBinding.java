/*
 * Binds the seven views of MonthSaleInfoActivity, from the month title to the withdraw text, onto
 * its fields by id and clears them on unbind. The one-argument constructor searches under the
 * window's decor view, and findRequiredViewAsType throws if an id is missing or its view has
 * another type.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class MonthSaleInfoActivity_ViewBinding implements Unbinder {
  private MonthSaleInfoActivity target;

  public MonthSaleInfoActivity_ViewBinding(MonthSaleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife.bind in the activity's onCreate runs this constructor, so each lookup must succeed
   * before onCreate uses these fields.
   */
  public MonthSaleInfoActivity_ViewBinding(MonthSaleInfoActivity target, View source) {
    this.target = target;

    target.tv_month_title = Utils.findRequiredViewAsType(source, R.id.tv_month_title, "field 'tv_month_title'", TextView.class);
    target.iv_calendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar, "field 'iv_calendar'", ImageView.class);
    target.tv_month_sale_profit = Utils.findRequiredViewAsType(source, R.id.tv_month_sale_profit, "field 'tv_month_sale_profit'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
    target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
  }

  @Override
  public void unbind() {
    MonthSaleInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_month_title = null;
    target.iv_calendar = null;
    target.tv_month_sale_profit = null;
    target.tv_sales = null;
    target.tv_cost = null;
    target.tv_service_price = null;
    target.tv_tixian = null;
  }
}
