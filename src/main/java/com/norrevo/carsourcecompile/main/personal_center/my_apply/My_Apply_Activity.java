/*
 * Shows the user's submitted applications in a list that refreshes from either end. Pulling down
 * empties the list and requests the first page with blank "trhd" and "ex_ids". Pulling up requests
 * the next page using the last item's "trhd" and the joined "ex_ids" of every loaded item that
 * shares it. Each successful response is appended to mApplyEntityList. The adapter holds that same
 * list instance, so notifyDataSetChanged shows the change.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model.ApplyEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model.ApplyListEntity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的申请
 */
public class My_Apply_Activity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    private List<ApplyEntity> mApplyEntityList;
    private My_Apply_listAdapter mAdapter;
    /**
     * Looked up in findView; setEvent and initData use it, so findView has to run before them.
     */
    private PullToRefreshListView mApplyList;

    @Override
    public void findView() {
        setTitleViewText("我的申请");
        setContentView(R.layout.myapply_acty);
        mApplyList = (PullToRefreshListView) findViewById(R.id.myapply_list);
    }

    @Override
    public void setEvent() {
        mApplyList.setOnRefreshListener(this);
        // BOTH turns on the pull-down and pull-up gestures, so both callbacks below can fire.
        mApplyList.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void initData() {
        mApplyEntityList = new ArrayList<ApplyEntity>();
        mAdapter = new My_Apply_listAdapter(My_Apply_Activity.this, mApplyEntityList);
        mApplyList.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mApplyList, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        // The old rows are cleared before the request is sent, so the first page replaces them
        // instead of being appended. The adapter is notified at once so the list shows empty while
        // the request runs.
        mApplyEntityList.clear();
        mAdapter.notifyDataSetChanged();
        getApplyList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // 列表为空时没有可续接的位置，从头加载
        if (mApplyEntityList.isEmpty()) {
            getApplyList("", "");
            return;
        }
        // The last loaded item is the cursor that the next page continues from.
        ApplyEntity applyEntity = mApplyEntityList.get(mApplyEntityList.size() - 1);
        getApplyList(applyEntity.getTrhd(), getEx_ids(mApplyEntityList));
    }

    //request---获取申请列表
    private void getApplyList(String trhd, String ex_ids) {
        HashMap<String, Object> parmas = new HashMap<String, Object>();
        parmas.put("trhd", trhd);
        parmas.put("ex_ids", ex_ids);
        // The query map carries both cursor values, which are blank for a first page.
        NetWorking.getInstance(this).get(Urls.getUrl("/apply/v1/list", parmas), new CarSourceCompileListener<ApplyListEntity>(this) {
            @Override
            public void success(ApplyListEntity entity) {
                // A null or empty page leaves the list unchanged. The refresh indicator is still
                // stopped below.
                if (entity.getApplies() != null && entity.getApplies().size() > 0) {
                    mApplyEntityList.addAll(entity.getApplies());
                    mAdapter.notifyDataSetChanged();
                }
                mApplyList.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });

    }

    //生成ex_ids
    private String getEx_ids(List<ApplyEntity> list) {
        // Builds the comma-joined ex_ids of every item whose trhd equals the last item's trhd. For
        // example, trhd values [a, b, b] with ex_ids [x, y, z] give "y,z". An empty or null list
        // gives "".
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            ApplyEntity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                ApplyEntity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");

                }
            }
            if (sb.length() > 0) {
                // Removes the trailing comma added after the last matching entry.
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }
}
