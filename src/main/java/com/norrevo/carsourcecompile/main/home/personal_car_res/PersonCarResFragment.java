/*
 * Lists personal car listings in a pull-to-refresh list that pages through the
 * /car/v1/personal/list endpoint, and opens a detail screen for a tapped row. mParams holds the
 * query filters given through setParams. Pulling down clears the list and empties the trhd and
 * ex_ids cursors. Pulling up fills them from the loaded rows via getEx_ids before requestList
 * sends them. requestList hands each reply to the adapter and toggles the no-car text. Tapping a
 * row marks it read so PersonCarResAdapter greys it, then passes its car_id to
 * PersonCarDetailActivity.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.PersonCarResAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.PersonCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.NetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 个人车源列表Fragment
 */

public class PersonCarResFragment
        extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private PullToRefreshListView mRefreshListView;
    private PersonCarResAdapter mAdapter;
    private HashMap<String, Object> mParams;
    /**
     * Starts true so the first request shows a loading dialog; both pull handlers set it to false,
     * and nothing here sets it back.
     */
    private boolean isShowLoadDialog = true;
    private FontTextView mWUCheTxt;

    @Override
    public void findView() {
        mRefreshListView = (PullToRefreshListView) findView(R.id.person_car_res_list);
        mWUCheTxt = findFontTextView(R.id.person_wu_che);
        // BOTH allows pulling from the top and from the bottom, which reach onPullDownToRefresh
        // and onPullUpToRefresh respectively.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void setEvent() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void init() {
        // A map already given by setParams before init is kept; only a missing one is replaced by
        // an empty map.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        Log.e("sj", "person init params :" + mParams.toString());
        mAdapter = new PersonCarResAdapter(getActivity(), R.layout.person_car_res_item);
        mRefreshListView.setAdapter(mAdapter);
        Log.e("sj", "mRefreshListView  init:" + mRefreshListView.toString());
        SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
    }

    @Override
    public Object postView() {
        return R.layout.person_car_re_fragment_layout;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        isShowLoadDialog = false;
        // Clearing and redrawing first empties the screen at once instead of waiting for the
        // reply.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        // Empty cursors request the list from its start.
        mParams.put("trhd", "");
        mParams.put("ex_ids", "");
        requestList();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        isShowLoadDialog = false;
        List<PersonCarResModel> items = mAdapter.getItems();
        // With no rows there is no cursor to page from, so only the refresh indicator is stopped.
        if (items.size() >= 1) {
            PersonCarResModel personCarResModel = items.get(items.size() -1);
            PersonCarNetModel lastNetModel = (PersonCarNetModel) personCarResModel.getBindModel();
            // The last row's trhd marks where the next page begins, and ex_ids lists the rows
            // already shown with that same trhd.
            String trhd = lastNetModel.getTrhd();
            String ex_ids = getEx_ids(items);
            mParams.put("trhd", trhd);
            mParams.put("ex_ids", ex_ids);
            requestList();
        } else {
            mRefreshListView.onRefreshComplete();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Log.e("sj", "position:" + i);
        // The click position is reduced by one before indexing the adapter, so position 1 maps to
        // adapter item 0.
        PersonCarResModel personCarResModel = (PersonCarResModel) mAdapter.getItem(i - 1);
        PersonCarNetModel personCarNetModel = (PersonCarNetModel) personCarResModel.getBindModel();
        String carId = personCarNetModel.getCar_id();
        // Setting is_read to "1" on the bound model and notifying makes the adapter redraw this
        // row in grey.
        personCarNetModel.setIs_read("1");
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), PersonCarDetailActivity.class);
        intent.putExtra("car_id", carId);
        startActivity(intent);

    }

    /**
     * 设置请求参数
     *
     * @param params 请求参数
     */
    public void setParams(HashMap<String, Object> params) {
        Log.e("sj", "person setParams。。。。");
        mParams = params;

        // Views exist only once the fragment is attached; before that, only the params are stored,
        // and init keeps them.
        if (getActivity() != null) {
            mRefreshListView.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
            mWUCheTxt.setVisibility(View.GONE);
        }
    }

    public void requestList() {
        String url = Urls.getUrl("/car/v1/personal/list", mParams);
        CarSourceCompileListener<NetListModel> carSourceCompileListener
                = new CarSourceCompileListener<NetListModel>(getActivity()) {
            @Override
            public void success(NetListModel netListModel) {
                // The refresh indicator is stopped here and again in onFinish.
                mRefreshListView.onRefreshComplete();
                mAdapter.setItems(TransformEntityUtil.transformPersonEntity(netListModel.getCars()));
                // An empty result shows the no-car text, and rows hide it.
                if(mAdapter.getItems().size()<1){
                    mWUCheTxt.setVisibility(View.VISIBLE);
                } else {
                    mWUCheTxt.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshListView.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                // Requests triggered by a pull return false here and so run without the loading
                // dialog.
                return isShowLoadDialog;
            }
        };

        NetWorking.getInstance(getActivity()).get(url, carSourceCompileListener);

    }

    /**
     * 获取需要排除的排前推列表ex_ids字段
     *
     * @param items ：mAdapter的数据源
     */
    private String getEx_ids(List<PersonCarResModel> items) {
        // Joins with commas the ex_ids of every row whose trhd equals the last row's trhd. For
        // rows with trhd a, b, b and ex_ids 1, 2, 3, the result is "2,3".
        StringBuffer ex_idsSB = new StringBuffer();
        if (items != null && items.size() > 0) {
            PersonCarResModel personCarResModel = items.get(items.size() - 1);
            PersonCarNetModel personCarNetModel = (PersonCarNetModel) personCarResModel.getBindModel();
            String trhd = personCarNetModel.getTrhd();
            for (int i = 0; i < items.size(); i++) {
                PersonCarResModel resModel = items.get(i);
                PersonCarNetModel bindModel = (PersonCarNetModel) resModel.getBindModel();
                String trhd1 = bindModel.getTrhd();
                if (trhd.equals(trhd1)) {
                    ex_idsSB.append(bindModel.getEx_ids() + ",");
                }
            }

            // Drops the trailing comma; a null or empty list returns an empty string.
            if (ex_idsSB.length() > 0) {
                ex_idsSB.delete(ex_idsSB.length() - 1, ex_idsSB.length());
            }

        }
        return ex_idsSB.toString();
    }
}
