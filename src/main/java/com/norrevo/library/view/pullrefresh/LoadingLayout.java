/*
 * The owner sets the outer height while the inner content keeps a fixed 60 dp; setState swaps
 * label and icon for the pull, release and refreshing states and skips repeats.
 */
package com.norrevo.library.view.pullrefresh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.library.view.R;

/**
 * Header or footer of a PullToRefreshBase: an icon beside a label. Its height grows with the pull;
 * the content keeps a fixed height, and that height is the distance past which a release starts a
 * refresh.
 */
class LoadingLayout extends FrameLayout {

    static final int PULL = 0, RELEASE = 1, REFRESHING = 2;

    private final int mContentHeight;
    private final ImageView mImage;
    private final TextView mLabel;
    private final Drawable mArrowDrawable;
    private final Drawable mLoadingDrawable;
    private final CharSequence mPullLabel;
    private final CharSequence mReleaseLabel;
    /**
     * Starting at -1 matches no state, so the constructor's setState(PULL) is not skipped.
     */
    private int mState = -1;

    LoadingLayout(Context context, boolean header) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // This is 60 dp in pixels, for example 180 px at density 3; PullToRefreshBase picks
        // RELEASE once the pull reaches it.
        mContentHeight = (int) (60 * density);
        mPullLabel = header ? "下拉刷新" : "上拉加载更多";
        mReleaseLabel = header ? "松开刷新" : "松开加载更多";
        mArrowDrawable = context.getDrawable(header ? R.drawable.indicator_arrow : R.drawable.indicator_arrow1);
        mLoadingDrawable = context.getDrawable(R.drawable.default_ptr_rotate);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        int imageSize = (int) (20 * density);
        content.addView(mImage, new LinearLayout.LayoutParams(imageSize, imageSize));
        mLabel = new TextView(context);
        mLabel.setPadding((int) (10 * density), 0, 0, 0);
        content.addView(mLabel);
        // The header shows the bottom of its content first as it is pulled down; the footer the top.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight,
                header ? Gravity.BOTTOM : Gravity.TOP));
        setState(PULL);
    }

    int getContentHeight() {
        return mContentHeight;
    }

    int getState() {
        return mState;
    }

    void setState(int state) {
        // A drag calls this on every move, and this return keeps the spin from restarting each
        // time.
        if (state == mState) {
            return;
        }
        mState = state;
        mLabel.setText(label());
        // Clearing here stops the spin left over from REFRESHING when the state goes back to PULL.
        mImage.clearAnimation();
        if (state == REFRESHING) {
            // Resetting the rotation keeps the spinner from starting at the arrow's 180-degree
            // flip.
            mImage.setRotation(0);
            mImage.setImageDrawable(mLoadingDrawable);
            // Pivots at half the view's own size spin the icon about its centre once every 1200 ms
            // until the animation is cleared.
            RotateAnimation spin = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1200);
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            mImage.startAnimation(spin);
        } else {
            mImage.setImageDrawable(mArrowDrawable);
            mImage.setRotation(state == RELEASE ? 180 : 0);
        }
    }

    private CharSequence label() {
        // Any state other than PULL and RELEASE shows the loading text.
        return mState == PULL ? mPullLabel : mState == RELEASE ? mReleaseLabel : "加载中...";
    }
}
