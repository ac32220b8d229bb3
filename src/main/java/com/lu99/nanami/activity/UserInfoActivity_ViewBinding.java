/*
 * Assigns UserInfoActivity's two bound view fields by id, looking in the activity's decor view or
 * in a given root view, and fails if a view is missing or has the wrong type. unbind sets both
 * fields to null and throws IllegalStateException on a second call.
 */
package com.lu99.nanami.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
	private UserInfoActivity target;

	public UserInfoActivity_ViewBinding(UserInfoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
		this.target = target;

		target.meRecy = Utils.findRequiredViewAsType(source, R.id.me_recy, "field 'meRecy'", RecyclerView.class);
		target.logout_view = Utils.findRequiredViewAsType(source, R.id.logout_view, "field 'logout_view'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		UserInfoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.meRecy = null;
		target.logout_view = null;
	}
}
