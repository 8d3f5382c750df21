/*
 * Hosts a friend-shop picker. It places a FriendShopFragment into its container and labels the
 * title bar with cancel and send actions. Send collects the fragment's selected contacts and
 * broadcasts them as a list of strings. The screen then closes.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import android.content.Intent;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * 朋友的店
 */
public class FriendShopActivity extends BaseActivity implements TitleView.OnClickLeftTextListener, TitleView.OnClickRightListener {

    private FriendShopFragment mFragment;

    @Override
    public void findView() {
        setTitleViewText("朋友的店");
        setRightText("发送");
        setLeftTextClickListener("取消", this);
        setContentView(R.layout.chat_friend_shop);
        mFragment = new FriendShopFragment();
        addContent( getSupportFragmentManager(), mFragment, R.id.frg_container);
    }

    @Override
    public void setEvent() {
        // The send text shown in findView does nothing until this listener is registered.
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickLeftText() {
        finish();
    }

    @Override
    public void onClickRight() {
        List<ContactEntity> entities = mFragment.getSelectedContacts();
        //调用回调
        Intent intent = new Intent("com.norrevo.action.select_car");
        intent.putExtra("type", 111);
        intent.putStringArrayListExtra("shops", ContactEntity.modelToStings(entities));
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onClickRightImageView() {

    }
}
