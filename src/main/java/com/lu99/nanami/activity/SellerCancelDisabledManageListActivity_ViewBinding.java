/*
 * Binds the six view fields of the disabled-shop list screen by id, looking them up in the
 * window's decor view unless another root view is passed. No click listeners are attached here,
 * because the activity sets its own on cancel_btn and confirm_btn. unbind nulls every bound field
 * and throws IllegalStateException on a second call, since the first call clears target.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellerCancelDisabledManageListActivity_ViewBinding implements Unbinder {
    private SellerCancelDisabledManageListActivity target;

    public SellerCancelDisabledManageListActivity_ViewBinding(SellerCancelDisabledManageListActivity target) {
        // Uses the decor view so the lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public SellerCancelDisabledManageListActivity_ViewBinding(SellerCancelDisabledManageListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recy, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Each lookup carries the field name, so a missing or mistyped view fails with that name
        // in the error.
        target.operate_btn_view = Utils.findRequiredViewAsType(source, R.id.operate_btn_view, "field 'operate_btn_view'", LinearLayout.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", LinearLayout.class);
        target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
        target.tv_confrim = Utils.findRequiredViewAsType(source, R.id.tv_confrim, "field 'tv_confrim'", TextView.class);
    }

    @Override
    public void unbind() {
        SellerCancelDisabledManageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any repeat call hits the check above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.operate_btn_view = null;
        target.cancel_btn = null;
        target.confirm_btn = null;
        target.tv_confrim = null;
    }
}
