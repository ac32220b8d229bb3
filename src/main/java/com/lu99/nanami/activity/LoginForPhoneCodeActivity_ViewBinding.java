/*
 * Connects LoginForPhoneCodeActivity's annotated fields and its onClick handler to views in the
 * layout. The constructor looks up each view by id, assigns it to the activity field, and for each
 * of the nine clickable ids attaches a listener that forwards to target.onClick. It keeps the
 * clickable views in fields so unbind can later remove those listeners and null the activity's
 * fields. unbind may be called only once.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class LoginForPhoneCodeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; null means the bindings are already cleared.
     */
    private LoginForPhoneCodeActivity target;

    private View view2131232205;
    private View view2131231119;
    private View view2131231118;
    private View view2131231262;
    private View view2131232206;
    private View view2131231260;
    private View view2131232036;
    private View view2131231418;
    private View view2131231394;

    /**
     * Uses the window's decor view as the root, so the search covers the whole content view set by
     * setContentView.
     */
    public LoginForPhoneCodeActivity_ViewBinding(LoginForPhoneCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginForPhoneCodeActivity_ViewBinding(final LoginForPhoneCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // description string names the field in that error.
        target.textPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'textPhone'", EditText.class);
        target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", EditText.class);
        // For views that are both a field and a click target, the view is found once, cast and
        // stored, then the listener is attached to the same instance.
        view = Utils.findRequiredView(source, R.id.yzm_btn, "field 'yzmBtn' and method 'onClick'");
        target.yzmBtn = Utils.castView(view, R.id.yzm_btn, "field 'yzmBtn'", TextView.class);
        view2131232205 = view;
        // Each DebouncingOnClickListener forwards to the same target.onClick, which then branches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
        target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        view2131231119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_checked, "field 'ivChecked' and method 'onClick'");
        target.ivChecked = Utils.castView(view, R.id.iv_checked, "field 'ivChecked'", ImageView.class);
        view2131231118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fuwu_view, "field 'fuwu_view' and method 'onClick'");
        target.fuwu_view = Utils.castView(view, R.id.fuwu_view, "field 'fuwu_view'", LinearLayout.class);
        view2131231262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_receiver_login, "field 'll_receiver_login' and method 'onClick'");
        target.ll_receiver_login = Utils.castView(view, R.id.ll_receiver_login, "field 'll_receiver_login'", LinearLayout.class);
        view2131232206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pass_login, "field 'tv_pass_login' and method 'onClick'");
        target.tv_pass_login = Utils.castView(view, R.id.tv_pass_login, "field 'tv_pass_login'", TextView.class);
        view2131231260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_yzm, "field 'login_yzm' and method 'onClick'");
        target.login_yzm = Utils.castView(view, R.id.login_yzm, "field 'login_yzm'", LinearLayout.class);
        view2131232036 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two agreement text views have no field in the activity; only their click listeners
        // are bound.
        view = Utils.findRequiredView(source, R.id.yingsi_txt, "method 'onClick'");
        view2131231418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fuwu_txt, "method 'onClick'");
        view2131231394 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException, because target is already null by then.
     */
    @Override
    public void unbind() {
        LoginForPhoneCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.textPhone = null;
        target.textCode = null;
        target.yzmBtn = null;
        target.iv_clear = null;
        target.ivChecked = null;
        target.fuwu_view = null;
        target.ll_receiver_login = null;
        target.tv_pass_login = null;
        target.login_yzm = null;

        // Detaching each listener drops the anonymous objects that capture target, so views that
        // outlive the activity no longer reference it.
        view2131232205.setOnClickListener(null);
        view2131232205 = null;
        view2131231119.setOnClickListener(null);
        view2131231119 = null;
        view2131231118.setOnClickListener(null);
        view2131231118 = null;
        view2131231262.setOnClickListener(null);
        view2131231262 = null;
        view2131232206.setOnClickListener(null);
        view2131232206 = null;
        view2131231260.setOnClickListener(null);
        view2131231260 = null;
        view2131232036.setOnClickListener(null);
        view2131232036 = null;
        view2131231418.setOnClickListener(null);
        view2131231418 = null;
        view2131231394.setOnClickListener(null);
        view2131231394 = null;
    }
}
