/*
 * Hosts a screen that lists friends' cars, with a cancel text that closes it. It sets the layout
 * and then places a FriendCarFragment into its container. A static field exposes the live screen
 * to other classes.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.extend_menu;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.example.zhihuangtongerqi.R;

/**
 * 我的好友的车
 */
public class FriendCarActivity extends BaseActivity implements TitleView.OnClickLeftTextListener, TitleView.OnClickRightListener {
    /**
     * Holds the most recently created screen so other classes can reach it; set in findView
     * and cleared when that screen is destroyed.
     */
    public static FriendCarActivity friendCarActivity;
    private FriendCarFragment mFriendCarFragment;
    @Override
    public void findView() {
        friendCarActivity = this;
        setTitleViewText("朋友的车");
        setLeftTextClickListener("取消", this);
        setContentView(R.layout.chat_friend_car);
        mFriendCarFragment = new FriendCarFragment();
        // The container id only exists once setContentView has loaded the layout, so this call
        // must come after it.
        addContent(getSupportFragmentManager(), mFriendCarFragment, R.id.frg_container);
    }

    @Override
    public void setEvent() {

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

    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only if it still points at this screen. If a newer screen has
        // already replaced it, that newer reference survives this one being destroyed.
        if (friendCarActivity == this) {
            friendCarActivity = null;
        }
    }
}
