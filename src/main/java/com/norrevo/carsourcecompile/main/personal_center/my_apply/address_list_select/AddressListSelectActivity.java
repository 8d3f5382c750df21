/*
 * The screen is set up in three steps: findView sets the title bar and layout, setEvent turns on
 * multiple choice, and initData binds the names and loads the friends. mUserIds and mNames grow
 * together, so position i is the same friend in both; onClickRight relies on that pairing to map
 * ticked rows back to ids.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.address_list_select;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择好友: the user's friends from /friend/v1/list, any number ticked. 确定 returns their
 * user ids, comma-joined, as "share_to" with CheckReportActivity.RESULT_CODE.
 */
public class AddressListSelectActivity extends BaseActivity implements TitleView.OnClickRightListener {

    private ListView mFriend_lv;
    private final List<String> mUserIds = new ArrayList<String>();
    private final List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public void findView() {
        setTitleViewText("选择好友");
        setRightText("确定");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_address_list_select_layout);
        mFriend_lv = (ListView) findViewById(R.id.mFriend_lv);
    }

    @Override
    public void setEvent() {
        mFriend_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }

    @Override
    public void initData() {
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, mNames);
        mFriend_lv.setAdapter(mAdapter);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("key_word", "");
        params.put("relation_type", "3");
        params.put("peers", "0");
        NetWorking.getInstance(this).get(Urls.getUrl("/friend/v1/list", params), new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    // A response without friend_list ends the parsing. The adapter is still
                    // notified afterwards, so whatever was read is shown.
                    JSONArray friends = new JSONObject(result).getJSONArray("friend_list");
                    for (int i = 0; i < friends.length(); i++) {
                        JSONObject friend = friends.getJSONObject(i);
                        mUserIds.add(friend.getString("user_id"));
                        mNames.add(friend.getString("friend_name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ArrayAdapter works on mNames itself, so notifying after the loop is what
                // makes the new names appear.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickRight() {
        StringBuilder shareTo = new StringBuilder();
        // The ListView keeps ticks by position, and each position indexes mUserIds directly.
        SparseBooleanArray checked = mFriend_lv.getCheckedItemPositions();
        for (int i = 0; i < mUserIds.size(); i++) {
            if (checked.get(i)) {
                // Example: ticks at 0 and 2 with ids a, b, c give "a,c"; a comma goes in only
                // before later ids.
                shareTo.append(shareTo.length() == 0 ? "" : ",").append(mUserIds.get(i));
            }
        }
        // With nothing ticked, the screen stays open and no result is set.
        if (shareTo.length() == 0) {
            showToast("请选择好友");
            return;
        }
        // The result code is CheckReportActivity.RESULT_CODE rather than RESULT_OK, so a caller
        // testing for RESULT_OK would not see it.
        setResult(CheckReportActivity.RESULT_CODE, new Intent().putExtra("share_to", shareTo.toString()));
        finish();
    }

    @Override
    public void onClickRightImageView() {
    }
}
