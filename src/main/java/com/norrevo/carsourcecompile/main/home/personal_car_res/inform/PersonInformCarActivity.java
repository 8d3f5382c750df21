package com.norrevo.carsourcecompile.main.home.personal_car_res.inform;

import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;

/**
 * 举报 a personal car: as for other cars, plus a dealer posing as a private seller.
 */
public class PersonInformCarActivity extends InformCarActivity {

    {
        mReasons = new String[]{"车商冒充个人", "虚假车源", "此车已售", "价格不实", "联系不上", "其他"};
        mTypes = new String[]{"6", "1", "2", "3", "4", "5"};
    }
}
