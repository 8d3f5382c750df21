package com.norrevo.carsourcecompile.main.home.merchant_car_res.model;

import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;

/**
 * Answer of /car/v1/merchant/list, shaped like the friend list's.
 */
public class MerchantNetListModel extends FriendNetListModel {
}
