/*
 * A vertical LinearLayout that inflates one layout holding three cascading lists: a first
 * expandable list with an alphabet SideBar, a middle list in the ex_side_rl area, and a third
 * expandable list in the ex_third_side_rl area. A child click in the first list reports its
 * indices to ExSideItemClickListener and slides ex_side_rl in from the right. A middle click
 * reports the stored child index with its own position, and also slides in the third panel when
 * isNeedThirdSide is set. Scrolling the first list hides both panels, and scrolling the middle
 * list hides only the third. The two visibility flags are shared by every show and hide path, so
 * the slide animations run only on a real change.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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

import java.util.List;

public class NewExSideView extends LinearLayout implements SideBar.OnTouchingLetterChangedListener {

    /**
     * When false, clicks on children of group 0 in the first list are still reported to the
     * listener but do not reveal ex_side_rl.
     */
    public boolean isShowLeft = true;
    private View view;
    private ExpandableListView expandable_elv;//左侧边栏
    private ListView ex_lv;
    private ExpandableListView ex_third_elv;
    private ExSideItemClickListener exSideItemClickListener;
    private SideBar sideBar;
    private TextView letter_tv;
    private Context mContext;
    private RelativeLayout ex_side_rl;
    private RelativeLayout ex_third_side_rl;
    private boolean isThirdSideVisible = false;//第三级是否是显示的
    /**
     * These flags mirror the visibility of ex_side_rl and ex_third_side_rl. Every animated show or
     * hide checks them first, so they must stay in step with the views.
     */
    private boolean isLeftSideVisible = false;//第二级是否是显示的
    private Animation inFromRight;
    private Animation outToRight;
    /**
     * Set through setThirdSidesetVisibility and read only when a middle-list item is clicked.
     */
    private boolean isNeedThirdSide;//这次选择车型是否是需要第三级的
    /**
     * Holds only the child position of the last first-list click, not its group. It is sent as the
     * first argument of getRightSideItemIndex.
     */
    private int exSideItemIndex;

    /**
     * Each constructor runs initView before initData. initData wires listeners on the views that
     * initView looks up, and it also adds the inflated view to this layout.
     */
    public NewExSideView(Context context) {
        super(context);
        setOrientation(VERTICAL);

        mContext = context;
        initView();
        initData();
    }

    public NewExSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public NewExSideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {

        super.attachViewToParent(child, index, params);
    }

    /**
     * 动作调用
     */
    public void setExSideItemClickListener(ExSideItemClickListener exSideItemClickListener) {
        this.exSideItemClickListener = exSideItemClickListener;
    }

    /**
     * setAdapter
     */
    public void setExpandableSideAdapter(BaseExpandableListAdapter expandableAdapter) {
        // Every group is expanded once, right after the adapter is set, so all children show
        // without a tap; setGroupIndicator(null) hides the expand arrow.
        expandable_elv.setAdapter(expandableAdapter);
        expandable_elv.setGroupIndicator(null);
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            expandable_elv.expandGroup(i);
        }
    }

    public void setRightSideAdapter(BaseAdapter adapter) {
        ex_lv.setAdapter(adapter);
    }

    public void setThirdSideAdapter(BaseExpandableListAdapter thirdSideAdapter) {
        ex_third_elv.setAdapter(thirdSideAdapter);
        ex_third_elv.setGroupIndicator(null);
        for (int i = 0; i < thirdSideAdapter.getGroupCount(); i++) {
            ex_third_elv.expandGroup(i);
        }
    }

    public void setSideBar(List<String> charList) {
        sideBar.setCharList(charList);
        // Text size comes from the width14 dimension, truncated to whole pixels, and the colour is
        // a fixed hex string.
        sideBar.setSideTextSize((int) getResources().getDimension(R.dimen.width14));
        sideBar.setPaintColor("#1081e0");
    }

    public void setThirdSidesetVisibility(boolean isNeedThirdSide) {
        // This only stores the flag, so the change takes effect on the next middle-list click.
        this.isNeedThirdSide = isNeedThirdSide;
    }

    public void leftViewScrollTo(int flag, int position) {
        // Selects the child and shows ex_side_rl at once, without the slide animation. The flag is
        // set, so a later scroll of the first list hides the panel.
        expandable_elv.setSelectedChild(flag, position,true);
        ex_side_rl.setVisibility(VISIBLE);
        isLeftSideVisible = true;
    }

    public void middleViewScrollTo(int position) {
        // Same pattern for the middle list: it jumps to the position and shows the third panel
        // without animation.
        ex_lv.setSelection(position);
        ex_third_side_rl.setVisibility(VISIBLE);
        isThirdSideVisible = true;
    }

    public void setSecondVisibility(boolean isShow) {
        // This changes only the flag and leaves the view alone. If it is set to false while
        // ex_side_rl is visible, the next child click replays the slide-in.
        isLeftSideVisible = isShow;
    }


    private void initView() {
        // A throwaway LinearLayout is passed as parent only so the root gets layout params.
        // Because attachToRoot is false, the view is added later by addView at the end of
        // initData.
        view = LayoutInflater.from(mContext).inflate(R.layout.new_ex_side_view_layout, new LinearLayout(mContext), false);
        expandable_elv = (ExpandableListView) view.findViewById(R.id.expandable_elv);
        ex_lv = (ListView) view.findViewById(R.id.ex_lv);
        ex_third_elv = (ExpandableListView) view.findViewById(R.id.ex_third_elv);
        sideBar = (SideBar) view.findViewById(R.id.side_bar);

        letter_tv = (TextView) view.findViewById(R.id.letter_tv);
        ex_side_rl = (RelativeLayout) view.findViewById(R.id.ex_side_rl);
        ex_third_side_rl = (RelativeLayout) view.findViewById(R.id.ex_third_side_rl);

        sideBar.setOnTouchingLetterChangedListener(this);

        // The view starts one parent width to the right (1.0f) and ends at its own place (0.0f),
        // over 500 ms while slowing down. outToRight below runs the same path in reverse.
        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new DecelerateInterpolator());

        outToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new DecelerateInterpolator());
    }

    private void initData() {
        expandable_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The listener must be set before any click, since it is called with no null
                // check. The report comes before the isShowLeft test, so group 0 clicks are
                // reported even when the panel stays hidden.
                exSideItemClickListener.getExSideItemImdex(groupPosition, childPosition);
                exSideItemIndex = childPosition;
                if (groupPosition == 0 && !isShowLeft) {
                    // Returning false leaves the click unconsumed, so ExpandableListView's default
                    // child-click handling still runs.
                    return false;
                }
                if (!isLeftSideVisible) {
                    ex_side_rl.startAnimation(inFromRight);
                    ex_side_rl.setVisibility(VISIBLE);
                    isLeftSideVisible = true;
                }
                return false;
            }
        });

        expandable_elv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change, idle included, hides the panels. The third panel is
                // only hidden inside this branch, so it stays up if ex_side_rl is already hidden.
                if (isLeftSideVisible) {
                    ex_side_rl.startAnimation(outToRight);
                    ex_side_rl.setVisibility(GONE);
                    isLeftSideVisible = false;

                    if (isThirdSideVisible) {
                        ex_third_side_rl.startAnimation(outToRight);
                        ex_third_side_rl.setVisibility(GONE);
                        isThirdSideVisible = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        ex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, if isNeedThirdSide is true and the third panel is hidden, it slides
                // in. In every other case the click is only reported.
                if (isNeedThirdSide) {
                    if (!isThirdSideVisible) {
                        ex_third_side_rl.startAnimation(inFromRight);
                        ex_third_side_rl.setVisibility(VISIBLE);
                        isThirdSideVisible = true;
                    }
                }

                // For example, picking child 3 in the first list and then middle item 5 reports
                // (3, 5).
                exSideItemClickListener.getRightSideItemIndex(exSideItemIndex, position);


            }
        });

        ex_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling the middle list hides only the third panel and leaves ex_side_rl
                // visible.
                if (isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(GONE);
                    isThirdSideVisible = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        ex_third_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reports the group and child positions of the third list as they are, with no
                // panel changes.
                exSideItemClickListener.getThirdSideItemIndex(groupPosition, childPosition);

                return false;
            }
        });

        addView(view);
    }

    @Override
    public void onTouchingLetterChanged(int s, String str) {
        letter_tv.setVisibility(VISIBLE);
        letter_tv.setText(str);
        expandable_elv.setSelectedGroup(s);
    }

    @Override
    public void onComplete() {
        letter_tv.setVisibility(GONE);
    }


    public void hideLeftView() {
        // Plays outToRight even if the panel is already hidden, and leaves the third panel
        // unchanged.
        ex_side_rl.startAnimation(outToRight);
        ex_side_rl.setVisibility(GONE);
        isLeftSideVisible = false;
    }

    public interface ExSideItemClickListener {
        void getExSideItemImdex(int flag, int position);

        void getRightSideItemIndex(int exSideItemIndex, int position);

        void getThirdSideItemIndex(int groupPosition, int childPosition);
    }

    public interface OnUpOrDownSlipListener {
        void upOrDownSlip(int direction);
    }

}
