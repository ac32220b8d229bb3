/*
 * Binds the activity's view fields by id and clears them again. Each lookup in the two-argument
 * constructor goes through Utils.findRequiredViewAsType, which fails when a view is missing or has
 * another type; the quoted field name is used in that error. The one-argument constructor searches
 * the window's decor view.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiverSpaceRecipientListActivity_ViewBinding implements Unbinder {
    private ReceiverSpaceRecipientListActivity target;

    public ReceiverSpaceRecipientListActivity_ViewBinding(ReceiverSpaceRecipientListActivity target) {
        // The decor view is the root of the whole window, so every id set in the activity's
        // content layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiverSpaceRecipientListActivity_ViewBinding(ReceiverSpaceRecipientListActivity target, View source) {
        this.target = target;

        target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", FrameLayout.class);
        target.ptrl_content_class = Utils.findRequiredViewAsType(source, R.id.ptrl_content_class, "field 'ptrl_content_class'", SmartRefreshLayout.class);
        target.class_space_recy = Utils.findRequiredViewAsType(source, R.id.class_space_recy, "field 'class_space_recy'", RecyclerView.class);
        target.school_list_content_view = Utils.findRequiredViewAsType(source, R.id.school_list_content_view, "field 'school_list_content_view'", ShadowLayout.class);
        target.school_recy = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'school_recy'", RecyclerView.class);
        target.school_filter_view = Utils.findRequiredViewAsType(source, R.id.school_filter_view, "field 'school_filter_view'", LinearLayout.class);
        target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
        target.tv_select_space_num = Utils.findRequiredViewAsType(source, R.id.tv_select_space_num, "field 'tv_select_space_num'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.bottom_button_view = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'", LinearLayout.class);
        target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiverSpaceRecipientListActivity target = this.target;
        // unbind may run only once per binding; a second call throws because target has already
        // been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from reaching views of a layout it no longer uses.
        target.root_view = null;
        target.ptrl_content_class = null;
        target.class_space_recy = null;
        target.school_list_content_view = null;
        target.school_recy = null;
        target.school_filter_view = null;
        target.cb_all = null;
        target.tv_select_space_num = null;
        target.tv_confirm = null;
        target.bottom_button_view = null;
        target.tv_school_name = null;
    }
}
