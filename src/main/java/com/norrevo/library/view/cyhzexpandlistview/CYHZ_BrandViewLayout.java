/*
 * Builds all three children in code: the groups fill the frame, the side bar sits on the right
 * above them, and the second-level list is added last, so while shown it covers both. Callers set
 * the group adapter, the side bar names in group order and the list adapter, then move between the
 * two levels with slideOut and slideIn, which animate the list's translationX. The inner SideBar
 * reads mExpandableListView directly, so a touched slot index is used as a group position.
 */
package com.norrevo.library.view.cyhzexpandlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level picker: an ExpandableListView of groups (letters or provinces) with a side bar of the
 * group names that jumps to the touched group, and a second-level ListView that slides out from
 * the right edge over the groups (slideOut) and back (slideIn). Child and item clicks go to the
 * OnSelectedListener.
 */
public class CYHZ_BrandViewLayout extends FrameLayout {

    public interface OnSelectedListener {
        void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final ExpandableListView mExpandableListView;
    private final SideBar mSideBar;
    private final ListView mListView;
    private OnSelectedListener mListener;

    public CYHZ_BrandViewLayout(Context context) {
        this(context, null);
    }

    public CYHZ_BrandViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mExpandableListView = new ExpandableListView(context);
        mExpandableListView.setGroupIndicator(null);
        addView(mExpandableListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSideBar = new SideBar(context);
        // WRAP_CONTENT lets SideBar.onMeasure decide the width, and Gravity.RIGHT pins the bar to
        // the right edge over the groups.
        addView(mSideBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        // The list starts GONE, so it neither draws nor takes touches until slideOut shows it.
        mListView.setVisibility(GONE);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mListener != null) {
                    mListener.onChildClick(parent, v, groupPosition, childPosition, id);
                }
                // Returning true marks the child click as handled even when no listener is set.
                return true;
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    /** Side bar entries, one per group in order, drawn at the given text size in px. */
    public void setSideBarData(List<String> names, int textSize) {
        mSideBar.mNames = names;
        mSideBar.mPaint.setTextSize(textSize);
        // Both calls are needed: the bar's width depends on the names and text size, so it must be
        // measured again, and the names must be redrawn.
        mSideBar.requestLayout();
        mSideBar.invalidate();
    }

    public void setExpandableListViewAdapter(ExpandableListAdapter adapter) {
        mExpandableListView.setAdapter(adapter);
    }

    /** Expands (true) or collapses (false) every group. */
    public void expand(boolean expand) {
        ExpandableListAdapter adapter = mExpandableListView.getExpandableListAdapter();
        // With a null adapter the loop runs zero times.
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            if (expand) {
                mExpandableListView.expandGroup(i);
            } else {
                mExpandableListView.collapseGroup(i);
            }
        }
    }

    public ExpandableListView getExpandableListView() {
        return mExpandableListView;
    }

    /** Width in px of the second-level list. */
    public void setListViewWidth(int width) {
        // listWidth reads this same width to decide how far off-screen the list starts and ends.
        mListView.getLayoutParams().width = width;
        mListView.requestLayout();
    }

    public void setLisViewAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    /** Slides the second-level list out from the right edge. */
    public void slideOut() {
        // Cancelling stops a running slideIn; ViewPropertyAnimator skips the end action of a
        // cancelled animation, so the list is not hidden after it comes out.
        mListView.animate().cancel();
        if (mListView.getVisibility() != VISIBLE) {
            mListView.setVisibility(VISIBLE);
            // Only a hidden list is first moved off-screen; a visible one, for example one halfway
            // through slideIn, slides back from where it is.
            mListView.setTranslationX(listWidth());
        }
        mListView.animate().translationX(0).setDuration(300).start();
    }

    /** Slides the second-level list back off the right edge and hides it. */
    public void slideIn() {
        if (mListView.getVisibility() != VISIBLE) {
            return;
        }
        mListView.animate().cancel();
        // Moves the list right by its own width so it ends just past the right edge; with
        // setListViewWidth(600) it ends at translationX 600.
        mListView.animate().translationX(listWidth()).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Hiding at the end stops the off-screen list from catching touches and tells
                // slideOut to place it off-screen again.
                mListView.setVisibility(GONE);
            }
        }).start();
    }

    private int listWidth() {
        int width = mListView.getLayoutParams().width;
        // MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 all fall back to this layout's own width.
        return width > 0 ? width : getWidth();
    }

    /** Draws the group names top to bottom; touching one selects that group. */
    private class SideBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private List<String> mNames = new ArrayList<String>();

        SideBar(Context context) {
            super(context);
            mPaint.setColor(0xff1081e0);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            float width = 0;
            for (String name : mNames) {
                width = Math.max(width, mPaint.measureText(name));
            }
            // The bar is as wide as the widest name plus one text size; a widest name of 20 px at
            // text size 30 gives a width of 50.
            setMeasuredDimension((int) (width + mPaint.getTextSize()),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Each name gets an equal slice of the height, and Math.max avoids dividing by zero
            // when there are no names; height 520 with 26 names gives 20 px cells.
            float cell = getHeight() / (float) Math.max(1, mNames.size());
            for (int i = 0; i < mNames.size(); i++) {
                // The baseline is the cell top plus half of (cell + text size); with cell 20 and
                // text size 14, the first baseline is at 17.
                canvas.drawText(mNames.get(i), getWidth() / 2f, cell * i + (cell + mPaint.getTextSize()) / 2, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mNames.isEmpty() || getHeight() == 0) {
                return false;
            }
            // The touch's share of the height picks the slot: y 130 on height 520 with 26 names
            // gives 6.5, truncated to 6.
            int group = (int) (event.getY() / getHeight() * mNames.size());
            // A drag past the bar's ends can give an index out of range; such an index is ignored,
            // not clamped.
            if (group >= 0 && group < mNames.size()) {
                mExpandableListView.setSelectedGroup(group);
            }
            // Returning true keeps the rest of the gesture coming, so dragging along the bar keeps
            // jumping between groups.
            return true;
        }
    }
}
