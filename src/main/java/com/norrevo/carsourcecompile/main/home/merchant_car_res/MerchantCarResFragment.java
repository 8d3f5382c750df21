package com.norrevo.carsourcecompile.main.home.merchant_car_res;

import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;

/**
 * 车商车源列表Fragment: the merchant cars, paged and filtered like the friend list.
 */
public class MerchantCarResFragment extends FriendCarResFragment {

    public MerchantCarResFragment() {
        mListPath = "/car/v1/merchant/list";
        mDetailClass = MerchantCarDetailActivity.class;
    }
}
