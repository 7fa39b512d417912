/*
 * Horizontal scroller that ignores the user's touches and does not fling, so it moves only when
 * code calls scrollTo.
 */
package com.solnoto.ytzh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 不响应手指滑动的 HorizontalScrollView (表头), 只由联动的内容区通过 scrollTo 移动。
 */
public class NoScrollHorizontalScrollView extends HorizontalScrollView {

    public NoScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so touches go on to the children rather than starting a drag here.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes nothing, so a touch that reaches this view scrolls nothing and passes up to the
        // parent.
        return false;
    }

    @Override
    public void fling(int velocityX) {
        // 不惯性滚动
    }
}
