/*
 * ButterKnife binding for ImageLoadActivity. It finds operate_btn and download_btn, stores them
 * into the activity and routes clicks on both to onViewClicked. unbind reverses all of this and
 * may run only once.
 */
package com.lu99.nanami.tools.imageHelp;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class ImageLoadActivity_ViewBinding implements Unbinder {
  private ImageLoadActivity target;

  private View operateBtnView;

  private View downloadBtnView;

  public ImageLoadActivity_ViewBinding(ImageLoadActivity target) {
    // Searches the window's decor view, so the activity's content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ImageLoadActivity_ViewBinding(final ImageLoadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, naming the field and method from the
    // description text.
    view = Utils.findRequiredView(source, R.id.operate_btn, "field 'operate_btn' and method 'onViewClicked'");
    target.operate_btn = Utils.castView(view, R.id.operate_btn, "field 'operate_btn'", LinearLayout.class);
    operateBtnView = view;
    // The debouncing listener lets one click through and ignores further clicks until it
    // re-enables itself on the next main-thread pass, so a fast double tap calls onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_btn, "field 'download_btn' and method 'onViewClicked'");
    target.download_btn = Utils.castView(view, R.id.download_btn, "field 'download_btn'", LinearLayout.class);
    downloadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageLoadActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.operate_btn = null;
    target.download_btn = null;

    // Removing the listeners drops their references to the activity.
    operateBtnView.setOnClickListener(null);
    operateBtnView = null;
    downloadBtnView.setOnClickListener(null);
    downloadBtnView = null;
  }
}
