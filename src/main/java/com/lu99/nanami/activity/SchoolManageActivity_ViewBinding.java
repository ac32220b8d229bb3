/*
 * Connects each view field of SchoolManageActivity to its view in the layout and clears those
 * fields again. Either constructor looks up every id under a source view, which by default is the
 * window's decor view, and unbind nulls the same nine fields.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolManageActivity_ViewBinding implements Unbinder {
  private SchoolManageActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set.
   */
  public SchoolManageActivity_ViewBinding(SchoolManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolManageActivity_ViewBinding(SchoolManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is not found or has another view type; the quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.school_recy, "field 'recyclerView'", RecyclerView.class);
    target.ptrlContent = Utils.findRequiredViewAsType(source, R.id.ptrl_content, "field 'ptrlContent'", SmartRefreshLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
    target.shenhe_btn = Utils.findRequiredViewAsType(source, R.id.shenhe_btn, "field 'shenhe_btn'", FrameLayout.class);
    target.tv_message_num = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tv_message_num'", TextView.class);
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", EditText.class);
    target.content_view = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'content_view'", LinearLayout.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    SchoolManageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ptrlContent = null;
    target.viewpager = null;
    target.tabs = null;
    target.shenhe_btn = null;
    target.tv_message_num = null;
    target.search_view = null;
    target.content_view = null;
    target.iv_clear = null;
  }
}
