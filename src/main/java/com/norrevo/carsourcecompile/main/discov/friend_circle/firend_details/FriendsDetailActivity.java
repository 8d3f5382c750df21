/*
 * Shows a contact's profile and the actions on it. initData reads the "mobile" and "user_id"
 * extras. When the id matches the logged-in user, it hides the remark row, the message and call
 * buttons, and their separators, then fetches /friend/v1/detail. setMemInfo turns the reply into
 * memInfoModel and fills the name, remark, avatar, intended country and car rows. It also offers
 * "加好友" on the right title button when the relationship is not 1. Clicks open the shop, remark
 * editor, album, chat or dialer. The editor's reply returns through onActivityResult, which
 * updates both the label and the model.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.MemInfoModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.model.NetFriendDetailModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.PersonAlbumActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.HeadTransferUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;

/**
 * 朋友详细资料
 */
public class FriendsDetailActivity extends BaseActivity implements View.OnClickListener,TitleView.OnClickRightListener{

    private NetworkImageView friend_img;
    private FontTextView friend_name;
    private FontTextView nick_name;
    private RelativeLayout bei_zhu;
    private RelativeLayout xiang_ce;
    private RelativeLayout wei_dian;
    private FontButtonView send_msg;
    private FontButtonView make_call;
    /**
     * Stays null until the detail request succeeds, which is why the remark and album clicks check
     * it first.
     */
    private MemInfoModel memInfoModel;
    private String user_note;
    /**
     * Request code for the remark editor; onActivityResult matches on it.
     */
    private int SET_NOTE_CODE=1;
    private String imgPath;
    /**
     * mUserId selects whose profile is shown. mMobile starts as the intent extra and is replaced
     * by the fetched phone in setMemInfo.
     */
    private String mUserId,mMobile;
    private View line,line2,line3,line4;
    private  FontTextView mCars,mCardes,mTextplcae;
    private  FrameLayout mCars_fram,mCar_des_fram;
    private LinearLayout xian;
    @Override
    public void findView() {
        setTitleViewText("详细资料");

        setContentView(R.layout.friends_detail_layout);
        friend_img = (NetworkImageView) findViewById(R.id.friend_img);
        friend_name = (FontTextView) findViewById(R.id.friend_name);
        nick_name = (FontTextView) findViewById(R.id.nick_name);
        bei_zhu = (RelativeLayout) findViewById(R.id.bei_zhu);
        xian = (LinearLayout) findViewById(R.id.xian);
        xiang_ce = (RelativeLayout) findViewById(R.id.xiang_ce);
        wei_dian = (RelativeLayout) findViewById(R.id.wei_dian);
        send_msg = (FontButtonView) findViewById(R.id.send_msg);
        make_call = (FontButtonView) findViewById(R.id.make_call);
        line = findViewById(R.id.line1);
        mCars_fram = (FrameLayout) findViewById(R.id.cars_fram);
        mCar_des_fram = (FrameLayout) findViewById(R.id.car_des_fram);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);

