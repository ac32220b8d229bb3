/*
 * Looks up fourteen views of a SpaceRecipientListActivity by resource id, stores them in that
 * activity's fields, and clears the same fields again on unbind. The one-argument constructor
 * searches the activity window's decor view and hands off to the two-argument one, which does all
 * the lookups. No click listeners are attached, so unbinding only drops view references. Unbind
 * may run only once, because a second call finds target already null and throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpaceRecipientListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is non-null from construction until unbind, and
   * nulling it is what marks the binding as spent.
   */
  private SpaceRecipientListActivity target;

  public SpaceRecipientListActivity_ViewBinding(SpaceRecipientListActivity target) {
    // Using the decor view as root searches the whole window, so setContentView must already have
    // run; otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public SpaceRecipientListActivity_ViewBinding(SpaceRecipientListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different class throws at once with a
    // message naming the quoted field, so layout and field types must stay in step. The school
    // side and the class side each get a search box, refresh layout, list, empty placeholder and
    // clear icon.
    target.search_school_view = Utils.findRequiredViewAsType(source, R.id.search_school_view, "field 'search_school_view'", EditText.class);
    target.search_class_view = Utils.findRequiredViewAsType(source, R.id.search_class_view, "field 'search_class_view'", EditText.class);
    target.ptrl_content_school = Utils.findRequiredViewAsType(source, R.id.ptrl_content_school, "field 'ptrl_content_school'", SmartRefreshLayout.class);
    target.school_recy = Utils.findRequiredViewAsType(source, R.id.school_recy, "field 'school_recy'", RecyclerView.class);
    target.ll_empty_school = Utils.findRequiredViewAsType(source, R.id.ll_empty_school, "field 'll_empty_school'", LinearLayout.class);
    target.iv_school_clear = Utils.findRequiredViewAsType(source, R.id.iv_school_clear, "field 'iv_school_clear'", ImageView.class);
    target.ptrl_content_class = Utils.findRequiredViewAsType(source, R.id.ptrl_content_class, "field 'ptrl_content_class'", SmartRefreshLayout.class);
    target.class_space_recy = Utils.findRequiredViewAsType(source, R.id.class_space_recy, "field 'class_space_recy'", RecyclerView.class);
    target.ll_empty_class = Utils.findRequiredViewAsType(source, R.id.ll_empty_class, "field 'll_empty_class'", LinearLayout.class);
    target.iv_class_clear = Utils.findRequiredViewAsType(source, R.id.iv_class_clear, "field 'iv_class_clear'", ImageView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.tv_select_space_num = Utils.findRequiredViewAsType(source, R.id.tv_select_space_num, "field 'tv_select_space_num'", TextView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.bottom_button_view = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpaceRecipientListActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor; a field added there must also be nulled
    // here, or the activity keeps holding that view.
    target.search_school_view = null;
    target.search_class_view = null;
    target.ptrl_content_school = null;
    target.school_recy = null;
    target.ll_empty_school = null;
    target.iv_school_clear = null;
    target.ptrl_content_class = null;
    target.class_space_recy = null;
    target.ll_empty_class = null;
    target.iv_class_clear = null;
    target.cb_all = null;
    target.tv_select_space_num = null;
    target.tv_confirm = null;
    target.bottom_button_view = null;
  }
}
