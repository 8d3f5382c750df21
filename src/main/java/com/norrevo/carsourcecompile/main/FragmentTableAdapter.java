/*
 * Builds a four-tab bar on the given tab host. The constructor first binds the host to the
 * activity's fragment manager and container id, then init inflates one indicator layout per tab
 * and registers each tab with the class of the matching fragment from the map. Only the fragments'
 * classes are handed on, not the instances held in the map. The message and service indicators are
 * kept as fields so callers can later reach the message_flag view inside each.
 */
package com.norrevo.carsourcecompile.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.norrevo.carsourcecompile.main.home.SaveStateFragment;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

public class FragmentTableAdapter
{
    private SaveStateFragment mTabHost;

    private FragmentActivity fragmentActivity;

    private HashMap<String, Fragment> fragments;

    private View serviceView;
    
    private int containerId;
    private View mMessageView;

    public FragmentTableAdapter(FragmentActivity fragmentActivity, SaveStateFragment mTabHost, int contanerId, HashMap<String, Fragment> fragments)
    {
        this.fragmentActivity = fragmentActivity;
        this.mTabHost = mTabHost;
        this.containerId = contanerId;
        this.fragments = fragments;
        // Setup runs before init, so the host already has the fragment manager and container when
        // the tabs are added.
        mTabHost.setup(fragmentActivity, fragmentActivity.getSupportFragmentManager(), contanerId);

        init();
    }

    private void init()
    {
        View contactsView = getIndicatorView(R.layout.contacts_page_tab);
        mMessageView = getIndicatorView(R.layout.message_center_tab);
        serviceView = getIndicatorView(R.layout.service_page_tab);
        View personView = getIndicatorView(R.layout.personal_page_tab);
        Log.e("ah","FragmentTableAdapter init start ~~");
        // Tabs are added in the order message, contacts, circle, person. Each key must be present
        // in the map, because a missing key makes get return null and getClass throw. The "circle"
        // tab uses the service layout as its indicator.
        mTabHost.addTab(mTabHost.newTabSpec("message").setIndicator(mMessageView), fragments.get("message").getClass(), null);
        mTabHost.addTab(mTabHost.newTabSpec("contacts").setIndicator(contactsView), fragments.get("contacts").getClass(), null);
        mTabHost.addTab(mTabHost.newTabSpec("circle").setIndicator(serviceView), fragments.get("circle").getClass(), null);
        mTabHost.addTab(mTabHost.newTabSpec("person").setIndicator(personView), fragments.get("person").getClass(), null);
    }

    private View getIndicatorView(int carTO)
    {
        // Inflated with no parent, so the view can then be attached as a tab indicator.
        View v = fragmentActivity.getLayoutInflater().inflate(carTO, null);
        return v;
    }


    public View getMessageFlagView(){
    	return mMessageView.findViewById(R.id.message_flag);
    }
    
    public View getDisCoverMessage(){
    	// Same view id as getMessageFlagView, but looked up in the circle tab's service indicator.
    	return serviceView.findViewById(R.id.message_flag);
    }

}
