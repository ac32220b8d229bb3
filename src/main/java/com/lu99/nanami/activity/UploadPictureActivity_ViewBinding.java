/*
 * Looks up eight views of UploadPictureActivity by resource id and stores them in its fields, then
 * nulls the same fields on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must be set first. No listeners are attached here, so unbinding only releases view
 * references, and a second unbind throws.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class UploadPictureActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it marks the binding as spent.
   */
  private UploadPictureActivity target;

  public UploadPictureActivity_ViewBinding(UploadPictureActivity target) {
    // Searching from the decor view covers the whole window; if setContentView has not run, the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public UploadPictureActivity_ViewBinding(UploadPictureActivity target, View source) {
    this.target = target;

    // Two fields are named differently from their ids: pictureRecy holds picture_recy and editText
    // holds picture_et, so renaming either side means updating this mapping.
    target.pictureRecy = Utils.findRequiredViewAsType(source, R.id.picture_recy, "field 'pictureRecy'", RecyclerView.class);
    target.tag_recy = Utils.findRequiredViewAsType(source, R.id.tag_recy, "field 'tag_recy'", RecyclerView.class);
    target.coo_view = Utils.findRequiredViewAsType(source, R.id.coo_view, "field 'coo_view'", CoordinatorLayout.class);
    target.fabu_btn = Utils.findRequiredViewAsType(source, R.id.fabu_btn, "field 'fabu_btn'", LinearLayout.class);
    target.time_btn = Utils.findRequiredViewAsType(source, R.id.time_btn, "field 'time_btn'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.picture_et, "field 'editText'", EditText.class);
    // Every lookup here is required, so removing cb_time or any other id from the layout makes
    // binding throw at once rather than leaving a null field.
    target.cb_time = Utils.findRequiredViewAsType(source, R.id.cb_time, "field 'cb_time'", CheckBox.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    UploadPictureActivity target = this.target;
    // Refuses a second unbind instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the eight fields set in the constructor; a field added there must be nulled
    // here too.
    target.pictureRecy = null;
    target.tag_recy = null;
    target.coo_view = null;
    target.fabu_btn = null;
    target.time_btn = null;
    target.editText = null;
    target.cb_time = null;
    target.scrollView = null;
  }
}
