/*
 * Clips each draw of a NetworkImageView to a rounded rectangle the size of the view, so the
 * picture shows with 6dp corners.
 */
package com.norrevo.carsourcecompile.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.netroid.image.NetworkImageView;

/**
 * A network picture drawn with rounded corners.
 */
public class RoundAngleImageView extends NetworkImageView {

    private final Path mClip = new Path();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 6dp in pixels, worked out on each draw; e.g. 12px at density 2.0.
        float radius = 6 * getResources().getDisplayMetrics().density;
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save and restore keep the clip to this draw only, so it does not affect later drawing on
        // the same canvas.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
