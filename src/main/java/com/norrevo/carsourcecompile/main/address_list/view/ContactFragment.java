/*
 * Loads the user's friends from the friend list endpoint and shows them in an expandable list
 * grouped by first letter, with a side letter bar for jumping between groups. A pull refresh calls
 * getContactList, and the network response goes to buildContactData, which parses it off the UI
 * thread. mHandler then rebuilds the groups with transferModel2, refreshes the adapter, expands
 * every group and ends the refresh. mGroupList and mChildList are the same list objects given to
 * the adapter and side bar in init, so they are cleared and refilled in place rather than
 * replaced. findView must run before setEvent and init, which use the views it assigns.
 */
package com.norrevo.carsourcecompile.main.address_list.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.adapter.ContactAdapter;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactEntyty;
import com.norrevo.carsourcecompile.main.address_list.model.NetContactListEntity;
import com.norrevo.carsourcecompile.main.address_list.model.SMSCallBack;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshExpandableListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;
import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.request.StringRequest;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 联系人
 */
public class ContactFragment extends BaseFragment implements SideBar.OnTouchingLetterChangedListener, ExpandableListView.OnChildClickListener {

    public ExpandableListView mContact_elv;
    protected TextView mLetter_tv;
    public ContactAdapter mContactAdapter;
    public SideBar mSide_bar;
    protected View mLineView;
    protected NetWorkProgressDialog mDialog;
    public PullToRefreshExpandableListView mContact_ptr_lv;
    public TextView mNo_date_vs;
    protected List<String> mGroupList;
    /**
     * Parallel to mGroupList: entry i holds the contacts of group i, which is also how the adapter
     * and onChildClick index them.
     */
    protected List<List<ContactEntity>> mChildList;
    /**
     * Contacts already chosen; when non-empty after a load, the matching rows are marked checked.
     */
    protected List<ContactEntity> mSelectedContacts;

    /**
     * Entity form of the default selection, read by transferModel.
     */
    public List<ContactEntity> mDefaultSelectedContacts;
    /**
     * User ids whose rows get isDefaultSelected on each load; null or empty means none.
     */
    public List<String> mDefaultSelectedContact;

    /**
     * Invite text from the last parsed response, handed to smsCallBack.
     */
    public String mMsgContent;
    public SMSCallBack smsCallBack;




    /**
     * Fixes both which groups appear and their order: a contact whose first letter is not one of
     * these strings, such as a lowercase letter or null, lands in no group and is not shown.
     */
    protected String[] groups = {"*", "A", "B", "C", "D", "E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#"};
    /**
     * Decides whether getContactList shows the progress dialog.
     */
    protected boolean isShowDialog;

