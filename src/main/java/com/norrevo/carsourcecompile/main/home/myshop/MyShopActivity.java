/*
 * Drives the seller's shop screen: a header filled from a shop-info request, plus three
 * pull-to-refresh car lists (on sale, taken down, waiting to sell) that tab clicks switch between.
 * mSosoFlag records which list was last chosen. onResume, the two search buttons and the tab
 * handlers read it to decide which list to scroll, nudge with a simulated gesture, or search. The
 * on-sale and taken-down lists page with a cursor built from the last loaded item's trhd and the
 * ex_ids of every item sharing that trhd. The waiting list pages by the number in
 * mWaitSellCarListPage. Each successful shop-info response also starts a share request, and the
 * url it returns is kept in mShareUrl for both share buttons.
 */
package com.norrevo.carsourcecompile.main.home.myshop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.SellCarActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList1Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.MyShopList2Adapter;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter.WaitSellCarAdapter;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.DetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyDetectCarEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.My_View_Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_Unsell;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.translateModel_sell;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.library.view.pullrefresh.PullToRefreshBase;
import com.norrevo.library.view.pullrefresh.PullToRefreshListView;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.NetroidError;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的微店
 */
public class MyShopActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener {
    private FontTextView mWoyaomaiche;
    private ImageView mSoso;
    /**
     * 个人信息
     */
    private ImageView mFanhui;
    private FontTextView mPersonName;
    private NetworkImageView mTouxiang;
    private FontTextView mDetil;
    private FontTextView mAddress;
    private FontTextView mYiguanzhurenshu;
    private ImageView mShareImg;

    /**
     * 在卖车列表
     */
    private int mSosoFlag = 0; //0为搜索在卖车,1为已下架车，2为待卖车
    private FontTextView mZaimaideche;
    private FontTextView mYixiajiadeche;

    private MyShopList1Adapter mSellerAdapter;
    private MyShopList2Adapter mUnSellerAdapter;
    private PullToRefreshListView mMyshopSellerList;   //在卖车列表组件
    private PullToRefreshListView mMyshopUnSellerList;  //已下架车列表组件
    /**
     * Holds the latest successful shop-info response and stays null until one arrives. Both share
     * handlers check for null. The background-image click reads it inside a try block that catches
     * any exception, so while it is null that click only prints a stack trace.
     */
    private My_View_Entity mEntity;
    private NetworkImageView mShop_bg_iv;
    private RelativeLayout mTwo_rl;
    private FrameLayout mThree_fl;
    private TextView mOn_sell_car_tv;
    private TextView mAready_xia_jia_car_tv;
    private TextView mWait_sell_car_tv;
    private ImageView mSosuo_iv;
    /**
     * 待卖车列表
     */
    private PullToRefreshListView mMyshopWaitSellCarList_lv;
    private WaitSellCarAdapter mWaitSellCarAdapter;
    /**
     * Backing data for the waiting-to-sell list. The activity changes this same instance in place
     * (clear, addAll), calls notifyDataSetChanged on the adapter built from it, and reads it by
     * index in the item click handler.
     */
    private List<DetectCarEntity> mDetectCarEntityList;
    /**
     * One-based page number for the waiting list. Pull-down resets it to 1. Pull-up raises it only
     * when items are already loaded. A failed request lowers it again when it is above 1 and items
     * exist.
     */
    private int mWaitSellCarListPage = 1;
    /**
     * Stays null until the share request succeeds, and is passed to the share helpers unchanged,
     * whatever its value.
     */
    private String mShareUrl;



