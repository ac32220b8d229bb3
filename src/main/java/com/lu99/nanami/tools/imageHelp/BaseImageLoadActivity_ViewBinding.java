/*
 * Binds and releases BaseImageLoadActivity's save button. The one-argument constructor searches
 * the window's decor view, the two-argument one takes any root view, and unbind clears the field.
 */
package com.lu99.nanami.tools.imageHelp;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lu99.nanami.R;

public class BaseImageLoadActivity_ViewBinding implements Unbinder {
    private BaseImageLoadActivity target;

    @UiThread
    public BaseImageLoadActivity_ViewBinding(BaseImageLoadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseImageLoadActivity_ViewBinding(BaseImageLoadActivity target, View source) {
        this.target = target;

        // Throws if save_btn is missing or is not a TextView, naming the field in the message.
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseImageLoadActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveBtn = null;
    }
}
