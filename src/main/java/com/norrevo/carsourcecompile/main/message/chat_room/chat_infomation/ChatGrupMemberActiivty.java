/*
 * Shows the members of a group chat in a pull-to-refresh list and filters them into a second list
 * as the user types. initData reads the group id, name and count from the intent, then
 * requestUserInfo loads one page sized to that count. It puts the owner first, then each member,
 * into mChatMemList, and copies the response's all_member strings into mSeletedList. The text
 * watcher switches between the full list, the filtered list and a no-match tip, and a tap on
 * either list opens that member's detail screen. setEvent and initData use the views and adapters
 * made in findView, so findView must run first.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.adapter.ChatMemsAdapter;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * chat group member activity
 */
public class ChatGrupMemberActiivty extends BaseActivity implements TitleView.OnClickRightListener {

    private PullToRefreshListView mMem_list;
    private ListView mSearchList;
    /**
     * Both adapters use the same row layout: this one shows every member and mSearMemAdapter shows
     * search results.
     */
    private ChatMemsAdapter<ContactEntity> mChatMemAdapter;
    private ChatMemsAdapter<ContactEntity> mSearMemAdapter;
    /**
     * This is the same list handed to mChatMemAdapter, and the search filter scans it.
     */
    private List<ContactEntity> mChatMemList;
    /**
     * Created in initData and cleared at the start of each non-empty search.
     */
    private List<ContactEntity> mSearList;

    /**
     * Static handle to the live instance, set in findView. onDestroy clears it only while it still
     * points at this activity, so an older instance being destroyed never wipes a newer one.
     */
    public static ChatGrupMemberActiivty chatGrupMemberActiivty;
    /**
     * Filled from the response's all_member and handed to the contact chooser when the right title
     * button is clicked.
     */
    private List<String> mSeletedList;
    private String mGroupName;
    /**
     * Member count from the intent. It is used in the title and as the page size, so page 1 is
     * asked to hold every member.
     */
    private String mTotalCount;
    private String mChatID;

    private FontEditView mSearchInput;
    private ImageView mSearchImg;
    private FrameLayout mSearchContainerFra;
    private FontTextView mTipTex;

