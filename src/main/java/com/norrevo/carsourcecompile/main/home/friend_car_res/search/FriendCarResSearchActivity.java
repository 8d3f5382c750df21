/*
 * Runs the inherited search screen over the friend car list. The first search creates the list
 * fragment and adds it; each later search reuses it and passes the new params to setParams, which
 * reloads it. Subclasses override createFragment to search another list.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.search;

import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.personal_car_res.search.PersonCarResSearchActivity;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;

/**
 * 好友车源搜索: the keyword search over the friend car list.
 */
public class FriendCarResSearchActivity extends PersonCarResSearchActivity {

    private FriendCarResFragment mFragment;

    @Override
    protected void search(HashMap<String, Object> params) {
        // Created and added once; later searches only hand new params to the same fragment.
        if (mFragment == null) {
            mFragment = createFragment();
            addContent(getSupportFragmentManager(), mFragment, R.id.content_container);
        }
        mFragment.setParams(params);
    }

    /**
     * Override point: subclasses return a different list fragment here.
     */
    protected FriendCarResFragment createFragment() {
        return new FriendCarResFragment();
    }
}
