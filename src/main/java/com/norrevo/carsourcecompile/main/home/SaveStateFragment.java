/*
 * Keeps tabs in the order added, each indicator taking an equal share of the bar's width. show is
 * the single path that changes tabs, whether from a tap, setCurrentTab or setCurrentTabByTag, and
 * mLastTab records the tab on screen. A tab's fragment is created on first show and afterwards
 * only hidden and shown. Call setup before the first addTab, because that tab is shown at once and
 * needs the manager and container.
 */
package com.norrevo.carsourcecompile.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tab indicators whose tabs are fragments shown in a container. Tapping an indicator
 * hides the old fragment and shows the new one, so each keeps its state (and gets
 * onHiddenChanged). The first tab added is shown.
 */
public class SaveStateFragment extends LinearLayout {

    private final List<TabSpec> mTabs = new ArrayList<TabSpec>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabSpec mLastTab;

    /** A tab: its tag, the view in the bar, and the fragment it shows. */
    public class TabSpec {
        private final String tag;
        private View indicator;
        private Class<?> clss;
        private Bundle args;
        /**
         * Null until the tab is first shown, then kept so later visits reuse it.
         */
        private Fragment fragment;

        TabSpec(String tag) {
            this.tag = tag;
        }

        public TabSpec setIndicator(View view) {
            indicator = view;
            return this;
        }
    }

    public SaveStateFragment(Context context) {
        super(context);
    }

    public SaveStateFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(FragmentActivity activity, FragmentManager manager, int containerId) {
        mContext = activity;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    public TabSpec newTabSpec(String tag) {
        return new TabSpec(tag);
    }

    public void addTab(final TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.clss = clss;
        tabSpec.args = args;
        mTabs.add(tabSpec);
        // setIndicator must have been called before addTab, because the indicator is added and
        // wired here. Width 0 with weight 1 splits the bar evenly, so four tabs get a quarter
        // each.
        addView(tabSpec.indicator, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabSpec.indicator.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(tabSpec);
            }
        });
        if (mTabs.size() == 1) {
            show(tabSpec);
        }
    }

    public void setCurrentTab(int index) {
        // The index must be between 0 and the tab count minus 1; otherwise the list throws
        // IndexOutOfBoundsException.
        show(mTabs.get(index));
    }

    public void setCurrentTabByTag(String tag) {
        for (TabSpec tab : mTabs) {
            // Tags are not checked for duplicates, so each matching tab is shown in turn and the
            // last one wins; an unknown tag changes nothing.
            if (tab.tag.equals(tag)) {
                show(tab);
            }
        }
    }

    private void show(TabSpec newTab) {
        // Re-selecting the tab already on screen builds no transaction.
        if (newTab == mLastTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null) {
            mLastTab.indicator.setSelected(false);
            if (mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
        }
        if (newTab.fragment == null) {
            // The fragment is built from the class name with the stored args and added into the
            // container under the tab's tag.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        newTab.indicator.setSelected(true);
        mLastTab = newTab;
        // Allowing state loss lets a switch commit even after state was saved, at the cost that it
        // may not be restored. executePendingTransactions then runs it at once, so the fragment is
        // attached before show returns.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }
}
