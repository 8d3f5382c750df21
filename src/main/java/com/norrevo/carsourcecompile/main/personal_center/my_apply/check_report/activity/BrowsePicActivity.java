package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;

/**
 * 浏览检测报告的大图: the big-picture viewer, with "photoList" (urls) and the starting page "pos".
 */
public class BrowsePicActivity extends BrowseBigPicActivity {
}
