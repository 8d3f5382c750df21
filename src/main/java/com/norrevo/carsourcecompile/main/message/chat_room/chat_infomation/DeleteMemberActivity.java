/*
 * Lets a user pick members of a chat group and remove them. Opening the screen loads the members
 * in one page request and fills the main list. Typing in the search box filters that list into a
 * second list. A tap on either list toggles a checked flag stored on the shared ContactEntity
 * objects and keeps mSelectedList in step. The title's right button joins the selected chat ids
 * and posts them to the kick endpoint; on success it removes each id from the Hyphenate group,
 * sets a shared-preference flag and closes.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.ChatMemsNetModel;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeleteMemberActivity extends BaseActivity implements AdapterView.OnItemClickListener, TitleView.OnClickRightListener {

    private PullToRefreshListView mMem_list;
    private DeleteMemberAdapter mAdapter;
    private List<ContactEntity> mDataList;

    private ListView mSearchList;
    private FontEditView mSearchInput;
    private FrameLayout mSearchContainerFra;
    private FontTextView mTipTex;
    /**
     * Search matches. It holds the same ContactEntity objects as mDataList, so checking an entry
     * here also checks it in the main list.
     */
    private List<ContactEntity> mResultList;
    private DeleteMemberAdapter mResultAdapter;
    /**
     * Entities currently checked, in tap order. Its size is shown in the right title text, and its
     * chat ids form the kick request.
     */
    private List<ContactEntity> mSelectedList;
    private String mGroupId;
    /**
     * Member count passed in by the caller as a string and sent as the page size, so a single
     * request is meant to return the whole group.
     */
    private String mTotalCount;

    @Override
    public void findView() {
        setTitleViewText("删除人员");
        setRightText("删除");
        setOnRightClickListener(this);
        setContentView(R.layout.chat_group_layout);
        mSearchInput = this.findViewById(R.id.search_input);
        mSearchContainerFra = this.findViewById(R.id.search_list_container);
        mSearchList = this.findViewById(R.id.search_list);
        mMem_list = this.findViewById(R.id.mem_list);
        mTipTex = this.findViewById(R.id.tip);
        // Pulling is disabled because the member list is loaded once, from initData, and never
        // refreshed.
        mMem_list.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void setEvent() {
        mMem_list.setOnItemClickListener(this);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip is hidden first and shown again below only when a non-empty query finds
                // no match.
                mTipTex.setVisibility(View.GONE);
                if (s.length() > 0) {
                    mMem_list.setVisibility(View.GONE);
                    mSearchList.setVisibility(View.VISIBLE);
                } else {
                    mMem_list.setVisibility(View.VISIBLE);
                    mSearchList.setVisibility(View.GONE);
                }
                String inputContent = s.toString();
                // When the box is cleared, the old results stay in mResultList and are simply
                // hidden, because the main list is visible again.
                if (!TextUtils.isEmpty(inputContent)) {
                    mResultList.clear();
                    int size = mDataList.size();
                    for (int i = 0; i < size; i++) {
                        ContactEntity entity = mDataList.get(i);
                        String name = entity.getName();
                        // Case-sensitive substring match: for example, the query "an" matches any
                        // name containing "an" anywhere, but not "AN".
                        if (name.contains(inputContent)) {
                            mResultList.add(entity);
                        }
                    }
                    // With no match, both lists are hidden so that only the tip shows.
                    if (mResultList.size() < 1) {
                        mTipTex.setVisibility(View.VISIBLE);
                        mMem_list.setVisibility(View.GONE);
                        mSearchList.setVisibility(View.GONE);
                    }
                    mResultAdapter.notifyDataSetChanged();
                }
            }
        });

        mSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final ContactEntity entity = mResultList.get(position);
                boolean isSelect = entity.isChecked();
                if (isSelect) {
                    mSelectedList.remove(entity);
                    entity.setIsChecked(false);
                } else {
                    mSelectedList.add(entity);
                    entity.setIsChecked(true);
                }
                // Both adapters are refreshed because both lists draw the entity's checked flag.
                mAdapter.notifyDataSetChanged();
                mResultAdapter.notifyDataSetChanged();

                // The right button text carries the selected count; for example, after two picks
                // the count 2 appears in brackets.
                setRightText("删除（" + mSelectedList.size() + "）");
            }
        });
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<>();
        if (getIntent() != null) {
            mGroupId = getIntent().getStringExtra("group_id");
            mTotalCount = getIntent().getStringExtra("mem_num");
        }


        mAdapter = new DeleteMemberAdapter(this, mDataList);
        mMem_list.setAdapter(mAdapter);

        mResultList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        mResultAdapter = new DeleteMemberAdapter(this, mResultList);
        mSearchList.setAdapter(mResultAdapter);

        // Runs after both adapters exist, since the response callback notifies mAdapter.
        requestUserInfo();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh list counts its header as position 0
        final ContactEntity entity = mDataList.get(position - 1);
        boolean isSelect = entity.isChecked();
        if (isSelect) {
            mSelectedList.remove(entity);
            entity.setIsChecked(false);
        } else {
            mSelectedList.add(entity);
            entity.setIsChecked(true);
        }
        mAdapter.notifyDataSetChanged();

        setRightText("删除（" + mSelectedList.size() + "）");
    }

    @Override
    public void onClickRight() {
        // Joins chat ids with commas. Each id is appended with a leading comma, so ids a and b
        // give ",a,b", and the first character is then removed to give "a,b". Nothing is sent when
        // no member is selected.
        StringBuilder sb = new StringBuilder();
        int size = mSelectedList.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            ContactEntity entity = mSelectedList.get(i);
            String id = entity.getChatId();
            sb.append("," + id);
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }

        removeFriends(sb.toString());
    }

    @Override
    public void onClickRightImageView() {

    }

    public void removeFriends(final String ids) {
        // Credentials are read from the app's shared preferences; empty strings are sent if they
        // were never stored.
        String user_Id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String authCode = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_Id);
        params.put("auth_code", authCode);
        params.put("group_id", mGroupId);
        params.put("members", ids);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/chat/v1/kick", params, new CarSourceCompileListener(this) {

            @Override
            public void success(String result) {
                // The server kick has succeeded at this point. Each id is then removed from the
                // Hyphenate group one by one, and a failure for one id is only logged, so the
                // remaining ids are still tried.
                for (String id : ids.split(",")) {
                    try {
                        EMClient.getInstance().groupManager().removeUserFromGroup(mGroupId, id);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
                SharedPreferences sp = CarSourceApplication.getApplication().getShare();
                SharedPreferences.Editor editor = sp.edit();
                // Sets the isRemove flag in shared preferences before the screen closes; commit
                // writes it synchronously.
                editor.putBoolean("isRemove", true);
                editor.commit();
                showToast("删除成功");
                finish();
            }
        });
    }

    private void requestUserInfo() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("group_id", mGroupId);
        hashMap.put("page_no", "1");
        hashMap.put("page_size", mTotalCount);
        NetWorking.getInstance(this).get(Urls.getUrl("/chat/v1/group_members", hashMap),
                new CarSourceCompileListener<ChatMemsNetModel>(this) {
                    @Override
                    public void success(ChatMemsNetModel chatUserInfoEntityList) {
                        // Each member becomes a ContactEntity with its name, avatar URL and user
                        // id as the chat id. New entries are appended to mDataList rather than
                        // replacing earlier ones.
                        List<UserInfoNetModel> list = chatUserInfoEntityList.getMembers();
                        for (UserInfoNetModel entity : list) {
                            String user_id = entity.getUser_id();
                            String nick = entity.getUser_name();
                            String headImg = entity.getHead_img();
                            ContactEntity entity1 = new ContactEntity();
                            entity1.setName(nick);
                            entity1.setPicUrl(headImg);
                            entity1.setChatId("" + user_id);
                            mDataList.add(entity1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
