// Stand-in for com.github.mmin18.widget.RealtimeBlurView: a plain view (the blur needs RenderScript,
// which is absent here); it draws a translucent white overlay in its place.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xAAFFFFFF);
    }
}
