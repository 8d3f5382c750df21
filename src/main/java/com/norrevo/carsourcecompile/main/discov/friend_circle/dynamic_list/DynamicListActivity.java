/*
 * Shows the message list in a ListView backed by mList. findView sets the title and layout,
 * setEvent wires the title's right button and row taps, and initData creates the adapter over
 * mList before fetching. Results therefore land in the list the adapter already watches. setEvent
 * and initData both read mDynamic_lv, so findView must run before them.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.adapter.DynamicAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.model.DynamicModel;
import com.zentarel.NetWorking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息: the comments and likes on the user's moments (only the unread ones when unread_flag is
 * "1"). A row opens its moment; 清空 clears the list on the server.
 */
public class DynamicListActivity extends BaseActivity implements TitleView.OnClickRightListener, AdapterView.OnItemClickListener {

    private ListView mDynamic_lv;
    /**
     * Shared with mAdapter: rows are only added or cleared in place and the adapter is notified,
     * so the adapter's reference stays valid.
     */
    private List<DynamicModel> mList = new ArrayList<>();
    private DynamicAdapter mAdapter;

    @Override
    public void findView() {
        setTitleViewText("消息");
        setRightText("清空");
        setContentView(R.layout.aty_dynamic_list_layout);
        mDynamic_lv = (ListView) findViewById(R.id.mDynamic_lv);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        mDynamic_lv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new DynamicAdapter(this, mList);
        mDynamic_lv.setAdapter(mAdapter);
        HashMap<String, Object> params = new HashMap<>();
        // The starter's unread_flag extra is passed through unchanged, and is null when the
        // starter set none.
        params.put("unread_flag", getIntent().getStringExtra("unread_flag"));
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.URL_MSG_LIST, params), new CarSourceCompileListener<DynamicModel>(this) {
            @Override
            public void success(List<DynamicModel> result) {
                // Appends instead of replacing, so it relies on initData running once per screen;
                // the empty check comes after adding, so the toast shows only when the server
                // returned no messages.
                mList.addAll(result);
                mAdapter.notifyDataSetChanged();
                if (mList.isEmpty()) {
                    showToast("暂无消息");
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        // position indexes mList directly, which holds because this class adds no header views to
        // the list.
        intent.putExtra("moment_id", mList.get(position).getMoment_id());
        startActivity(intent);
    }

    @Override
    public void onClickRight() {
        HashMap<String, String> params = new HashMap<>();
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        NetWorking.getInstance(this).post(Urls.BASE_URL + Urls.URL_CLEAR_MSG, params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {
                // The local list is emptied only after the server answers with success, so a
                // failed request leaves the messages on screen.
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickRightImageView() {
    }
}
