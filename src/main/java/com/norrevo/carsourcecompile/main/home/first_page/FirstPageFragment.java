/*
 * Home page fragment showing an ad banner, a grid of entries that each start another screen, and a
 * flag for unread matches. init requests the ads and the unread match count. onHiddenChanged
 * repeats the count request each time the fragment is shown again, so the flag is refreshed
 * without recreating the view. The three car source entries all open CarSourceActivity and differ
 * only by the "car_res" extra. postView supplies the layout that findView's lookups read from.
 */
package com.norrevo.carsourcecompile.main.home.first_page;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.config_inquire.view.ConfigureDifferenceActivity;
import com.norrevo.carsourcecompile.main.home.detection_logistics_transfer.DetectionLogisticsTransferActivity;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.norrevo.carsourcecompile.main.home.first_page.view.AdsView;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceActivity;
import com.norrevo.carsourcecompile.main.home.peccancy_inquire.Illegal_query_Activity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_acty;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class FirstPageFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for the "car_res" extra: gerencheyuan sends 1, pengyoucheyuan sends 2 and
     * cheshangcheyuan sends 3.
     */
    public static final int PERSON_CAR_RES = 1;
    public static final int FRIEND_CAR_RES = 2;
    public static final int MERCHANT_CAR_RES = 3;
    private AdsView mAdsView;
    private LinearLayout mGeRenCheYuanLin;
    private LinearLayout mCheShangLin;
    private LinearLayout mDianPuLin;
    private LinearLayout mCarRequest;
    private LinearLayout mPeiZhiChaYiChaXunLin;
    private LinearLayout mWeiZhangChaXunLin;
    private LinearLayout mWeiXiuChaXunLin;
    private LinearLayout mNewCarPriceLin;
    /**
     * Image shown only while the server reports at least one new match.
     */
    private ImageView mMatchs_flag;
    private LinearLayout mFriendSourceLin;
    private LinearLayout mErShouCheLin;
    private LinearLayout mServiceLin;
    private LinearLayout mBaoxianLin;

    @Override
    public void findView() {
        mAdsView = (AdsView) findView(R.id.ads_view);
        mGeRenCheYuanLin = (LinearLayout) findView(R.id.gerencheyuan);
        mFriendSourceLin = (LinearLayout) findView(R.id.pengyoucheyuan);
        mCheShangLin = (LinearLayout) findView(R.id.cheshangcheyuan);
        mDianPuLin = (LinearLayout) findView(R.id.wodedianpu);
        mCarRequest = (LinearLayout) findView(R.id.cheliangjiqiu);
        mPeiZhiChaYiChaXunLin = (LinearLayout) findView(R.id.peizhichayi);
        mWeiZhangChaXunLin = (LinearLayout) findView(R.id.weizhangchaxun);
        mWeiXiuChaXunLin = (LinearLayout) findView(R.id.weixiujiluchaxun);
        mNewCarPriceLin = (LinearLayout) findView(R.id.xinchejiage);
        mErShouCheLin = (LinearLayout) findView(R.id.ershouchejiage);
        mMatchs_flag = (ImageView) findView(R.id.matchs_flag);
        mServiceLin= (LinearLayout) findView(R.id.service_lin);
        mBaoxianLin= (LinearLayout) findView(R.id.baoxian);
    }

    @Override
    public void setEvent() {
        mGeRenCheYuanLin.setOnClickListener(this);
        mFriendSourceLin.setOnClickListener(this);
        mCheShangLin.setOnClickListener(this);
        mDianPuLin.setOnClickListener(this);
        mCarRequest.setOnClickListener(this);
        mPeiZhiChaYiChaXunLin.setOnClickListener(this);
        mWeiZhangChaXunLin.setOnClickListener(this);
        mWeiXiuChaXunLin.setOnClickListener(this);
        mNewCarPriceLin.setOnClickListener(this);
        mErShouCheLin.setOnClickListener(this);
        mServiceLin.setOnClickListener(this);
        mBaoxianLin.setOnClickListener(this);
    }

    @Override
    public void init() {
        requestAd();
        getUnReadMatchs();
    }

    @Override
    public Object postView() {
        return R.layout.first_page_layout;
    }

    private void requestAd() {
        // The ad position is fixed, and size is sent as an empty string.
        HashMap<String, Object> params = new HashMap<>();//广告位，size 暂不用传类型
        params.put("advt_position", "quanzi_front_page");
        params.put("size", "");
        // Typing the listener with AdsModel makes success receive a list of AdsModel rather than
        // raw text.
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/advt/v1/front_page", params), new CarSourceCompileListener<AdsModel>(getActivity()) {
            @Override
            public void success(List<AdsModel> adsModels) {
                // The drawable array gives the focused and normal indicator images, in that order.
                mAdsView.setBuilder(new AdsView.Builder().setAdsModels(adsModels)
                        .setIndicationConversionPic(new int[]{R.drawable.dot_focused, R.drawable.dot_normal}));
                // delay_time and isHasTimer are set on the view before execute is called.
                mAdsView.delay_time=10000;
                mAdsView.isHasTimer=true;
                mAdsView.execute();
            }
        });
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        // Shared by the three car source cases and the shop case; the other cases build their own
        // intents.
        Intent carIntent = new Intent();
        // Any view id not listed here does nothing; the ad view never registers this listener.
        switch (view.getId()) {
            case R.id.gerencheyuan:
                carIntent.putExtra("car_res", PERSON_CAR_RES);
                carIntent.setClass(getActivity(), CarSourceActivity.class);
                startActivity(carIntent);
                break;
            case R.id.pengyoucheyuan:
                carIntent.putExtra("car_res", FRIEND_CAR_RES);
                carIntent.setClass(getActivity(), CarSourceActivity.class);
                startActivity(carIntent);
                break;
            case R.id.cheshangcheyuan:
                carIntent.putExtra("car_res", MERCHANT_CAR_RES);
                carIntent.setClass(getActivity(), CarSourceActivity.class);
                startActivity(carIntent);
                break;
            case R.id.wodedianpu:
                carIntent.setClass(getActivity(), MyShopActivity.class);
                startActivity(carIntent);
                break;
            // Vehicle purchase, configuration difference and the remaining queries open their
            // screens with no extras.
            case R.id.cheliangjiqiu:
                startActivity(new Intent(getActivity(), VehiclePurchaseActivity.class));
                break;
            case R.id.peizhichayi:
                startActivity(new Intent(getActivity(), ConfigureDifferenceActivity.class));
                break;
            case R.id.weizhangchaxun:
                startActivity(new Intent(getActivity(), Illegal_query_Activity.class));
                break;
            case R.id.weixiujiluchaxun:
                Intent intent=new Intent(getActivity(), RepairRecordInquiryActivity.class);
                startActivity(intent);
                break;
            case R.id.baoxian:
                startActivity(new Intent(getActivity(), CheckBaoXianWebViewActivity.class));
                break;
            case R.id.xinchejiage:
                startActivity(new Intent(getActivity(), NewCarPriceActivity.class));
                break;
            case R.id.ershouchejiage:
                startActivity(new Intent(getActivity(), Second_Car_Price_acty.class));
                break;
            // Opens the agency service screen, which in turn offers the agreement pages and
            // applications.
            case R.id.service_lin:
                startActivity(new Intent(getActivity(),DetectionLogisticsTransferActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires only on a show/hide change, and refreshes only when hidden is false.
        if (!hidden) {
            getUnReadMatchs();
        }
    }

    /**
     * Asks for two counts and shows the flag when their sum is positive, e.g. 0 new car matches
     * plus 2 new requirement matches gives 2, so the flag is visible; 0 plus 0 hides it.
     */
    private void getUnReadMatchs() {
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/requirement/v1/new_matches_count", null), new CarSourceCompileListener(getActivity()) {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    int new_cars_matches = jsonObject.getInt("new_cars_matches");
                    int new_reqs_matches = jsonObject.getInt("new_reqs_matches");
                    if ((new_cars_matches + new_reqs_matches) > 0) {
                        mMatchs_flag.setVisibility(View.VISIBLE);
                    } else {
                        mMatchs_flag.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Returns false from isDialogShow for this count request, which also runs each time
            // the fragment is shown again; the other requests here do not override it.
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

}
