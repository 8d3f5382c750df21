/*
 * Lets the user tick contacts for a group chat, starting from a selection passed in through
 * FlashIntentUtils and matching contacts by chat id. The fragment supplies its own layout through
 * postView and binds its views in findView. init adds the passed-in contacts to mSelectedContacts
 * before requesting the friend list, whose response goes to the inherited buildContactData. Child
 * clicks toggle a contact's checked flag, update mSelectedContacts and notify the
 * SelectedListener. refreshadapter applies an outside change on a worker thread and leaves the
 * redraw to the handler. isOk turns true once a friend list response has been handled.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.FlashIntentUtils;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectMemberAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshExpandableListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.request.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectgroupAllFragment extends ContactFragment implements ExpandableListView.OnChildClickListener {

    private SelectedListener mListener;
    public View topView;
    public boolean isOk = false;
    /**
     * Bound to the thread that constructs the fragment. refreshadapter's worker thread sends to it
     * so the adapter redraw happens on that thread.
     */
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mContactAdapter.notifyDataSetChanged();
        }
    };
    @Override
    public void init() {
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mSide_bar.setCharList(mGroupList);
        mSide_bar.setSideTextSize((int) getActivity().getResources()
                .getDimension(R.dimen.width15));
        mSide_bar.setPaintColor("#1081e0");
        mContactAdapter = new SelectMemberAdapter(getActivity(), mGroupList, mChildList);
        mContact_elv.setAdapter(mContactAdapter);
        // Reused when already present, so the passed-in contacts are added to whatever is already
        // selected.
        if (mSelectedContacts == null) {
            mSelectedContacts = new ArrayList<>();
        }
        // The cast only checks that the extra is a List; the element types are not checked until
        // elements are used. A null or empty extra adds nothing.
        List<ContactEntity> mselectedList = (List<ContactEntity>) FlashIntentUtils.getInstance().getExtra();
        if(mselectedList!=null&&mselectedList.size()>0){
            Log.e("--11---", "-----eeeeeee----");
            mSelectedContacts.addAll(mselectedList);
        }
        mContact_elv.setOnChildClickListener(this);
        isShowDialog = true;
        // 从网络获取联系人列表，更新界面
        getContactList(true);

    }

    @Override
    public void findView() {
        // Binds the views of frag_contact_new_layout, the layout that postView returns, and
        // creates the progress dialog that getContactList shows.
        mSide_bar = (SideBar) findView(R.id.mSide_bars);
        mLetter_tv = findFontTextView(R.id.letter_tv);
        mContact_ptr_lv = (PullToRefreshExpandableListView) findView(R.id.mContact_ptr_lvs);
        // init sets the mode to DISABLED, so pull-from-start holds only if init has not run after
        // this.
        mContact_ptr_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mContact_elv = mContact_ptr_lv.getRefreshableView();
        mNo_date_vs = (TextView) findView(R.id.no_date_vs);
        mDialog = new NetWorkProgressDialog(getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.frag_contact_new_layout;
    }
    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

            ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
            // Contacts marked default-selected ignore clicks.
            if (!contactEntity.isDefaultSelected()) {
                if (contactEntity.isChecked()) {
                    contactEntity.setIsChecked(false);
                    // The index is read before removal. With [A, B], unticking A reports
                    // selected(A, 0, 0); ticking C then gives [B, C] and reports selected(C, 1,
                    // 2).
                    int position = mSelectedContacts.indexOf(contactEntity);
                    mSelectedContacts.remove(contactEntity);
                    mListener.selected(contactEntity, 0, position);
                } else {
                    contactEntity.setIsChecked(true);
                    mSelectedContacts.add(contactEntity);
                    mListener.selected(contactEntity, 1, mSelectedContacts.size());
                }
                mContactAdapter.notifyDataSetChanged();
            }

        // Returning false leaves the click unconsumed for the ExpandableListView.
        return false;
    }

    public void setListener(SelectedListener listener) {
        mListener = listener;
    }

    public void notifyDataChange() {
        mContactAdapter.notifyDataSetChanged();
    }

    public ExpandableListView getContactElv() {
        return mContact_elv;
    }
    @Override
    protected void getContactList(boolean isNeedProgress) {
        if(mDialog!=null && isShowDialog) {
            mDialog.show();
        }
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("key_word", "");
        parmas.put("relation_type", "1");
        parmas.put("peers", "0");
        // 0 为 GET 请求
        StringRequest stringRequest = new StringRequest(0,
                Urls.getUrl("/friend/v1/list", null),
                new Listener<String>() {
                    // 请求数据成功
                    @Override
                    public void onSuccess(String result) {
                        Log.e("xyz", "stringRequest success");
                        buildContactData(result);
                        // Set only after buildContactData returns; an error response leaves it
                        // false.
                        isOk = true;
                    }

                    @Override
                    public void onError(NetroidError error) {
                        contactListFailed();
                    }
                });
        // Uses a 5000 ms timeout and up to 3 retries; the multiplier of 1.0 keeps the timeout the
        // same on each attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        NetWorking.getInstance(getActivity()).getQueue()
                .add(stringRequest);
    }

    /**
     * Matches on getChatId. Within each group only the first match is changed, because the break
     * leaves only the inner loop. The passed entity, not the list's own instance, is added to or
     * removed from mSelectedContacts. An empty mChildList changes nothing and sends no redraw.
     */
    public void refreshadapter(final ContactEntity entity, final boolean isceck){
       new Thread (){
        public void run() {
            super.run();
            // 根据chatId找到对应联系人，并设置选中状态
            if(mChildList.size()>0) {
                for (int i = 0; i < mChildList.size(); i++) {
                    int size = mChildList.get(i).size();
                    for (int j = 0; j < size; j++) {
                        if (mChildList.get(i).get(j).getChatId().equals(entity.getChatId())) {
                            mChildList.get(i).get(j).setIsChecked(isceck);
                            if(isceck){
                                mSelectedContacts.add(entity);
                            }else{
                                mSelectedContacts.remove(entity);
                            }
                            break;
                        }
                    }
                }
                handlers.sendEmptyMessage(0);
            }
        }
    }.start();
}
}
