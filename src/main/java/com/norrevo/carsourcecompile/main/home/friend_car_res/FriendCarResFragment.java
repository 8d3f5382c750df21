/*
 * Lists friend cars page by page from mListPath, with pull to refresh at both ends of the list.
 * Both pulls go through requestList, which copies mParams, adds the trhd and ex_ids cursor, and
 * GETs the list. On success it passes the transformed cars to the adapter and shows the empty text
 * when no rows remain. A pull down clears the rows and sends an empty cursor. A pull up builds the
 * cursor from the rows already shown. Subclasses swap the list by changing mListPath and
 * mDetailClass.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.adapter.FriendCarResAdapter;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarResModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 好友车源列表Fragment: the paged friend car list under the given filters, like the personal
 * list. Pull down reloads, pull up asks the page after the last row; a row opens its car.
 */
public class FriendCarResFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    /** The list's path and the detail screen its rows open; the merchant list sets its own. */
    protected String mListPath = "/car/v1/friend/list";
    protected Class<?> mDetailClass = FriendCarDetailActivity.class;

    protected FriendCarResAdapter mAdapter;
    private PullToRefreshListView mRefreshListView;
    private FontTextView mWUCheTxt;
    private HashMap<String, Object> mParams;
    /**
     * Starts true, and each pull sets it false; nothing here sets it back, so once any pull has
     * run, no later request shows the loading dialog.
     */
    private boolean isShowLoadDialog = true;

    @Override
    public Object postView() {
        return R.layout.person_car_re_fragment_layout;
    }

    @Override
    public void findView() {
        mRefreshListView = (PullToRefreshListView) findView(R.id.person_car_res_list);
        mWUCheTxt = findFontTextView(R.id.person_wu_che);
        // BOTH turns on pull down and pull up, so both refresh callbacks can fire.
        mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnItemClickListener(this);
    }

    @Override
    public void init() {
        // setParams can run before init, as FriendCarResSearchActivity calls it right after adding
        // the fragment, so params already set are kept and only a missing map is replaced.
        if (mParams == null) {
            mParams = new HashMap<>();
        }
        mAdapter = new FriendCarResAdapter(getActivity(), R.layout.person_car_res_item);
        mRefreshListView.setAdapter(mAdapter);
        SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
    }

    /** Sets the filters and, once shown, reloads the list from its first page. */
    public void setParams(HashMap<String, Object> params) {
        mParams = params;
        // Before the fragment is attached, only the params are stored; init picks them up later.
        if (getActivity() != null) {
            mRefreshListView.getRefreshableView().setSelection(0);
            SimulationGestureUtil.simulationGesture(mRefreshListView, getActivity());
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        isShowLoadDialog = false;
        // Clears the rows before asking for the first page, so the answer starts a fresh list.
        mAdapter.getItems().clear();
        mAdapter.notifyDataSetChanged();
        requestList("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        isShowLoadDialog = false;
        List<FriendCarResModel> items = mAdapter.getItems();
        // With no rows there is no cursor to page after, so the pull just ends.
        if (items.isEmpty()) {
            mRefreshListView.onRefreshComplete();
            return;
        }
        // The cursor is the last row's trhd with the ex_ids of every row sharing it.
        String trhd = items.get(items.size() - 1).getBindModel().getTrhd();
        // Example: rows with trhd a, b, b and ex_ids 1, 2, 3 give trhd "b" and ex_ids "2,3".
        StringBuilder ex_ids = new StringBuilder();
        for (FriendCarResModel item : items) {
            if (trhd.equals(item.getBindModel().getTrhd())) {
                ex_ids.append(ex_ids.length() > 0 ? "," : "").append(item.getBindModel().getEx_ids());
            }
        }
        requestList(trhd, ex_ids.toString());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list's header row comes first, so row i is item i - 1.
        PersonCarNetModel car = mAdapter.getItem(i - 1).getBindModel();
        // Marks the row read only on the client and redraws it; nothing is sent to the server
        // here.
        car.setIs_read("1");
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), mDetailClass);
        intent.putExtra("car_id", car.getCar_id());
        startActivity(intent);
    }

    private void requestList(String trhd, String ex_ids) {
        // A copy, so the cursor keys never end up in the caller's filter map.
        HashMap<String, Object> params = new HashMap<>(mParams);
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl(mListPath, params), new CarSourceCompileListener<FriendNetListModel>(getActivity()) {
            @Override
            public void success(FriendNetListModel netListModel) {
                mAdapter.setItems(TransformEntityUtil.transformFriendEntity(netListModel.getCars()));
                // The empty-list text is shown whenever the adapter holds no rows after an answer.
                mWUCheTxt.setVisibility(mAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
                // Ends the pull animation whenever the listener reports it has finished.
                super.onFinish();
                mRefreshListView.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                return isShowLoadDialog;
            }
        });
    }
}
