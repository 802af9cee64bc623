// Stand-in for PullToRefreshLayout (not served here): pulling its content down past 64dp at the
// top refreshes, pulling up past it at the bottom loads more, until the matching finish call.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener listener;
    private boolean refreshing, loading;
    private float downY;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loading = false;
    }

    private float pull(MotionEvent ev) {
        View child = getChildAt(0);
        float dy = ev.getY() - downY;
        if (dy > 0 && (child == null || !child.canScrollVertically(-1))
                || dy < 0 && (child == null || !child.canScrollVertically(1))) {
            return dy;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(pull(ev)) > 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float limit = 64 * getResources().getDisplayMetrics().density;
        // Nothing moves or shows during a pull here, whereas the library drags the content and
        // shows a header or footer view.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float dy = pull(ev);
            if (dy > limit && !refreshing) {
                refreshing = true;
                listener.refresh();
            } else if (dy < -limit && !loading) {
                loading = true;
                listener.loadMore();
            }
        }
        return true;
    }
}
