/*
 * Wraps a ListView in a FrameLayout, with a header hidden above it and a footer hidden below it by
 * negative margins equal to headerHeight. The list's scroll callbacks record whether it sits at
 * its top or bottom edge. onInterceptTouchEvent takes vertical drags toward such an edge, and
 * onTouchEvent moves the header or footer and shifts the list by the finger's distance from the
 * ACTION_DOWN point. Releasing past headerHeight starts a loading state, animates the panel into
 * full view and calls PullRefreshListener; the caller must then call onCompleteRefresh to hide the
 * panel and accept new pulls. Optional ILayoutLabel and IAnimation hooks replace the status texts
 * and animations.
 */
package com.norrevo.library.view.mypullrefresh;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norrevo.library.view.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类说明：自定义 支持下拉上啦刷新的布局
 */
public class PullRefreshView extends FrameLayout implements AbsListView.OnScrollListener {

    /**
     * True while the list shows its first item at the top edge or has no items; set only in
     * onScroll and read when deciding to intercept downward drags and move the header.
     */
    private boolean isPullDown = false;
    /**
     * Bottom-edge counterpart of isPullDown, also set only in onScroll; it gates upward drags and
     * the footer.
     */
    private boolean isPullUp = false;
    /**
     * mY holds the y of the last ACTION_DOWN, the origin for every drag distance in onTouchEvent.
     */
    private float mX = 0, mY = 0;
    /**
     * Serves both as the height of the header and footer and as the drag distance needed to
     * trigger a load; with 160, a pull of 160 px or more switches to the release state.
     */
    private int headerHeight = 160;
    /**
     * List height captured at ACTION_DOWN, later used to shorten the list by headerHeight while a
     * loading panel is shown.
     */
    private int mListViewHeight;
    /**
     * Default labels; setPullStatusText overwrites them only when an ILayoutLabel is set, and
     * loadingLabel serves both the header and the footer loading state.
     */
    private String pullDownLabel = "下拉刷新";
    private String pullingDownLabel = "松开刷新";
    private String loadingLabel = "加载中...";
    private String pullUpLabel = "上拉加载更多";
    private String pullingUpLabel = "松开加载更多";
    /**
     * Shown while loading; swapped in on release and replaced by the original images in
     * onCompleteRefresh.
     */
    private int loadingImage = R.drawable.default_ptr_rotate;
    private int originalHeaderImage = R.drawable.indicator_arrow; // 下
    private int originalFooterImage = R.drawable.indicator_arrow1;
    private ListView listView;
    private HeaderView headerView;
    private FooterView footerView;
    /**
     * Set when a load starts and cleared only by onCompleteRefresh; while true, drags neither move
     * the panels nor start another load.
     */
    private boolean isLoading = false;
    // 刷新与加载类型 1表示刷新 2 加载更多
    private int pullType = 1;
    private PullRefreshListener listener;
    private OnScrollListener onScrollListener;
    /**
     * Records whether the arrow has already turned to its release orientation in the current drag,
     * so the flip animation runs once per threshold crossing instead of on every move event.
     */
    private boolean isPullDownRotate;
    private boolean isPullUpRotate;

    // 更新布局中文字的接口
    private ILayoutLabel layoutLabelListener;
    // 更新布局中动画的接口
    private IAnimation animationListener;

