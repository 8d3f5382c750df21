/*
 * Reuses the parent's list of collected cars with its right-hand action removed. A row tap reads
 * the car id and type from the tapped item's bound network model and opens ReeditActivity with
 * them. A static field exposes the live screen.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_collect_car.FcMyCollectCarActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.transfer_edit.ReeditActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NativeModel.CollectionEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_collection.NetWorkModel.CollectionNetEntity;

/**
 * 我收藏的车
 */
public class MyCollectCarActivity extends FcMyCollectCarActivity {
    public static MyCollectCarActivity myCollectCarActivity;

    @Override
    public void findView() {
        super.findView();
        myCollectCarActivity=this;
        setRightText("");
        setOnRightClickListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The list position is shifted down by one to index the adapter's items; position 1 reads
        // item 0.
        int pos=position-1;
        Intent intent=new Intent(MyCollectCarActivity.this, ReeditActivity.class);
        // Each item is expected to be a CollectionEntity whose bound model is a
        // CollectionNetEntity. Both casts depend on that.
        CollectionEntity entity=(CollectionEntity) mAdapter.getItems().get(pos);
        String carId =((CollectionNetEntity)entity.getBindModel()).getCar_id();
        String car_type =((CollectionNetEntity)entity.getBindModel()).getCar_type();
        intent.putExtra("car_type",car_type);
        intent.putExtra("car_id",carId);
        startActivity(intent);
    }
}