    @Override
    public void findView() {
        // Binds every view this activity uses. Title text and the right-hand share icon are set
        // through the base class before the content layout is inflated.
        setTitleViewText("我的微店");
        setRightImageView(R.drawable.fenxiang2);
        setContentView(R.layout.myshopacty);

        mFanhui = (ImageView) findViewById(R.id.fanhui);

        // Builds a rectangle in the parent's coordinates, anchored at its top-left corner,
        // measuring width30 by height20 dimension pixels. The parent forwards touches inside it to
        // the back button, so taps near the corner count even outside the icon's own bounds.
        Rect bounds = new Rect();// 图层的点击区域，bounds表示范围
        bounds.top = 0;
        bounds.bottom = bounds.top + getResources().getDimensionPixelSize(R.dimen.height20);
        bounds.left = 0;
        bounds.right = bounds.left + getResources().getDimensionPixelSize(R.dimen.width30);

        TouchDelegate delegate = new TouchDelegate(bounds, mFanhui);
        View parent = (View) mFanhui.getParent();
        parent.setTouchDelegate(delegate);

        mTouxiang = (NetworkImageView) findViewById(R.id.touxiang);
        mShareImg = findImageView(R.id.fen_xiang);
        mPersonName = findFontTextView(R.id.personName);
        mDetil = findFontTextView(R.id.Detil);
        mAddress = findFontTextView(R.id.Address);
        mYiguanzhurenshu = findFontTextView(R.id.Yiguanzhurenshu);
        mZaimaideche = findFontTextView(R.id.zaimaideche);
        mYixiajiadeche = findFontTextView(R.id.yixiajiadeche);
        mSoso = findImageView(R.id.soso);
        mShop_bg_iv = (NetworkImageView) findImageView(R.id.mShop_bg_iv);

        mMyshopSellerList = (PullToRefreshListView) findViewById(R.id.myshopList1);  //在卖车列表
        mMyshopUnSellerList = (PullToRefreshListView) findViewById(R.id.myshopList2);   //已下架车列表


        mWoyaomaiche = findFontTextView(R.id.woyaomaiche);
        mTwo_rl = (RelativeLayout) findViewById(R.id.mTwo_rl);
        mThree_fl = (FrameLayout) findViewById(R.id.mThree_fl);
        mOn_sell_car_tv = (TextView) findViewById(R.id.mOn_sell_car_tv);
        mAready_xia_jia_car_tv = (TextView) findViewById(R.id.mAready_xia_jia_car_tv);
        mWait_sell_car_tv = (TextView) findViewById(R.id.mWait_sell_car_tv);
        mSosuo_iv = (ImageView) findViewById(R.id.mSosuo_iv);
        mMyshopWaitSellCarList_lv = (PullToRefreshListView)findViewById(R.id.myshopList3);


    }

