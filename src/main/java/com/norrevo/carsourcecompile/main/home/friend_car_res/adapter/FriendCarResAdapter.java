package com.norrevo.carsourcecompile.main.home.friend_car_res.adapter;

import android.app.Activity;

import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.PersonCarResAdapter;

/**
 * Rows of the friend and merchant car-source lists: drawn like the personal list's, items typed.
 */
public class FriendCarResAdapter extends PersonCarResAdapter {

    public FriendCarResAdapter(Activity activity, int resId) {
        super(activity, resId);
    }

    @Override
    public FriendCarResModel getItem(int position) {
        return (FriendCarResModel) super.getItem(position);
    }
}
