package com.norrevo.carsourcecompile.main.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host whose tabs are fragments shown in a container. Switching tabs hides the old fragment
 * and shows the new one, so each keeps its state (and gets onHiddenChanged).
 */
public class SaveStateFragment extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabInfo mLastTab;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public SaveStateFragment(Context context) {
        super(context);
    }

    public SaveStateFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(FragmentActivity activity, FragmentManager manager, int containerId) {
        super.setup();
        mContext = activity;
        mFragmentManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        mTabs.add(info);
        addTab(tabSpec);
        if (mTabs.size() == 1) {
            onTabChanged(info.tag);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo info : mTabs) {
            if (info.tag.equals(tabId)) {
                newTab = info;
            }
        }
        if (newTab != null && newTab != mLastTab) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab.fragment == null) {
                newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            mLastTab = newTab;
            ft.commitAllowingStateLoss();
            mFragmentManager.executePendingTransactions();
        }
    }
}
