/*
 * Drives one pull-to-refresh list through three tabs and, from a row of my requests or my cars, a
 * drill-down into that row's matches. The whole state is mTab plus mParentId. showTab sets the tab
 * and clears the parent, then reload empties both row lists and picks the adapter through
 * showsRequirements. onRefresh is the only place data is fetched: it picks the endpoint from the
 * same two fields and fills whichever adapter applies. openItem sets mParentId to drill down, and
 * back undoes that before it closes the screen.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.adapter.MerchantPurchaseAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.PublishRequirementActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.model.MatchCarEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.model.PurchaseListEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车辆急求, in three tabs: the merchants' urgent purchase requests (the home tile's tab), my
 * requests with the cars matching each ("bundle" fragment_type "0"), and my cars with the requests
 * matching each (fragment_type "1"). A request's phone calls its buyer; a matching car opens its
 * detail; 发布求购 opens the publish form, and the list reloads on return.
 */
public class VehiclePurchaseActivity extends BaseActivity implements View.OnClickListener,
        TitleView.OnClickRightListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * These constants double as indexes into mTabs, so onClick passes the clicked view's index
     * straight to showTab. The array order in findView must therefore match them.
     */
    private static final int TAB_ONFIRE = 0;
    private static final int TAB_MY_REQS = 1;
    private static final int TAB_MY_CARS = 2;

    private TextView[] mTabs;
    private PullToRefreshListView mPurchase_lv;
    /**
     * Starts on the urgent list; initData may switch it from the intent before the first showTab.
     */
    private int mTab = TAB_ONFIRE;
    /** The request or car whose matches are shown; null on a tab's own list. */
    private String mParentId;

    /**
     * Given to mRequirementAdapter once in initData. It is never reassigned: the code clears and
     * refills this same list, then calls notifyDataSetChanged.
     */
    private final List<MerchantPurchaseEntity> mRequirements = new ArrayList<MerchantPurchaseEntity>();
    private MerchantPurchaseAdapter mRequirementAdapter;
    /**
     * Holds rows of mixed types, MerchantPurchaseEntity requests and MatchCarEntity cars, for my
     * own lists and for my requests' matches.
     */
    private MyPurchaseAdapter mMyAdapter;

    @Override
    public void findView() {
        setTitleViewText("车辆急求");
        setRightText("发布求购");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_vehicle_purchase_layout);
        mTabs = new TextView[]{(TextView) findViewById(R.id.mOnfire_tv), (TextView) findViewById(R.id.mMy_reqs_tv),
                (TextView) findViewById(R.id.mMy_cars_tv)};
        mPurchase_lv = (PullToRefreshListView) findViewById(R.id.mPurchase_lv);
    }

    @Override
    public void setEvent() {
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mPurchase_lv.setOnRefreshListener(this);
        mPurchase_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row makes positions start at 1.
                openItem(position - 1);
            }
        });
    }

    @Override
    public void initData() {
        mRequirementAdapter = new MerchantPurchaseAdapter(this, mRequirements);
        mMyAdapter = new MyPurchaseAdapter();
        // A missing bundle, a missing fragment_type or any other value keeps the urgent tab. Only
        // "0" opens my requests and only "1" opens my cars.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        String type = bundle == null ? null : bundle.getString("fragment_type");
        if ("0".equals(type)) {
            mTab = TAB_MY_REQS;
        } else if ("1".equals(type)) {
            mTab = TAB_MY_CARS;
        }
        // showTab also clears mParentId, so the first screen is always a tab's own list, never a
        // drill-down.
        showTab(mTab);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Makes the same gesture call as reload on each return to this screen, but leaves the
        // rows, the tab and any drill-down as they were.
        SimulationGestureUtil.simulationGesture(mPurchase_lv, this);
    }

    @Override
    public void onBackPressed() {
        // Inside a drill-down, back returns to the current tab's own list, because showTab clears
        // mParentId. The screen closes only from a top-level list.
        if (mParentId != null) {
            showTab(mTab);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view against the three tab views by identity, and the matching
        // index is the tab constant. Clicking the current tab also reloads it and leaves any
        // drill-down.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int tab) {
        mTab = tab;
        mParentId = null;
        for (int i = 0; i < mTabs.length; i++) {
            // The chosen tab gets the first color and the other two get the second.
            mTabs[i].setTextColor(i == tab ? Color.parseColor("#1081E0") : Color.parseColor("#333333"));
        }
        reload();
    }

    /** Whether the list shows requests to call (the urgent ones, or those matching my car). */
    private boolean showsRequirements() {
        // Example: on TAB_MY_CARS the top list holds my cars, so this is false. After a car is
        // opened, mParentId is set and the rows are requests to call, so it is true. On
        // TAB_MY_REQS it is always false: its own rows are my requests and its drill-down rows are
        // cars.
        return mTab == TAB_ONFIRE || (mTab == TAB_MY_CARS && mParentId != null);
    }

    private void reload() {
        // Both lists are emptied before the adapter swap, so the previous list's rows never appear
        // under the new adapter.
        mRequirements.clear();
        mMyAdapter.getItems().clear();
        mPurchase_lv.setAdapter(showsRequirements() ? mRequirementAdapter : mMyAdapter);
        mPurchase_lv.onRefreshComplete();
        SimulationGestureUtil.simulationGesture(mPurchase_lv, this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The urgent endpoint is the default. The other tabs replace it and add the id parameter
        // only while drilled down. Example: TAB_MY_CARS with mParentId "42" requests
        // /requirement/v1/my_cars_matches with car_id=42.
        String path = "/requirement/v1/onfire";
        if (mTab == TAB_MY_REQS) {
            path = mParentId == null ? "/requirement/v1/my_reqs" : "/requirement/v1/my_reqs_matches";
            if (mParentId != null) {
                params.put("requirement_id", mParentId);
            }
        } else if (mTab == TAB_MY_CARS) {
            path = mParentId == null ? "/requirement/v1/my_cars" : "/requirement/v1/my_cars_matches";
            if (mParentId != null) {
                params.put("car_id", mParentId);
            }
        }
        // An answer for a list no longer shown is dropped.
        final String shown = mTab + "/" + mParentId;
        // The key captured above joins tab and parent, e.g. "2/null" for my cars and "2/42" for
        // one car's matches. Either a tab switch or a drill-down change therefore makes a late
        // answer stale.
        NetWorking.getInstance(this).get(Urls.getUrl(path, params), new CarSourceCompileListener<PurchaseListEntity>(this) {
            @Override
            public void success(PurchaseListEntity result) {
                // A stale answer returns before touching the rows or the refresh indicator.
                if (!shown.equals(mTab + "/" + mParentId)) {
                    return;
                }
                mPurchase_lv.onRefreshComplete();
                mRequirements.clear();
                mMyAdapter.getItems().clear();
                // Requests fill only the request adapter. On the other lists, requests and cars
                // merge into one row list with requests first, and a null list in the answer adds
                // nothing.
                if (showsRequirements()) {
                    if (result.getRequirements() != null) {
                        mRequirements.addAll(result.getRequirements());
                    }
                    mRequirementAdapter.notifyDataSetChanged();
                } else {
                    List<Object> rows = new ArrayList<Object>();
                    if (result.getRequirements() != null) {
                        rows.addAll(result.getRequirements());
                    }
                    if (result.getCars() != null) {
                        rows.addAll(result.getCars());
                    }
                    mMyAdapter.setItems(rows);
                }
                // Both lists are checked because only one of them was filled above.
                if (mRequirements.isEmpty() && mMyAdapter.getCount() == 0) {
                    showToast("暂无数据");
                }
            }

            @Override
            public void failure(String code) {
                // A failure code only stops the indicator and keeps whatever rows are shown, with
                // no message.
                mPurchase_lv.onRefreshComplete();
            }

            @Override
            public void onError(NetroidError error) {
                // A network error also keeps the rows, but it tells the user.
                super.onError(error);
                mPurchase_lv.onRefreshComplete();
                showToast("数据获取失败");
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /** My request or car opens its matches; a car matching my request opens its detail. */
    private void openItem(int position) {
        // Rows that are requests to call are not opened here. A negative position, the header row
        // after the shift in setEvent, is ignored.
        if (showsRequirements() || position < 0) {
            return;
        }
        Object item = mMyAdapter.getItem(position);
        // On the first level, a request row drills into its cars by rq_id and a car row into its
        // requests by car_id, and reload clears the rows for the new list. A second-level click
        // gets past the early return only on TAB_MY_REQS, so the row is taken as a car and its
        // detail opens with car_id.
        if (mParentId == null) {
            mParentId = item instanceof MerchantPurchaseEntity ? ((MerchantPurchaseEntity) item).getRq_id()
                    : ((MatchCarEntity) item).getCar_id();
            reload();
        } else {
            Intent intent = new Intent(this, MatchCarsDetailActivity.class);
            intent.putExtra("car_id", ((MatchCarEntity) item).getCar_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClickRight() {
        // Opens the publish form as a new screen, and onRestart runs when the user comes back.
        startActivity(new Intent(this, PublishRequirementActivity.class));
    }

    @Override
    public void onClickRightImageView() {
    }

    /**
     * Rows of my requests and of cars: a title, a detail line and, on my own ones, how many
     * matches there are.
     */
    private class MyPurchaseAdapter extends SingleTypeAdapter<Object> {

        MyPurchaseAdapter() {
            super(VehiclePurchaseActivity.this, R.layout.item_my_purchase_layout);
        }

        @Override
        protected int[] getChildViewIds() {
            return new int[]{R.id.mTitle_tv, R.id.mDetail_tv, R.id.mMatch_tv};
        }

        @Override
        protected void update(int position, Object item) {
            // Stays null when the server gave no match_count, which hides the third view. Example:
            // a car with match_count "3" shows 匹配求购3条.
            String matches;
            if (item instanceof MerchantPurchaseEntity) {
                MerchantPurchaseEntity requirement = (MerchantPurchaseEntity) item;
                textView(0).setText(requirement.getSeries());
                // Prices are shown in 万, and the server's strings are joined as they are.
                textView(1).setText("最高价：" + requirement.getMax_price() + "万  上牌时间：" + requirement.getLicence_year()
                        + "  有效期：" + requirement.getRq_validity_term());
                matches = requirement.getMatch_count() == null ? null : "匹配车源" + requirement.getMatch_count() + "辆";
            } else {
                MatchCarEntity car = (MatchCarEntity) item;
                textView(0).setText(car.getTitle());
                textView(1).setText("¥" + car.getTotal_price() + "万  " + car.getLicence_year() + "/" + car.getMileage());
                matches = car.getMatch_count() == null ? null : "匹配求购" + car.getMatch_count() + "条";
            }
            // Visibility and text are both set on every update, in both cases.
            textView(2).setVisibility(TextUtils.isEmpty(matches) ? View.GONE : View.VISIBLE);
            textView(2).setText(matches);
        }
    }
}
