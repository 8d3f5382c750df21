/*
 * Shows the groups the signed-in user has joined and opens the chat screen for the one tapped.
 * initData fetches the joined groups from the chat SDK on a background thread and sends message 0
 * to mHandler. That message turns them into GroupEntity rows, binds the adapter and closes the
 * progress dialog. The conversion also starts one member request per group; each response is
 * handled on a two-thread pool, which caches the group name and member info in SaveChatUserInfo
 * and the disk cache, fills in the member count and sends message 1 to redraw. onDestroy cancels
 * requests tagged QUEST_TAG and stops the pool.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectOneGroupAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.model.GroupEntity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.cyhz.DiskCache_Helper;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelectOneGroupActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private SelectOneGroupAdapter mAdapter;
    private PullToRefreshListView mRefreshView;
    private NetWorkProgressDialog mDialog;
    private List<EMGroup> grouplist;
    private List<GroupEntity> list;
    private DiskCache_Helper mDiskCache_Helper;
    private ExecutorService mFixedThreadPool;

    /**
     * Both cases use mAdapter and mRefreshView, so findView must have created them before the
     * first message arrives. Each delivery of message 0 replaces list with fresh entities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // transformEntity also sends one network request per group, so N joined groups
                    // give N member requests; their results arrive later through message 1.
                    list = transformEntity(grouplist);
                    mAdapter.setItems(list);
                    mRefreshView.setAdapter(mAdapter);
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    break;
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };

    @Override
    public void findView() {
        setTitleViewText("选择群聊");
        setContentView(R.layout.select_one_group_layout);
        mRefreshView= (PullToRefreshListView) findViewById(R.id.select_one_group_list);
        mAdapter = new SelectOneGroupAdapter(this, R.layout.select_one_group_item);
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setEvent() {
        mRefreshView.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        grouplist = new ArrayList<EMGroup>();
        mDiskCache_Helper = DiskCache_Helper.getInstance(this);
        // Two worker threads handle member responses, so at most two groups are cached at the same
        // moment and the others wait in the queue.
        mFixedThreadPool = Executors.newFixedThreadPool(2);
        mDialog = new NetWorkProgressDialog(this);
        mDialog.show();
        new Thread() {
            public void run() {
                super.run();
                //需异步处理
                try {
                    //从服务器获取自己加入的和创建的群组列表，此api获取的群组sdk会自动保存到内存和db。
                    grouplist = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
                    // Message 0 is sent only on success. If the server call throws, the dialog
                    // is dismissed from the catch below.
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure path posts a Runnable to the same handler, so the dialog and the
                    // toast are handled on the handler's thread and not on this worker.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            Toast.makeText(SelectOneGroupActivity.this, "获取群组失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // Drops every pending request tagged QUEST_TAG, including member requests still in flight.
        // shutdown lets tasks already given to the pool finish but refuses new ones.
        NetWorking.getInstance(this).cancel(QUEST_TAG);
        if (mFixedThreadPool != null) {
            mFixedThreadPool.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts 1 so that list position 1 maps to adapter item 0; position 0 is treated as a
        // row that is not a group.
        GroupEntity groupEntity = mAdapter.getItem(position - 1);
        Intent intent = new Intent(SelectOneGroupActivity.this, ChatActivity.class);
        Bundle data = new Bundle();
        // 2 为群聊
        data.putInt("chatType", 2);
        String cyhzGroupIds = groupEntity.getGroupId();
        data.putString("userId", cyhzGroupIds);
        // Holds the text set by requestGroupInfo, such as "（12）" for a total of 12. It is an empty
        // string if this group's member response has not arrived yet.
        data.putString("member_count", groupEntity.getGroupCount() + "");
        intent.putExtra("chat", data);
        startActivity(intent);
        // Finishes the group-picking activity through its static reference when it is set, then
        // finishes this one, so neither stays on the back stack beneath the chat.
        if (SelectGroupActivity.groupActivity != null) {
            SelectGroupActivity.groupActivity.finish();//关闭用于选群的activity
        }
        finish();
    }

    /**
     * Builds one entity per EMGroup in the same order and keeps the EMGroup itself through
     * setBindModel. The count starts empty until the group's member request fills it. An empty
     * input gives an empty list and sends no requests.
     */
    public List<GroupEntity> transformEntity(List<EMGroup> grouplist) {
        List<GroupEntity> list = new ArrayList<>();
        for (EMGroup gg : grouplist) {
            GroupEntity groupEntity = new GroupEntity();
            String groupName = gg.getGroupName();
            groupEntity.setGroupName(groupName);
            groupEntity.setGroupCount("");
            groupEntity.setUsers(gg.getMembers());
            String cyhzGroupId = gg.getGroupId();
            groupEntity.setGroupId(cyhzGroupId);
           groupEntity.setBindModel(gg);
            list.add(groupEntity);
            requestGroupInfo(cyhzGroupId, groupEntity);
        }
        return list;
    }

    /**
     * 请求群组详细信息
     *
     * @param groupId
     * @param groupEntity
     */
    public void requestGroupInfo(final String groupId, final GroupEntity groupEntity) {
        // Asks for the first page of 9 members; the success handler keeps the owner plus at most 8
        // of them, 9 entries in all.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", groupId);
        hashMap.put("page_no", 1);
        int pageSize = 9;
        hashMap.put("page_size", pageSize);
        //开始请求
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap),
                new CarSourceCompileListener<ChatMemsNetModel>(this) {
                    @Override
                    public void success(final ChatMemsNetModel chatUserInfoEntityList) {
                            // The response is handled on the pool. It updates the same entity
                            // instance the adapter already holds, so message 1 is enough to show
                            // the new count.
                            mFixedThreadPool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    String groupName = chatUserInfoEntityList.getName();
                                    // A null group name is stored as an empty string.
                                    if (groupName == null) {
                                        groupName = "";
                                    }
                                    List<SaveChatUserInfo.UserInfo> mUserInfo = new ArrayList<SaveChatUserInfo.UserInfo>();
                                    UserInfoNetModel ownerInfos = chatUserInfoEntityList.getOwner();
                                    // The owner is always the first entry in the cached member
                                    // list.
                                    SaveChatUserInfo.UserInfo owner = new SaveChatUserInfo.UserInfo(ownerInfos.getUser_name(),
                                            ownerInfos.getHead_img(), ownerInfos.getUser_id());
                                    mUserInfo.add(owner);
                                    groupEntity.setGroupCount("（" + chatUserInfoEntityList.getTotal() + "）");
                                    List<UserInfoNetModel> userInfoList = null;
                                    final int maximumMembers = 8;
                                    // With 15 members returned, subList(0, 8) keeps the first 8,
                                    // giving the owner plus 8. With 5 members, all 5 are kept
                                    // after the owner.
                                    if (chatUserInfoEntityList.getMembers().size() > maximumMembers) {
                                        final int chatOtherMemsStartPosition = 0;
                                        final int chatOtherMemsEndPosition = 8;
                                         userInfoList = chatUserInfoEntityList.getMembers().subList(chatOtherMemsStartPosition, chatOtherMemsEndPosition);
                                    } else {
                                         userInfoList = chatUserInfoEntityList.getMembers();
                                    }
                                    for (UserInfoNetModel userInfos : userInfoList) {
                                        SaveChatUserInfo.UserInfo info = new SaveChatUserInfo.UserInfo(userInfos.getUser_name(),
                                                userInfos.getHead_img(), userInfos.getUser_id());
                                        mUserInfo.add(info);
                                    }
                                    Log.e("abc...log...加载网络群组数据成功", groupName);
                                    SaveChatUserInfo.GroupInfo mGroupInfo = new SaveChatUserInfo.GroupInfo(groupName, mUserInfo);
                                    // The same GroupInfo goes to the in-memory SaveChatUserInfo
                                    // store and to the disk cache, both keyed by the group id.
                                    SaveChatUserInfo.getInstance().setGroupInfo(groupId, mGroupInfo);
                                    mDiskCache_Helper.putGroupInfo(groupId, mGroupInfo);
                                    mHandler.sendEmptyMessage(1);
                                }
                            });
                    }

                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                }, false, QUEST_TAG);
    }

    /**
     * Shared tag for the member requests so that onDestroy can cancel them together.
     */
    private static String QUEST_TAG = "quest_tag";


}
