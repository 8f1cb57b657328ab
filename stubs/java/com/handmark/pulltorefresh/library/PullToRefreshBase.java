// Stand-in for the pull-to-refresh library's base: wraps a view; a drag down at its top or up at its end starts a refresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    private final T view;
    // the "refreshing" rows: startRow is placed by the subclass, endRow lies over the wrapper's bottom
    protected final TextView startRow, endRow;
    private final int slop;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    protected PullToRefreshBase(Context context, AttributeSet attrs, T view) {
        super(context, attrs);
        this.view = view;
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        startRow = row();
        endRow = row();
        addView(endRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView row() {
        TextView row = new TextView(getContext());
        row.setText("正在刷新...");
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        row.setVisibility(GONE);
        return row;
    }

    public final T getRefreshableView() {
        return view;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        startRow.setVisibility(GONE);
        endRow.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    // true once a drag has started a refresh: the rest of that gesture is then kept from the view
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && listener != null
                && Math.abs(ev.getY() - downY) > slop) {
            boolean down = ev.getY() > downY;
            if (!view.canScrollVertically(down ? -1 : 1)) {
                // A refresh starts as soon as a drag at the edge passes the touch slop, with no
                // pull distance and no release. In the library, the user pulls past a threshold
                // and lets go.
                refreshing = true;
                (down ? startRow : endRow).setVisibility(VISIBLE);
                if (down) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
                return true;
            }
        }
        return false;
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
