package com.norrevo.carsourcecompile.main.home.car_res.util;

import com.example.zhihuangtongerqi.R;

/**
 * The mark a car row shows for the tag the user gave the car after calling its seller (the
 * reasons of the car details' tag dialog, 1 to 128).
 */
public class SearchCarFlagType {

    /** The mark's drawable, or 0 (none) for an unknown tag. */
    public static int getBgByType(int type) {
        switch (type) {
            case 1://信息不正确
                return R.drawable.car_flag_1;
            case 2://虚假车源
                return R.drawable.car_flag_2;
            case 4://此车已售
                return R.drawable.car_flag_4;
            case 8://索要定金
                return R.drawable.car_flag_8;
            case 16://无法过户
                return R.drawable.car_flag_16;
            case 32://联系不上
                return R.drawable.car_flag_32;
            case 64://稍后联系
                return R.drawable.car_flag_64;
            case 128://收藏
                return R.drawable.car_flag_128;
            default:
                return 0;
        }
    }
}
