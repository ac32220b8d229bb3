/*
 * Wires AddSchoolActivity's views to its fields and routes clicks back to the activity. The
 * constructor looks up each required view under a root view, casts it to the field's type and
 * stores it on the target. Five of these views get a debounced listener that calls
 * target.onViewClicked. unbind must run only once: it clears the target's fields and detaches
 * those listeners.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AddSchoolActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, so a second unbind call
   * throws.
   */
  private AddSchoolActivity target;

  /**
   * These five fields keep the views that got click listeners, so unbind can still reach them
   * after the target's fields are nulled.
   */
  private View schoolBadgeClickView;
  private View schoolRegionClickView;
  private View confirmClickView;
  private View iconClickView;
  private View rootClickView;

  public AddSchoolActivity_ViewBinding(AddSchoolActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public AddSchoolActivity_ViewBinding(final AddSchoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_school_badge, "field 'iv_school_badge' and method 'onViewClicked'");
    target.iv_school_badge = Utils.castView(view, R.id.iv_school_badge, "field 'iv_school_badge'", QMUIRadiusImageView.class);
    schoolBadgeClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share one handler, which has to tell them apart by v.getId().
        target.onViewClicked(v);
      }
    });
    target.edit_school_name = Utils.findRequiredViewAsType(source, R.id.edit_school_name, "field 'edit_school_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.school_region_view, "field 'school_region_view' and method 'onViewClicked'");
    target.school_region_view = Utils.castView(view, R.id.school_region_view, "field 'school_region_view'", RelativeLayout.class);
    schoolRegionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_school_region = Utils.findRequiredViewAsType(source, R.id.tv_school_region, "field 'tv_school_region'", TextView.class);
    target.school_type_recy = Utils.findRequiredViewAsType(source, R.id.school_type_recy, "field 'school_type_recy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chose_icon, "field 'chose_icon' and method 'onViewClicked'");
    target.chose_icon = Utils.castView(view, R.id.chose_icon, "field 'chose_icon'", ImageView.class);
    iconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.school_list_content_view = Utils.findRequiredViewAsType(source, R.id.school_list_content_view, "field 'school_list_content_view'", ShadowLayout.class);
    target.rv_school_list = Utils.findRequiredViewAsType(source, R.id.rv_school_list, "field 'rv_school_list'", RecyclerView.class);
    target.school_info_content_view = Utils.findRequiredViewAsType(source, R.id.school_info_content_view, "field 'school_info_content_view'", LinearLayout.class);
    // The root layout is clickable too, so taps on its empty area also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view' and method 'onViewClicked'");
    target.root_view = Utils.castView(view, R.id.root_view, "field 'root_view'", RelativeLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
    target.school_type_view = Utils.findRequiredViewAsType(source, R.id.school_type_view, "field 'school_type_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddSchoolActivity target = this.target;
    // The check and the reset below make this method usable once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.iv_school_badge = null;
    target.edit_school_name = null;
    target.school_region_view = null;
    target.tv_school_region = null;
    target.school_type_recy = null;
    target.confirm_btn = null;
    target.chose_icon = null;
    target.tv_confirm = null;
    target.school_list_content_view = null;
    target.rv_school_list = null;
    target.school_info_content_view = null;
    target.root_view = null;
    target.iv_next = null;
    target.school_type_view = null;

    // Each listener is removed first because the anonymous listener holds the target; the view
    // field is nulled afterwards.
    schoolBadgeClickView.setOnClickListener(null);
    schoolBadgeClickView = null;
    schoolRegionClickView.setOnClickListener(null);
    schoolRegionClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
    iconClickView.setOnClickListener(null);
    iconClickView = null;
    rootClickView.setOnClickListener(null);
    rootClickView = null;
  }
}
