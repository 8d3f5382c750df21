/*
 * Loads one car model's configuration tables and lists them in an expandable list with every group
 * open. A floating header above the list names the table currently at the top. init reads the
 * model id and title from the fragment arguments, then requests the model's data, and the success
 * callback passes its tables to initData, which builds the adapter and expands the groups. The
 * scroll listener then uses that adapter to find the group under the list's top edge.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.config_inquire.adapter.AllConfigureElvAdapter;
import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoEntity;
import com.norrevo.carsourcecompile.main.home.config_inquire.model.CarInfoTableEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.HashMap;
import java.util.List;

/**
 * 全部配置的Fragment
 */

public class AllConfigureFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private TextView mConfig_title_tv;
    private ExpandableListView mAllConfigure_elv;
    private AllConfigureElvAdapter mAllConfigureElvAdapter;
    private RelativeLayout mXuan_fu_rl;
    private LinearLayout mBiaozhi_ll;
    private TextView mGroup_tv;
    /**
     * Arguments from newInstance. The keys car_id, model_id and config_title are read in init, and
     * the fields stay null if no arguments were set.
     */
    private Bundle mBundle;
    private String mCarId;//车的id
    private String mModelId;//车型id
    private String mConfigTitle;//配置标题

    /**
     * 方法描述：根据参数bundle创建AllConfigureFragment的实例
     */
    public static AllConfigureFragment newInstance(Bundle b) {
        AllConfigureFragment allConfigureFragment = new AllConfigureFragment();
        allConfigureFragment.setArguments(b);
        return allConfigureFragment;
    }

    @Override
    public void findView() {
        mConfig_title_tv = (TextView) findView(R.id.mConfig_title_tv);
        mAllConfigure_elv = (ExpandableListView) findView(R.id.mAllConfigure_elv);
        //悬浮的应该加载到ExpandableListView中吗？？？？？？有待商榷
        mXuan_fu_rl = (RelativeLayout) findView(R.id.mXuan_fu_rl);
        // Both views are looked up inside the floating header rather than the whole fragment view.
        mBiaozhi_ll = (LinearLayout) mXuan_fu_rl.findViewById(R.id.biaozhi_ll);
        mGroup_tv = (TextView) mXuan_fu_rl.findViewById(R.id.group_tv);
    }

    @Override
    public void setEvent() {
        mAllConfigure_elv.setOnScrollListener(this);
    }

    @Override
    public void init() {
        mBundle = getArguments();
        if (mBundle != null) {
            mCarId = mBundle.getString("car_id");
            mModelId = mBundle.getString("model_id");
            mConfigTitle = mBundle.getString("config_title");

        }
        //1.请求全部配置数据
        requestAllConfigureData();
    }

    /**
     * 方法描述：初始化数据
     */
    private void initData(List<CarInfoTableEntity> mCarInfoTableEntityList) {
        //根据参数初始化试图
        mConfig_title_tv.setText(mConfigTitle);
        //给ExpandableListView设置数据源
        mAllConfigureElvAdapter = new AllConfigureElvAdapter(getActivity(), mCarInfoTableEntityList);
        mAllConfigure_elv.setAdapter(mAllConfigureElvAdapter);
        //设置指示器
        mAllConfigure_elv.setGroupIndicator(null);

        //全部展开
        for (int i = 0; i < mCarInfoTableEntityList.size(); i++) {
            // Every group is opened so all of a table's rows appear without tapping its header.
            mAllConfigure_elv.expandGroup(i);
        }

    }

    @Override
    public Object postView() {
        return R.layout.frag_all_configure_layout;
    }

    /**
     * 方法描述：请求配置项
     */
    private void requestAllConfigureData() {
        HashMap<String, Object> map = new HashMap<>();
        // Only the model id is sent in the query.
        map.put("model_id", mModelId);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car_models/v1/open_model", map), new CarSourceCompileListener<CarInfoEntity>(getActivity()) {
            @Override
            public void success(CarInfoEntity entity) {
                // initData runs only from this callback, so the title and list are filled only
                // after a successful response.
                initData(entity.getTables());
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        /**
         * 方法描述：根据当前应该显示哪一个item，根据公式，可以计算出指定位置上显示的分组的position，或者你双击某个分组要收缩哪一个分组，同样适用这个方法
         */
        ExpandableListView elv = (ExpandableListView) view;
        //第一个可见的position
        int nops = view.pointToPosition(0, 0);

        //顶部有条目时更新悬浮的分组标题
        if (nops != AdapterView.INVALID_POSITION) {
            //转换成特定的位置
            long pos = elv.getExpandableListPosition(nops);
            //取第几组
            int groupPos = ExpandableListView.getPackedPositionGroup(pos);

            // pointToPosition(0,0) gives the flat position of the row at the top-left.
            // getExpandableListPosition packs it as group plus child, and only the group part is
            // kept. Example: with group 0 expanded to three children, flat rows 0 to 3 belong to
            // group 0 and flat row 4 is group 1's header, so a top row at flat position 2 yields
            // group 0.
            Object obj = mAllConfigureElvAdapter.getGroup(groupPos);

            if (obj instanceof CarInfoTableEntity) {
                mXuan_fu_rl.setVisibility(View.VISIBLE);
            } else {
                mXuan_fu_rl.setVisibility(View.GONE);
            }

            // The header text follows whichever table is at the top, so it changes once the next
            // table's header scrolls past the top edge.
            mGroup_tv.setText(((CarInfoTableEntity) obj).getTable_name());

            mBiaozhi_ll.setVisibility(View.VISIBLE);

        }
    }
}
