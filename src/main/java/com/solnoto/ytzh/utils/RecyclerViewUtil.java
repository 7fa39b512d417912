/*
 * Turns single taps on a RecyclerView into item clicks. The item touch listener passes every
 * intercepted event to a GestureDetector. The detector's onSingleTapUp finds the child under the
 * finger and calls the listener stored by setOnItemClickListener. That listener field is read on
 * each tap, so it can be set, replaced or cleared after construction.
 */
package com.solnoto.ytzh.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 给 RecyclerView 加条目点击: 单击时找出手指下的条目, 报告它的位置和 adapter 的 item id。
 */
public class RecyclerViewUtil {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, long id);
    }

    private final RecyclerView mRecyclerView;
    private final GestureDetector mGestureDetector;
    private OnItemClickListener mOnItemClickListener;

    public RecyclerViewUtil(Context context, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && mOnItemClickListener != null) {
                    // This is an adapter position, so it indexes the same data that getItemId
                    // reads below.
                    int position = mRecyclerView.getChildAdapterPosition(child);
                    // 条目正在重新布局时没有位置, 不报告
                    if (position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(child, position, mRecyclerView.getAdapter().getItemId(position));
                    }
                }
                // Consuming the tap only affects the detector: interception returns false, so the
                // RecyclerView still handles the event itself.
                return true;
            }
        });
        // 只观察触摸, 不拦截, 滚动照常
        mRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                mGestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    /**
     * A null listener makes taps report nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