        mCars = (FontTextView) findViewById(R.id.cars);
        mCardes = (FontTextView) findViewById(R.id.car_des);
        mTextplcae = (FontTextView) findViewById(R.id.text_plcae);
    }

    @Override
    public void setEvent() {
        bei_zhu.setOnClickListener(this);
        xiang_ce.setOnClickListener(this);
        wei_dian.setOnClickListener(this);
        send_msg.setOnClickListener(this);
        make_call.setOnClickListener(this);
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        mMobile = getIntent().getStringExtra("mobile");
        mUserId = getIntent().getStringExtra("user_id");
        // 自己的话就要隐藏一些按钮
        if (TextUtils.equals(mUserId, CarSourceApplication.getApplication()
                .getShare().getString("user_id", ""))) {
            bei_zhu.setVisibility(View.GONE);
            send_msg.setVisibility(View.GONE);
            make_call.setVisibility(View.GONE);
            xian.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        friend_img.setDefaultImageResId(R.drawable.head_img);
        // Asynchronous; until success arrives the avatar shows the default image and memInfoModel
        // is null.
        requestMemInfo();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A single intent is reused; each case sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.wei_dian:
                // 属于同一个人就要跳到自己的，不是就跳到朋友的
                if (TextUtils.equals(mUserId,
                        CarSourceApplication.getApplication().getShare()
                                .getString("user_id", ""))) {
                    // The user's own shop needs no extras; a friend's shop is identified by
                    // mobile.
                    intent.setClass(this, MyShopActivity.class);
                } else {
                    intent.setClass(this, HeShopActivity.class);
                    intent.putExtra("mobile",mMobile);
                }
                startActivity(intent);
                break;
            case R.id.bei_zhu:
                if(memInfoModel !=null){
                    intent.setClass(this,FriendSetNoteActivity.class);
                    intent.putExtra("remark",memInfoModel.getRemark());
                    intent.putExtra("friend_id",memInfoModel.getUser_id());
                    // The reply comes back to onActivityResult under SET_NOTE_CODE.
                    startActivityForResult(intent,SET_NOTE_CODE);
                }
                break;
            case R.id.xiang_ce:
                if(memInfoModel !=null){
                    intent.setClass(this,PersonAlbumActivity.class);
                    intent.putExtra("user_id", mUserId);
                    // imgPath is set only in setMemInfo, so it is available once the null check
                    // has passed.
                    intent.putExtra("user_img", imgPath);
                    intent.putExtra("user_name",memInfoModel.getUser_name());
                    intent.putExtra("mobile", mMobile);
                    startActivity(intent);
                }
                break;
            case R.id.send_msg:
                intent.setClass(this, ChatActivity.class);
                Bundle bundle = new Bundle();
                // The chat screen receives chatType 1 and the user id packed in a bundle under
                // "chat".
                bundle.putInt("chatType",1);
                bundle.putString("userId",mUserId);
                intent.putExtra("chat",bundle);
                startActivity(intent);
                break;
            case R.id.make_call:
                // 拨打电话
                if (TextUtils.isEmpty(mMobile)) {
                    showToast("该用户没有填写手机号！");
                } else {
                    // ACTION_CALL dials immediately instead of opening the dialer, which on
                    // Android needs the CALL_PHONE permission.
                    Intent intent2 = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + mMobile));
                    startActivity(intent2);
                    break;
                }
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code, including the editor's left-button code 2, leaves the
        // screen as it is.
        if(requestCode==SET_NOTE_CODE && resultCode== Activity.RESULT_OK){
            String nick = data.getStringExtra("nick");
            nick_name.setText(nick);
            // Keeps the model in sync, so reopening the editor preloads the new remark.
            memInfoModel.setRemark(nick);
        }
    }

    /**
     * 通过网络获取人脉的相关信息
     */
    private void requestMemInfo(){
        HashMap<String,Object> params = new HashMap<String,Object>();
        params.put("friend_id", mUserId);
        // Only a success updates the screen; the error callback does nothing, so the defaults
        // stay.
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/detail",params),
                new CarSourceCompileListener<NetFriendDetailModel>(this){
                    @Override
                    public void success(NetFriendDetailModel result) {
                        setMemInfo(result);
                    }
                    @Override
                    public void error(String error) {
                    }
                });
    }

    /**
     * 设置信息
     * @param result
     */
    private void setMemInfo(NetFriendDetailModel result){
        // All later clicks and the add-friend action read from this converted model, not from the
        // raw result.
        memInfoModel = HeadTransferUtil.transNetInfomEntry(result);
        friend_name.setText(memInfoModel.getUser_name());
        user_note = memInfoModel.getRemark();
        nick_name.setText(user_note);
        imgPath = memInfoModel.getHead_img();
        // The server phone overrides the intent extra and is used for calling, the shop and the
        // album.
        mMobile = memInfoModel.getUser_phone();
        if(!TextUtils.isEmpty(imgPath)){
            NetWorking.getInstance(this).img(imgPath, friend_img);
        }else{
            // With no image path, a local placeholder is set as the background instead of loading
            // a network image.
            friend_img.setBackgroundResource(R.drawable.head_img);
        }


        /**
         * 意向国别
         */
        mTextplcae.setText(memInfoModel.getCar_place());
        /**
         * 意向车型
         */
        // 意向车型分类为空时隐藏对应的行
        if (TextUtils.isEmpty(memInfoModel.getCar_level())
                && TextUtils.isEmpty(memInfoModel.getCar_kind())) {
            mCars_fram.setVisibility(View.GONE);
            mCar_des_fram.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(memInfoModel.getCar_level())
                && TextUtils.isEmpty(memInfoModel.getCar_kind())) {
            mCar_des_fram.setVisibility(View.GONE);
            line4.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(memInfoModel.getCar_level())
                && !TextUtils.isEmpty(memInfoModel.getCar_kind())) {
            mCars_fram.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
        // Text is set even on hidden rows; they simply hold empty values.
        mCardes.setText(memInfoModel.getCar_kind());
        mCars.setText(memInfoModel.getCar_level());


        //是否加好友，未加好友显示加好友按钮
        if(result.getUser_info().getRelationship() !=1){
            // Any relationship value other than 1 shows the button label; otherwise the right text
            // is left as is.
            setRightText("加好友");
        }
    }



    /**
     * Posts the current user's stored id and auth code with the friend's phone and name to
     * /friend/v1/add.
     */
    public void addFriend(String name,String phone) {
        /**
         * 1.user_id是当前登陆人id
         * 2.friend_mobile是要添加的好友电话；
         * 3.friend_name是好友名字
         */
        String user_Id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String authCode = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_Id);
        params.put("auth_code",authCode);
        params.put("friend_mobile", phone);
        params.put("friend_name", name);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/friend/v1/add",
                params, new CarSourceCompileListener<String>(this) {
                    @Override
                    public void success(String result) {
                        showToast("添加好友成功，可在车商人脉找到该好友");
                        // Clearing the right text after success removes the add-friend label.
                        setRightText("");
                        // 标记已添加好友
                        CarSourceApplication.getApplication().getShare().edit().putString("addFrid","1").commit();
                    }
                });
    }

    @Override
    public void onClickRight() {
        //加好友
        String name = memInfoModel.getUser_name();
        // Name and phone come from the fetched model, so this relies on the detail request having
        // succeeded.
        String phone=memInfoModel.getUser_phone();
        addFriend(name, phone);
    }

    @Override
    public void onClickRightImageView() {

    }
}
