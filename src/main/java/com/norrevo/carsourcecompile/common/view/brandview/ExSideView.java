/*
 * Three-column picker view: an expandable list on the left with every group expanded and a letter
 * SideBar, a middle list inside ex_side_rl, and a third list inside ex_third_side_rl. Tapping an
 * item slides the next panel in from the right, and each tap is forwarded to an
 * ExSideItemClickListener, which fills the panels through setRightSideAdapter and
 * setThirdSideAdapter. isLeftSideVisible and isThirdSideVisible record which panels are shown so
 * slide-ins run only on a change. Any scroll-state change in a list slides the panels to its right
 * back out. Vertical drags on the left list are also reported through OnUpOrDownSlipListener.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

public class ExSideView extends LinearLayout implements
        SideBar.OnTouchingLetterChangedListener {

    /**
     * Values passed to OnUpOrDownSlipListener.upOrDownSlip to say which way the finger moved on
     * the left list.
     */
    public static final int SLIP_UP = 0;//上滑
    public static final int SLIP_DOWN = 1;//下滑

    private Context mContext;
    private View view;
    private ExpandableListView expandable_elv;
    private ListView ex_lv;
    private SideBar sideBar;
    private TextView letter_tv;

    /**
     * Called without a null check by all three list click handlers, so it must be set before the
     * first tap or that tap throws NullPointerException.
     */
    private ExSideItemClickListener exSideItemClickListener;

    /**
     * Child position of the last left tap, passed as the first argument of getRightSideItemIndex;
     * the group position is not kept.
     */
    private int exSideItemIndex;

    private RelativeLayout ex_side_rl;

    private ListView ex_third_lv;

    private RelativeLayout ex_third_side_rl;

    private Animation inFromRight;

    private Animation outToRight;

    /**
     * Tracks whether ex_third_side_rl is slid in; cleared by scroll-state changes in the left or
     * middle list.
     */
    private boolean isThirdSideVisible;

    /**
     * Tracks whether ex_side_rl (the middle panel) is slid in; cleared by a left-list scroll-state
     * change or hideLeftView.
     */
    private boolean isLeftSideVisible;

    /**
     * Read on every middle-list tap, so changing it takes effect on the next tap.
     */
    private boolean isNeedThirdSide;
    /**
     * When false, a child tap in group 0 is still reported to the listener but does not slide in
     * the middle panel.
     */
    public boolean isShowLeft = true;
    private OnUpOrDownSlipListener mOnUpOrDownSlipListener;

    public ExSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public ExSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public ExSideView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }


    @Override
    protected void attachViewToParent(View child, int index,
                                      ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * 设置item点击监听器
     */
    public void setExSideItemClickListener(
            ExSideItemClickListener exSideItemClickListener) {
        this.exSideItemClickListener = exSideItemClickListener;
    }

    /**
     * 设置上下滑动监听
     */
    public void setOnUpOrDownSlipListener(OnUpOrDownSlipListener listener) {
        mOnUpOrDownSlipListener = listener;
    }

    public interface ExSideItemClickListener {
        void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition);

        void getRightSideItemIndex(int exSidePosition, int rightPosition);

        void getThirdSideItemIndex(int thirdSidePosition);
    }

    public void setRightSideAdapter(BaseAdapter adapter) {
        ex_lv.setAdapter(adapter);
    }

    public void setThirdSideAdapter(BaseAdapter adapter) {
        ex_third_lv.setAdapter(adapter);
    }

    /**
     * 设置ExpandableListAdapter
     */
    public void setExpandableSideAdapter(BaseExpandableListAdapter adapter) {
        // The group indicator arrows are removed, and every group present now is expanded so
        // children show without tapping headers; groups added later are not expanded.
        expandable_elv.setAdapter(adapter);
        expandable_elv.setGroupIndicator(null);
        //展开所有child
        for (int i = 0; i < adapter.getGroupCount(); i++)
            expandable_elv.expandGroup(i);
    }

    /**
     * 设置侧边字母栏 顺序必须对应以上设置的adapter
     */
    public void setSideBar(List<String> charList) {
        sideBar.setCharList(charList);
        sideBar.setSideTextSize((int) getResources().getDimension(R.dimen.width14));
        sideBar.setPaintColor("#1081e0");
    }

    public void setThirdSidesetVisibility(boolean isNeedModel) {
        isNeedThirdSide = isNeedModel;
    }

    /**
     * 设置左边View是否可见
     */
    public void setSecondVisibility(boolean is) {
        // Only sets the flag and does not move the panel; false makes the next left tap run the
        // slide-in again.
        isLeftSideVisible = is;
    }

    private void initView() {
        // Inflated against a throwaway parent without attaching; the view is added only at the end
        // of initData, so initView must run first.
        view = LayoutInflater.from(mContext).inflate(
                R.layout.ex_side_view_layout, new LinearLayout(mContext),
                false);
        expandable_elv = (ExpandableListView) view
                .findViewById(R.id.expandable_elv);
        ex_lv = (ListView) view.findViewById(R.id.ex_lv);
        ex_third_lv = (ListView) view.findViewById(R.id.ex_third_lv);
        sideBar = (SideBar) view.findViewById(R.id.side_bar);
        letter_tv = (TextView) view.findViewById(R.id.letter_tv);
        ex_side_rl = (RelativeLayout) view.findViewById(R.id.ex_side_rl);
        ex_third_side_rl = (RelativeLayout) view
                .findViewById(R.id.ex_third_side_rl);

        sideBar.setOnTouchingLetterChangedListener(this);

        // Slides from one own width to the right into place over 500 ms, slowing down; outToRight
        // is the reverse move. The same instances are started on both panels.
        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new DecelerateInterpolator());

        outToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new DecelerateInterpolator());
    }

    private void initData() {
        expandable_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The listener is called before the group 0 check, so the pick is reported even
                // when the panel stays hidden; returning false leaves the click unconsumed.
                exSideItemClickListener.getExSideItemImdex(groupPosition,
                        childPosition);
                exSideItemIndex = childPosition;
                if (groupPosition == 0 && !isShowLeft) {
                    return false;
                }
                if (!isLeftSideVisible) {
                    ex_side_rl.startAnimation(inFromRight);
                    ex_side_rl.setVisibility(View.VISIBLE);
                    isLeftSideVisible = true;
                }
                return false;
            }
        });
        expandable_elv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change, such as the start of a drag or fling, slides both
                // panels out together and resets both flags.
                if (isLeftSideVisible) {
                    ex_side_rl.startAnimation(outToRight);
                    ex_side_rl.setVisibility(View.GONE);
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(View.GONE);
                    isThirdSideVisible = false;
                    isLeftSideVisible = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        expandable_elv.setOnTouchListener(new OnTouchListener() {
            // Raw Y saved on ACTION_DOWN, so each move is measured from the touch start rather
            // than from the last move: down at 500 then moves to 520 and 510 both report
            // SLIP_DOWN.
            float y = 0; // 按下的时候的Y坐标

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currY = event.getRawY();
                        if (currY - y > 0) {//下滑
                            if (mOnUpOrDownSlipListener != null) {
                                mOnUpOrDownSlipListener.upOrDownSlip(SLIP_DOWN);
                            }
                        } else if (currY - y < 0) {//上滑
                            if (mOnUpOrDownSlipListener != null) {
                                mOnUpOrDownSlipListener.upOrDownSlip(SLIP_UP);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the list go on handling the touch, so scrolling and clicks
                // still work.
                return false;
            }
        });
        ex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The third panel slides in only when a third column is needed and it is not
                // already shown; the listener is called in either case.
                if (isNeedThirdSide) { //    需要三级
                    if (!isThirdSideVisible) {
                        ex_third_side_rl.startAnimation(inFromRight);
                        ex_third_side_rl.setVisibility(View.VISIBLE);
                        isThirdSideVisible = true;
                    }
                }
                exSideItemClickListener.getRightSideItemIndex(exSideItemIndex,
                        position);
            }
        });
        ex_lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling the middle list hides only the third panel, leaving the middle panel
                // in place.
                if (isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(View.GONE);
                    isThirdSideVisible = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        ex_third_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the tapped position within the third list is passed on; no group or earlier
                // index goes with it.
                exSideItemClickListener.getThirdSideItemIndex(position);
            }
        });
        // Adding the inflated layout here, after all listeners are wired, makes this view show it.
        addView(view);
    }

    @Override
    public void onTouchingLetterChanged(int selectedGroupPosition,
                                        String charLetter) {
        // The letter overlay shows while the sidebar is touched and is hidden again in onComplete;
        // the list jumps to the matching group.
        letter_tv.setVisibility(View.VISIBLE);
        letter_tv.setText(charLetter);
        expandable_elv.setSelectedGroup(selectedGroupPosition);
    }

    @Override
    public void onComplete() {
        letter_tv.setVisibility(View.GONE);
    }

    public void hideLeftView() {
        // Runs the slide-out even when the panel is already hidden, and leaves the third panel and
        // isThirdSideVisible as they are.
        ex_side_rl.startAnimation(outToRight);
        ex_side_rl.setVisibility(View.GONE);
        isLeftSideVisible = false;
    }

    /**
     * 上下滑动监听
     */
    public interface OnUpOrDownSlipListener {
        void upOrDownSlip(int slip);
    }
}