    @Override
    public void setEvent() {
        // Wires click handling for header views and both tab bars to this activity's onClick, and
        // the title bar's right side to onClickRight/onClickRightImageView. It then gives each of
        // the three lists an item-click and a two-way refresh listener. The listeners read
        // adapters and the waiting-car list created in initData.
        mFanhui.setOnClickListener(this);
        mTouxiang.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
        mZaimaideche.setOnClickListener(this);
        mYixiajiadeche.setOnClickListener(this);
        mSoso.setOnClickListener(this);
        mWoyaomaiche.setOnClickListener(this);
        mShop_bg_iv.setOnClickListener(this);
        setOnRightClickListener(this);
        mOn_sell_car_tv.setOnClickListener(this);
        mAready_xia_jia_car_tv.setOnClickListener(this);
        mWait_sell_car_tv.setOnClickListener(this);
        mSosuo_iv.setOnClickListener(this);
        // BOTH turns on pull-down and pull-up, so both callbacks of the OnRefreshListener2 below
        // are live.
        mMyshopSellerList.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopSellerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<MyShopList1Entity> heCarList = mSellerAdapter.getItems();
                // Shifts the clicked position down by one before indexing the adapter's items, so
                // position 1 opens the first car. The bind model is cast to the on-sale detail
                // entity to read car_id for the detail screen.
                MyShopList1Entity zaimaiCar = heCarList.get(position - 1);
                String car_id = ((MyShopSell_Car_net_Detil_Entity)zaimaiCar.getBindModel()).getCar_id();
                Intent intent = new Intent(MyShopActivity.this, MyShopCarDetailActivity.class);
                intent.putExtra("car_id",car_id);
                MyShopActivity.this.startActivity(intent);
            }
        });
        mMyshopSellerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down empties the visible list first, then asks for the first page by
                // sending an empty trhd and ex_ids.
                mSellerAdapter.getItems().clear();
                mSellerAdapter.notifyDataSetChanged();
                RequestMy_sell_car_list("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Pull-up derives the cursor from the last loaded item. When nothing is loaded,
                // both values stay empty and the request is the same as a first-page load.
                List<MyShopList1Entity> sellList = mSellerAdapter.getItems();
                String trhd = "";
                String ex_ids = "";
                if (sellList.size() > 0) {
                    trhd = ((MyShopSell_Car_net_Detil_Entity)sellList.get(sellList.size() - 1).getBindModel()).getTrhd();
                    ex_ids = getEx_ids(sellList);
                }
                RequestMy_sell_car_list(trhd, ex_ids);
            }
        });


        mMyshopUnSellerList.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopUnSellerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<MyShopList2Entity> myCarList = mUnSellerAdapter.getItems();
                // Same one-row shift as the on-sale list. Here the bind model is cast to the
                // taken-down detail entity to get car_id.
                MyShopList2Entity YixiajiaCar = myCarList.get(position - 1);
                String car_id = ((MyShopUnsell_Car_net_detil_Entity)YixiajiaCar.getBindModel()).getCar_id();
                Intent intent = new Intent(MyShopActivity.this, MyShopCarDetailActivity.class);
                intent.putExtra("car_id",car_id);
                MyShopActivity.this.startActivity(intent);
            }
        });

        mMyshopUnSellerList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Clears and reloads from an empty cursor, mirroring the on-sale pull-down.
                mUnSellerAdapter.getItems().clear();
                mUnSellerAdapter.notifyDataSetChanged();
                RequestMy_unsell_car_list("", "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Builds the next-page cursor from the last taken-down item, or sends empty values
                // when the list is empty.
                List<MyShopList2Entity> unSellList = mUnSellerAdapter.getItems();
                String trhd = "";
                String ex_id = "";
                if (unSellList.size() > 0) {
                    trhd = ((MyShopUnsell_Car_net_detil_Entity)unSellList.get(unSellList.size() - 1).getBindModel()).getTrhd();
                    ex_id = getUnSell_Ex_id(unSellList);
                }
                RequestMy_unsell_car_list(trhd, ex_id);
            }
        });

        mMyshopWaitSellCarList_lv.setMode(PullToRefreshBase.Mode.BOTH);
        mMyshopWaitSellCarList_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same one-row shift to pick a detection entry. Only its vin is passed
                // on, to the check-report screen, not a car_id.
                DetectCarEntity detectCarEntity = mDetectCarEntityList.get(position - 1);

                Intent intent = new Intent(MyShopActivity.this, CheckReportActivity.class);
                intent.putExtra("vin",detectCarEntity.getVin());
                startActivity(intent);
            }
        });

        mMyshopWaitSellCarList_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Empties the shared list, refreshes the adapter and resets paging, so the request
                // always asks for page 1.
                mDetectCarEntityList.clear();
                mWaitSellCarAdapter.notifyDataSetChanged();
                mWaitSellCarListPage = 1;
                getWaitCarList("" + mWaitSellCarListPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no items loaded, the current page is requested again without moving on. For
                // example, after a pull-down that returned nothing, a pull-up asks for page 1
                // again, not page 2. Otherwise the page is advanced first, so 2 loaded pages lead
                // to a request for page 3.
                if (mDetectCarEntityList.size()==0) {
                    getWaitCarList("" + mWaitSellCarListPage);
                }else{
                    mWaitSellCarListPage++;
                    getWaitCarList("" +mWaitSellCarListPage);
                }

            }
        });
    }

    @Override
    public void initData() {
        // The waiting-car list must exist before WaitSellCarAdapter is built on it. The on-sale
        // and taken-down adapters are built from item layouts only and receive their data later
        // through setItems.
        mDetectCarEntityList = new ArrayList<>();
        mShop_bg_iv.setDefaultImageResId(R.drawable.bei_jing_tu);
        mUnSellerAdapter = new MyShopList2Adapter(this, R.layout.myshopitem2);
        mSellerAdapter = new MyShopList1Adapter(this, R.layout.myshopitem);
        mWaitSellCarAdapter = new WaitSellCarAdapter(this,mDetectCarEntityList);
        mMyshopWaitSellCarList_lv.setAdapter(mWaitSellCarAdapter);
        mMyshopSellerList.setAdapter(mSellerAdapter);
        mMyshopUnSellerList.setAdapter(mUnSellerAdapter);

    }


    @Override
    public void onResume() {
        // Reloads shop info on every resume, which also repeats the share-url request. It then
        // scrolls the on-sale or taken-down list to its first row and hands it to
        // SimulationGestureUtil, depending on mSosoFlag. When the flag is 2, only the shop-info
        // request runs.
        super.onResume();
        RequestMy_View();
        if (mSosoFlag == 0) {
            ((ListView) mMyshopSellerList.getRefreshableView()).setSelection(0);
            SimulationGestureUtil.simulationGesture(mMyshopSellerList, this);
        } else if(mSosoFlag == 1){
            ((ListView) mMyshopUnSellerList.getRefreshableView()).setSelection(0);
            SimulationGestureUtil.simulationGesture(mMyshopUnSellerList, this);
        }

    }


    @Override
    public void onClick(View v) {
        // Reports the click to the event tracer before dispatching on the view id. Ids not listed
        // fall through to the empty default.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.mShop_bg_iv:
                try {
                    // Opens shop settings, passing the current name, description, address and
                    // background-image url from mEntity as extras.
                    Intent toMyShopSetIntent = new Intent(this, MyShopSetActivity.class);
                    toMyShopSetIntent.putExtra("shop_name", mEntity.getShop_name());
                    toMyShopSetIntent.putExtra("shop_des", mEntity.getShop_desc());
                    toMyShopSetIntent.putExtra("shop_address", mEntity.getShop_address());
                    toMyShopSetIntent.putExtra("shop_bg_url", mEntity.getShop_image());
                    startActivity(toMyShopSetIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.soso:
                // The older search icon chooses its search screen from mSosoFlag and handles only
                // the values 0 and 1.
                Intent intent = new Intent();
                if (mSosoFlag == 0) {
                    intent.setClass(this, MyShopSearchzaimaideche_Activity.class);
                } else if (mSosoFlag == 1){
                    intent.setClass(this, MyShopSearchyixiajiadeche_Activity.class);
                }
                startActivity(intent);
                break;
            case R.id.woyaomaiche:
                Intent intent1 = new Intent(this, SellCarActivity.class);
                startActivity(intent1);

                break;
            case R.id.fen_xiang:
                if (mEntity != null) {
                    String shop_image = mEntity.getShop_image();
                    String shop_name = mEntity.getShop_name();
                    // With no shop image, the launcher icon is saved as shop_logo.png under the
                    // application path and shared as a local picture. The file is written only
                    // when absent, so later shares reuse it. A failed write prints the stack
                    // trace, and sharing still goes ahead with the file path.
                    if (TextUtils.isEmpty(shop_image)) {
                        //没有图片的情况，使用本地图标分享
                        File file = new File(CarSourceApplication.APPLICATION_PATH, "shop_logo.png");
                        if (!file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.hyphenate.easeui.R.drawable.ic_launcher);
                            try {
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                } finally {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        SharedUtil.showShareNativePic(this, mEntity.getShop_desc(), shop_name, file.getPath(), mShareUrl);
                    } else {
                        SharedUtil.showShare(this, mEntity.getShop_desc(), shop_name,  shop_image, mShareUrl);

                    }
                }
                break;
            case R.id.zaimaideche:
                // The two-tab header hides the other list with INVISIBLE, which keeps its layout
                // space, and restyles only the two tabs. The waiting list is left alone.
                mSosoFlag = 0;
                mMyshopSellerList.setVisibility(View.VISIBLE);
                mMyshopUnSellerList.setVisibility(View.INVISIBLE);
                mZaimaideche.setBackgroundResource(R.drawable.zuotab);
                mZaimaideche.setTextColor(Color.parseColor("#ffffff"));
                mYixiajiadeche.setBackgroundResource(R.color.transparent);
                mYixiajiadeche.setTextColor(Color.parseColor("#333333"));
                // Scrolling and the simulated gesture are posted with a 50 ms delay, so they run
                // after the visibility change has been queued. The same pattern appears in every
                // tab case below.
                mMyshopSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopSellerList,MyShopActivity.this);
                    }
                },50);
                break;

            case R.id.yixiajiadeche:
                mSosoFlag = 1;
                mMyshopSellerList.setVisibility(View.INVISIBLE);
                mMyshopUnSellerList.setVisibility(View.VISIBLE);
                mYixiajiadeche.setBackgroundResource(R.drawable.youtab);
                mYixiajiadeche.setTextColor(Color.parseColor("#ffffff"));
                mZaimaideche.setBackgroundResource(R.color.transparent);
                mZaimaideche.setTextColor(Color.parseColor("#333333"));
                mMyshopUnSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopUnSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopUnSellerList,MyShopActivity.this);
                    }
                },50);
                break;


            // The three-tab header hides the other two lists with GONE and then restyles all three
            // tabs through checkedState.
            case R.id.mOn_sell_car_tv:
                mSosoFlag = 0;
                mMyshopSellerList.setVisibility(View.VISIBLE);
                mMyshopUnSellerList.setVisibility(View.GONE);
                mMyshopWaitSellCarList_lv.setVisibility(View.GONE);
                mMyshopSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopSellerList,MyShopActivity.this);
                    }
                },50);
                checkedState(v.getId());
                break;
            case R.id.mAready_xia_jia_car_tv:
                mSosoFlag = 1;
                mMyshopSellerList.setVisibility(View.GONE);
                mMyshopUnSellerList.setVisibility(View.VISIBLE);
                mMyshopWaitSellCarList_lv.setVisibility(View.GONE);
                mMyshopUnSellerList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopUnSellerList.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopUnSellerList,MyShopActivity.this);
                    }
                },50);
                checkedState(v.getId());
                break;
            case R.id.mWait_sell_car_tv:
                // Flag 2 marks the waiting list. onResume checks only 0 and 1, so this list gets
                // no scroll or gesture on resume.
                mSosoFlag = 2;
                mMyshopWaitSellCarList_lv.setVisibility(View.VISIBLE);
                mMyshopSellerList.setVisibility(View.GONE);
                mMyshopUnSellerList.setVisibility(View.GONE);
                mMyshopWaitSellCarList_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ListView) mMyshopWaitSellCarList_lv.getRefreshableView()).setSelection(0);
                        SimulationGestureUtil.simulationGesture(mMyshopWaitSellCarList_lv,MyShopActivity.this);
                    }
                },50);
                checkedState(v.getId());
                break;
            case R.id.mSosuo_iv:
                Intent intent2 = new Intent();
                // The newer search icon covers all three flag values. Each one opens the search
                // screen that matches the visible list.
                if (mSosoFlag == 0) {
                    intent2.setClass(this, MyShopSearchzaimaideche_Activity.class);
                } else if (mSosoFlag == 1){
                    intent2.setClass(this, MyShopSearchyixiajiadeche_Activity.class);
                } else if (mSosoFlag == 2){
                    intent2.setClass(this, MyShopSearchWaitSellActivity.class);
                }
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the selected three-tab button #ffffff text and the other two #333333 text. Each button
     * gets its left, middle or right background drawable in the variant that matches its state. An
     * unknown id changes nothing.
     */
    private void checkedState(int id) {
        switch (id) {
            case R.id.mOn_sell_car_tv:
                mOn_sell_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#333333"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mOn_sell_car_tv.setBackgroundResource(R.drawable.lanzuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.baizhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.baiyou);
                break;
            case R.id.mAready_xia_jia_car_tv:
                mOn_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mOn_sell_car_tv.setBackgroundResource(R.drawable.baizuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.lanzhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.baiyou);
                break;
            case R.id.mWait_sell_car_tv:
                mOn_sell_car_tv.setTextColor(Color.parseColor("#333333"));
                mAready_xia_jia_car_tv.setTextColor(Color.parseColor("#333333"));
                mWait_sell_car_tv.setTextColor(Color.parseColor("#ffffff"));
                mOn_sell_car_tv.setBackgroundResource(R.drawable.baizuo);
                mAready_xia_jia_car_tv.setBackgroundResource(R.drawable.baizhong);
                mWait_sell_car_tv.setBackgroundResource(R.drawable.lanyou);
                break;
            default:
                break;
        }
    }

    /**
     * 请求我的微店信息
     */
    private void RequestMy_View() {
        // Loads the shop profile with no query parameters and stores the result in mEntity before
        // updating any view. Later clicks therefore always use the most recent successful
        // response.
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_view", null), new CarSourceCompileListener<My_View_Entity>(this) {
            @Override
            public void success(My_View_Entity result) {
                mEntity = result;
                // A value of "0" shows the two-tab header and hides the three-tab one. Any other
                // value, including null (TextUtils.equals(null, "0") is false), shows the
                // three-tab header instead.
                if (TextUtils.equals(mEntity.getIs_detect_user(), "0")) {
                    mTwo_rl.setVisibility(View.VISIBLE);
                    mThree_fl.setVisibility(View.GONE);
                } else {
                    mThree_fl.setVisibility(View.VISIBLE);
                    mTwo_rl.setVisibility(View.GONE);
                }
                String mobile = result.getMobile();
                // Every successful profile load asks for a fresh share url tied to this mobile
                // number.
                shareShop(mobile);
                // The background image and avatar are fetched by url into their NetworkImageViews.
                // The background's default image was set in initData, and the avatar's default is
                // set just before its fetch.
                String ImagePath = result.getShop_image();
                String headImage = result.getHead_image();
                //微店背景
                NetWorking.getInstance(MyShopActivity.this).img(ImagePath, mShop_bg_iv);
                mPersonName.setText(result.getShop_name());
                mDetil.setText(result.getShop_desc());
                // An empty or null address sets the row to GONE. The other branch sets its text
                // and shows the row.
                if (TextUtils.isEmpty(result.getShop_address())) {
                   mAddress.setVisibility(View.GONE);
                } else {
                    mAddress.setVisibility(View.VISIBLE);
                    mAddress.setText("地址：" + result.getShop_address());
                }

                // Shows the follower count inside a fixed sentence; a null count is printed as the
                // text "null".
                mYiguanzhurenshu.setText("已有" + result.getFollow_count() + "人关注");
                /**
                 * 个人头像
                 */
                mTouxiang.setDefaultImageResId(R.drawable.morentouxiang);
                NetWorking.getInstance(MyShopActivity.this).img(headImage, mTouxiang);
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * 在卖车列表
     *
     * @param trhd 时间最后一个
     * @param ex_ids
     */
    private void RequestMy_sell_car_list(String trhd, String ex_ids) {
        // Sends an empty keyword together with the paging cursor. Empty trhd and ex_ids together
        // ask for the first page.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key_word", "");
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_sell_car_list", params), new CarSourceCompileListener<MyShopSell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopSell_Car_net_Entity result) {
                // A non-empty page is converted by translateModel_sell and passed to setItems. An
                // empty page only shows a "no more data" toast. The refresh spinner is stopped in
                // both branches.
                if (result.getCars().size() > 0) {
                    mSellerAdapter.setItems(translateModel_sell.transfer(result));
                } else {
                    showToast("没有更多数据，您喝杯水再试试吧！");
                }
                mMyshopSellerList.onRefreshComplete();
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                // The spinner is stopped before the toast on error as well, so a failed pull never
                // leaves the list stuck in its refreshing state.
                mMyshopSellerList.onRefreshComplete();
                Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });

    }


    /**
     * 已下架车列表
     *
     * @param trhd 时间最后一个
     * @param ex_ids
     */
    private void RequestMy_unsell_car_list(String trhd, String ex_ids) {
        // Same request shape as the on-sale list, against the taken-down endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key_word", "");
        params.put("trhd", trhd);
        params.put("ex_ids", ex_ids);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_unsell_car_list", params), new CarSourceCompileListener<MyShopUnsell_Car_net_Entity>(this) {
            @Override
            public void success(MyShopUnsell_Car_net_Entity result) {
                // A non-empty response goes through translateModel_Unsell into the taken-down
                // adapter. An empty one only shows a toast. Both branches end the refresh.
                if (result.getCars().size() > 0) {
                    mUnSellerAdapter.setItems(translateModel_Unsell.transfer(result));
                } else {
                    showToast("没有更多数据，您喝杯水再试试吧！");
                }
                mMyshopUnSellerList.onRefreshComplete();
            }


            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                mMyshopUnSellerList.onRefreshComplete();
                Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });


    }

    /**
     * 待卖车列表
     * @param page_no
     */
    private void getWaitCarList(String page_no){
        // The page number is sent as a string along with an empty keyword.
        HashMap<String, Object> params = new HashMap<>();
        params.put("key_word", "");
        params.put("page_no", page_no);
        NetWorking.getInstance(this).get(Urls.getUrl("/shop/v1/my_detect_car_list", params), new CarSourceCompileListener<MyDetectCarEntity>(this) {
            @Override
            public void success(MyDetectCarEntity result) {
                mMyshopWaitSellCarList_lv.onRefreshComplete();
                // Results are appended to what is already loaded. Pull-down clears the list
                // beforehand, so a fresh load starts from an empty list.
                mDetectCarEntityList.addAll(result.getDetects());
                mWaitSellCarAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetroidError error) {
                super.onError(error);
                mMyshopWaitSellCarList_lv.onRefreshComplete();
                // Undoes the page advance made by the failed pull-up. For example, a failed
                // request for page 3 sets the counter back to 2, so the next pull-up asks for page
                // 3 again. The counter never drops below 1, and it is left alone when the list is
                // empty.
                if (mDetectCarEntityList.size() > 0 && mWaitSellCarListPage > 1) {
                    mWaitSellCarListPage--;
                }
                Toast.makeText(MyShopActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Reads the trhd of the last loaded car, collects the ex_ids of every car whose trhd equals
     * it, and joins them with commas. The trailing comma is removed at the end. For trhd values a,
     * b, b with ex_ids 1, 2, 3 the result is "2,3". A null or empty list gives "".
     */
    private String getEx_ids(List<MyShopList1Entity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MyShopSell_Car_net_Detil_Entity model = (MyShopSell_Car_net_Detil_Entity)list.get(list.size() - 1).getBindModel();
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyShopSell_Car_net_Detil_Entity currentModel = (MyShopSell_Car_net_Detil_Entity)list.get(i).getBindModel();
                String currentTrhd = currentModel.getTrhd();
                if (trhd.equals(currentTrhd)) {
                    sb.append(currentModel.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    /**
     * Works like getEx_ids, but on taken-down items. It reads their bind models as the taken-down
     * detail entity.
     */
    private String getUnSell_Ex_id(List<MyShopList2Entity> list) {
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            MyShopUnsell_Car_net_detil_Entity model = (MyShopUnsell_Car_net_detil_Entity)list.get(list.size() - 1).getBindModel();
            String trhd = model.getTrhd();
            for (int i = 0; i < list.size(); i++) {
                MyShopUnsell_Car_net_detil_Entity currentModel = (MyShopUnsell_Car_net_detil_Entity)list.get(i).getBindModel();
                String currentTrhd = currentModel.getTrhd();
                if (trhd.equals(currentTrhd)) {
                    sb.append(currentModel.getEx_ids() + ",");
                }
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }
        return sb.toString();
    }

    /**
     * 分享微店获取分享的url
     */
    private void shareShop(String mobile) {
        // Reads user_id and auth_code from the application's shared store, each defaulting to "",
        // and posts them with the mobile number and share_to "1". This endpoint is built from
        // BASE_URL plus the path, not through Urls.getUrl.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("mobile", mobile);
        params.put("share_to", "1");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/shop/v1/share", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                try {
                    // Takes the url field from the JSON reply. A JSON parse failure prints the
                    // stack trace and keeps the previous mShareUrl. There is no onError override
                    // here.
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(result);
                    mShareUrl = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Part of TitleView.OnClickRightListener. A click on the right-side text does nothing on this
     * screen.
     */
    @Override
    public void onClickRight() {

    }

    //点击右上角分享
    @Override
    public void onClickRightImageView() {
        // Repeats the fen_xiang share logic for the title bar's share icon. The only difference is
        // that the fallback icon is decoded through the instrumented BitmapFactory wrapper.
        if (mEntity != null) {
            String shop_image = mEntity.getShop_image();
            String shop_name = mEntity.getShop_name();
            if (TextUtils.isEmpty(shop_image)) {
                //没有图片的情况，使用本地图标分享
                File file = new File(CarSourceApplication.APPLICATION_PATH, "shop_logo.png");
                // Writes the fallback PNG only when shop_logo.png is missing, closing the stream
                // in finally even when compress throws.
                if (!file.exists()) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), com.hyphenate.easeui.R.drawable.ic_launcher);
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                SharedUtil.showShareNativePic(this, mEntity.getShop_desc(), shop_name, file.getPath(), mShareUrl);
            } else {
                SharedUtil.showShare(this,mEntity.getShop_desc(), shop_name,  shop_image, mShareUrl);
            }
        }
    }
}
