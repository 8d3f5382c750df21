/*
 * Shows the members and settings of a chat, either a one-to-one chat (intent "type" 1, the
 * default) or a group (any other type). For a single chat, initData hides the group controls and
 * loads the partner through requestUser_Info. For a group, getGroupInfo fetches the group on a
 * worker thread, and mHandler then records its name, owner and members and requests the first page
 * of members through requestAllUserInfo. Both network callbacks fill mList and hand it to
 * MyGridAdapter, and onItemClick treats the two grid positions after mList as add and delete
 * tiles. onResume reloads the group while the shared preference "isRemove" is true, and a
 * successful member load resets it to false.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.home.car_res.view.ExGridView;
import com.norrevo.carsourcecompile.main.message.NewMessageRefreshContro;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.MyGridAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天信息界面
 *
 */
public class ChatMemMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Grid of member avatars, backed by adapter over mList; grid positions past the end of mList
     * are handled as action tiles in onItemClick.
     */
    private ExGridView mem_grid;

    /**
     * Request code for the group-name screen; onActivityResult compares against its value 1 and
     * expects result code QUN_NICK_SET.
     */
    public static final int REQUEST_CODE = 1;

    public static final int QUN_NICK_SET = 2;

    private MyGridAdapter adapter;

    private FontTextView qun_nick;

    private FontButtonView del_but;

    /**
     * Entries shown in the grid. In group mode addQunZhu puts the owner first and the member loop
     * skips the owner, so the owner appears exactly once, at position 0.
     */
    private ArrayList<ContactEntity> mList;

    private RelativeLayout rela_nick;

    private String mChatId;

    private FrameLayout mAllMemFra;

    private String mGroupName;

    private FontTextView mMemCount;

    /**
     * Member count: the server total in group mode, or the number of returned users in single
     * mode; sent to other screens as a string extra "mem_num".
     */
    private int mTotalCount;

    /**
     * User ids that ChooseContactsActivity receives through FlashIntentUtils as pre-selected
     * contacts: every group member id in group mode, or the non-owner ids in single mode.
     */
    private List<String> list1;

    /**
     * Written by the worker thread in getGroupInfo and read by mHandler; the message is only sent
     * after the assignment, so the handler always sees the fetched group.
     */
    private EMGroup mGroup;

    private List<ContactEntity> moreList;

    /**
     * Page size of the member request; only page 1 is asked for, so at most 48 members are listed
     * in the grid.
     */
    public static final int SHOW_MEMBER_COUNT = 48;

    private NetWorkProgressDialog mDialog;

    /**
     * Latest instance, kept so ChooseContactsActivity can close this screen after it adds members
     * or creates a group.
     */
    public static ChatMemMessageActivity activity;

    /**
     * Created during field initialisation on the main thread, so handleMessage runs there and may
     * touch views; the message content is ignored and all data comes from mGroup.
     */
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mGroupName = mGroup.getGroupName();
            qun_nick.setText(mGroupName);
            mCurrentOwnerId = mGroup.getOwner();
            mMembers = mGroup.getMembers();
            // mCurrentOwnerId is assigned just before this request, so the success callback can
            // use it to leave the owner out of the member loop.
            requestAllUserInfo(mChatId);
        };
    };

    private String mCurrentOwnerId;

    private List<String> mMembers;

    @Override
    public void findView() {
        setTitleViewText("聊天信息");
        setContentView(R.layout.chat_mem_message_layout);
        // Published so other screens can finish this one through the static field.
        activity = this;
        mem_grid = (ExGridView) findViewById(R.id.grid_mem);
        qun_nick = (FontTextView) findViewById(R.id.qun_nick);
        del_but = (FontButtonView) findViewById(R.id.del_but);
        rela_nick = (RelativeLayout) findViewById(R.id.rela_nick);
        mMemCount = findFontTextView(R.id.mem_count);
        mAllMemFra = (FrameLayout) findViewById(R.id.all_mem);
    }

    @Override
    public void setEvent() {
        rela_nick.setOnClickListener(this);
        del_but.setOnClickListener(this);
        mem_grid.setOnItemClickListener(this);
        mAllMemFra.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mDialog = new NetWorkProgressDialog(this);
        mList = new ArrayList<>();
        list1 = new ArrayList<>();

        // 数据设置
        adapter = new MyGridAdapter(this, mList);
        Intent intent = getIntent();
        // 1 selects single-chat mode, and any other value selects group mode; "chatId" is a user
        // id in the first case and a group id in the second.
        int type = intent.getIntExtra("type", 1);
        mChatId = intent.getStringExtra("chatId");
        if(type==1){
            rela_nick.setVisibility(View.GONE);
            del_but.setVisibility(View.GONE);
            mAllMemFra.setVisibility(View.GONE);
            // The chat id is sent as the friend_ids query value, so only the chat partner is
            // looked up.
            requestUser_Info(mChatId);
        } else {
            // 群组
            EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatId);
            String owner = group.getOwner();
            String currentUser = EMClient.getInstance().getCurrentUser();
            if (TextUtils.equals(owner, currentUser)) {
                adapter.setIsCanRemove(true);
            }

            getGroupInfo();
        }
        // The adapter is attached before any data arrives; the network callbacks later refill
        // mList and call notifyDataSetChanged.
        mem_grid.setAdapter(adapter);

    }

    /**
     * getGroupFromServer is a blocking network call, so it runs off the main thread. On success
     * the result is handed to mHandler. On HyphenateException the dialog is closed.
     */
    private void getGroupInfo() {
        // The dialog is closed either by requestAllUserInfo (success or onFinish) or by the
        // failure branch below.
        mDialog.show();
        new Thread() {
            public void run() {
                super.run();
                try {
                    mGroup = EMClient.getInstance().groupManager().getGroupFromServer(mChatId);
                    mHandler.sendEmptyMessage(0);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    // Dialogs must be changed on the UI thread, so the dismiss is posted from the
                    // worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mDialog.dismiss();
                        }
                    });
                }
            }

            ;

        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        // While this flag is true the group is fetched again on every resume; requestAllUserInfo
        // writes false on success, so one successful reload ends it.
        boolean isRemove = sp.getBoolean("isRemove", false);
        if (isRemove) {
            getGroupInfo();
        }
    }

    /**
     * Joins the ids with commas, then deletes the trailing comma, e.g. ["a","b"] becomes "a,b,"
     * and then "a,b"; it expects a non-empty list.
     */
    private String getFriends(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (String str : list) {
            sb.append(str + ",");
        }
        sb.delete(sb.length() - 1, sb.length());
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the tracing agent before the view id is dispatched.
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            // 全部群成员
            case R.id.all_mem:
                intent = new Intent(this, ChatGrupMemberActiivty.class);
                intent.putExtra("mems", mChatId);
                // The count goes out as a string, e.g. 12 becomes "12".
                intent.putExtra("mem_num", mTotalCount + "");
                intent.putExtra("mem_name", mGroupName);
                startActivity(intent);
                break;
            // 群昵称设置
            case R.id.rela_nick:
                // Ownership is checked against the locally cached group; only the owner opens the
                // rename screen, and that screen's result comes back in onActivityResult.
                EMGroup group = EMClient.getInstance().groupManager().getGroup(mChatId);
                String owner = group.getOwner();
                String currentUser = EMClient.getInstance().getCurrentUser();
                if (TextUtils.equals(owner, currentUser)) {
                    intent = new Intent(this, QunNickSetActivity.class);
                    intent.putExtra("groupId", mChatId);
                    intent.putExtra("groupName", mGroupName);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    showToast("修改只对群主开放");
                }
                break;
            // 删除并退出
            case R.id.del_but:
                showMyPopWindow();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        Intent intent = new Intent();
        // Positions 0 to size-1 are members, size is the add tile and size+1 is the delete tile;
        // e.g. with 5 entries, position 5 adds and 6 deletes.
        if (position == mList.size()) {//添加
            // Reuses this screen's intent, so its "type" and "chatId" extras reach
            // ChooseContactsActivity, which reads them in initData.
            intent = getIntent();
            intent.setClass(ChatMemMessageActivity.this, ChooseContactsActivity.class);
            // The id list goes through the FlashIntentUtils singleton rather than an intent extra;
            // ChooseContactsActivity reads it back in findView.
            FlashIntentUtils.getInstance().putExtra(list1);
            startActivity(intent);

        } else if (position == mList.size() + 1) {//删除
            intent = new Intent(this, DeleteMemberActivity.class);
            intent.putExtra("mem_num", mTotalCount + "");
            intent.putExtra("group_id", mChatId);
            startActivity(intent);

        } else {
            intent.setClass(ChatMemMessageActivity.this, FriendsDetailActivity.class);
            intent.putExtra("user_id", mList.get(position).getChatId());
            startActivity(intent);
        }
    }

    /**
     * Confirmation dialog for leaving the group; cancel only closes it, and confirm closes it and
     * runs the SDK calls on a worker thread.
     */
    private void showMyPopWindow() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.delete_qun_zu, null);
        dialog.setContentView(view);
        FontTextView content = (FontTextView) dialog.findViewById(R.id.text);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        content.setText("删除后，您将不在接收到此群的消息，您确定删除吗？");
        cancelTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            // Conversations are loaded first so the conversation for mChatId can
                            // be found; its unread count is then subtracted through MessageChange.
                            EMClient.getInstance().chatManager().loadAllConversations();
                            int unread = EMClient.getInstance().chatManager().getConversation(mChatId)
                                    .getUnreadMsgCount();

                            MessageChange.getInstace().removeUnreadMessage(ChatMemMessageActivity.this, false, unread);

                            String currentUser = EMClient.getInstance().getCurrentUser();
                            // The owner is re-read from the server: the owner destroys the group
                            // and any other member leaves it.
                            EMGroup group = EMClient.getInstance().groupManager().getGroupFromServer(mChatId);
                            String owner = group.getOwner();
                            if (TextUtils.equals(currentUser, owner)) {
                                EMClient.getInstance().groupManager().destroyGroup(mChatId);
                            } else {
                                EMClient.getInstance().groupManager().leaveGroup(mChatId);
                            }

                            // After a successful exit the chat is removed from the message list
                            // and both the chat screen and this screen are closed.
                            NewMessageRefreshContro.get(ChatMemMessageActivity.this).removeM(mChatId);
                            if (ChatActivity.activity != null) {
                                ChatActivity.activity.finish();
                            }
                            finish();
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                            Log.e("sj", "exception:" + e.getMessage() + "  code:" + e.getErrorCode() + "  mes:"
                                    + e.getLocalizedMessage());
                        }

                    };

                }.start();
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The literal 1 equals REQUEST_CODE; the rename screen returns the new name under "nick".
        if (requestCode == 1 && resultCode == QUN_NICK_SET) {
            String nick = data.getStringExtra("nick");
            qun_nick.setText(nick);
        }
    }

    private void requestAllUserInfo(String groupId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("group_id", groupId);
        map.put("page_no", "1");
        map.put("page_size", SHOW_MEMBER_COUNT + "");
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", map),
                new CarSourceCompileListener<ChatMemsNetModel>(this) {

                    @Override
                    public void success(ChatMemsNetModel chatUserInfoEntityList) {
                        // Both lists are cleared first, so a reload from onResume replaces the
                        // grid instead of appending to it.
                        list1.clear();
                        mList.clear();
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                        // The owner is appended right after the clear, so it takes position 0
                        // ahead of the other members.
                        addQunZhu(chatUserInfoEntityList);
                        mTotalCount = chatUserInfoEntityList.getTotal();
                        setTitleViewText("聊天信息(" + mTotalCount + ")");
                        mMemCount.setText("全部群成员（" + mTotalCount + "）");

                        for (UserInfoNetModel entity : list) {
                            String user_id = entity.getUser_id(); // 好友ID
                            String nick = entity.getUser_name(); // 好友昵称
                            String headImg = entity.getHead_img();// 好友头像
                            ContactEntity entity1 = new ContactEntity();
                            entity1.setName(nick);
                            entity1.setPicUrl(headImg);
                            entity1.setChatId("" + user_id);
                            // The owner already added by addQunZhu is skipped here, matched by
                            // comparing "" + user_id with mCurrentOwnerId.
                            if (!TextUtils.equals(mCurrentOwnerId, "" + user_id)) {
                                mList.add(entity1);
                            }
                        }
                        // list1 takes every member id from getAll_member, not only the at most 48
                        // listed in the grid.
                        list1.addAll(chatUserInfoEntityList.getAll_member());
                        adapter.setData(mList);
                        adapter.notifyDataSetChanged();

                        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                        SharedPreferences.Editor editor = sp.edit();
                        // Clears the reload flag that onResume checks, now that fresh member data
                        // has been shown.
                        editor.putBoolean("isRemove", false);
                        editor.commit();

                        Log.e("sj", "---chatID--" + chatUserInfoEntityList.getAll_member().size());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }

                    @Override
                    public boolean isDialogShow() {

                        return false;
                    }
                });
    }

    /**
     * Builds a grid entry from the response's owner record and appends it to mList.
     */
    private void addQunZhu(ChatMemsNetModel chatUserInfoEntityList) {
        UserInfoNetModel infoNetModel = chatUserInfoEntityList.getOwner();
        ContactEntity ownerentity = new ContactEntity();
        ownerentity.setName(infoNetModel.getUser_name());
        ownerentity.setPicUrl(infoNetModel.getHead_img());
        ownerentity.setChatId(infoNetModel.getUser_id());
        mList.add(ownerentity);
    }

    /**
     * 查询多个用户的基本信息
     */
    private void requestUser_Info(String friend_ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("friend_ids", friend_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/user/v1/user_info", map),
                new CarSourceCompileListener<ChatUserInfoEntityList>(this) {

                    @Override
                    public void success(ChatUserInfoEntityList chatUserInfoEntityList) {
                        List<ChatUserInfoEntity> list = chatUserInfoEntityList.getUser_map();
                        // In single mode the count is simply the number of users the server
                        // returns.
                        mTotalCount = list.size();
                        setTitleViewText("聊天信息(" + mTotalCount + ")");
                        mMemCount.setText("全部群成员（" + mTotalCount + "）");
                        for (ChatUserInfoEntity entity : list) {
                            String user_id = entity.getUser_id(); // 好友ID
                            String nick = entity.getUser_name(); // 好友昵称
                            String headImg = entity.getHead_img();// 好友头像
                            ContactEntity entity1 = new ContactEntity();
                            entity1.setName(nick);
                            entity1.setPicUrl(headImg);
                            entity1.setChatId(user_id);

                            // mCurrentOwnerId is only assigned in mHandler, which single mode
                            // never reaches, so each user with a non-null id is appended to mList
                            // and also recorded in list1.
                            if (TextUtils.equals(mCurrentOwnerId, user_id)) {
                                mList.add(0, entity1);
                            } else {
                                list1.add(entity1.getChatId());
                                mList.add(entity1);
                            }

                        }
                        adapter.setData(mList);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
