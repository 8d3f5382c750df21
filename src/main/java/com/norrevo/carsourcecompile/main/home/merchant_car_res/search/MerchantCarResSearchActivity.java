/*
 * Reuses the friend-car keyword search screen and changes only the fragment it builds.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.search;

import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.friend_car_res.search.FriendCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.MerchantCarResFragment;

/**
 * 车商车源搜索: the keyword search over the merchant car list.
 */
public class MerchantCarResSearchActivity extends FriendCarResSearchActivity {

    @Override
    protected FriendCarResFragment createFragment() {
        // The merchant fragment sets its own list path and detail screen, so results come from the
        // merchant car list and open merchant car details.
        return new MerchantCarResFragment();
    }
}
