/*
 * Lists the user's own cars in a pull-to-refresh list and lets them pick one to publish. Pulling
 * down clears the list and loads the first page. Pulling up loads the next page, using the last
 * item's trhd and the matching ex_ids as the cursor, and appends the results to the list the
 * adapter shares. With the selection limit at its default of 1, tapping a row opens CarPublishEdit
 * for that car and closes this screen. Any other limit makes taps toggle a selection flag instead,
 * with the selection map capped at that limit.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.car_publish_edit.CarPublishEdit;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.my_car.adapter.MyCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FcMyCarActivity extends BaseActivity implements TitleView.OnClickRightListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private PullToRefreshListView mMy_car_plv;
    private MyCarAdapter mMyCarAdapter;
    /**
     * The adapter is given this same list object, so changes made here show after
     * notifyDataSetChanged.
     */
    protected List<MyShopSell_Car_net_Detil_Entity> mMyCarList; // 数据列表
    /**
     * A value of 1 makes a tap open the edit screen directly; any other value turns on
     * multi-select in onItemClick.
     */
    protected int mCanSelectTotalCount = 1;//可以选择的数量
    /**
     * Keyed by the row's adjusted position, not by car id.
     */
    protected Map<Integer, MyShopSell_Car_net_Detil_Entity> mSelectedMap = new HashMap<>();
    private int mAlreadySelectedIndex;
    private List<MyShopSell_Car_net_Detil_Entity> list = new ArrayList<>();

    @Override
    public void findView() {

        setTitleViewText("我发的车");
        setLeftText("取消");
        setRightText("");
        setOnRightClickListener(null);
        setContentView(R.layout.aty_my_car_layout);

        mMy_car_plv = (PullToRefreshListView) findViewById(R.id.mMy_car_plv);

        // BOTH turns on pull-down (reload) and pull-up (next page).
        mMy_car_plv.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setEvent() {

        mMy_car_plv.setOnRefreshListener(this);
        mMy_car_plv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

        mMyCarList = new ArrayList<>();

        mMyCarAdapter = new MyCarAdapter(FcMyCarActivity.this, mMyCarList);

        mMy_car_plv.setAdapter(mMyCarAdapter);

        SimulationGestureUtil.simulationGesture(mMy_car_plv, FcMyCarActivity.this);
    }

    @Override
    public void onClickRight() {
    }

    @Override
    public void onClickRightImageView() {

    }

    private void sendMyCar(String car_id) {

        // Sends only the car id and credentials, with no description, price or share_to, and on
        // success broadcasts a refresh that carries no extras.
        HashMap<String, String> params = new HashMap<>();
        params.put("car_id", car_id);
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));

        NetWorking.getInstance(FcMyCarActivity.this).post(Urls.BASE_URL + "/moments/v1/po_published_car", params, new CarSourceCompileListener<String>(this) {
            @Override
            public void success(String result) {

                //发送广播  传递数据出去
                Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");

                LocalBroadcastManager.getInstance(FcMyCarActivity.this).sendBroadcast(intent);

                finish();
            }
        });

    }

    private void RequestMy_sell_car_list(String trhd, String ex_ids) {
        // Empty trhd and ex_ids ask for the first page; key_word is always sent empty.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key_word", "");
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params), new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopSell_Car_net_Entity result) {
                // Every callback stops the refresh indicator, so a failed request does not leave
                // the list stuck refreshing.
                mMy_car_plv.onRefreshComplete();

                // Results are appended and never replace rows; an empty page only shows a toast
                // and leaves the list as it is.
                if(result.getCars().size() > 0) {
                    mMyCarList.addAll(result.getCars());
                    mMyCarAdapter.notifyDataSetChanged();
                } else {
                    showToast("没有更多数据，您喝杯水再试试吧！");
                }
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                mMy_car_plv.onRefreshComplete();
                Toast.makeText(FcMyCarActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure(String t) {
                mMy_car_plv.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                // No loading dialog is shown, since the pull indicator already shows progress.
                return false;
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Clears first so the first page is not appended after old rows.
        mMyCarList.clear();
        mMyCarAdapter.notifyDataSetChanged();

        RequestMy_sell_car_list("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // An empty list has no last item to build a cursor from, so the first page is requested
        // instead.
        if (mMyCarList.size() == 0) {
            RequestMy_sell_car_list("", "");
        } else {
            String trhd = mMyCarList.get(mMyCarList.size() - 1).getTrhd();
            RequestMy_sell_car_list(trhd, getEx_ids(mMyCarList));
        }
    }

    //拼接与最后一条trhd相同的ex_ids，以逗号分隔
    private String getEx_ids(List<MyShopSell_Car_net_Detil_Entity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MyShopSell_Car_net_Detil_Entity model = list.get(list.size() - 1);
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyShopSell_Car_net_Detil_Entity model1 = list.get(i);
                String trhd1 = model1.getTrhd();
                if (trhd.equals(trhd1)) {
                    sb.append(model1.getEx_ids() + ",");
                }
            }
            // Drops the comma left after the last match.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Shifted down by one to index mMyCarList, which this code treats as one row behind the
        // list view's positions.
        --position;

        final MyShopSell_Car_net_Detil_Entity myShopSell_car_net_detil_entity = mMyCarList.get(position);

        //选择0变1，选择，赋整个类，入到map。选择1时候点击，又变成0
        if (mCanSelectTotalCount == 1) {

            Intent intent = new Intent(FcMyCarActivity.this, CarPublishEdit.class);

            intent.putExtra("car_id", myShopSell_car_net_detil_entity.getCar_id());
            intent.putExtra("car_type", myShopSell_car_net_detil_entity.getCar_type());
            startActivity(intent);
            finish();
        } else {

            //等于1
            if (mSelectedMap.containsKey(position)) {
                myShopSell_car_net_detil_entity.setIsSelectedToSend("0");

                mSelectedMap.remove(position);
            } else {
                //0
                //没有选择过
                if (mSelectedMap.size() < mCanSelectTotalCount) {

                    myShopSell_car_net_detil_entity.setIsSelectedToSend("1");

                    mSelectedMap.put(position, myShopSell_car_net_detil_entity);
                } else {
                    showToast("最多只可以选" + mCanSelectTotalCount + "项");
                }
            }
        }
        // Redraws the rows so the changed isSelectedToSend flags show.
        mMyCarAdapter.notifyDataSetChanged();
    }
}
