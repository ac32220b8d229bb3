/*
 * Connects ClassSpacePublishImageListActivity's list, refresh layout and upload icon fields to
 * views found by id under a root view. Because it binds no click handlers, unbind only clears
 * those three fields, and it may run just once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassSpacePublishImageListActivity_ViewBinding implements Unbinder {
    private ClassSpacePublishImageListActivity target;

    @UiThread
    public ClassSpacePublishImageListActivity_ViewBinding(ClassSpacePublishImageListActivity target) {
        // Uses the activity's decor view as the root, so all three ids must be in its layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassSpacePublishImageListActivity_ViewBinding(ClassSpacePublishImageListActivity target, View source) {
        this.target = target;

        // The field mainRecyle is bound to the view with id search_info_recy.
        target.mainRecyle = Utils.findRequiredViewAsType(source, R.id.search_info_recy, "field 'mainRecyle'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'iv_upload'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassSpacePublishImageListActivity target = this.target;
        // target is null after the first unbind, so calling again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainRecyle = null;
        target.refreshLayout = null;
        target.iv_upload = null;
    }
}
