package com.norrevo.carsourcecompile.main.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.home.first_page.FirstPageFragment;

import java.util.HashMap;

/**
 * The main screen: the message, contacts, circle and person tabs, and a last "home" tab of tiles
 * that shows on start. A push that opened the app
 * leaves the tab to show in pref "tabIndex" and its model in extra "push_data".
 */
public class HomeActivity extends BaseActivity {

    public static final String ACTION_MESSAGE = "com.norrevo.action.message";

    private SaveStateFragment mTabHost;
    private FragmentTableAdapter mTableAdapter;

    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pushType = intent.getIntExtra("push_type", 0);
            // Moments pushes (11 to 14) mark the circle tab, the others the message tab.
            if (pushType >= 11 && pushType <= 14) {
                mTableAdapter.getDisCoverMessage().setVisibility(View.VISIBLE);
            } else {
                mTableAdapter.getMessageFlagView().setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void findView() {
        setContentView(R.layout.home_layout);
        mTabHost = (SaveStateFragment) findViewById(R.id.home_tab_host);
    }

    @Override
    public void setEvent() {
        registerReceiver(mMessageReceiver, new IntentFilter(ACTION_MESSAGE));
    }

    @Override
    public void initData() {
        HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
        fragments.put("message", new Fragment());
        fragments.put("contacts", new Fragment());
        fragments.put("circle", new Fragment());
        fragments.put("person", new Fragment());
        mTableAdapter = new FragmentTableAdapter(this, mTabHost, R.id.home_container, fragments);
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator(getLayoutInflater().inflate(R.layout.home_page_tab, null)), FirstPageFragment.class, null);
        mTabHost.setCurrentTabByTag("home");
        showPushTab();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPushTab();
    }

    /** Shows the tab a push asked for, once. */
    private void showPushTab() {
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        int tabIndex = share.getInt("tabIndex", -1);
        if (tabIndex >= 0) {
            share.edit().remove("tabIndex").commit();
            mTabHost.setCurrentTab(tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
