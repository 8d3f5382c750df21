/*
 * Reuses the friend car list from its parent fragment, but changes what a tap does. Tapping a row
 * reads that row's bound network model and opens ReeditActivity with that car's id and type.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResNetModel;

import java.util.HashMap;

public class FriendCarFragment extends FriendCarResFragment {
    public static final int MAX_SELECTED_COUNT = 5;
    private HashMap<Integer, FriendCarResNetModel> mSelectMap = new HashMap<>();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Log.e("sj", "position:" + position);
        // The adapter index is one less than the list position. Tapping position 3, for example,
        // reads adapter item 2.
        FriendCarResModel model = mAdapter.getItem(position - 1);
        FriendCarResNetModel netModel = (FriendCarResNetModel) model.getBindModel();
        Intent intent = new Intent(getActivity(), ReeditActivity.class);
        // ReeditActivity receives the car through the extras "car_id" and "car_type". Both are
        // taken from the bound network model, not from the display model.
        intent.putExtra("car_id", netModel.getCar_id());
        intent.putExtra("car_type", netModel.getCar_type());
        startActivity(intent);

    }

    public HashMap<Integer, FriendCarResNetModel> getSelectMap() {
        return mSelectMap;
    }
}