    @Override
    public void findView() {
        setTitleViewText("");
        setRightText("添加");
        setContentView(R.layout.chat_group_layout);
        chatGrupMemberActiivty = this;

        mSearchImg = (ImageView) findViewById(R.id.search_icon);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mMem_list = (PullToRefreshListView) findViewById(R.id.mem_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);

        mMem_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mChatMemAdapter = new ChatMemsAdapter<ContactEntity>(this, R.layout.chat_mem_item_layout);
        mSearMemAdapter = new ChatMemsAdapter<ContactEntity>(this, R.layout.chat_mem_item_layout);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip is hidden on every edit and comes back below only when a non-empty
                // search finds nothing.
                mTipTex.setVisibility(View.GONE);
                if (s.length() > 0) {
                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }
                String inputContent = s.toString();
                // Empty input skips filtering, so the hidden search list keeps its last results.
                if (!TextUtils.isEmpty(inputContent)) {
                    mSearList.clear();
                    for (int i = 0; i < mChatMemList.size(); i++) {
                        ContactEntity entity = mChatMemList.get(i);
                        String name = entity.getName();
                        Log.e("--name---", "----" + name);
                        // Matching is a case-sensitive substring test on the display name. For
                        // example, typing "an" matches "Dan" but not "DAN". A null name throws.
                        if (name.contains(inputContent)) {
                            Log.e("--name--", "----baohan");
                            mSearList.add(entity);
                        }

                    }
                    // With no matches, both lists are hidden and only the tip is visible.
                    if (mSearList.size() == 0) {
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                        mTipTex.setVisibility(View.VISIBLE);
                    }
                    mSearMemAdapter.getItems().clear();
                    mSearMemAdapter.setItems(mSearList);
                    mSearMemAdapter.notifyDataSetChanged();
                }
            }
        });
        mMem_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChatGrupMemberActiivty.this, FriendsDetailActivity.class);
                // Positions from the pull-to-refresh list are offset by one, so position - 1
                // indexes mChatMemList. For example, tapping the first member gives position 1 and
                // index 0.
                intent.putExtra("user_id", mChatMemList.get(position -1).getChatId());
                startActivity(intent);
            }
        });
        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChatGrupMemberActiivty.this, FriendsDetailActivity.class);
                // The plain search list has no offset, so its position indexes mSearList directly.
                intent.putExtra("user_id", mSearList.get(position).getChatId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mChatMemList = new ArrayList<>();
        mSeletedList = new ArrayList<>();

        // The group id arrives under "mems", and the name and count under "mem_name" and
        // "mem_num". For example, "Sales" with "12" titles the screen "Sales(12)"; a missing extra
        // appears as "null".
        mChatID = intent.getStringExtra("mems");
        mGroupName = intent.getStringExtra("mem_name");
        mTotalCount = intent.getStringExtra("mem_num");
        setTitleViewText(mGroupName + "(" + mTotalCount + ")");

        mMem_list.setAdapter(mChatMemAdapter);
        // The adapter gets the still-empty list now; the network callback fills this same list
        // later and notifies the adapter.
        mChatMemAdapter.setItems(mChatMemList);

        mSearchList.setAdapter(mSearMemAdapter);
        mSearList = new ArrayList<>();
        requestUserInfo(mChatID);
    }

    @Override
    public void onClickRight() {
        Intent intent = new Intent(ChatGrupMemberActiivty.this, ChooseContactsActivity.class);
        // The selected list travels through FlashIntentUtils instead of the intent. Only the type
        // value and the group id go in as extras.
        FlashIntentUtils.getInstance().putExtra(mSeletedList);
        intent.putExtra("type", 2);
        intent.putExtra("chatId", mChatID);
        startActivity(intent);
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    protected void onDestroy() {
        if (chatGrupMemberActiivty == this) {
            chatGrupMemberActiivty = null;
        }
        super.onDestroy();
    }
    /*
    * 获取列表
    * */

    private void requestUserInfo(String friend_ids) {
        // The query asks for group_id mChatID, page 1, and a page size equal to the member count
        // string.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("group_id", mChatID);
        hashMap.put("page_no", "1");
        hashMap.put("page_size", mTotalCount);
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap), new CarSourceCompileListener<ChatMemsNetModel>(this) {
            @Override
            public void success(ChatMemsNetModel chatUserInfoEntityList) {
                // mSeletedList is reset on each response, while mChatMemList keeps any earlier
                // rows and the new ones are appended after them.
                mSeletedList.clear();
                List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                //将群主加入集合中
                addQunZhu(chatUserInfoEntityList);
                for (UserInfoNetModel entity : list) {

                    String user_id = entity.getUser_id();
                    String nick = entity.getUser_name();
                    String headImg = entity.getHead_img();
                    ContactEntity entity1 = new ContactEntity();
                    entity1.setName(nick);
                    entity1.setPicUrl(headImg);
                    // Concatenating with "" turns a null user id into the text "null".
                    entity1.setChatId("" + user_id);
                    mChatMemList.add(entity1);
                }
                mSeletedList.addAll(chatUserInfoEntityList.getAll_member());
                mChatMemAdapter.setItems(mChatMemList);
                mChatMemAdapter.notifyDataSetChanged();
            }
        });
    }



    /*
    * 将群主加入集合中
    * */
    private void addQunZhu(ChatMemsNetModel chatUserInfoEntityList) {
        // The owner is read from its own field of the response, separate from getMembers; a null
        // owner throws here.
        UserInfoNetModel infoNetModel = chatUserInfoEntityList.getOwner();
        ContactEntity ownerentity = new ContactEntity();
        ownerentity.setName(infoNetModel.getUser_name());
        ownerentity.setPicUrl(infoNetModel.getHead_img());
        ownerentity.setChatId(infoNetModel.getUser_id());
        mChatMemList.add(ownerentity);
    }
}
