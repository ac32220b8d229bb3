/*
 * ButterKnife binding for ImageLoadFragment: it finds collect_btn and photoView in the inflated
 * page, stores them typed into the fragment, and unbind clears both exactly once.
 */
package com.lu99.nanami.tools.imageHelp;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.previewlibrary.wight.SmoothImageView;

public class ImageLoadFragment_ViewBinding implements Unbinder {
  private ImageLoadFragment target;

  public ImageLoadFragment_ViewBinding(ImageLoadFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or is not of the given class.
    target.collect_btn = Utils.findRequiredViewAsType(source, R.id.collect_btn, "field 'collect_btn'", LinearLayout.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", SmoothImageView.class);
  }

  @Override
  public void unbind() {
    ImageLoadFragment target = this.target;
    // Calling unbind again throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collect_btn = null;
    target.photoView = null;
  }
}
