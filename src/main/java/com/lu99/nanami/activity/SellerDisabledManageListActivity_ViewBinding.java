/*
 * Fills the six view fields of SellerDisabledManageListActivity by resource id from a root view,
 * and sets them back to null on unbind. ButterKnife.bind(this) in that activity looks up a binder
 * class of this name.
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

public class SellerDisabledManageListActivity_ViewBinding implements Unbinder {
    private SellerDisabledManageListActivity target;

    public SellerDisabledManageListActivity_ViewBinding(SellerDisabledManageListActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // layout can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    public SellerDisabledManageListActivity_ViewBinding(SellerDisabledManageListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.seller_recy, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.operate_btn_view = Utils.findRequiredViewAsType(source, R.id.operate_btn_view, "field 'operate_btn_view'", LinearLayout.class);
        target.cancel_btn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancel_btn'", LinearLayout.class);
        target.confirm_btn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
        target.tv_confrim = Utils.findRequiredViewAsType(source, R.id.tv_confrim, "field 'tv_confrim'", TextView.class);
    }

    @Override
    public void unbind() {
        SellerDisabledManageListActivity target = this.target;
        // The target is set to null after the first unbind, so a second unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.operate_btn_view = null;
        target.cancel_btn = null;
        target.confirm_btn = null;
        target.tv_confrim = null;
    }
}
