/*
 * Connects MeFragment's annotated fields and its click handler to the views of the inflated
 * layout. The constructor looks up each view by id, casts it to the field's type and assigns it to
 * the fragment. For the nine clickable rows it also keeps its own reference and installs a
 * listener that forwards to MeFragment.onViewClicked. unbind reverses this: it clears the
 * fragment's fields and removes each listener, and it can run only once per binding.
 */
package com.lu99.nanami.view.mian_view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks this binding as already released.
   */
  private MeFragment target;

  /**
   * These references exist only so that unbind can detach the listeners after the fragment's own
   * fields have been nulled.
   */
  private View meUserClickView;
  private View llMySpaceClickView;
  private View llMyOrderClickView;
  private View llMyMallClickView;
  private View llMyAddressClickView;
  private View llMyStudentInfoClickView;
  private View llMyCouponClickView;
  private View llMySettingClickView;
  private View selfIndexClickView;

  /**
   * source is the root inflated from fragment_me. findRequiredView throws if an id is absent, and
   * castView throws if the view has another class; the quoted text names the field and method in
   * that error message.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // view is reused for each clickable row in turn, so each field assignment and listener uses
    // the view found just before it.
    View view;
    target.avatarUrl = Utils.findRequiredViewAsType(source, R.id.avatar_url, "field 'avatarUrl'", QMUIRadiusImageView.class);
    target.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    target.me_phone = Utils.findRequiredViewAsType(source, R.id.me_phone, "field 'me_phone'", TextView.class);
    target.selfSpace = Utils.findRequiredViewAsType(source, R.id.self_space, "field 'selfSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_user_view, "field 'meUserView' and method 'onViewClicked'");
    target.meUserView = Utils.castView(view, R.id.me_user_view, "field 'meUserView'", LinearLayout.class);
    meUserClickView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until a re-enable
    // posted to the main thread runs. As a result, a fast double tap opens one activity rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_space, "field 'll_my_space' and method 'onViewClicked'");
    target.ll_my_space = Utils.castView(view, R.id.ll_my_space, "field 'll_my_space'", RelativeLayout.class);
    llMySpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'll_my_order' and method 'onViewClicked'");
    target.ll_my_order = Utils.castView(view, R.id.ll_my_order, "field 'll_my_order'", RelativeLayout.class);
    llMyOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_mall, "field 'll_my_mall' and method 'onViewClicked'");
    target.ll_my_mall = Utils.castView(view, R.id.ll_my_mall, "field 'll_my_mall'", RelativeLayout.class);
    llMyMallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_address, "field 'll_my_address' and method 'onViewClicked'");
    target.ll_my_address = Utils.castView(view, R.id.ll_my_address, "field 'll_my_address'", RelativeLayout.class);
    llMyAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_student_info, "field 'll_my_student_info' and method 'onViewClicked'");
    target.ll_my_student_info = Utils.castView(view, R.id.ll_my_student_info, "field 'll_my_student_info'", RelativeLayout.class);
    llMyStudentInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_coupon, "field 'll_my_coupon' and method 'onViewClicked'");
    target.ll_my_coupon = Utils.castView(view, R.id.ll_my_coupon, "field 'll_my_coupon'", RelativeLayout.class);
    llMyCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_setting, "field 'll_my_setting' and method 'onViewClicked'");
    target.ll_my_setting = Utils.castView(view, R.id.ll_my_setting, "field 'll_my_setting'", RelativeLayout.class);
    llMySettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // all_view is bound as a field only and gets no click listener.
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.self_index_view, "field 'self_index_view' and method 'onViewClicked'");
    target.self_index_view = Utils.castView(view, R.id.self_index_view, "field 'self_index_view'", LinearLayout.class);
    selfIndexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is cleared first. After this
   * call the fragment's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarUrl = null;
    target.meName = null;
    target.me_phone = null;
    target.selfSpace = null;
    target.meUserView = null;
    target.ll_my_space = null;
    target.ll_my_order = null;
    target.ll_my_mall = null;
    target.ll_my_address = null;
    target.ll_my_student_info = null;
    target.ll_my_coupon = null;
    target.ll_my_setting = null;
    target.allView = null;
    target.self_index_view = null;

    // Removing the listeners means the anonymous listeners, each holding the fragment, no longer
    // keep it reachable from the view tree.
    meUserClickView.setOnClickListener(null);
    meUserClickView = null;
    llMySpaceClickView.setOnClickListener(null);
    llMySpaceClickView = null;
    llMyOrderClickView.setOnClickListener(null);
    llMyOrderClickView = null;
    llMyMallClickView.setOnClickListener(null);
    llMyMallClickView = null;
    llMyAddressClickView.setOnClickListener(null);
    llMyAddressClickView = null;
    llMyStudentInfoClickView.setOnClickListener(null);
    llMyStudentInfoClickView = null;
    llMyCouponClickView.setOnClickListener(null);
    llMyCouponClickView = null;
    llMySettingClickView.setOnClickListener(null);
    llMySettingClickView = null;
    selfIndexClickView.setOnClickListener(null);
    selfIndexClickView = null;
  }
}
