/*
 * Clips an ImageView's drawing to a circle. onDraw rebuilds a circular path from the view's
 * current size, clips the canvas to it and lets ImageView draw inside the clip.
 */
package com.solnoto.ytzh.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形 ImageView (头像): 图片只画在以控件中心为圆心、短边一半为半径的圆内。
 */
public class XCRoundImageView extends ImageView {

    private final Path mClipPath = new Path();

    public XCRoundImageView(Context context) {
        super(context);
    }

    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so a resized view gets a matching circle. For
        // example, a 200×120 view gives centre (100, 60) and radius 60.
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip limited to the image's own drawing.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
