/*
 * Looks up AddClassSpaceActivity's views by id under one root view, stores them in the activity's
 * fields, and sends clicks on five of them to the activity's single handler. The constructor fills
 * the fields and keeps its own reference to each clickable view. unbind() later nulls the
 * activity's fields, detaches the five listeners and drops those references. It therefore has to
 * run after construction, and a second call throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

/**
 * Binds AddClassSpaceActivity's views and routes clicks on class_time_view, confirm_btn,
 * delete_btn, iv_add_recipient and more_class_select to onViewClicked.
 */
public class AddClassSpaceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null here is how unbind() recognises a
     * second call.
     */
    private AddClassSpaceActivity target;
    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind() can still
     * remove their listeners after it has nulled those fields.
     */
    private View view_delete_btn;
    private View view_confirm_btn;
    private View view_iv_add_recipient;
    private View view_class_time_view;
    private View view_more_class_select;

    @UiThread
    public AddClassSpaceActivity_ViewBinding(AddClassSpaceActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddClassSpaceActivity_ViewBinding(final AddClassSpaceActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, and the
        // quoted description names the field in that error, so a layout change surfaces here at
        // bind time rather than as a later null.
        target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
        target.rb_enter_time = Utils.findRequiredViewAsType(source, R.id.rb_enter_time, "field 'rb_enter_time'", RadioButton.class);
        target.rb_out_time = Utils.findRequiredViewAsType(source, R.id.rb_out_time, "field 'rb_out_time'", RadioButton.class);
        target.rg_class_time = Utils.findRequiredViewAsType(source, R.id.rg_class_time, "field 'rg_class_time'", RadioGroup.class);
        target.space_recipient_recy = Utils.findRequiredViewAsType(source, R.id.space_recipient_recy, "field 'space_recipient_recy'", RecyclerView.class);
        // For a clickable view the view is found once, cast into the typed field, kept in
        // view_delete_btn for unbind(), then given a listener; the same four steps repeat for each
        // of the other four clickable views.
        view = Utils.findRequiredView(source, R.id.delete_btn, "field 'delete_btn' and method 'onViewClicked'");
        target.delete_btn = Utils.castView(view, R.id.delete_btn, "field 'delete_btn'", LinearLayout.class);
        view_delete_btn = view;
        // DebouncingOnClickListener swallows repeat clicks in quick succession, and each listener
        // passes the clicked view on, so the activity's one handler receives which view was hit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
        target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
        view_confirm_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_recipient, "field 'iv_add_recipient' and method 'onViewClicked'");
        target.iv_add_recipient = Utils.castView(view, R.id.iv_add_recipient, "field 'iv_add_recipient'", ImageView.class);
        view_iv_add_recipient = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_time_view, "field 'class_time_view' and method 'onViewClicked'");
        target.class_time_view = Utils.castView(view, R.id.class_time_view, "field 'class_time_view'", RelativeLayout.class);
        view_class_time_view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling are only looked up and typed; they get no listener and no
        // held reference.
        target.class_recy = Utils.findRequiredViewAsType(source, R.id.class_recy, "field 'class_recy'", RecyclerView.class);
        target.recipient_view = Utils.findRequiredViewAsType(source, R.id.recipient_view, "field 'recipient_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.more_class_select, "field 'more_class_select' and method 'onViewClicked'");
        target.more_class_select = Utils.castView(view, R.id.more_class_select, "field 'more_class_select'", LinearLayout.class);
        view_more_class_select = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.edit_class_name = Utils.findRequiredViewAsType(source, R.id.edit_class_name, "field 'edit_class_name'", TextView.class);
        target.tv_more_text = Utils.findRequiredViewAsType(source, R.id.tv_more_text, "field 'tv_more_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before the field is cleared, so the clearing below still
        // has the activity while a repeat call fails fast here.
        AddClassSpaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be released with the layout while the
        // activity object lives on.
        target.tv_class_time = null;
        target.rb_enter_time = null;
        target.rb_out_time = null;
        target.rg_class_time = null;
        target.space_recipient_recy = null;
        target.delete_btn = null;
        target.confirm_btn = null;
        target.iv_add_recipient = null;
        target.class_time_view = null;
        target.class_recy = null;
        target.recipient_view = null;
        target.more_class_select = null;
        target.edit_class_name = null;
        target.tv_more_text = null;

        // Removing each listener drops the view's hold on the anonymous listener, and through it
        // on the activity, before the saved reference is cleared.
        view_delete_btn.setOnClickListener(null);
        view_delete_btn = null;
        view_confirm_btn.setOnClickListener(null);
        view_confirm_btn = null;
        view_iv_add_recipient.setOnClickListener(null);
        view_iv_add_recipient = null;
        view_class_time_view.setOnClickListener(null);
        view_class_time_view = null;
        view_more_class_select.setOnClickListener(null);
        view_more_class_select = null;
    }
}
