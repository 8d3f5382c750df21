package com.norrevo.library.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout of a header loading view, the refreshable view and a footer loading view.
 * Dragging down while the refreshable view is at its top (or up while at its bottom) pulls the
 * header (or footer) open; releasing it once fully open starts a refresh and calls the listener,
 * and onRefreshComplete closes it again. Which ends may be pulled is set by the Mode.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called for a refresh from either end. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which end the refresh came from. */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The loading view opens by the finger's travel divided by this. */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY;
    /** The loading view the current gesture pulls, or null. */
    private LoadingLayout mPulling;
    private boolean mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Starts a refresh as a pull from the start would (from the end if only that is allowed). */
    public void setRefreshing() {
        if (!mRefreshing && mMode != Mode.DISABLED) {
            startRefresh(mMode.permitsPullFromStart() ? mHeaderLayout : mFooterLayout);
        }
    }

    /** Ends a refresh: closes the loading views. */
    public void onRefreshComplete() {
        mRefreshing = false;
        close(mHeaderLayout);
        close(mFooterLayout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(ev.getY());
                break;
        }
        return mPulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                mDownY = ev.getY();
                mPulling = null;
                return mMode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(ev.getY());
                if (mPulling != null) {
                    float dy = ev.getY() - mDownY;
                    int distance = (int) (Math.max(0, mPulling == mHeaderLayout ? dy : -dy) / FRICTION);
                    setHeight(mPulling, distance);
                    mPulling.setState(distance >= mPulling.getContentHeight()
                            ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LoadingLayout pulled = mPulling;
                mPulling = null;
                if (pulled != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pulled.getState() == LoadingLayout.RELEASE) {
                        startRefresh(pulled);
                    } else {
                        close(pulled);
                    }
                }
                return true;
        }
        return false;
    }

    private void startPullIfReady(float y) {
        if (mRefreshing || mPulling != null) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && !mRefreshableView.canScrollVertically(-1)) {
            mPulling = mHeaderLayout;
        } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && !mRefreshableView.canScrollVertically(1)) {
            mPulling = mFooterLayout;
        }
    }

    private void startRefresh(LoadingLayout layout) {
        mRefreshing = true;
        setHeight(layout, layout.getContentHeight());
        layout.setState(LoadingLayout.REFRESHING);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (layout == mHeaderLayout) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void close(LoadingLayout layout) {
        setHeight(layout, 0);
        layout.setState(LoadingLayout.PULL);
    }

    private void setHeight(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
