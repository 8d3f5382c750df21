/*
 * Hosts one conversation screen. It places a ChatFragment built from the "chat" intent bundle and
 * acts as the global EaseUI emoji and user-profile provider and as the SaveChatUserInfo callback,
 * so chat rows get their names, avatars and emoji from it. User data from the server request is
 * written to both the disk cache (DiskCache_Helper) and the in-memory SaveChatUserInfo store, and
 * then the fragment list is refreshed. Group chats (type 2) instead load the group on a worker
 * thread and pass it to the main thread through mHandler to set the title. Registration happens in
 * findView and again in onResume, and onDestroy undoes only the registrations this instance still
 * holds.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data.EmojiconExampleGroupData;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.NoUserInfoCallBack;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements TitleView.OnClickRightListener, EaseUI.EaseEmojiconInfoProvider,NoUserInfoCallBack, EaseUI.EaseUserProfileProvider {


    /**
     * Written by the worker thread in getGroupInfo and read in mHandler, which runs only after
     * that write has sent its message.
     */
    private EMGroup mGroup;
    /**
     * Value 2 means a group chat. Only value 1 has its title updated again after user info
     * arrives.
     */
    private int mType;
    private Bundle mBundle;
    private String mChatId;// 群id或用户的id
    /**
     * Emoji keyed by identity code, filled once in findView. getEmojiconInfo answers from this
     * map.
     */
    private Map<String, EaseEmojicon> mMap; // 表情
    /**
     * Static handle to the most recently created or resumed instance. onDestroy clears it only if
     * it still points here.
     */
    public static ChatActivity activity;
    /**
     * Set to the chat id in findView and not reset in onDestroy.
     */
    public static String currentChatUser;
    private ChatFragment chatFragment;

    @Override
    public void findView() {

        // Set before the fragment is added and again in onResume, because these are process-wide
        // slots another screen can take over.
        EaseUI.getInstance().setEmojiconInfoProvider(this);
        EaseUI.getInstance().setUserProfileProvider(this);
        SaveChatUserInfo.getInstance().setCallBack(this);
        setContentView(R.layout.chat_layout);
        activity = this;
        mMap=new HashMap<>();
        getEmojiconMap();
        chatFragment = new ChatFragment();
        // The bundle must be present: it supplies chatType and userId here and is handed unchanged
        // to the fragment.
        mBundle = getIntent().getBundleExtra("chat");
        chatFragment.setArguments(mBundle) ;
        addContent(getSupportFragmentManager(), chatFragment, R.id.container);
        mType = mBundle.getInt("chatType") ;
        mChatId = mBundle.getString("userId") ;
        currentChatUser = mChatId;
        // For non-group chats, one request asks for both ids joined by a comma (for example
        // "u1,me"). Meanwhile the memory store is seeded from the disk cache, so rows can show the
        // last known avatar and nick before the reply arrives.
        if (mType != 2) {

            String user = EMClient.getInstance().getCurrentUser();
            requestUserInfo(mChatId+","+user);

            EaseUser currentUser = new EaseUser(user);
            currentUser.setAvatar(DiskCache_Helper.getInstance(this).getData(user));

            EaseUser chatUser = new EaseUser(mChatId);
            chatUser.setAvatar(DiskCache_Helper.getInstance(this).getData(mChatId));
            chatUser.setNick(DiskCache_Helper.getInstance(this).getNick(mChatId));

            SaveChatUserInfo.getInstance().putUserInfo(mChatId,chatUser);
            SaveChatUserInfo.getInstance().putUserInfo(user,currentUser);
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        EaseUI.getInstance().setEmojiconInfoProvider(this);
        EaseUI.getInstance().setUserProfileProvider(this);
        activity = this;
        // Group titles come from the server group, not from the user store.
        if (mType == 2) {
            getGroupInfo(mChatId);
        } else {
            String nick = SaveChatUserInfo.getInstance().getUserInfo(mChatId).getNick();
            // Nicks longer than 10 characters are cut, e.g. "ABCDEFGHIJKL" becomes
            // "ABCDEFGHIJ...". A null nick is passed through as is.
            if (nick!=null&&nick.length()>10)nick=nick.substring(0,10)+"...";
            chatFragment.setTitle(nick);
            // Each resume re-requests only the partner's info, so remark or avatar changes show
            // up.
            requestUserInfo(mChatId) ;
        }
    }

    private void getGroupInfo(final String groupId) {

        // The group lookup is a blocking network call, so it runs off the main thread. On failure
        // the exception is only printed and the title is left unchanged.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    mGroup = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
                    mHandler.sendEmptyMessage(0);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * Created while the activity is constructed, so its messages are handled on the main thread
     * where views can be touched. The message code is not inspected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String groupName = mGroup.getGroupName();
            DiskCache_Helper.getInstance(ChatActivity.this).putNick(mChatId, groupName);
            // Stores the group name as the group id's nick and up to nine member ids as its data
            // value, so later screens can read the group from the disk cache.
            DiskCache_Helper.getInstance(ChatActivity.this).putData(mChatId, getGroupMembers(mGroup.getMembers()));
            int size = mGroup.getMembers().size();
            chatFragment.setTitle(groupName + "(" + size + ")");
        }
    };

    /**
     * Joins at most the first nine ids with commas: 12 members a..l give "a,b,c,d,e,f,g,h,i". Each
     * id is appended with a leading comma, which is removed afterwards.
     */
    public String getGroupMembers(List<String> mMembers) {
        int length = mMembers.size();
        int newLength = 0;
        if (length > 9) {
            newLength = 9;
        } else {
            newLength = length;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < newLength; i++) {
            String userId = mMembers.get(i);
            builder.append("," + userId);
        }
        // Only strips the first comma when something was appended, so an empty list returns "".
        if (builder.length() > 0) {
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickRightImageView() {

    }
    /**
     * If two emoji share an identity code, the later one replaces the earlier one in the map.
     */
    private Map<String, EaseEmojicon> getEmojiconMap(){
        List<EaseEmojicon> mEmojicons = EmojiconExampleGroupData.getData().getEmojiconList();
        for (EaseEmojicon e:mEmojicons){
            String identityCode = e.getIdentityCode();
            mMap.put(identityCode,e);
        }
        return mMap;
    }

    @Override
    public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {

        // Returns null for codes that are not in the map.
        return mMap.get(emojiconIdentityCode);
    }

    @Override
    public Map<String, Object> getTextEmojiconMapping() {
        return null;
    }
    private String getFriends(List<String> members) {

        StringBuffer buffer = new StringBuffer();
        for (String userId : members) {
            buffer.append(userId + ",");

            EaseUser user=new EaseUser(userId);
            user.setAvatar(DiskCache_Helper.getInstance(this).getData(userId));
            user.setNick(DiskCache_Helper.getInstance(this).getNick(userId));
            SaveChatUserInfo.getInstance().putUserInfo(userId,user);
        }
        String currentUser = EMClient.getInstance().getCurrentUser();
        buffer.append(currentUser);

        EaseUser user=new EaseUser(currentUser);
        user.setAvatar(DiskCache_Helper.getInstance(this).getData(currentUser));
        user.setNick(DiskCache_Helper.getInstance(this).getNick(currentUser));
        SaveChatUserInfo.getInstance().putUserInfo(currentUser,user);


        return buffer.toString();
    }

    /**
     * ids is one id or several joined by commas, sent as the friend_ids query parameter.
     */
    private void requestUserInfo(String ids) {

        Log.e("sj","requestUserInfo......chatAvtivity");
        HashMap<String, Object> params = new HashMap<>();
        params.put("friend_ids",ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/user_info", params), new CarSourceCompileListener<ChatUserInfoEntityList>(this) {
            @Override
            public void success(ChatUserInfoEntityList tList) {
                List<ChatUserInfoEntity> user_map = tList.getUser_map();
                // Each returned user is written to both caches, with remark as the nick and
                // head_img as the avatar, so later screens and getUser see the same values.
                for (ChatUserInfoEntity entity:user_map){
                    String user_id = entity.getUser_id();
                    String remark = entity.getRemark();
                    String head_img = entity.getHead_img();


                    EaseUser user=new EaseUser(user_id);
                    user.setAvatar(head_img);
                    user.setNick(remark);

                    DiskCache_Helper.getInstance(ChatActivity.this).putData(user_id,head_img);
                    DiskCache_Helper.getInstance(ChatActivity.this).putNick(user_id,remark);

                   SaveChatUserInfo.getInstance().putUserInfo(user_id,user);
                }
                // Only chat type 1 retitles here, using the freshly stored nick with the same
                // 10-character cut as onResume.
                if (mType==1) {
                    String nick = SaveChatUserInfo.getInstance().getUserInfo(mChatId).getNick();
                    if (nick!=null&&nick.length()>10)nick=nick.substring(0,10)+"...";
                    chatFragment.setTitle(nick);
                }
                // Refreshing makes the fragment re-read rows, which ask getUser for the updated
                // store entries.
                chatFragment.refreshList();
                Log.e("sj","requestUserInfo......chatAvtivity  refreshList");
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /** The chat rows' names and avatars: the cached user, fetched when missing. */
    @Override
    public EaseUser getUser(String username) {
        return SaveChatUserInfo.getInstance().getUserInfo(username);
    }

    @Override
    public void getUserInfoFromServer(String ids) {
        // Called back by SaveChatUserInfo, which has this activity as its callback since findView.
        // Forwarding reuses requestUserInfo, so fetched users are cached and the list is
        // refreshed.
        requestUserInfo(ids);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SaveChatUserInfo.getInstance().setCallBack(null);
        if (EaseUI.getInstance().getEmojiconInfoProvider() == this) {
            EaseUI.getInstance().setEmojiconInfoProvider(null);
        }
        if (EaseUI.getInstance().getUserProfileProvider() == this) {
            EaseUI.getInstance().setUserProfileProvider(null);
        }
        if (activity == this) {
            activity = null;
        }
    }
}
