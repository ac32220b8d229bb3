/*
 * Binds the audit list screen's three view fields by id, looking them up in the window's decor
 * view unless another root is given, and clears them again in unbind. A second unbind call throws
 * IllegalStateException because the first call sets target to null.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SellerAuditManageListActivity_ViewBinding implements Unbinder {
    private SellerAuditManageListActivity target;

    public SellerAuditManageListActivity_ViewBinding(SellerAuditManageListActivity target) {
        // With no root given, views are looked up in the whole window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SellerAuditManageListActivity_ViewBinding(SellerAuditManageListActivity target, View source) {
        this.target = target;

        // Each lookup carries the field name, so a missing or mistyped view fails with that name
        // in the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recy, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_add_seller = Utils.findRequiredViewAsType(source, R.id.iv_add_seller, "field 'iv_add_seller'", ImageView.class);
    }

    @Override
    public void unbind() {
        SellerAuditManageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.iv_add_seller = null;
    }
}
