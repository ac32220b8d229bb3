/*
 * Connects GoodsDetailActivity's bound fields and its click handler to the inflated layout, and
 * undoes that in unbind. Each field is looked up by id in the source view and cast to its declared
 * type. The three clickable views (return_view, confirm_view, iv_goods_share) are also kept here
 * so their listeners can be removed later. Clicks pass through DebouncingOnClickListener to
 * target.onClick, where the activity switches on the view id.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.lu99.nanami.tools.SquareLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodsDetailActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the two fields below serve the same
   * purpose for the other clickable views.
   */
  private View view7f0803aa;

  private View view7f08010b;

  private View view7f08022d;

  /**
   * Binds against the window's decor view so the whole content layout is searched; setContentView
   * must already have run.
   */
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, with a message naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.return_view, "field 'return_view' and method 'onClick'");
    target.return_view = Utils.castView(view, R.id.return_view, "field 'return_view'", LinearLayout.class);
    view7f0803aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_view, "field 'confirm_view' and method 'onClick'");
    target.confirm_view = Utils.castView(view, R.id.confirm_view, "field 'confirm_view'", LinearLayout.class);
    view7f08010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", LinearLayout.class);
    target.toolbar_view = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbar_view'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.goods_head_view = Utils.findRequiredViewAsType(source, R.id.goods_head_view, "field 'goods_head_view'", LinearLayout.class);
    target.goods_picture_view = Utils.findRequiredViewAsType(source, R.id.goods_picture_view, "field 'goods_picture_view'", SquareLayout.class);
    target.iv_goods_picture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'iv_goods_picture'", ImageView.class);
    target.bottom_button_view = Utils.findRequiredViewAsType(source, R.id.bottom_button_view, "field 'bottom_button_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_goods_share, "field 'iv_goods_share' and method 'onClick'");
    target.iv_goods_share = Utils.castView(view, R.id.iv_goods_share, "field 'iv_goods_share'", ImageView.class);
    view7f08022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.return_view = null;
    target.confirm_view = null;
    target.allView = null;
    target.toolbar_view = null;
    target.toolbar_title = null;
    target.tv_description = null;
    target.goods_head_view = null;
    target.goods_picture_view = null;
    target.iv_goods_picture = null;
    target.bottom_button_view = null;
    target.iv_goods_share = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // captures as target.
    view7f0803aa.setOnClickListener(null);
    view7f0803aa = null;
    view7f08010b.setOnClickListener(null);
    view7f08010b = null;
    view7f08022d.setOnClickListener(null);
    view7f08022d = null;
  }
}
