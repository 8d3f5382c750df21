/*
 * Sets up the home tabs and reacts to pushes. initData signs the stored user in to the chat
 * service, hands the four section fragments and the tab bar to FragmentTableAdapter, then adds the
 * "home" tab and selects it. A receiver registered in setEvent and removed in onDestroy marks a
 * tab indicator when a message broadcast arrives. A tab index saved in preferences is applied on
 * start and on each new intent, then removed. A push model in the start intent is handed to
 * PushHelper.
 */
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.norrevo.carsourcecompile.main.FragmentTableAdapter;
import com.norrevo.carsourcecompile.main.address_list.view.NewContactFragment;
import com.norrevo.carsourcecompile.main.discov.friend_circle.friend_circle_fragment.FriendCircleFragment;
import com.norrevo.carsourcecompile.main.home.first_page.FirstPageFragment;
import com.norrevo.carsourcecompile.main.message.NewMessageFragment;
import com.norrevo.carsourcecompile.main.personal_center.PersonCenterFragment;
import com.norrevo.carsourcecompile.recevier.controle.PushHelper;
import com.norrevo.carsourcecompile.recevier.model.PushModel;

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
            // A missing push_type reads as 0, which falls to the message tab.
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
        // Registered on the context, so it hears broadcasts sent with sendBroadcast, not through
        // LocalBroadcastManager.
        registerReceiver(mMessageReceiver, new IntentFilter(ACTION_MESSAGE));
    }

    @Override
    public void initData() {
        HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();
        // the signed-in user (just logged in or saved from before) signs in to the chat service too
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        // The stored user_id and auth_code go in as the chat credentials, or empty strings when
        // not stored. Success and failure are both ignored, so home shows either way.
        EMClient.getInstance().login(share.getString("user_id", ""), share.getString("auth_code", ""), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        fragments.put("message", new NewMessageFragment());
        fragments.put("contacts", new NewContactFragment());
        fragments.put("circle", new FriendCircleFragment());
        fragments.put("person", new PersonCenterFragment());
        mTableAdapter = new FragmentTableAdapter(this, mTabHost, R.id.home_container, fragments);
        // Added after the adapter has set up its tabs, then selected, so home is what shows on
        // start.
        mTabHost.addTab(mTabHost.newTabSpec("home").setIndicator(getLayoutInflater().inflate(R.layout.home_page_tab, null)), FirstPageFragment.class, null);
        mTabHost.setCurrentTabByTag("home");
        // Runs after home is selected, so a stored push tab wins over home.
        showPushTab();
        PushModel pushModel = (PushModel) getIntent().getSerializableExtra("push_data");
        if (pushModel != null) {
            // Only the start intent's push model is handled here; onNewIntent re-reads just the
            // tab index.
            PushHelper.handPush(pushModel.getPushType(), this, pushModel);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch.
        setIntent(intent);
        showPushTab();
    }

    /** Shows the tab a push asked for, once. */
    private void showPushTab() {
        SharedPreferences share = CarSourceApplication.getApplication().getShare();
        int tabIndex = share.getInt("tabIndex", -1);
        if (tabIndex >= 0) {
            // The key is removed before switching, so each stored index applies once; later calls
            // read -1 and keep the current tab.
            share.edit().remove("tabIndex").commit();
            mTabHost.setCurrentTab(tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in setEvent, so the receiver does not outlive the
        // activity.
        unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
