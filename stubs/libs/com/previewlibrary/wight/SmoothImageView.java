// Stand-in for the preview library's com.previewlibrary.wight.SmoothImageView: the full-screen picture
// of a preview page (a plain ImageView that fits the picture in its bounds).
package com.previewlibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmoothImageView extends ImageView {

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
