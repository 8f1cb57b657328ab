/*
 * Clips the ImageView's drawing to the largest circle centered in its bounds, so any image,
 * placeholder or loaded, shows as a disc.
 */
package com.britetor.szzj.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle.
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        path.reset();
        // The radius is half the shorter side: a 200 by 100 view gets a circle centered at (100,
        // 50) with radius 50.
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // The clip is set before super.onDraw, so the image is drawn only inside the circle.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
