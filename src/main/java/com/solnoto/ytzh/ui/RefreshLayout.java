/*
 * SwipeRefreshLayout that adds pull-up loading for the first ListView nested in it.
 * dispatchTouchEvent records how far the finger moved up, and the list's scroll callbacks and the
 * finger lift both call canLoad. When canLoad passes, loadData shows the footer and calls onLoad
 * once. The caller ends the load with setLoading(false).
 */
package com.solnoto.ytzh.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多。手指上拉且子 ListView 已显示到最后一项时调用一次 onLoad,
 * 并在列表底部显示"加载中...", 直到 setLoading(false)。
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Smallest upward finger movement, in pixels, that counts as a pull-up.
     */
    private final int mTouchSlop;
    private final TextView mFooterView;
    /**
     * Found at the first layout, not in the constructor, because children are added after
     * construction.
     */
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    /**
     * While true, canLoad fails, so each pull-up triggers onLoad once until the caller resets it.
     */
    private boolean isLoading;
    /**
     * Raw screen Y at touch-down, so the later difference is unaffected by scrolling.
     */
    private float mDownY;
    private float mLastY;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Footer padding of 12 dp. For example, at density 3.0 it is 36 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooterView = new TextView(context);
        mFooterView.setText("加载中...");
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(pad, pad, pad, pad);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        // Acts only on a real change, so the footer is never added twice or removed when it was
        // never shown.
        if (mListView != null && loading != isLoading) {
            if (loading) {
                // The null data and false flag make the footer not selectable.
                mListView.addFooterView(mFooterView, null, false);
            } else {
                mListView.removeFooterView(mFooterView);
            }
        }
        // Stored even before the list is found, so canLoad still honors the flag.
        isLoading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mListView == null) {
            mListView = findListView(this);
            if (mListView != null) {
                // Replaces any scroll listener already set on the list.
                mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        mScrollState = scrollState;
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // 只在用户滑动/惯性滚动时判断, 布局刷新引起的回调不算
                        if (mScrollState != SCROLL_STATE_IDLE && canLoad()) {
                            loadData();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down and last positions start equal, so a plain tap measures zero movement.
                mDownY = event.getRawY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mLastY = event.getRawY();
                // 列表太短不能滚动时, 抬起手指再判断一次
                if (canLoad()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        // Every event is passed on, so pull-to-refresh and list scrolling keep working.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoad() {
        // For example, with a touch slop of 16 px, a finger moving from Y=800 to Y=760 gives 40 ≥
        // 16, and the check passes when a 20-row list shows row 19. An empty list never loads.
        return mOnLoadListener != null && !isLoading && mListView != null
                && mDownY - mLastY >= mTouchSlop
                && mListView.getCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1;
    }

    private void loadData() {
        // The flag is set before the callback, so callbacks arriving during onLoad see isLoading
        // and skip.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * Depth-first search in child order. It returns the first ListView found, or null if there is
     * none.
     */
    private static ListView findListView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
