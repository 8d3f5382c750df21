/*
 * Lets the user tick contacts from the friend list for a new group chat and reports each change to
 * a SelectedListener. init sets up an empty grouped adapter and side bar, then getContactList
 * sends a GET for the friend list; the response goes to the inherited buildContactData. A child
 * click flips a contact's checked flag, updates mSelectedContacts and calls the listener.
 * refreshadapter makes the same flag change from outside, matched by mobile number, on a worker
 * thread and leaves the redraw to the handler. mSelectedContacts is shared by both paths and by
 * getSelectedContacts.
 */
package com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.norrevo.carsourcecompile.main.address_list.view.ContactFragment;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.adapter.SelectMemberAdapter;
import com.norrevo.carsourcecompile.main.message.launch_group_chat.select_group.utils.SelectedListener;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.DefaultRetryPolicy;
import com.netroid.Listener;
import com.netroid.NetroidError;
import com.netroid.request.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectGroupContactFragment extends ContactFragment implements ExpandableListView.OnChildClickListener {

    /**
     * Must be set through setListener before any child click, because onChildClick calls it
     * without a null check.
     */
    private SelectedListener mListener;
    private List<ContactEntity> mSelectedContacts;
    public View topView;
/**
 * Created without an explicit looper, so it handles messages on the thread that constructs the
 * fragment. refreshadapter's worker thread sends to it so that notifyDataSetChanged runs there and
 * not on the worker.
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
        // An existing list is kept, so a second init does not drop contacts selected earlier or a
        // list already handed out by getSelectedContacts.
        if (mSelectedContacts == null) {
            mSelectedContacts = new ArrayList<>();
        }
        mContact_elv.setOnChildClickListener(this);
                isShowDialog = true;
        // 从网络获取联系人列表，更新界面
        getContactList(true);

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {

        ContactEntity contactEntity = mChildList.get(groupPosition).get(childPosition);
        // Contacts marked default-selected ignore clicks and keep their current state.
        if (!contactEntity.isDefaultSelected()) {
            if (contactEntity.isChecked()) {
                contactEntity.setIsChecked(false);
                // The index is read before removal so the listener learns where the contact sat.
                // With selection [A, B], unticking B reports selected(B, 0, 1); ticking C
                // afterwards gives [A, C] and reports selected(C, 1, 2), the new size.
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

        // Returning false reports the click as not consumed to the ExpandableListView.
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
    private View getHeaderView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.launch_group_header, null);
       FrameLayout linearLayout = (FrameLayout) headView.findViewById(R.id.select_group_head);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectOneGroupActivity.class);
                startActivity(intent);
            }
        });
        return headView;
    }


    /**
     * Creates the list lazily so callers get a non-null list even before init has run.
     */
    public List<ContactEntity> getSelectedContacts() {
        if (mSelectedContacts == null) {
            mSelectedContacts = new ArrayList<>();
        }
        return mSelectedContacts;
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
                Urls.getUrl("/friend/v1/list", parmas),
                new Listener<String>() {
                    // 请求数据成功
                    @Override
                    public void onSuccess(String result) {
                        Log.e("xyz", "stringRequest success");
                        buildContactData(result);
                    }

                    @Override
                    public void onError(NetroidError error) {
                        contactListFailed();
                    }
                });
        // Uses a 5000 ms timeout and at most 3 retries; the backoff multiplier of 1.0 keeps the
        // timeout the same on every attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));
        NetWorking.getInstance(getActivity()).getQueue()
                .add(stringRequest);
    }

    /**
     * Sets the checked flag on the contact whose mobile number equals entity's, and adds or
     * removes entity itself, not the list's own instance, in mSelectedContacts. The break exits
     * only the inner loop, so the first match in each group is updated. When mChildList is empty
     * nothing changes and no redraw is sent.
     */
    public void refreshadapter(final ContactEntity entity, final boolean isCheck){
        new Thread (){
            public void run() {
                super.run();
                // 根据手机号找到对应联系人，并设置选中状态
                if(mChildList.size()>0) {
                    for (int i = 0; i < mChildList.size(); i++) {
                        int size = mChildList.get(i).size();
                        for (int j = 0; j < size; j++) {
                            if (mChildList.get(i).get(j).getFriend_mobile().equals(entity.getFriend_mobile())) {
                                mChildList.get(i).get(j).setIsChecked(isCheck);
                                if (isCheck) {
                                    mSelectedContacts.add(entity);
                                } else {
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
