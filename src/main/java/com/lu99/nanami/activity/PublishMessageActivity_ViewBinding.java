/*
 * Binds the message box and confirm button of a PublishMessageActivity. Confirm clicks go to
 * onViewClicked through a debouncing listener. unbind nulls both fields and detaches that
 * listener.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class PublishMessageActivity_ViewBinding implements Unbinder {
  private PublishMessageActivity target;

  /**
   * Holds the confirm view so unbind can still remove its click listener after the activity's own
   * field is cleared.
   */
  private View view806;

  public PublishMessageActivity_ViewBinding(PublishMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishMessageActivity_ViewBinding(final PublishMessageActivity target, View source) {
    this.target = target;

    View view;
    target.edit_message_content = Utils.findRequiredViewAsType(source, R.id.edit_message_content, "field 'edit_message_content'", EditText.class);
    // The view is fetched once and then cast, because the same view serves as both the bound field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", LinearLayout.class);
    view806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PublishMessageActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_message_content = null;
    target.confirm_btn = null;

    view806.setOnClickListener(null);
    view806 = null;
  }
}
