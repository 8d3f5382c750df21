/*
 * Lets the user pick contacts for a new chat from two tabbed fragments ("my contacts" and "all
 * contacts") or from a name search. Picks are kept in mSelectedContacts and mirrored as a row of
 * avatars in a horizontal strip. Both fragments report picks through selected, while search taps,
 * avatar taps and the delete key change the selection here and push checked state back with
 * refreshadapter. The right title button opens a one-to-one chat for one pick. For two or more
 * picks it creates a group on the server, registers that id with the EMClient chat client and
 * opens the group chat. positon and the static isGroupShow flag decide which fragments get
 * refreshed.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SearchResultAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectGroupActivity extends BaseActivity implements TitleView.OnClickRightListener, SelectedListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private LinearLayout mContactLin;
    protected HorizontalScrollView mScrollView;
    private ImageView mSearchImg;
    private FontEditView mSearchInput;
    private FrameLayout mSearchContainerFra;
    private ListView mSearchList;
    private FontTextView mTipTex;
    /**
     * Contact groups of the active tab, reloaded on every text change and scanned by SearchList;
     * set to null whenever the tab changes.
     */
    private List<List<ContactEntity>> mChildList;


    protected FontTextView mMyContact;//我的联系人
    protected FontTextView mAllContact;//所有联系人
    protected FrameLayout mInvite_qun;

    FrameLayout mFrag_contain;


    public SelectgroupAllFragment groupAllContactFragment;
    public SelectGroupContactFragment groupContactFragment;
    /**
     * Type codes for selected: 1 adds the entity, 0 removes it.
     */
    public static final int ADD_CONTACT = 1;
    public static final int DELETE_CONTACT = 0;
    /**
     * 把选中的联系人存储到这
     */
    protected List<ContactEntity> mSelectedContacts;
    /**
     * Set false by beforeTextChanged once the field already held text; while false, the next
     * delete key press in onKeyDown only sets it back to true and removes no avatar.
     */
    private boolean isCanDeleView = true;
    private int mBeforeChangeCount = 0;
    /**
     * Set true by createImGroup when the chat service could not create the group.
     */
    protected boolean mImGroupFailed;
    private SearchResultAdapter mResultAdapter;
    private List<ContactEntity> mSearchResultList;
    /**
     * Running pixel width of the avatar row: it grows by width20 per added avatar, shrinks by
     * width20 per removal and resets to 0 when no pick is left; the scroll view follows it up to
     * width280.
     */
    private int mLinWidth;
    /**
     * Static handle to the most recently created instance, assigned in findView.
     */
    public static SelectGroupActivity groupActivity;
    /**
     * Static, so it is shared by every instance: true from the first visit to the all-contacts tab
     * until onDestroy.
     */
    public static boolean isGroupShow=false;

    @Override
    public void findView() {
        setTitleInfo();
        setContentView(R.layout.launch_group_layout);
        mContactLin = (LinearLayout) findViewById(R.id.contact_container);
        mScrollView = (HorizontalScrollView) findViewById(R.id.contact_hor);
        mSearchImg = (ImageView) findViewById(R.id.search_icon);
        mSearchInput = (FontEditView) findViewById(R.id.search_input);
        mSearchContainerFra = (FrameLayout) findViewById(R.id.search_list_container);
        mSearchList = (ListView) findViewById(R.id.search_list);
        mTipTex = (FontTextView) findViewById(R.id.tip);


        // Both fragments are created up front with this activity as listener, so a pick made in
        // either reaches selected.
        groupContactFragment = new SelectGroupContactFragment();
        groupContactFragment.setListener(this);

        groupAllContactFragment = new SelectgroupAllFragment();
        groupAllContactFragment.setListener(this);

        mMyContact = (FontTextView) findViewById(R.id.my_contact);
        mAllContact = (FontTextView) findViewById(R.id.all_contact);
        mInvite_qun = (FrameLayout) findViewById(R.id.mInvite_qun);

        mFrag_contain = (FrameLayout) findViewById(R.id.frag_contain);
        groupActivity=this;

    }

    @Override
    public void setEvent() {
        mMyContact.setOnClickListener(this);
        mAllContact.setOnClickListener(this);

        setOnRightClickListener(this);
        mSearchList.setOnItemClickListener(this);
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // s is the text before the edit, so any edit of a non-empty field sets the flag,
                // whether typing a second letter or deleting one.
                if (s.length() >= 1) {
                    isCanDeleView = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("sj", "afterTextChanged1---");
                // Non-empty text swaps the fragment container for the search list; empty text
                // swaps back.
                if (s.length() > 0) {
                    mFrag_contain.setVisibility(View.GONE);
                    mSearchContainerFra.setVisibility(View.VISIBLE);
                } else {
                    mFrag_contain.setVisibility(View.VISIBLE);
                    mSearchContainerFra.setVisibility(View.GONE);
                }

                // The search source follows the active tab: my contacts for positon 1, all
                // contacts otherwise.
                if (positon == 1) {
                    mChildList = groupContactFragment.getChildList();
                } else {
                    mChildList = groupAllContactFragment.getChildList();
                }

                String inputContent = s.toString();
                // Empty text starts no search; the result list stays as it was but is hidden.
                if (!TextUtils.isEmpty(inputContent)) {
                    mSearchResultList.clear();
                    Log.e("sj", "afterTextChanged2---");
                    SearchList(inputContent);
                }

            }
        });
        mInvite_qun.setOnClickListener(this);
        // Runs onClick for my_contact, so the screen opens on the my-contacts tab with positon 1.
        mMyContact.performClick();
    }

    @Override
    public void initData() {
        // Creates the list only when none exists, so picks already in it are kept.
        if (mSelectedContacts == null) {
            mSelectedContacts = new ArrayList<ContactEntity>();
        }
        mResultAdapter = new SearchResultAdapter(this, R.layout.child_item);
        mSearchList.setAdapter(mResultAdapter);
        mSearchResultList = new ArrayList<ContactEntity>();

    }

    protected void setTitleInfo() {

        setTitleViewText("发起群聊");
        setRightText("确定");
    }

    @Override
    public void onClickRight() {
        // No picks shows a toast. One pick opens a single chat (chatType 1) with that contact's
        // user id in a bundle under "chat". Two or more build a group.
        if (mSelectedContacts == null || mSelectedContacts.size() < 1) {
            showToast("请选择联系人");
        } else if (mSelectedContacts.size() == 1) {

            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            String userId = ((NetContactEntyty) mSelectedContacts.get(0).getBindModel()).getUser_id();

            bundle.putString("userId", userId);
            intent.putExtra("chat", bundle);
            startActivity(intent);
            finish();
        } else {
            // Each id is prefixed with a comma and the leading comma is then deleted, so ids 12
            // and 34 give ",12,34" and then "12,34".
            StringBuilder sb = new StringBuilder();
            List<String> arrayList = new ArrayList<String>();
            for (ContactEntity entity : mSelectedContacts) {
                String chatId = ((NetContactEntyty) entity.getBindModel()).getUser_id();
                sb.append("," + chatId);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(0);
                createGroupChat(sb.toString());

            }

        }

    }

    @Override
    public void onClickRightImageView() {

    }

    private void createGroupChat(String members) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Credentials come from shared preferences, falling back to empty strings when absent.
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("group_desc", "交流");
        params.put("public_flag", "1");
        params.put("max_users", "2000");
        params.put("approval", "0");
        params.put("members", members);

        try {
            // The group name is URL-encoded before posting; if UnsupportedEncodingException is
            // thrown, group_name is left out of the request.
            String groupName = URLEncoder.encode("群聊", "utf-8");
            params.put("group_name", groupName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetWorking netWorking = NetWorking.getInstance(this);
        netWorking.post(Urls.BASE_URL + "/chat/v1/create_group", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    // A reply without "groupid" throws JSONException, which is caught and logged,
                    // leaving the user on this screen.
                    String groupId = jsonObject.getString("groupid");
                    // createImGroup runs synchronously here and sets mImGroupFailed, so the flag
                    // is read after the call has finished.
                    createImGroup(groupId, members);
                    if (mImGroupFailed) {
                        showToast("群聊创建失败");
                        return;
                    }

                    SelectGroupActivity mActivity = SelectGroupActivity.this;
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("chatType", 2);
                    bundle.putString("userId", groupId);
                    // The count is the picks plus one, so three picked contacts send "4".
                    bundle.putString("member_count", (mSelectedContacts.size()+1) + "");

                    intent.putExtra("chat", bundle);
                    startActivity(intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /** The chat service learns of the group the server created, under the server's id. */
    protected void createImGroup(String groupId, String members) {
        EMGroupOptions options = new EMGroupOptions();
        options.maxUsers = 2000;
        options.groupId = groupId;
        // Cleared before each attempt so a failure from an earlier call does not carry over.
        mImGroupFailed = false;
        try {
            // The comma-joined ids from onClickRight are split back into an array; the name,
            // description and 2000-user cap match the values sent to the server.
            EMClient.getInstance().groupManager().createGroup("群聊", "交流", members.split(","), "", options);
        } catch (HyphenateException e) {
            e.printStackTrace();
            mImGroupFailed = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("sj", "onKeyDown....");
        // The delete key removes the last pick and the last avatar together; both lists grow in
        // the same order, so index size - 1 addresses matching entries.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (!isCanDeleView) {
                isCanDeleView = true;
                return false;
            }
            if (isCanDeleView && mSelectedContacts != null && mSelectedContacts.size() > 0) {
                int size = mSelectedContacts.size();
                Log.e("sj", "onKeyDown:" + mSelectedContacts.size());
                mContactLin.removeViewAt(size - 1);//删除存在布局上的联系人
                ContactEntity removed = mSelectedContacts.get(size - 1);
                mSelectedContacts.remove(size - 1);
                setRightText();
                deleteView();
                // On the all-contacts tab, or once it has been shown, both fragments are
                // refreshed; otherwise only my contacts is refreshed.
                if (positon == 2) {
                    groupContactFragment.refreshadapter(removed, false);
                    groupAllContactFragment.refreshadapter(removed, false);
                } else if(isGroupShow) {
                    groupContactFragment.refreshadapter(removed, false);
                    groupAllContactFragment.refreshadapter(removed, false);
                } else {
                    groupContactFragment.refreshadapter(removed, false);
                }
                // The checked flag is cleared only after both refreshadapter calls have run.
                removed.setIsChecked(false);//去除选中状态
            }
            if (isCanDeleView && mSelectedContacts != null && mSelectedContacts.size() == 0) {
                mSearchImg.setVisibility(View.VISIBLE);
            }
        }
        // The key event is always passed on to super, including after an avatar was removed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 选中或者删除时回调的接口
     *
     * @param entity
     * @param type   0 代表 删除 1 代表 添加
     */
    @Override
    public void selected(ContactEntity entity, int type, int index) {
        Log.e("sj", "index:" + index);
        Log.e("size----", "--" + mSelectedContacts.size() + "------" + entity);
        switch (type) {
            // Matches by friend mobile number and removes the first match from the pick list and
            // the avatar row at the same index, which relies on both being in the same order.
            case DELETE_CONTACT:
                if (mSelectedContacts.size() > 0) {
                    for (int i = 0; i < mSelectedContacts.size(); i++) {
                        if (mSelectedContacts.get(i).getFriend_mobile().equals(entity.getFriend_mobile())) {
                            mSelectedContacts.remove(i);
                            mContactLin.removeViewAt(i);//删除存在布局上的联系人
                            deleteView();
                            break;
                        }
                    }
                }
                // On tab 1 the all-contacts fragment is refreshed only if it has been shown; on
                // tab 2 the my-contacts fragment is refreshed.
                if (positon == 1) {//当是第一个的时候刷新所有联系人的数据
                    //去除已经选择回来的人的(联系人的选中状态)
                    if(isGroupShow) {
                        groupAllContactFragment.refreshadapter(entity, false);
                    }
                } else {//当是第二个位置的时候刷新我的联系人的数据
                    groupContactFragment.refreshadapter(entity, false);
                }
                break;
            case ADD_CONTACT:

                // The entity is appended once, as soon as a stored pick with a different mobile
                // number is found. With picks [A], adding B appends B on the first check.
                if (mSelectedContacts.size() > 0) {
                    for (int i = 0; i < mSelectedContacts.size(); i++) {

                        if (!mSelectedContacts.get(i).getFriend_mobile().equals(entity.getFriend_mobile())) {
                            mSelectedContacts.add(entity);//这里不需要去重，界面显示是去重了的&&这个不能存进去的相同电话号码的联系人
                            break;
                        }
                    }
                } else {
                    // The first pick hides the search icon, leaving room for the avatar row.
                    mSelectedContacts.add(entity);
                    mSearchImg.setVisibility(View.GONE);
                }

                // The avatar is added whether or not the entity was appended above.
                addViewToTop(entity);
                if (positon == 1) {//当是第一个的时候刷新所有联系人的数据
                    //去除已经选择回来的人的(联系人的选中状态)
                    if(isGroupShow) {
                        groupAllContactFragment.refreshadapter(entity, true);
                    }
                } else {//当是第二个位置的时候刷新我的联系人的数据
                    groupContactFragment.refreshadapter(entity, true);
                }
                break;
            default:
                break;
        }
    }

    private void setRightText() {
        // The label shows the count, for example "确定(3)", and falls back to the plain label at
        // zero.
        setRightText("确定(" + mSelectedContacts.size() + ")");
        if (mSelectedContacts.size() == 0) {
            setRightText("确定");
        }
    }

    /**
     * Gives the scroll view a fixed width, full height and a left margin of width13.
     */
    private void setScrollLayoutParams(int width) {
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollLp.setMargins(getResources().getDimensionPixelSize(R.dimen.width13), 0, 0, 0);
        mScrollView.setLayoutParams(scrollLp);
    }

    /**
     * 删除那个被删除的View
     */
    private void deleteView() {
        // Callers remove the pick and its avatar before calling, so the size checked here is
        // already the new count.
        setRightText();
        // With no picks left the strip is hidden, its width and mLinWidth drop to 0, and the
        // search icon returns.
        if (mSelectedContacts.size() == 0) {
            mScrollView.setVisibility(View.GONE);
            setScrollLayoutParams(0);
            mLinWidth = 0;
            mSearchImg.setVisibility(View.VISIBLE);

        } else {
            mScrollView.setVisibility(View.VISIBLE);
            mLinWidth -= getResources().getDimensionPixelSize(R.dimen.width20);
            // The scroll view narrows only once the running width fits within width280; above that
            // it keeps its capped width.
            if (mLinWidth <= getResources().getDimensionPixelSize(R.dimen.width280)) {
                setScrollLayoutParams(mLinWidth);

            }

        }
    }

    /**
     * 添加头像到布局的顶端
     *
     * @param entity
     */
    private void addViewToTop(final ContactEntity entity) {
        // Callers append the entity to mSelectedContacts before calling, so the label already
        // counts it.
        setRightText();

        mScrollView.setVisibility(View.VISIBLE);
        String headUrl = entity.getPicUrl();
        final NetworkImageView imageView = new NetworkImageView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.width18),
                getResources().getDimensionPixelSize(R.dimen.height18));
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.width2), 0, 0, 0);
        imageView.setLayoutParams(lp);
        imageView.setDefaultImageResId(R.drawable.morentouxiang);
        NetWorking netWorking = NetWorking.getInstance(SelectGroupActivity.this);
        netWorking.img(headUrl, imageView);
        // Tapping an avatar unpicks that contact: it clears the checked flag, removes the avatar
        // and the pick, updates the strip and refreshes both fragments when on tab 2 or once all
        // contacts has been shown.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                entity.setIsChecked(false);
                mContactLin.removeView(imageView);
                mSelectedContacts.remove(entity);
                deleteView();
                groupContactFragment.notifyDataChange();
                if (positon == 2) {
                    groupContactFragment.refreshadapter(entity, false);
                    groupAllContactFragment.refreshadapter(entity, false);
                } else if(isGroupShow) {
                    groupContactFragment.refreshadapter(entity, false);
                    groupAllContactFragment.refreshadapter(entity, false);
                }//Item状态都是初始状态
            }
        });
        mContactLin.addView(imageView);
        // Each avatar widens the row by one width20 slot.
        mLinWidth += getResources().getDimensionPixelSize(R.dimen.width20);
        if (mLinWidth < getResources().getDimensionPixelSize(R.dimen.width280)) {
            setScrollLayoutParams(mLinWidth);
        } else {
            setScrollLayoutParams(getResources().getDimensionPixelSize(R.dimen.width280));
            // Past the cap the strip stays width280 wide and scrolls to (picks + 1) slots, so 5
            // picks scroll to 6 × width20, which is past the last avatar and keeps the newest one
            // in view.
            mScrollView.smoothScrollTo(((mSelectedContacts.size() + 1) * getResources().getDimensionPixelSize(R.dimen.width20)), 0);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        final ContactEntity entity = mSearchResultList.get(position);
        // Entries already in the group only show a toast and change nothing.
        if (entity.isDefaultSelected()) {
            showToast("已在群里");
        } else {
            // Hides the search list and clears the input, which through the TextWatcher shows the
            // fragments again, then re-arms the delete key.
            mSearchContainerFra.setVisibility(View.GONE);
            mSearchInput.setText("");
            isCanDeleView = true;
            Log.e("sj", "entity name:" + entity.getName() + "   position:" + position);
            if (entity.isChecked()) {

                entity.setIsChecked(false);
                Log.e("--size---", "------" + mSelectedContacts.size());
                int index = 0;
                // Finds the avatar index by chat id; when nothing matches, index stays 0 and the
                // first avatar is removed.
                for (int i = 0; i < mSelectedContacts.size(); i++) {
                    if (mSelectedContacts.get(i).getChatId().equals(entity.getChatId())) {
                        index = i;
                        break;
                    }
                }

                Log.e("--index-", "-----" + index + "------" + mContactLin.getChildCount());
                mSelectedContacts.remove(entity);
                mContactLin.removeViewAt(index);//删除存在布局上的联系人
                deleteView();
                groupContactFragment.refreshadapter(entity, false);
                if(isGroupShow) {
                    groupAllContactFragment.refreshadapter(entity, false);
                }
            } else {
                // The new pick goes to the end of the list, matching the avatar that addViewToTop
                // appends.
                entity.setIsChecked(true);
                mSelectedContacts.add(entity);
                addViewToTop(entity);
                groupContactFragment.refreshadapter(entity, true);
                if(isGroupShow) {
                    groupAllContactFragment.refreshadapter(entity, true);
                    groupAllContactFragment.notifyDataChange();
                }
            }
            groupContactFragment.notifyDataChange();
            if(isGroupShow) {
                groupAllContactFragment.notifyDataChange();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and clears its text; only a second press leaves the
        // activity.
        if (mSearchContainerFra.getVisibility() == View.VISIBLE) {
            mSearchContainerFra.setVisibility(View.GONE);
            mSearchInput.setText("");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Hides the keyboard only when the soft input mode is not the hidden state and a view has
        // focus.
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (getCurrentFocus() != null))
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        String s = mSearchInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.my_contact://代表我的联系人


                // Both tabs are reset to the unselected look before the tapped one is highlighted.
                conditionDefault();

                mMyContact.setTextColor(getResources().getColor(R.color.main_bule));
                mMyContact.setBackgroundResource(R.drawable.left_tab_white_round_bg);


                // Dropped so the next text change reloads contacts from the newly chosen tab.
                mChildList = null;
                // Switching tabs clears any pending search text and hides the search list.
                if (!TextUtils.isEmpty(s)) {
                    mSearchInput.setText("");//输入框里面清空
                    isCanDeleView = true;
                    mSearchContainerFra.setVisibility(View.GONE);//隐藏掉搜索框
                }
                positon = 1;
                addContent(getSupportFragmentManager(), groupContactFragment, R.id.frag_contain);
                break;


            case R.id.all_contact://代表所有联系人

                conditionDefault();
                mAllContact.setTextColor(getResources().getColor(R.color.main_bule));
                mAllContact.setBackgroundResource(R.drawable.right_tab_white_bg);

                mChildList = null;
                if (!TextUtils.isEmpty(s)) {
                    mSearchInput.setText("");//输入框里面清空
                    isCanDeleView = true;
                    mSearchContainerFra.setVisibility(View.GONE);//隐藏掉搜索框
                }
                positon = 2;
                // Only the first visit to this tab hands the current picks to FlashIntentUtils and
                // sets isGroupShow; later visits skip both steps.
                if(!isGroupShow){
                    FlashIntentUtils.getInstance().putExtra(mSelectedContacts);
                    isGroupShow=true;
                }
                addContent(getSupportFragmentManager(), groupAllContactFragment, R.id.frag_contain);
                break;

            case R.id.mInvite_qun:
                startActivity(new Intent(this, SelectOneGroupActivity.class));
                break;
        }
    }

    /**
     * Active tab: 1 for my contacts, 2 for all contacts; read by search, delete and refresh logic.
     */
    private int positon = 1;//1 代表 我的联系人 2 代表所有联系人


    /**
     * 在子线程里对数据进行存储是否包含操作 通过handler返回结果
     *
     * @param inputContent 监听到的输入框的数据
     */
    private void SearchList(final String inputContent) {

        // Each text change starts a new thread. It reads mChildList, collects case-sensitive substring
        // matches on the name into its own list off the main thread, then posts it as message 0.
        final List<List<ContactEntity>> childList = mChildList;
        new Thread() {
            @Override
            public void run() {

                List<ContactEntity> results = new ArrayList<ContactEntity>();
                for (int i = 0; i < childList.size(); i++) {
                    List<ContactEntity> entityList = childList.get(i);
                    for (int j = 0; j < entityList.size(); j++) {
                        ContactEntity entity = entityList.get(j);
                        String name = entity.getName();
                        if (name.contains(inputContent)) {
                            results.add(entity);
                        }
                    }
                }
                // Message 0 carries the result list to the handler on the main thread.
                handler.sendMessage(handler.obtainMessage(0, results));
            }
        }.start();


    }

    /**
     * Created on the main thread, so results are applied on it. When nothing matches, the list
     * is shown empty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replaces the list, so onItemClick positions index into the results now shown.
            mSearchResultList = (List<ContactEntity>) msg.obj;
            // The adapter's old items are cleared before the new list is set and the view is
            // redrawn.
            mResultAdapter.getItems().clear();
            mResultAdapter.setItems(mSearchResultList);
            mResultAdapter.notifyDataSetChanged();

        }
    };

    private void conditionDefault() {
        // Both tabs get white text on blue backgrounds, which is the unselected look.
        mMyContact.setTextColor(Color.parseColor("#ffffff"));
        mMyContact.setBackgroundResource(R.drawable.left_tab_blue_round_bg);
        mAllContact.setTextColor(Color.parseColor("#ffffff"));
        mAllContact.setBackgroundResource(R.drawable.right_tab_blue_round_bg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the static flag makes the next instance start with all contacts not yet shown.
        isGroupShow=false;
    }
}