    /**
     * Attributes go only to FrameLayout; all three constructors build the same children in code
     * through init.
     */
    public PullRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }



    /**
     * 初始化headerView，listView的相关布局
     */
    private void init(Context context) {
        headerView = new HeaderView(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                headerHeight);
        headerView.setImageResource(originalHeaderImage);
        // A top margin of minus the header's height places it just above the visible area.
        params1.setMargins(0, -headerHeight, 0, 0);
        headerView.setLayoutParams(params1);

        footerView = new FooterView(context);
        footerView.setBackgroundColor(Color.parseColor("#ff4848"));
        footerView.setImageResource(originalFooterImage);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                headerHeight);
        params2.gravity = Gravity.BOTTOM;
        // Bottom gravity plus a negative bottom margin places the footer just below the visible
        // area.
        params2.setMargins(0, 0, 0, -headerHeight);
        footerView.setLayoutParams(params2);

        listView = new ListView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        // The view registers itself so onScroll can update the edge flags; outside listeners are
        // forwarded through setOnScrollListener, because the list holds only one scroll listener.
        listView.setOnScrollListener(this);

        // Both panels start idle; loading animations run only after a release.
        headerView.stopAnimation();
        footerView.stopAnimation();

        this.addView(headerView);
        this.addView(listView);
        // The footer is added last, so it draws above the list where they overlap during a pull
        // up.
        this.addView(footerView);
    }

    // 更改布局中文字的Lisenter
    public void setLayoutLabelListener(ILayoutLabel l) {
        layoutLabelListener = l;
    }

    // 更改布局中动画的Listener
    public void setIAnimation(IAnimation l) {
        animationListener = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.onScrollListener = l;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.listView.setOnItemClickListener(listener);
    }
    public void setAdapter(ListAdapter adapter){
        this.listView.setAdapter(adapter);
    }


    public HeaderView getHeaderView(){
        return this.headerView;
    }

    public ListView getListView(){
        return this.listView;
    }

    /**
     * Also the setter behind the "headerMarginTop" animator property; -headerHeight hides the
     * header and 0 shows it fully.
     */
    public void setHeaderMarginTop(int margin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.setMargins(0, margin, 0, 0);
        headerView.setLayoutParams(params);
    }

    /**
     * Setter behind the "footerMargin" animator property in pullUpAni; -headerHeight hides the
     * footer and 0 shows it fully.
     */
    public void setFooterMargin(int margin) {
        LayoutParams params = (LayoutParams) footerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        footerView.setLayoutParams(params);
    }

    /**
     * Shifts the list without changing a MATCH_PARENT height: top margin +d and bottom margin -d,
     * so 100 moves it down 100 px and -100 moves it up 100 px.
     */
    public void setListViewMargin(int bottom) {
        LayoutParams params1 = (LayoutParams) listView.getLayoutParams();
        params1.setMargins(0, bottom, 0, -bottom);
        listView.setLayoutParams(params1);
    }

    private void setListViewMargin(int top, int bottom) {
        LayoutParams params1 = (LayoutParams) listView.getLayoutParams();
        params1.setMargins(0, top, 0, bottom);
        listView.setLayoutParams(params1);
    }

    /**
     * The header gets new params and the footer the same height; the new height also becomes the
     * pull threshold for both directions.
     */
    public void setHeaderHeight(int height) {
        headerHeight = height;
        // Fresh params for the header drop any margin left over from a pull.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                height);
        params1.setMargins(0, -height, 0, 0);
        headerView.setLayoutParams(params1);
        // The footer keeps its existing params, so its bottom gravity survives and only the height
        // and margin change.
        LayoutParams params2 = (LayoutParams) footerView.getLayoutParams();
        params2.height = height;
        params2.setMargins(0, 0, 0, -height);
        footerView.setLayoutParams(params2);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored; it takes effect at the next load start.
     */
    public void setLoadingImage(int id) {
        loadingImage = id;
    }

    /**
     * Applied at once and restored again after each load by onCompleteRefresh.
     */
    public void setOriginalFooterImage(int id) {
        originalFooterImage = id;
        footerView.setImageResource(originalFooterImage);
    }

    public void setOriginalHeaderImage(int id) {
        originalHeaderImage = id;
        headerView.setImageResource(originalHeaderImage);
    }

    /**
     * Returns false only when no IAnimation is set, and callers then run the built-in arrow flip
     * or loading animation themselves; with a listener it always returns true. For each status, a
     * non-null animation from the listener is installed and started on the header for down states
     * or the footer for up states; a null answer falls back to that view's built-in rotation or
     * loading animation.
     */
    public boolean setAnimation(PullRefreshStatus pullRefreshStatus) {
        boolean isDefault = true;
        if (animationListener != null) {
            switch (pullRefreshStatus) {
                case PULLDOWN:
                    // 下拉刷新一（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        headerView.setPullDownAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        headerView.startPullDownAnimation();
                    } else {
                        headerView.pullAnimation(0, -180);
                    }
                    break;
                case PULLINGDOWN:
                    // 松开刷新一（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        headerView.setReleaseDownAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        headerView.startReleaseDownAnimation();
                    } else {
                        headerView.pullAnimation(-180, 0);
                    }
                    break;
                case PULLDOWNLOADING:
                    // 加载数据中一（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        headerView.setLoadingAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        headerView.startLoadingAnimation();
                    } else {
                        headerView.startAnimation();
                    }
                    break;
                case PULLUPLOADING:
                    // 加载数据中二（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        footerView.setLoadingAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        footerView.startLoadingAnimation();
                    } else {
                        footerView.startAnimation();
                    }
                    break;
                case PULLINGUP:
                    // 松开刷新二（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        footerView.setReleaseUpAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        footerView.startReleaseUpAnimation();
                    } else {
                        footerView.pullAnimation(0, -180);
                    }
                    break;
                case PULLUP:
                    // 上拉刷新二（用户可根据整体布局自定义的逻辑进行更新操作）
                    if (animationListener.getAnimation(pullRefreshStatus) != null) {
                        footerView.setPullUpAnimation(animationListener
                                .getAnimation(pullRefreshStatus));
                        footerView.startPullUpAnimation();
                    } else {
                        footerView.pullAnimation(-180, 0);
                    }
                    break;
                default:
                    break;
            }
            isDefault = true;
        } else {
            isDefault = false;
        }

        return isDefault;

    }

    /**
     * 更改header和footer的更新状态
     */
    private void setPullStatusText(PullRefreshStatus pullRefreshStatus) {
        // Without an ILayoutLabel the stored labels keep their values. Both loading states write
        // the shared loadingLabel, so whichever was queried last wins.
        if (layoutLabelListener != null) {
            switch (pullRefreshStatus) {
                case PULLDOWN:
                    pullDownLabel = layoutLabelListener
                            .getStatusLabel(pullRefreshStatus);
                    break;
                case PULLINGDOWN:
                    pullingDownLabel = layoutLabelListener.getStatusLabel(pullRefreshStatus);
                    break;
                case PULLDOWNLOADING:
                    loadingLabel = layoutLabelListener
                            .getStatusLabel(pullRefreshStatus);
                    break;
                case PULLUPLOADING:
                    loadingLabel = layoutLabelListener
                            .getStatusLabel(pullRefreshStatus);
                    break;
                case PULLINGUP:
                    pullingUpLabel = layoutLabelListener
                            .getStatusLabel(pullRefreshStatus);
                    break;
                case PULLUP:
                    pullUpLabel = layoutLabelListener
                            .getStatusLabel(pullRefreshStatus);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes over a move only when it heads toward an edge the list has reached: downward with
     * isPullDown or upward with isPullUp. Every other move returns false so the list scrolls
     * normally; once it returns true, later events of the gesture go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean returnBoolean = true;
        Log.d("ssj", "isPullUp value is -------->>" + isPullUp);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded on every DOWN even though DOWN is not intercepted, so drag distances
                // count from where the finger first touched, not from where interception began.
                mY = ev.getY();
                mListViewHeight = listView.getHeight();
                Log.e("sj","mListViewHeight==========>>"+mListViewHeight);
                returnBoolean = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                returnBoolean = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // The sign of y - mY picks the direction; with a short list both flags can be true
                // and either direction is taken.
                if (y - mY > 0 && isPullDown) {
                    Log.d("sj","this is pull  return true");
                } else if (y - mY < 0 && isPullUp) {
                    // 上拉时拦截事件
                } else {
                    returnBoolean = false;
                }

                break;
            default:
                returnBoolean = super.onInterceptTouchEvent(ev);
                break;
        }
        return returnBoolean;

    }

    /**
     * Move events update labels, arrow and panel positions from the signed distance to mY; the up
     * event either snaps everything back or starts a load, depending on whether the distance
     * reached headerHeight.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY();
                // Positive for a downward drag, negative for an upward one, in pixels from the
                // DOWN point.
                int dis = (int) (distance - mY);
                // 下拉刷新
                if (isPullDown && !isLoading) {
                    // At or past headerHeight the header shows the release label and the arrow
                    // turns once; with 160, a move to 170 enters here and a later move back to 150
                    // restores the pull label and turns the arrow back.
                    if (dis >= headerHeight) {
                        setPullStatusText(PullRefreshStatus.PULLINGDOWN);
                        headerView.setPullStateText(pullingDownLabel);
                        if (!isPullDownRotate) {
                            if (!setAnimation(PullRefreshStatus.PULLINGDOWN)) {
                                headerView.pullAnimation(0, -180);
                            }
                            isPullDownRotate = true;
                        }

                    } else {
                        if (isPullDownRotate) {
                            if (!setAnimation(PullRefreshStatus.PULLDOWN)) {
                                headerView.pullAnimation(-180, 0);
                            }
                            isPullDownRotate = false;
                        }
                        setPullStatusText(PullRefreshStatus.PULLDOWN);
                        headerView.setPullStateText(pullDownLabel);
                    }
                    // Negative dis is ignored inside, which matters when both flags are set and
                    // the finger moves up.
                    handlePullDown(dis, headerHeight);
                }
                // 上拉加载更多
                if (isPullUp && !isLoading) {
                    Log.d("sj","is pullUp");
                    // Mirror of the pull-down branch: dis at or below -headerHeight means the
                    // finger is past the threshold.
                    if (dis <= -headerHeight) {
                        if (!isPullUpRotate) {
                            if (!setAnimation(PullRefreshStatus.PULLINGUP)) {
                                footerView.pullAnimation(0, -180);
                                Log.d("sk","setAnimation(PullRefreshStatus.PULLINGUP)--->"+setAnimation(PullRefreshStatus.PULLINGUP));
                            }
                            isPullUpRotate = true;
                        }
                        setPullStatusText(PullRefreshStatus.PULLINGUP);
                        footerView.setPullStateText(pullingUpLabel);
                    } else {

                        if (isPullUpRotate) {
                            if (!setAnimation(PullRefreshStatus.PULLUP)) {
                                footerView.pullAnimation(-180, 0);
                            }
                            isPullUpRotate = false;
                        }
                        setPullStatusText(PullRefreshStatus.PULLUP);
                        footerView.setPullStateText(pullUpLabel);
                    }

                    // Non-negative dis is ignored inside, so a downward move with both flags set
                    // leaves the footer hidden.
                    handlePullUp(dis);
                }
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                int upDistance = (int) (upY - mY);
                // Cleared on every release so the next drag counts threshold crossings anew.
                isPullDownRotate = false;
                isPullUpRotate = false;
                Log.d("sj","isLoading  value  is ---->"+isLoading);
                // 下拉刷新逻辑处理
                if (isPullDown && !isLoading) {
                    // Short of the threshold the header and list snap back without animation.
                    if (upDistance < headerHeight) {
                        setHeaderMarginTop(-headerHeight);
                        setListViewMargin(0);
                    } else {
                        // With headerHeight 160 and a release at 250, the header margin animates
                        // from 90 to 0 and the list offset from 250 to 160 over 200 ms; the
                        // listener is then told to load.
                        pullType = 1;
                        isLoading = true;
                        headerView.setImageResource(loadingImage);
                        if (!setAnimation(PullRefreshStatus.PULLDOWNLOADING)) {
                            headerView.startAnimation();
                        }

                        setPullStatusText(PullRefreshStatus.PULLDOWNLOADING);
                        headerView.setPullStateText(loadingLabel);
                        pullDownAni(upDistance - headerHeight, 0, upDistance,
                                headerHeight);
                        // Shortened right away so the list's bottom stays inside the view while it
                        // sits under the header; the new params drop the margins, which the
                        // running animator sets again on each frame.
                        setListViewHeight(mListViewHeight - headerHeight);
                        if (listener != null) {
                            listener.onPullDown();
                        }
                    }
                }
                // 上拉加载更多逻辑处理
                if (isPullUp && !isLoading) {
                    // -upDistance is the upward distance; short of headerHeight the footer and
                    // list snap back.
                    if (-upDistance < headerHeight) {
                        setFooterMargin(-headerHeight);
                        setListViewMargin(0);
                    } else {
                        // A release at -250 with 160 animates the footer margin from 90 to 0 and
                        // the list offset from -250 to -160; pullUpAni then shortens the list and
                        // clears its margins at the end. Because isLoading is now set, a pull-down
                        // branch cannot also fire in this same event, and vice versa.
                        pullType = 2;
                        isLoading = true;
                        footerView.setImageResource(loadingImage);
                        if (!setAnimation(PullRefreshStatus.PULLUPLOADING)) {
                            footerView.startAnimation();
                        }

                        footerView.setPullStateText(loadingLabel);
                        pullUpAni(-upDistance - headerHeight, 0, upDistance,
                                -headerHeight);
                        if (listener != null) {
                            listener.onPullUp();
                        }
                    }
                }
                break;
        }
        // The returned value is FrameLayout's own; the pull handling above does not change it.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the list's params entirely, so margins return to zero and only the height is kept.
     */
    private void setListViewHeight(int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        listView.setLayoutParams(lp);
    }

    /**
     * 处理下拉刷新中布局内容随着手指滑动的变化效果
     */
    private void handlePullDown(int dis, int headerHeight) {
        // With dis 100 and headerHeight 160 the header margin becomes -60, showing its lower 100
        // px, and the list moves down 100 to stay just under it.
        if(dis>=0){
            setHeaderMarginTop(-headerHeight + dis);
            setListViewMargin(dis);
        }


    }

    /**
     * 处理上拉刷新中布局内容随着手指滑动的变化效果
     */
    private void handlePullUp(int dis) {
        Log.d("sss","handle pull up distance is ---->"+dis);
        // With dis -100 and 160 the footer bottom margin becomes -60, showing its top 100 px, and
        // the list moves up 100.
        if(dis<0){
            setFooterMargin(-dis - headerHeight);
            setListViewMargin(dis);
            android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) footerView.getLayoutParams();
            Log.d("sss","handlePullUp---->"+params.bottomMargin);

        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        Log.d("ssj","---isFirstItemVisible()---->"+isFirstItemVisible());
        // The flags change only when the list reports a scroll and are read by both touch methods.
        if(isFirstItemVisible()){
            isPullDown = true;
        }else{
            isPullDown = false;
        }
        Log.d("ssj","---isLastItemVisible()---->"+isLastItemVisible());
        if(isLastItemVisible()){
            isPullUp = true;
        }else{
            isPullUp = false;
        }

    }

    /**
     * No adapter or no items counts as being at the top. Otherwise the list must show position 0
     * or 1, and its first child's top must not lie above the list's top edge.
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter = listView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            if (listView.getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = listView.getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= 0;
                }
            }
        }

        return false;
    }

    /**
     * Counts as the bottom when the last visible position is one of the last two and that child's
     * bottom lies within the list height; no adapter or no items also counts. childIndex turns the
     * adapter position into a child index, since getChildAt counts only attached children.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = listView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            final int lastItemPosition = listView.getCount() - 1;
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
                final View lastVisibleChild = listView.getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    Log.d("ssj","----lastVisibleChild.getBottom()----->>"+lastVisibleChild.getBottom());
                    Log.d("ssj","----listView.getBottom()----->>"+listView.getBottom());
                    return lastVisibleChild.getBottom() <= listView.getHeight();
                }
            }
        }
        return false;
    }



    /**
     * 下拉刷新时，布局内容的属性动画变化
     */
    private void pullDownAni(int header_fromH, int header_toH, int list_fromH,
                             int list_toH) {
        // The property names must match the setter names setHeaderMarginTop and setListViewMargin,
        // because ObjectAnimator finds its public setters by name. "listViewMargin" resolves to the
        // one-int overload, which also moves the bottom margin by the opposite amount.
        ObjectAnimator.ofInt(this, "headerMarginTop", header_fromH, header_toH)
                .setDuration(200).start();
        ObjectAnimator.ofInt(this, "listViewMargin", list_fromH, list_toH)
                .setDuration(200).start();
    }

    /**
     * 上拉刷新时，布局内容的属性动画变化
     */
    private void pullUpAni(int footer_from_H, int footer_to_H, int list_fromH,
                           int list_toH) {
        // Unlike the pull-down path, the list is shortened only when its offset animation ends,
        // and its margins then return to zero, so the shortened list sits at the top above the
        // footer.
        ObjectAnimator.ofInt(this, "footerMargin", footer_from_H, footer_to_H)
                .setDuration(200).start();
        ObjectAnimator listMar = ObjectAnimator.ofInt(this, "listViewMargin",
                list_fromH, list_toH).setDuration(200);
        listMar.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                setListViewHeight(mListViewHeight - headerHeight);
                setListViewMargin(0);
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
        listMar.start();
    }

    /**
     * 上拉，下拉刷新完成对的布局内容的更改
     */
    public void onCompleteRefresh() {
        // Must follow onPullDown or onPullUp; clearing isLoading lets new pulls start. pullType
        // picks the panel to reset, so with its default of 1 a call before any load resets the
        // header.
        isLoading = false;
        if (pullType == 1) {
            // Only the header records a refresh time.
            headerView.setRefreshTime(getCurrentTime());
            headerView.setPullStateText(pullDownLabel);
            headerView.setImageResource(originalHeaderImage);
            setHeaderMarginTop(-headerHeight);
            setListViewMargin(0);
            headerView.resetAnimation();
            // Back to full height; the new params also clear any margins.
            setListViewHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (pullType == 2) {
            footerView.setPullStateText(pullUpLabel);
            footerView.setImageResource(originalFooterImage);
            setFooterMargin(-headerHeight);
            setListViewMargin(0);
            footerView.resetAnimation();
            setListViewHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 模拟人手实质操作
     */
    private void simulationGesture(final View view, final Context context) {
        // MotionEvent.obtain(long downTime, long eventTime, int action, float
        // x,
        // float y, int metaState);获取实例”的方法去创建MotionEvent对象。
        // downTime 是事件(event)的初始化事件(它的注解长按事件从这里的想法吧当做有一个连贯的手势)。
        // eventTime是event产生的时间(this event's).
        // action是事件的类行为,例如ACTION_DOWN或ACTION_UP。event必须包含的类的组合行为ACTION_DOWN必须有ACTION_UP，
        // x,y event发生时的x和y 的坐标，metaState事件期间的元状态(例如meta,control,号)。
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                // -------下拉刷新----------------
                int x = view.getLeft();

                int count = 20;
                // 起始位置：view的顶部，为0时使用90
                int y = 90;
                if (view.getTop() != 0) {
                    y = view.getTop();
                }

                // 创建手指按下的MotionEvent
                MotionEvent downEvent = MotionEvent.obtain(
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        MotionEvent.ACTION_DOWN, x, y - 10, 0);
                view.dispatchTouchEvent(downEvent);
                // 创建手指拖动的MotionEvent
                for (int i = 0; i < count; i++) {
                    y += i * 2;
                    MotionEvent moveEvent = MotionEvent.obtain(
                            System.currentTimeMillis(),
                            System.currentTimeMillis(),
                            MotionEvent.ACTION_MOVE, x, y, 0);
                    view.dispatchTouchEvent(moveEvent);
                }
                MotionEvent upEvent = MotionEvent.obtain(
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        MotionEvent.ACTION_UP, x, y + 10, 0);
                view.dispatchTouchEvent(upEvent);

            }
        }, 500);

    }

    /**
     * 以动画方式主动触发下拉刷新
     */
    public void pullRefresh() {
        // Loading is set first so drags are ignored during the animation. With headerHeight 160
        // the header margin runs from -160 to 160 and the list offset from 0 to 320 over 500 ms,
        // then both settle to 0 and 160 over 200 ms.
        pullType = 1;
        isLoading = true;

        ObjectAnimator.ofInt(this, "headerMarginTop", -headerHeight,
                headerHeight).setDuration(500).start();
        ObjectAnimator listMar = ObjectAnimator.ofInt(this, "listViewMargin",
                0, headerHeight * 2).setDuration(500);
        listMar.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
                Log.d("sj","onAnimationRepeat。。。。");
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                ObjectAnimator.ofInt(PullRefreshView.this, "headerMarginTop",
                        headerHeight, 0).setDuration(200).start();
                ObjectAnimator listMar1 = ObjectAnimator.ofInt(
                        PullRefreshView.this, "listViewMargin",
                        headerHeight * 2, headerHeight).setDuration(200);
                listMar1.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator arg0) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        // The loading state and onPullDown come only after the settle step; the
                        // list keeps its full height here, unlike after a touch release.
                        headerView.setPullStateText(loadingLabel);
                        headerView.setImageResource(loadingImage);
                        if (!setAnimation(PullRefreshStatus.PULLDOWNLOADING)) {
                            headerView.startAnimation();
                        }
                        if (listener != null) {
                            listener.onPullDown();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {

                    }
                });
                listMar1.start();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                Log.d("sj","onAnimationCancel。。。。");
            }
        });
        listMar.start();
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        long curTime = System.currentTimeMillis();
        // Formatted in the device's default time zone; used as the header's last refresh time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(curTime));
    }

}
