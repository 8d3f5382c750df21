package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

/**
 * 浏览大图（不可删除）: the same viewer, for pictures of others' moments.
 */
public class BrowsePicNoDeleteActivity extends BrowsePicActivity {
}
