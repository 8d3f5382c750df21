/*
 * Shows the friends shared with the contact whose mobile number arrives in the launching intent.
 * initData reads that number, wires an empty list to a SameContactAdapter and requests
 * /friend/v1/relationship. The returned friend_list is appended to that same list before the
 * adapter is refreshed. Tapping a row opens HeShopActivity for that friend's number. The activity,
 * the adapter and the click handler all hold one list object, so they all see the same rows in the
 * same order.
 */
package com.norrevo.carsourcecompile.main.address_list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.adapter.SameContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactListEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SameContactActivity extends BaseActivity {
    private ListView mSame_contact_lv;

    /**
     * Created in initData. The adapter holds this same object, so rows appended here are the rows
     * it draws and the rows the click handler indexes by position.
     */
    List<NetSameContactEntity> mNetSameContactEntityList;
    private SameContactAdapter mSameContactAdapter;

    private String mobile;

    @Override
    public void findView() {
        setTitleViewText("共同好友");
        setContentView(R.layout.aty_same_contact_layout);
        mSame_contact_lv = (ListView) findViewById(R.id.mSame_contact_lv);
    }

    @Override
    public void setEvent() {
        mSame_contact_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field: it is the tapped friend's number, not the number
                // this screen was opened with.
                String mobile  = mNetSameContactEntityList.get(position).getFriend_mobile();
                Intent intent = new Intent(SameContactActivity.this, HeShopActivity.class);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // With no intent or no "mobile" extra, the field stays null and null is still put into the
        // query parameters.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
        }

        mNetSameContactEntityList = new ArrayList<>();
        mSameContactAdapter = new SameContactAdapter(this, mNetSameContactEntityList);
        // Uses the list view found in findView, so findView must have run before initData.
        mSame_contact_lv.setAdapter(mSameContactAdapter);

        getSameContactList();


    }

    private void getSameContactList() {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("mobile", mobile);
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/relationship", parmas),
                new CarSourceCompileListener<NetSameContactListEntity>(this) {
            @Override
            public void success(NetSameContactListEntity entity) {
                // Appends rather than replaces. Each initData call builds a fresh list before
                // requesting, so one request fills one empty list. addAll throws
                // NullPointerException if friend_list is null.
                mNetSameContactEntityList.addAll(entity.getFriend_list());
                mSameContactAdapter.notifyDataSetChanged();
            }
        });
    }
}
