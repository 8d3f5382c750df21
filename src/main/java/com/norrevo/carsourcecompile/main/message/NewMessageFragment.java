/*
 * Rebuilds the message tab from the Hyphenate chat client's local conversations on each resume and
 * each unhide. It also does so when NewMessageRefreshContro calls refresh through the listener,
 * which init registers and onDestroy removes. refresh refills the adapter and adds the notice
 * count from ShareCache to each conversation's unread count to decide the activity's badge. It
 * also collects chats whose name or avatar SaveChatUserInfo lacks. Single chats go out in one
 * batched user_info request and groups in one group_members request each; each answer fills
 * SaveChatUserInfo and then redraws the list.
 */
package com.norrevo.carsourcecompile.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.cyhz.SaveChatUserInfo;
import com.hyphenate.easeui.domain.EaseUser;
import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.cache.ShareCache;
import com.norrevo.carsourcecompile.common.chat.MessageChange;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.message.adapter.NewMessageAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatUserInfoEntityList;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;
import com.norrevo.carsourcecompile.main.message.util.TransformEntityUtil;
import com.zentarel.NetWorking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息: the message tab. 发起群聊 in the title starts a chat with picked contacts. The system
 * notices' row opens the notices; below it the chats, newest first, each with name, avatar, last
 * message, time and unread count; a chat's row opens it. The tab's badge shows while notices or
 * chat messages are unread. Names and avatars not known yet are asked from the server.
 */
public class NewMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        NewMessageRefreshContro.RefreshListener {

    private ListView mListView;
    private NewMessageAdapter mAdapter;
    /**
     * A dot on the notices row, shown while ShareCache counts any unread notice.
     */
    private View mServiceUnread;

    @Override
    public Object postView() {
        return R.layout.new_message_fragment;
    }

    @Override
    public void findView() {
        mListView = (ListView) findView(R.id.conversation_list);
        mServiceUnread = findView(R.id.service_unread);
    }

    @Override
    public void setEvent() {
        mListView.setOnItemClickListener(this);
        findView(R.id.service_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the notices screen marks them all read
                MessageChange.getInstace().removeUnreadMessage(getActivity(), true, ShareCache.getPushUnRead());
                startActivity(new Intent(getActivity(), ServiceActivity.class));
            }
        });
        findView(R.id.launch_group_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SelectGroupActivity.class));
            }
        });
    }

    @Override
    public void init() {
        mAdapter = new NewMessageAdapter(getActivity(), R.layout.new_message_item);
        mListView.setAdapter(mAdapter);
        // Ties this fragment to the shared refresh controller. onDestroy sets the listener back to
        // null, so the controller stops calling into this fragment.
        NewMessageRefreshContro.get(getActivity()).setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unhiding also refreshes, because a fragment that is hidden and then shown gets no
        // onResume.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewMessageRefreshContro.get(getActivity()).setListener(null);
    }

    @Override
    public void refresh() {
        // Conversations come from the client's local store, so the rows need no network call;
        // TransformEntityUtil converts them to row entities.
        List<NewLocalMessageEntity> list = TransformEntityUtil.getMessageList(getActivity(),
                EMClient.getInstance().chatManager().getAllConversations());
        // The count starts from the notices, and each conversation's unread count is added below.
        // Example: 2 unread notices plus chats with 1 and 3 unread give 6, and the badge shows.
        int unread = ShareCache.getPushUnRead();
        mServiceUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        List<String> users = new ArrayList<String>();
        // Both the item list and the item map are cleared, so a conversation that is gone keeps no
        // row.
        mAdapter.getItems().clear();
        mAdapter.getItemMap().clear();
        for (NewLocalMessageEntity entity : list) {
            unread += entity.getUnreadMessageNum();
            mAdapter.setItem(entity);
            String id = entity.getId();
            // Groups missing from the cache are requested one at a time. Single users that are
            // missing, or cached with an empty nickname, are gathered for one batch request.
            if (entity.getChatType() == NewMessageAdapter.GROUP_CHAT) {
                if (SaveChatUserInfo.getInstance().getGroupInfo(id) == null) {
                    requestGroupInfo(id);
                }
            } else {
                EaseUser user = SaveChatUserInfo.getInstance().getUserInfoMap().get(id);
                if (user == null || TextUtils.isEmpty(user.getNick())) {
                    users.add(id);
                }
            }
        }
        if (!users.isEmpty()) {
            requestUserInfo(users);
        }
        // The badge is looked up in the hosting activity's layout; if that activity has no such
        // view, nothing is changed.
        View flag = getActivity().findViewById(R.id.message_flag);
        if (flag != null) {
            flag.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewLocalMessageEntity entity = mAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // Group chats are passed as type 2 and every other chat as 1, together with the
        // conversation id, in a bundle under the extra "chat".
        bundle.putInt("chatType", entity.getChatType() == NewMessageAdapter.GROUP_CHAT ? 2 : 1);
        bundle.putString("userId", entity.getId());
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chat", bundle);
        startActivity(intent);
    }

    private void requestUserInfo(List<String> ids) {
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            // Puts a comma only between ids, so [a, b, c] gives "a,b,c".
            builder.append(builder.length() > 0 ? "," : "").append(id);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("friend_ids", builder.toString());
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/user/v1/user_info", params),
                new CarSourceCompileListener<ChatUserInfoEntityList>(getActivity()) {
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void success(ChatUserInfoEntityList list) {
                        // Each returned user becomes an EaseUser with the remark as nickname and
                        // head_img as avatar, stored under its user_id.
                        for (ChatUserInfoEntity entity : list.getUser_map()) {
                            EaseUser user = new EaseUser(entity.getUser_id());
                            user.setNick(entity.getRemark());
                            user.setAvatar(entity.getHead_img());
                            SaveChatUserInfo.getInstance().putUserInfo(entity.getUser_id(), user);
                        }
                        // Redraws the rows in place. refresh is not run again, so the unread
                        // counts stay as they were computed.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /** The group's name and its first nine members, for the row's name and composite avatar. */
    private void requestGroupInfo(final String groupId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("group_id", groupId);
        // Asks for page 1 with 9 per page.
        params.put("page_no", "1");
        params.put("page_size", "9");
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/chat/v1/group_members", params),
                new CarSourceCompileListener<ChatMemsNetModel>(getActivity()) {
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }

                    @Override
                    public void success(ChatMemsNetModel model) {
                        List<SaveChatUserInfo.UserInfo> members = new ArrayList<SaveChatUserInfo.UserInfo>();
                        List<UserInfoNetModel> users = new ArrayList<UserInfoNetModel>();
                        users.add(model.getOwner());
                        users.addAll(model.getMembers());
                        // The owner comes first and at most 9 users are kept. Example: an owner
                        // and 12 members give the owner plus the first 8 members.
                        for (UserInfoNetModel user : users.subList(0, Math.min(9, users.size()))) {
                            members.add(new SaveChatUserInfo.UserInfo(user.getUser_name(), user.getHead_img(), user.getUser_id()));
                        }
                        // Cached under the group id, so later refreshes skip the request for this
                        // group.
                        SaveChatUserInfo.getInstance().setGroupInfo(groupId,
                                new SaveChatUserInfo.GroupInfo(model.getName(), members));
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
