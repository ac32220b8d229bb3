/*
 * Connects ClassSpaceInfoActivity's annotated view fields and its onViewClicked handler to views
 * found under a root view, and undoes that in unbind. The two-argument constructor looks up each
 * view by id. ButterKnife's required lookups fail if a view is missing or of the wrong type, with
 * the description string naming the field or method. The three clickable views are kept here so
 * unbind can later remove their listeners. Each click goes through a DebouncingOnClickListener to
 * onViewClicked. unbind clears everything once, and a second call throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class ClassSpaceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ClassSpaceInfoActivity target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view7f080129;
    private View view7f080213;
    private View view7f08010a;

    @UiThread
    public ClassSpaceInfoActivity_ViewBinding(ClassSpaceInfoActivity target) {
        // With no root given, the activity's decor view is used, so every id must exist in its
        // content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassSpaceInfoActivity_ViewBinding(final ClassSpaceInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tv_year = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tv_year'", TextView.class);
        target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
        target.space_recipient_recy = Utils.findRequiredViewAsType(source, R.id.space_recipient_recy, "field 'space_recipient_recy'", RecyclerView.class);
        // delete_btn is both a field and a click source, so it is found once and then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onViewClicked'");
        target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", LinearLayout.class);
        view7f080129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recipient_view = Utils.findRequiredViewAsType(source, R.id.recipient_view, "field 'recipient_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_add_recipient, "field 'iv_add_recipient' and method 'onViewClicked'");
        target.iv_add_recipient = Utils.castView(view, R.id.iv_add_recipient, "field 'iv_add_recipient'", ImageView.class);
        view7f080213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // confirm_btn has no field in the activity; it is kept only here, for its listener.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        view7f08010a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassSpaceInfoActivity target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_year = null;
        target.tv_class_name = null;
        target.space_recipient_recy = null;
        target.delete_btn = null;
        target.recipient_view = null;
        target.iv_add_recipient = null;

        // Removing each listener stops clicks from calling back into the activity after unbind.
        view7f080129.setOnClickListener(null);
        view7f080129 = null;
        view7f080213.setOnClickListener(null);
        view7f080213 = null;
        view7f08010a.setOnClickListener(null);
        view7f08010a = null;
    }
}
