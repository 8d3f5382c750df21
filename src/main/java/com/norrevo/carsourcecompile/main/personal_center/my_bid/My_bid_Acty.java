/*
 * Shows the shops the user follows in a pull-to-refresh list and lets the user follow or unfollow
 * each one. A pull calls onRefresh, which fetches /shop/v1/list and replaces the contents of mList
 * in place. The same list object is shared with My_bid_listAdapter, so every change is followed by
 * notifyDataSetChanged. Tapping a row opens HeShopActivity for that shop's mobile. Tapping the
 * follow icon reaches doGuanZhu through the adapter callback, which posts follow or unfollow and,
 * only on success, flips the item's isGuanZhu flag locally without reloading the list.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_bid;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_bid.native_model.MyBidEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_bid.native_model.MyBidListEntity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注页面
 */
public class My_bid_Acty extends BaseActivity implements
        OnItemClickListener, My_bid_listAdapter.ShopGuanZhuCallBack, PullToRefreshBase.OnRefreshListener {
    private PullToRefreshListView mBid_lv;// 列表
    /**
     * Created once in initData and only mutated afterwards, because the adapter keeps this exact
     * reference; assigning a new list would leave the adapter showing the old one.
     */
    private List<MyBidEntity> mList;// 数据bean
    private My_bid_listAdapter mAdapter;// 适配器
    /**
     * Empty-state label, made visible when the list request returns no shops.
     */
    private TextView mNo_date_vs;

    @Override
    public void findView() {
        setTitleViewText("我的关注");
        setContentView(R.layout.mybid_acty);
        mBid_lv = (PullToRefreshListView) findViewById(R.id.mybid_list);
        mNo_date_vs = (TextView) findViewById(R.id.mNo_date_vs);
        // Only pulling down from the top triggers a refresh; there is no pull-up paging.
        mBid_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void setEvent() {
        mBid_lv.setOnItemClickListener(this);
        mBid_lv.setOnRefreshListener(this);

    }

    @Override
    public void initData() {
        mList = new ArrayList<MyBidEntity>();
        mAdapter = new My_bid_listAdapter(this, mList, this);
        mBid_lv.setAdapter(mAdapter);
        // The list is only filled through onRefresh, so nothing is loaded until a refresh is
        // triggered on mBid_lv.
        SimulationGestureUtil.simulationGesture(mBid_lv, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent();
        // Subtracts one because the click position reported by the pull-to-refresh list counts a
        // leading header row: the first shop arrives as position 1 and maps to mList index 0. The
        // adapter callback in doGuanZhu passes its own position, which needs no shift.
        intent.putExtra("mobile", mList.get(position - 1).getMobile());
        intent.setClass(My_bid_Acty.this, HeShopActivity.class);
        startActivity(intent);

    }


    private void requestGuanZhuList(){
        Map<String, Object> parmas = new HashMap<String, Object>();

        // The parameter map is empty, so the URL is built with no extra query values.
        NetWorking.getInstance(My_bid_Acty.this).get(Urls.getUrl("/shop/v1/list", parmas), new CarSourceCompileListener<MyBidListEntity>(this) {

            @Override
            public void success(MyBidListEntity entity) {
                // Stops the refresh spinner here as well as in onFinish, so the indicator is
                // cleared whichever path the listener takes.
                mBid_lv.onRefreshComplete();

                // Clears before adding so that a refresh replaces the list instead of appending
                // duplicates; a null or empty shops list leaves mList empty and shows the
                // empty-state label.
                mList.clear();
                if (entity.getShops()!=null && entity.getShops().size()>0){
                    mNo_date_vs.setVisibility(View.GONE);
                    mList.addAll(entity.getShops());
                }else{
                    mNo_date_vs.setVisibility(View.VISIBLE);
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mBid_lv.onRefreshComplete();
            }

            @Override
            public boolean isDialogShow() {
                // Returns false so the listener's dialog is not shown for this request; the
                // pull-to-refresh header already shows progress.
                return false;
            }
        });
    }

    private void requestQuXiaoGuanZhu(final int positon, String mobile){
        HashMap<String, String> parmas = new HashMap<String, String>();


        // Both credentials come from the app's shared preferences and fall back to an empty string
        // when missing, so the request is still sent without them.
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mobile);

        NetWorking.getInstance(My_bid_Acty.this).post(Urls.BASE_URL + "/shop/v1/unfollow", parmas, new CarSourceCompileListener(this) {
            @Override
            public void success(String entity) {
                showToast("取消关注");
                // Only the local flag changes on success; the adapter re-binds the row and
                // switches the icon. On failure nothing is updated, so the icon keeps its old
                // state.
                mList.get(positon).setIsGuanZhu("0");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void requestGuanZhu(final int positon, String mobile){
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        parmas.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        parmas.put("mobile", mobile);

        NetWorking.getInstance(My_bid_Acty.this).post(Urls.BASE_URL + "/shop/v1/follow", parmas, new CarSourceCompileListener(this) {
            @Override
            public void success(String entity) {
                showToast("已关注");
                mList.get(positon).setIsGuanZhu("1");
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        requestGuanZhuList();
    }

    @Override
    public void doGuanZhu(int position, String mobile) {
        MyBidEntity myBidEntity = mList.get(position);
        // Only "1" counts as followed; any other value, including null, sends a follow request.
        // The mobile argument is not used, and the number is read from the entity at that position
        // instead.
        if (TextUtils.equals("1", myBidEntity.getIsGuanZhu())){
            //去取消关注/shop/v1/unfollow
            requestQuXiaoGuanZhu(position, myBidEntity.getMobile());

        }else{
            //去关注
            requestGuanZhu(position, myBidEntity.getMobile());
        }
    }
}
