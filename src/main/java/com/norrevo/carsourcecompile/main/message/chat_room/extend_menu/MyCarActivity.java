/*
 * Reuses the parent's list of the user's own cars as a picker. It removes the parent's right-hand
 * action, and a row tap opens ReeditActivity for that car. A static field exposes the live screen.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.FcMyCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;

/**
 * 我的车
 */
public class MyCarActivity extends FcMyCarActivity {
    public static MyCarActivity myCarActivity;

    @Override
    public void findView() {
        super.findView();
        myCarActivity=this;
        // This runs after super.findView, so it clears the right text and listener that the parent
        // set up.
        setRightText("");
        setOnRightClickListener(null);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The list position is one past the index in mMyCarList; position 1 maps to element 0.
        MyShopSell_Car_net_Detil_Entity myshopNet = mMyCarList.get(position - 1);
        String car_id = myshopNet.getCar_id();
        String car_type = myshopNet.getCar_type();
        Intent intent=new Intent(this, ReeditActivity.class);
        intent.putExtra("car_id",car_id);
        intent.putExtra("car_type",car_type);
        startActivity(intent);

    }

}
