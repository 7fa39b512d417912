/*
 * HorizontalScrollView that reports each scroll change to one listener, so a table's content area
 * can scroll its header along with it.
 */
package com.solnoto.ytzh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 把自己的滚动位置报给监听者的 HorizontalScrollView (表格内容区带动表头)。
 */
public class LinkedHorizontalScrollView extends HorizontalScrollView {

    public interface LinkScrollChangeListener {
        void onscroll(LinkedHorizontalScrollView view, int x, int y, int oldx, int oldy);
    }

    private LinkScrollChangeListener mListener;

    public LinkedHorizontalScrollView(Context context) {
        super(context);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMyScrollChangeListener(LinkScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent class updates its state first, so the listener sees the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Passes this view so that one listener shared by several views can tell which one
            // moved.
            mListener.onscroll(this, l, t, oldl, oldt);
        }
    }
}
