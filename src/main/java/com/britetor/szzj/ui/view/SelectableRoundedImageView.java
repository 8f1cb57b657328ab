/*
 * Clips the ImageView's drawing to its full bounds with corners rounded by 8 dp, on every draw.
 */
package com.britetor.szzj.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners.
 */
public class SelectableRoundedImageView extends ImageView {

    private final Path path = new Path();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp in pixels for this screen: at density 2 the radius is 16 px.
        float r = 8 * getResources().getDisplayMetrics().density;
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // The clip must precede super.onDraw for the image to be cut at the corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
