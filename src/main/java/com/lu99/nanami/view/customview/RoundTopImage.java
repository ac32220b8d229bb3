/*
 * Image view that clips its drawing so that the top-left and top-right corners are rounded by 5dp
 * and the bottom corners stay square.
 */
package com.lu99.nanami.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 上边两角为圆角（5dp）的图片。
 */
public class RoundTopImage extends AppCompatImageView {

    private final Path clip = new Path();
    private final float radius;

    public RoundTopImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 5dp to pixels, for example 15px at density 3.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // Radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left. The path
        // is rebuilt on each draw so size changes take effect.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