    @Override
    public void findView() {
        mSide_bar = (SideBar) findView(R.id.mSide_bar);
        mLetter_tv = findFontTextView(R.id.letter_tv);
        mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.id.mContact_ptr_lv);
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContact_elv = mContact_ptr_lv.getRefreshableView();
        mNo_date_vs = (TextView) findView(R.id.no_date_vs);
        mDialog = new NetWorkProgressDialog(getActivity());
    }

    @Override
    public void setEvent() {
        mSide_bar.setOnTouchingLetterChangedListener(this);
        mContact_ptr_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                getContactList(false);
            }
        });
        mContact_elv.setOnChildClickListener(this);
    }

    @Override
    public void init() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        // The adapter and side bar keep these list references, which is why later loads clear and
        // refill them instead of assigning new lists.
        mContactAdapter = new ContactAdapter(getActivity(), mGroupList, mChildList);
        mContact_elv.setAdapter(mContactAdapter);
        mSide_bar.setCharList(mGroupList);

        mSide_bar.setSideTextSize((int) getActivity().getResources().getDimension(R.dimen.width15));
        mSide_bar.setPaintColor("#1081e0");

    }

    @Override
    public Object postView() {
        return R.layout.frag_contact_layout;
    }

    @Override
    public void onTouchingLetterChanged(int index, String iText) {
        mLetter_tv.setVisibility(View.VISIBLE);
        mLetter_tv.setText(iText);
        // The index goes straight to setSelectedGroup, so it must be a position in mGroupList, the
        // list the side bar was given.
        mContact_elv.setSelectedGroup(index);
    }

    @Override
    public void onComplete() {
        mLetter_tv.setVisibility(View.GONE);
    }

    protected void getContactList(boolean isNeedProgress) {
        // Whether the dialog shows depends on isShowDialog, not on the argument.
        if (mDialog != null && isShowDialog) {
            mDialog.show();
        }
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("key_word", "");
        // Relation type 3 selects this list; MyContactFragment sends 1 to the same endpoint.
        parmas.put("relation_type", "3");
        parmas.put("peers", "0");
        StringRequest stringRequest = new StringRequest(0, Urls.getUrl("/friend/v1/list", parmas), new Listener<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("skk", "stringRequest success");
                buildContactData(result);
            }

            @Override
            public void onError(NetroidError error) {
                contactListFailed();
            }

        });
        // Initial timeout of 5000 ms, 3 retries and a backoff multiplier of 1, so each of up to
        // four attempts waits 5 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1));
        NetWorking.getInstance(getActivity()).getQueue().add(stringRequest);
    }

    /** A failed list request ends the refresh and the dialog, and says so. */
    protected void contactListFailed() {
        mContact_ptr_lv.onRefreshComplete();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        showToast("获取联系人失败");
    }

    /**
     * Parsing runs on a new thread. The friends go to mHandler with message 0, which fills the
     * lists on the UI thread; an answer without data sends message 1. Either without a friend list
     * ends the load as failed.
     */
    public void buildContactData(final String result) {
        //在子线程中解析数据
        Thread thread = new Thread() {
            public void run() {
                Log.e("skk", "data run......start");
                // Stays null when the body or its data object fails to parse, which routes the
                // load to the failure message.
                JSONObject data = null;
                try {
                    data = NBSJSONObjectInstrumentation.init(result).getJSONObject("data");
                    // Without invite_friend_desc this lookup throws after data is assigned, so
                    // parsing still goes on; the parsed entity sets mMsgContent again below.
                    mMsgContent = data.getString("invite_friend_desc");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If the response has no data object, message 1 ends the load as failed.
                if (data != null) {
                    NetContactListEntity contactList = ParseJsonUtil.parseResultJson(data instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(data) : data.toString(), NetContactListEntity.class, new Gson());
                    List<NetContactEntyty> datas = contactList.getFriend_list();
                    mMsgContent = contactList.getInvite_friend_desc();
                    Log.e("skk", "data run......end");
                    mHandler.obtainMessage(0, datas).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(1);
                }

            }
        };
        thread.start();


    }

    /**
     * Created without a Looper, so it delivers on the thread that constructs the fragment;
     * handleMessage touches views, so that has to be the UI thread. It checks only msg.obj, not
     * msg.what.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                contactListFailed();
                return;
            }
            // transferModel2 only appends, so both lists are emptied first; otherwise a refresh
            // would duplicate every group.
            mGroupList.clear();
            mChildList.clear();
            transferModel2((List<NetContactEntyty>) msg.obj, mDefaultSelectedContact);
            Log.e("skk", "UI run......start");
            if (smsCallBack != null) {
                smsCallBack.getSms(mMsgContent);
            }
            mContactAdapter.notifyDataSetChanged();
            // Removes the default expand indicator; the loop below expands every group so every
            // contact is visible.
            mContact_elv.setGroupIndicator(null);
            for (int i = 0; i < mContactAdapter.getGroupCount(); i++) {
                mContact_elv.expandGroup(i);
            }
            // Sets the letters again after the rebuild so the side bar matches the new groups.
            mSide_bar.setCharList(mGroupList);
            mContact_ptr_lv.onRefreshComplete();
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mChildList.size() == 0) {
                mNo_date_vs.setVisibility(View.VISIBLE);
            } else {
                mNo_date_vs.setVisibility(View.GONE);
            }
            Log.e("skk", "UI run......end");
            // Entities are rebuilt on every load with isChecked false, so existing selections are
            // marked again here.
            if (mSelectedContacts != null && mSelectedContacts.size() > 0) {
                ContactFragment.this.reFreshAdapter();
            }
        }
    };

    /**
     * Builds the groups the same way as transferModel2, but takes the default selection as
     * contacts and matches them by their chat ids. It appends to mGroupList and mChildList without
     * clearing them.
     */
    public void transferModel(List<NetContactEntyty> contactEntytyList, List<ContactEntity> defalutSelectList) {
        // Used as a set of selected chat ids for constant-time lookup.
        HashMap<String, String> defaultSelect = new HashMap<>();
        if (defalutSelectList!=null&&defalutSelectList.size()>0) {
            for (ContactEntity entity : defalutSelectList) {

                String chatId = entity.getChatId();
                Log.e("--zou11111111---", "-----"+chatId);

                defaultSelect.put(chatId, chatId);
            }
        }

        HashMap<String, List<ContactEntity>> temp = new HashMap<>();
        //所有联系人
        for (NetContactEntyty netContactEntyty : contactEntytyList) {
            ContactEntity temContctEntity = new ContactEntity();
            String letter = netContactEntyty.getFirst_letter();
            temContctEntity.setFirst_letter(letter);
            temContctEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
            temContctEntity.setName(netContactEntyty.getFriend_name());
            temContctEntity.setPicUrl(netContactEntyty.getHead_image());
            temContctEntity.setRelation(netContactEntyty.getRelation());
            //需要携带数据到详情页
            temContctEntity.setBindModel(netContactEntyty);
            temContctEntity.setFriend_name_py(netContactEntyty.getFriend_name_py());
            temContctEntity.setMutual_friend_desc(netContactEntyty.getMutual_friend_desc());
            //设置店铺昵称,店铺背景图
            temContctEntity.setFriend_shop_name(netContactEntyty.getShop_name());
            temContctEntity.setFriend_shop_image(netContactEntyty.getBackground());
            // String concatenation turns a null city into the text null followed by the two
            // carriage returns.
            temContctEntity.setPlcae(netContactEntyty.getTag_city()+"\r\r");
            temContctEntity.setSell_car(netContactEntyty.getTag_info());
            temContctEntity.setChatId(netContactEntyty.getUser_id());
            if (defaultSelect.containsKey(netContactEntyty.getUser_id())) {
                Log.e("--ufdjsdhfjs----", "44444------"+netContactEntyty.getUser_id());

                temContctEntity.setIsDefaultSelected(true);
            }

            // Contacts keep their server order inside a group.
            if (!temp.containsKey(letter)) {
                List<ContactEntity> groupModel = new ArrayList<>();
                temp.put(letter, groupModel);
            }
            temp.get(letter).add(temContctEntity);
        }
        // Emits groups in the order of the groups array. Example: first letters B, A, B give
        // mGroupList [A, B] and mChildList [[the A contact], [both B contacts]].
        for (String groupName : groups) {
            if (temp.containsKey(groupName)) {
                mGroupList.add(groupName);
                mChildList.add(temp.get(groupName));
            }
        }
    }

    /**
     * Returns the live list the adapter uses, not a copy.
     */
    public List<List<ContactEntity>> getChildList() {
        return mChildList;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Positions index mChildList directly, which holds because the adapter was built over the
        // same lists.
        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
        Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
        intent.putExtra("mobile", contactEntity.getFriend_mobile());
        // The bind model is the source friend record for rows built by transferModel or
        // transferModel2, so the cast holds for them; this user id equals the row's chat id.
        intent.putExtra("user_id", ((NetContactEntyty) contactEntity.getBindModel()).getUser_id());
        startActivity(intent);
        // Returning true marks the click as handled.
        return true;
    }

    /**
     * The callback receives the invite text after each successful load.
     */
    public void setListener(SMSCallBack smsCallBack) {
        this.smsCallBack = smsCallBack;
    }


    /**
     * Groups friends by first letter for the list and marks those whose user id is in
     * defalutSelectList as default selected. The caller must clear mGroupList and mChildList
     * first, as handleMessage does. The friend list must not be null; handleMessage checks this
     * before calling.
     */
    public void transferModel2(List<NetContactEntyty> contactEntytyList, List<String> defalutSelectList) {
        HashMap<String, String> defaultSelect = new HashMap<>();
        if (defalutSelectList!=null&&defalutSelectList.size()>0) {
            for (String entity : defalutSelectList) {

                String chatId = entity;
                Log.e("--zou11111111---", "-----"+chatId);

                defaultSelect.put(chatId, chatId);
            }
        }

        HashMap<String, List<ContactEntity>> temp = new HashMap<>();
        //所有联系人
        for (NetContactEntyty netContactEntyty : contactEntytyList) {
            ContactEntity temContctEntity = new ContactEntity();
            String letter = netContactEntyty.getFirst_letter();
            temContctEntity.setFirst_letter(letter);
            temContctEntity.setFriend_mobile(netContactEntyty.getFriend_mobile());
            temContctEntity.setName(netContactEntyty.getFriend_name());
            temContctEntity.setPicUrl(netContactEntyty.getHead_image());
            temContctEntity.setRelation(netContactEntyty.getRelation());
            //需要携带数据到详情页
            temContctEntity.setBindModel(netContactEntyty);
            temContctEntity.setFriend_name_py(netContactEntyty.getFriend_name_py());
            temContctEntity.setMutual_friend_desc(netContactEntyty.getMutual_friend_desc());
            //设置店铺昵称,店铺背景图
            temContctEntity.setFriend_shop_name(netContactEntyty.getShop_name());
            temContctEntity.setFriend_shop_image(netContactEntyty.getBackground());
            temContctEntity.setPlcae(netContactEntyty.getTag_city()+"\r\r");
            temContctEntity.setSell_car(netContactEntyty.getTag_info());
            temContctEntity.setChatId(netContactEntyty.getUser_id());
            if (defaultSelect.containsKey(netContactEntyty.getUser_id())) {
                Log.e("--ufdjsdhfjs----", "44444------"+netContactEntyty.getUser_id());

                temContctEntity.setIsDefaultSelected(true);
            }

            if (!temp.containsKey(letter)) {
                List<ContactEntity> groupModel = new ArrayList<>();
                temp.put(letter, groupModel);
            }
            temp.get(letter).add(temContctEntity);
        }
        for (String groupName : groups) {
            if (temp.containsKey(groupName)) {
                mGroupList.add(groupName);
                mChildList.add(temp.get(groupName));
            }
        }
    }

    /**
     * Marks as checked each loaded row whose chat id equals that of a selected contact, comparing
     * every selected contact against every row, then redraws. It only sets flags and never clears
     * them, and each loaded row needs a non-null chat id.
     */
    private void reFreshAdapter() {
        for (int i = 0; i < mSelectedContacts.size(); i++) {
            String chatId = mSelectedContacts.get(i).getChatId();
            for (int j = 0;j< mChildList.size();j++) {
                    int size = mChildList.get(j).size();
                for (int k = 0;k<size;k++) {
                    String choiceChatId = mChildList.get(j).get(k).getChatId();
                    if (choiceChatId.equals(chatId)) {
                        mChildList.get(j).get(k).setIsChecked(true);
                    }
                }
            }

        }
        mContactAdapter.notifyDataSetChanged();

        }



}
