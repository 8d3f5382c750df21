/*
 * Reuses the contact picker of SelectGroupActivity either to add contacts to an existing group or
 * to start a new group from a one-to-one chat. findView pre-selects the ids that
 * ChatMemMessageActivity stored in FlashIntentUtils and removes the group-name header, and
 * initData reads "type" and "chatId" from the forwarded intent. onClickRight joins the selected
 * user ids with commas: for type 2 it posts them to the group-add endpoint and adds them to the
 * chat SDK group; otherwise it appends the chat partner and posts to create_group. On success both
 * paths close the open chat screens through their static references and open ChatActivity for the
 * group.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.SelectGroupActivity;
import com.zentarel.NetWorking;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择联系人的界面
 *
 */
public class ChooseContactsActivity extends SelectGroupActivity {
    public static int RESULT_CODE_CHOOSE_CONTACTS = 1;

    /**
     * 2 means add to the existing group mChatId; any other value creates a new group that includes
     * mChatId.
     */
    private int mChatType;

    private String mChatId;


    @Override
    public void findView() {
        super.findView();
        //隐藏群名称栏目View
        hideTopView();
        if (null != getIntent()){
            // The same list object that ChatMemMessageActivity stored is shared by both fragments
            // as their default selection, and its size is later used for member_count.
            List<String> list = (List<String>) FlashIntentUtils.getInstance().getExtra();
            //将此群聊的成员作为默认勾选
            groupContactFragment.mDefaultSelectedContact = list;
            groupAllContactFragment.mDefaultSelectedContact = list;
        }
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        mChatType = intent.getIntExtra("type", 1);
        mChatId = intent.getStringExtra("chatId");
    }

    private void hideTopView(){
        // Deferred by 100 ms through the scroll view's message queue, so the header is removed
        // after findView has returned.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                groupContactFragment.getContactElv().removeHeaderView(groupContactFragment.topView);
            }
        },100);
    }


    /**
     * 设置标题信息
     */
    protected void setTitleInfo() {
        setTitleViewText("选择联系人");
        setRightText("确定");
    }


    public void onClickRight() {
        // 跳转到对应的功能界面
        if (mSelectedContacts == null || mSelectedContacts.size() < 1) {
            return;
        } else {
            List<String> contacts = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            for (ContactEntity entity : mSelectedContacts) {
                //chatId 是好友id
                NetContactEntyty netContactEntyty = (NetContactEntyty) entity.getBindModel();
                String chatId = netContactEntyty.getUser_id();
                // Each id gets a leading comma, which is removed below; e.g. ids 7 and 9 give
                // ",7,9" and then "7,9".
                sb.append("," + chatId);
            }

            if (sb.length() > 0){
                sb.deleteCharAt(0);
                if (mChatType == 2) {
                    inviteUser(mChatId, sb.toString());
                } else {
                    // The chat partner's id is appended to the members, e.g. "7,9" becomes
                    // "7,9,<chatId>".
                    sb.append("," + mChatId);
                    createGroupChat(sb.toString());
                }
            }
        }
    }

    /**
     * 群组中添加成员
     *
     * @param groupId
     * @param members
     */
    private void inviteUser(final String groupId, final String members) {
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        // Credentials come from shared preferences and fall back to empty strings when they are
        // missing.
        String user_id = sp.getString("user_id", "");
        String auth_code = sp.getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("chat_group_id", groupId);
        params.put("members", members);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/group_add", params,
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        try {
                            // The server add happens first; if the SDK add throws, the error is
                            // only printed and navigation continues.
                            EMClient.getInstance().groupManager().addUsersToGroup(groupId, members.split(","));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(ChooseContactsActivity.this, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("chatType", 2);
                        bundle.putString("userId", groupId);
                        int mem_num = groupContactFragment.mDefaultSelectedContact.size();
                        // The ints are added before the string join, e.g. 5 default members and 2
                        // selected give "7", not "52".
                        bundle.putString("member_count", mem_num + mSelectedContacts.size() + "");
                        intent.putExtra("chat", bundle);
                        if (ChatActivity.activity != null) {
                            ChatActivity.activity.finish();
                        }
                        // The chat, info and member-list screens are finished so that back
                        // navigation does not return to their old member data.
                        if (ChatMemMessageActivity.activity != null) {
                            ChatMemMessageActivity.activity.finish();
                        }

                        if (ChatGrupMemberActiivty.chatGrupMemberActiivty != null) {
                            ChatGrupMemberActiivty.chatGrupMemberActiivty.finish();
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * 创建一个群聊：
     */
    private void createGroupChat(final String members) {
        HashMap<String, String> params = new HashMap<>();
        SharedPreferences sp = CarSourceApplication.getApplication().getShare();
        String user_id = sp.getString("user_id", "");
        String auth_code = sp.getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_desc", "交流");
        params.put("public_flag", "1");// 0私有 1公开
        params.put("max_users", "" + 2000);// 群员数目
        params.put("approval", "" + 0);
        params.put("members", members); // 以逗号分割的群员id
        try {
            // The fixed name is URL-encoded before it is placed in the params; UTF-8 is always
            // supported in Java, so the catch path leaves group_name unset only in theory.
            String groupName = URLEncoder.encode("群聊", "utf-8");
            params.put("group_name", groupName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }// 群名

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/create_group", params,
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        try {
                            JSONObject obj = NBSJSONObjectInstrumentation.init(result);
                            // A response without "groupid" throws JSONException, which is printed
                            // and stops the method without navigating.
                            String groupid = obj.getString("groupid");
                            createImGroup(groupid, members);
                            // createImGroup sets mImGroupFailed on failure; in that case a toast
                            // is shown and the screens stay open.
                            if (mImGroupFailed) {
                                showToast("群聊创建失败");
                                return;
                            }
                            Log.e("sj", "----groupid---" + groupid);
                            Intent intent = new Intent(ChooseContactsActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatType", 2);
                            bundle.putString("userId", groupid);
                            int mem_num = groupContactFragment.mDefaultSelectedContact.size();
                            // Again int addition comes first, e.g. 1 default, 2 selected and the
                            // extra 1 give "4".
                            bundle.putString("member_count", mem_num + mSelectedContacts.size() + 1 + "");
                            intent.putExtra("chat", bundle);
                            if (ChatActivity.activity != null) {
                                ChatActivity.activity.finish();
                            }
                            if (ChatMemMessageActivity.activity != null) {
                                ChatMemMessageActivity.activity.finish();
                            }
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
