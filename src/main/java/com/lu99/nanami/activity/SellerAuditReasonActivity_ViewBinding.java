/*
 * Binds the reason screen's text field and confirm button, and attaches a debouncing click
 * listener that forwards taps to onViewClicked. unbind clears both fields and removes the
 * listener. It throws IllegalStateException if called a second time.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class SellerAuditReasonActivity_ViewBinding implements Unbinder {
    private SellerAuditReasonActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view7f08010a;

    public SellerAuditReasonActivity_ViewBinding(SellerAuditReasonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SellerAuditReasonActivity_ViewBinding(final SellerAuditReasonActivity target, View source) {
        this.target = target;

        View view;
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
        // The same view is cast into the confirm_btn field and also given the click listener
        // below.
        target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
        view7f08010a = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
        // hands the view to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SellerAuditReasonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.confirm_btn = null;

        // Removing the listener drops the reference that the anonymous class holds to the
        // activity.
        view7f08010a.setOnClickListener(null);
        view7f08010a = null;
    }
}
