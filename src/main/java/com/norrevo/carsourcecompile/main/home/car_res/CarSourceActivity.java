/*
 * Hosts three car-listing fragments (personal, friend, merchant), switched by a three-part text
 * selector, above a row of five filter tabs that each open a popup: sort, area, brand, price and
 * more. Every popup selection writes into the shared mParams map, and resetParams passes that map
 * to whichever fragment mFlag names. mStateFlag records which filter tab is open, so a second tap
 * closes it, while closePop and tabDefaultState clear popups and tabs before another opens.
 * initData fills mParams with empty keys, overlays values restored by StateSaveUtil, labels tabs
 * from saved aliases, then selects the starting fragment through performClick, which depends on
 * the tabs and listeners that findView and setEvent install.
 */
package com.norrevo.carsourcecompile.main.home.car_res;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityNetModelList;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.SeriesNetModelList;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.home.car_res.view.AreaPop;
import com.norrevo.carsourcecompile.main.home.car_res.view.Brand_Pop;
import com.norrevo.carsourcecompile.main.home.car_res.view.MorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.PricePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SortPop;
import com.norrevo.carsourcecompile.main.home.car_res.view.TabView;
import com.norrevo.carsourcecompile.main.home.friend_car_res.FriendCarResFragment;
import com.norrevo.carsourcecompile.main.home.friend_car_res.search.FriendCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.MerchantCarResFragment;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.search.MerchantCarResSearchActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.PersonCarResFragment;
import com.norrevo.carsourcecompile.main.home.personal_car_res.search.PersonCarResSearchActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 车源界面
 *
 */
public class CarSourceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBackImg, mSearchImg;

    /**
     * Three-part selector for the listing source; onClick paints the chosen one blue on a solid
     * background and resets the others through conditionDefault.
     */
    private FontTextView mPersonCarResTex, mFriendCarResTex, mMerchantCarResTex;

    /**
     * mConditionLin receives the five TabViews built in findView; mTopTipLin is visible only while
     * the personal listing is selected.
     */
    private LinearLayout mConditionLin, mTopTipLin;

    private FrameLayout mFragmentLin;

    /**
     * Filter tab labels; entry i becomes view id 1000 + i and mStateFlag key "i", so reordering
     * this array changes which onClick case handles each tab.
     */
    private String[] mContents = {"排序", "地区", "品牌", "价格", "更多",};
    /**
     * Server values for the colour options, index-aligned with mColors and mColorValues;
     * createColorData reads all three with one index, so the arrays must keep the same length (12
     * entries each).
     */
    String[] colorIds = {"", "1", "8", "16", "5", "11", "12", "7", "6", "9", "15", "-1"};
    /**
     * Last sort code picked in SortPop; tabDefaultState and onBackPressed pass it to showSortImg
     * so the sort tab keeps its label and arrow after the tabs are reset.
     */
    private int mSortType;

    /**
     * Gearbox labels and the values sent to the server, paired by index in createGearData, e.g.
     * "自动" pairs with "AT".
     */
    private static final String[] mGearContents = {"不限", "手动", "自动", "手自一体"};
    private static final String[] mGearServerContents = {"", "MT", "AT", "AMT"};
    /**
     * Displacement labels have no server array; createDischargeData sets only the option name.
     */
    private static final String[] mDischarges = {"不限", "1.3L以下", "1.3L-1.6L", "1.7L-2.0L", "2.1L-3.0L", "3.1L-5.0L", "5.0L以上"};
    private static final String[] mColors = {"不限", "白色", "灰色", "棕色", "黑色", "蓝色", "绿色", "黄色", "红色", "香槟色", "紫色", "其他",};
    /**
     * Hex swatch colours passed to MorePop as each colour option's extend value.
     */
    private static final String[] mColorValues = {"", "#f8f8f8", "#cccccc", "#8e4804", "#2a2a2a", "#142fa3", "#099513", "#f9ff4d", "#e9431c", "#c3970f", "#580377", "#a7a7a7"};
    /**
     * Emission labels paired by index with the server values on the next line, e.g. "国3" with "3".
     */
    private static final String[] mEmissions = {"不限", "国1", "国2", "国3", "国4", "国5"};
    private static final String[] mEmissionServers = {"", "1", "2", "3", "4", "5"};

    /**
     * Lower bound of both the model-year and licence-year ranges in MorePop; getMaxYear supplies
     * the upper bound.
     */
    private static final int MIN_YEAR = 2000;

    /**
     * Sort, area, brand and price popups are built on first open and reused; MorePop is rebuilt on
     * every open of its tab.
     */
    private SortPop mSortPop;
    private AreaPop mAreaPop;
    private PricePop mPricePop;
    private Brand_Pop mBrandPop;
    private MorePop mMorePop;

    /**
     * Active listing: 1 personal, 2 friend, 3 merchant. resetParams and the search button dispatch
     * on it; the constructor starts it at 1.
     */
    private int mFlag;

    private boolean isExeResume;


    /**
     * Filter parameters shared by all popups; listeners change entries here and then call
     * resetParams to pass the map to the active fragment.
     */
    private HashMap<String, Object> mParams;

    private PersonCarResFragment mPersonCarFragment;

    private FriendCarResFragment mFriendCarFragment;

    private MerchantCarResFragment mMerchantFragment;


    /**
     * Per-tab open flag keyed by the tab index as a string: 1 while that tab's popup is open, 0
     * otherwise. findView seeds every key with 0, so the lookups in onClick always find a value.
     */
    private HashMap<String, Integer> mStateFlag;

    public CarSourceActivity() {
        mFlag = 1;
        isExeResume = false;
    }

    @Override
    public void findView() {
        setContentView(R.layout.car_res_layout);

        mBackImg = findImageView(R.id.back_btn);
        mSearchImg = findImageView(R.id.search_btn);
        mPersonCarResTex = findFontTextView(R.id.person_res);
        mFriendCarResTex = findFontTextView(R.id.friend_res);
        mMerchantCarResTex = findFontTextView(R.id.merchant_res);

        mConditionLin = (LinearLayout) findViewById(R.id.tab_container);

        mFragmentLin = (FrameLayout) findViewById(R.id.content_container);

        mTopTipLin = (LinearLayout) findViewById(R.id.top_tip);

        // Each filter tab gets this fixed pixel width and the container's full height.
        int tab_width = getResources().getDimensionPixelOffset(R.dimen.width72);
        Log.e("carsource", "tab_width:" + tab_width);
        mStateFlag = new HashMap<>();
        for (int i = 0; i < mContents.length; i++) {
            TabView tabView = new TabView(this);
            // Offsetting ids by 1000 lets onClick tell the filter tabs (1000 to 1004) apart from
            // the other clickable views.
            tabView.setId(i + 1000);
            tabView.setContent(mContents[i]);
            tabView.defaultState();
            tabView.setOnClickListener(this);
            mStateFlag.put(i + "", 0);
            mConditionLin.addView(tabView, new LinearLayout.LayoutParams(tab_width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setEvent() {
        mBackImg.setOnClickListener(this);
        mSearchImg.setOnClickListener(this);
        mPersonCarResTex.setOnClickListener(this);
        mFriendCarResTex.setOnClickListener(this);
        mMerchantCarResTex.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The map must exist before initParams and setParamsValue write into it.
        mParams = new HashMap<>();
        // Defaults go in first so that restored values on the next line replace them; a saved
        // "brand_ids" entry, for example, overwrites the empty default.
        initParams();
        setParamsValue();
        ((TabView) mConditionLin.getChildAt(1)).setContent(getAreaContent());
        ((TabView) mConditionLin.getChildAt(2)).setContent(getBrandContent());
        ((TabView) mConditionLin.getChildAt(3)).setContent(getLastPriceContent());
        // Each fragment is created once and reused, so switching sources reattaches the same
        // instance.
        mPersonCarFragment = new PersonCarResFragment();
        mFriendCarFragment = new FriendCarResFragment();
        mMerchantFragment = new MerchantCarResFragment();
        // Defaults to 1 when the extra is missing; values other than 1 to 3 leave no source
        // selected.
        int car_res = getIntent().getIntExtra("car_res", 1);
        switch (car_res) {
            case 1:
                // performClick routes through onClick, which attaches the fragment, sets mFlag and
                // hands over mParams.
                mPersonCarResTex.performClick();
                mTopTipLin.setVisibility(View.VISIBLE);
                break;
            case 2:
                mFriendCarResTex.performClick();
                break;
            case 3:
                mMerchantCarResTex.performClick();
                break;
        }

    }


    /**
     * 初始化默认参数
     */
    private void initParams() {
        // Every filter key starts as an empty string; min_price, max_price, order_by and
        // only_price_down are added only once the user picks them.
        mParams.put("city_geo_codes", "");
        mParams.put("province_geo_code", "");
        mParams.put("brand_ids", "");
        mParams.put("series_ids", "");
        mParams.put("min_licence_year", "");
        mParams.put("max_licence_year", "");
        mParams.put("gearbox", "");
        mParams.put("min_displacement", "");
        mParams.put("max_displacement", "");
        mParams.put("min_model_year", "");
        mParams.put("max_model_year", "");
        mParams.put("color", "");
        mParams.put("min_emission_standard", "");
        mParams.put("key_word", "");
        mParams.put("trhd", "");
        mParams.put("ex_ids", "");
        mParams.put("with_total_size", "");
    }

    /**
     * Returns all filter tabs to their idle look and clears every open flag, then reapplies the
     * sort label and arrow from mSortType so a chosen sort stays visible.
     */
    public void tabDefaultState() {
        int childCount = mConditionLin.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TabView tabView = (TabView) mConditionLin.getChildAt(i);
            tabView.defaultState();
            mStateFlag.put("" + i, 0);
        }
        showSortImg(mSortType, (TabView) mConditionLin.getChildAt(0));
    }

    /**
     * Records a tab's open flag; pos is the tab index and becomes the string key.
     */
    public void setState(int pos, int value) {
        mStateFlag.put(pos + "", value);
    }

    /**
     * Paints all three source segments with white text and their unselected backgrounds; the
     * calling case then highlights one.
     */
    private void conditionDefault() {
        mPersonCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mPersonCarResTex.setBackgroundResource(R.drawable.tab_leftlan);

        mFriendCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mFriendCarResTex.setBackgroundResource(R.drawable.tab_zhonglan);

        mMerchantCarResTex.setTextColor(Color.parseColor("#ffffff"));
        mMerchantCarResTex.setBackgroundResource(R.drawable.tab_rightlan);
    }


    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case 1000://排序
                // Flag 0 means this tab is closed, so the tap opens it; otherwise the tap closes
                // it.
                if (mStateFlag.get("0") == 0) {

                    // Order matters: other popups close, tabDefaultState zeroes every flag, and
                    // only then is this tab marked open; setting the flag first would be wiped by
                    // the reset.
                    closePop();
                    tabDefaultState();
                    setState(0, 1);
                    ((TabView) v).changeState();
                    if (mSortPop == null) {
                        mSortPop = new SortPop(this, new SortPop.SelectedSortListener() {
                            @Override
                            public void selectSort(int sortType) {
                                mSortType = sortType;
                                Log.e("sj", "selectSort:" + sortType);
                                // Code 110 is the price-drop filter: it sets only_price_down to
                                // "1" and order_by to "0". Any other code goes into order_by as an
                                // Integer, with only_price_down "0".
                                if (sortType == 110) {
                                    mParams.put("only_price_down", "1");
                                    mParams.put("order_by", "0");
                                } else {
                                    mParams.put("order_by", sortType);
                                    mParams.put("only_price_down", "0");
                                }
                                // For codes 110 and 0, showSortImg also returns the tab's flag to
                                // 0.
                                showSortImg(sortType, (TabView) v);
                                resetParams();
                            }
                        });
                    }
                    mSortPop.showAsDropDown(v);
                } else {
                    // Closing by a second tap keeps the chosen sort label rather than resetting
                    // every tab.
                    if (mSortPop != null) mSortPop.dismiss();
                    setState(0, 0);
                    showSortImg(mSortType, (TabView) v);
                }
                break;
            /**
             * 地区
             */
            case 1001:
                if (mStateFlag.get("1") == 0) {
                    tabDefaultState();
                    setState(1, 1);
                    ((TabView) v).changeState();
                    closePop();
                    // createData builds the area popup once; later opens reuse it.
                    if (mAreaPop == null) createData(v);
                    mAreaPop.showAsDropDown(v);
                    // Hot cities are requested again on every open, after the popup exists, so the
                    // success callback has a popup to fill.
                    requestHotCity();
                } else {
                    if (mAreaPop != null) mAreaPop.dismiss();
                    tabDefaultState();
                }
                break;

            /**
             * 品牌
             */
            case 1002:
                if (mStateFlag.get("2") == 0) {
                    tabDefaultState();
                    setState(2, 1);
                    ((TabView) v).changeState();

                    // Starting hot list for the brand popup: one placeholder entry with empty
                    // brand and series ids. It is used only when the popup is first built.
                    List<SeriesEntity> list = new ArrayList<>();
                    SeriesEntity entity = new SeriesEntity();
                    entity.setSeries("全部访问过的品牌");
                    entity.setSeries_id("");
                    entity.setBrand_id("");
                    entity.setBrand("");
                    list.add(entity);
                    closePop();
                    if (mBrandPop == null) {
                        // Brands come from the local car-brand database; the callback below
                        // receives the chosen brand and series.
                        mBrandPop = new Brand_Pop(this, CarBrandDataBaseHelper.getBrandList(this), list, new Brand_Pop.BrandSeriesModelIdCallBack() {
                            @Override
                            public void getBrandSeriesModelId(String brandId, String brandName, String seriesId, String modelId, String carFullName) {
                                // Tab label is the brand name when carFullName is empty or equals
                                // "全部车系", otherwise the full car name; e.g. brand "奥迪" with "全部车系"
                                // shows "奥迪".
                                String s = TextUtils.isEmpty(carFullName) || TextUtils.equals("全部车系", carFullName) ? brandName : carFullName;
                                ((TabView) v).setContent(s);
                                tabDefaultState();
                                Log.e("sj", "brandId:" + brandId + "   seriesId:" + seriesId);
                                // Brand and series ids replace the previous ones, then the active
                                // fragment receives the updated map.
                                mParams.put("brand_ids", brandId);
                                mParams.put("series_ids", seriesId);
                                resetParams();
                            }
                        });
                    }
                    mBrandPop.showAsDropDown(v);
                    // Hot series are requested again on every open; mBrandPop already exists at
                    // this point.
                    requestHotSeries();
                } else {
                    mBrandPop.dismiss();
                    tabDefaultState();
                }
                break;

            /**
             * 价格
             */
            case 1003:
                if (mStateFlag.get("3") == 0) {
                    tabDefaultState();
                    setState(3, 1);
                    ((TabView) v).changeState();
                    closePop();
                    if (mPricePop == null) {
                        // Options come from getPriceData, whose first entry starts selected.
                        mPricePop = new PricePop(this, getPriceData(), new PricePop.SelectedPriceListener() {
                            @Override
                            public void selectPrice(String minPrice, String maxPrice, String des) {
                                ((TabView) v).setContent(des);
                                tabDefaultState();
                                // An empty string marks a missing bound: "100万以上" sends min "100"
                                // and max "", and "不限" sends both empty.
                                mParams.put("min_price", minPrice);
                                mParams.put("max_price", maxPrice);
                                resetParams();
                            }
                        });
                    }
                    mPricePop.showAsDropDown(v);


                } else {
                    tabDefaultState();
                    mPricePop.dismiss();
                }
                break;

            /**
             * 更多
             */
            case 1004:
                if (mStateFlag.get("4") == 0) {
                    tabDefaultState();
                    setState(4, 1);
                    ((TabView) v).changeState();
                    closePop();
                    // A new MorePop on every open, so each option group starts again with its
                    // first entry selected.
                    mMorePop = new MorePop(this);
                    mMorePop.setGearBoxData(createGearData())
                            .setDischargeData(createDischargeData()).setYearData(MIN_YEAR, getMaxYear())
                            .setColorData(createColorData()).setEmissionData(createEmissionData())
                            .setLicenseYear(MIN_YEAR, getMaxYear());
                    // Anchored to the bottom centre of the window rather than dropped below the
                    // tab.
                    mMorePop.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    if (mMorePop != null) mMorePop.dismiss();
                    tabDefaultState();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                // The search screen matches the active source in mFlag; other values open nothing.
                switch (mFlag) {
                    case 1:
                        startActivity(new Intent(CarSourceActivity.this, PersonCarResSearchActivity.class));
                        break;

                    case 2:
                        startActivity(new Intent(CarSourceActivity.this, FriendCarResSearchActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(CarSourceActivity.this, MerchantCarResSearchActivity.class));
                        break;
                }
                break;
            // Each source case resets the selector colours, highlights its own segment, attaches
            // its fragment, passes it the current mParams, sets mFlag, then closes popups and
            // resets the filter tabs.
            case R.id.person_res:
                Log.e("sj", "person_res  button");
                conditionDefault();
                mTopTipLin.setVisibility(View.VISIBLE);
                mPersonCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mPersonCarResTex.setBackgroundResource(R.drawable.tab_left);
                addContent(getSupportFragmentManager(), mPersonCarFragment, R.id.content_container);
                // Params are handed over after addContent, so the newly attached fragment receives
                // the filters already chosen.
                mPersonCarFragment.setParams(mParams);
                mFlag = 1;
                closePop();
                tabDefaultState();
                break;
            case R.id.friend_res:
                mTopTipLin.setVisibility(View.GONE);
                conditionDefault();
                mFriendCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mFriendCarResTex.setBackgroundResource(R.drawable.tab_zhong);
                addContent(getSupportFragmentManager(), mFriendCarFragment, R.id.content_container);
                mFriendCarFragment.setParams(mParams);
                mFlag = 2;
                closePop();
                tabDefaultState();
                break;
            case R.id.merchant_res:
                conditionDefault();
                mTopTipLin.setVisibility(View.GONE);
                mMerchantCarResTex.setTextColor(Color.parseColor("#1081e0"));
                mMerchantCarResTex.setBackgroundResource(R.drawable.tab_right);
                addContent(getSupportFragmentManager(), mMerchantFragment, R.id.content_container);
                mMerchantFragment.setParams(mParams);
                mFlag = 3;
                closePop();
                tabDefaultState();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the sort tab's label and arrow from a sort code: 1 is "发布" descending, 10 is "发布"
     * ascending, 3 is "价格" ascending, 4 is "价格" descending, 110 is "降价" and 0 is "排序", both
     * without an arrow. Any other code leaves the tab unchanged.
     */
    public void showSortImg(int sortType, TabView tabView) {
        switch (sortType) {
            case 1:
                tabView.setContent("发布");
                tabView.setDESCDra();
                break;
            case 10:
                tabView.setContent("发布");
                tabView.setASCDra();
                break;

            case 3:
                tabView.setContent("价格");
                tabView.setASCDra();
                break;

            case 4:
                tabView.setContent("价格");
                tabView.setDESCDra();
                break;

            case 110://降价
                tabView.setContent("降价");
                tabView.defaultState();
                // With no arrow shown for 110 and 0, the tab is also marked closed.
                setState(0, 0);
                break;
            case 0:
                tabView.setContent("排序");
                tabView.defaultState();
                setState(0, 0);
                break;
        }
    }


    /**
     * 关闭弹出窗口
     *
     * @return true not close any pop, else is false.
     */
    public boolean closePop() {
        // Stays true only if no popup was open; onBackPressed uses this to decide whether to
        // finish.
        boolean flag = true;
        if (mAreaPop != null && mAreaPop.isShowing()) {
            flag = false;
            mAreaPop.dismiss();
        }
        if (mBrandPop != null && mBrandPop.isShowing()) {
            flag = false;
            mBrandPop.dismiss();
        }

        if (mPricePop != null && mPricePop.isShowing()) {
            flag = false;
            mPricePop.dismiss();
        }

        if (mMorePop != null && mMorePop.isShowing()) {
            flag = false;
            mMorePop.dismiss();
        }

        if (mSortPop != null && mSortPop.isShowing()) {
            flag = false;
            mSortPop.dismiss();
        }

        return flag;
    }

    /**
     * Builds the area popup. Its letter index and province groups both get a leading entry for the
     * whole country, so index 0 of each list refers to the same group.
     */
    private void createData(final View v) {
        /**
         * 获取热门城市
         */
        List<CityEntity> cityEntityList = new ArrayList<>();
        // Starting hot-city list: one placeholder entry with an empty city id until requestHotCity
        // replaces it.
        CityEntity entity = new CityEntity();
        entity.setCityName("全部访问过的地区");
        entity.setCityId("");
        cityEntityList.add(entity);
        /**
         * 获取所有字母
         */
        List<String> letterList = new ArrayList<>();
        letterList.addAll(DBOperation.getFirstList(this, true));
        // "#" goes in front of the letters from the database, matching the nationwide group
        // inserted at index 0 of mLists below.
        letterList.add(0, "#");

        /**
         * 获取当前所有省份
         */
        List<List<ProvinceEntity>> mLists = DBOperation.getProvinceList(this, true);
        // Nationwide pseudo-province with an empty id; choosing it sends an empty province code.
        ProvinceEntity provinceEntity = new ProvinceEntity();
        provinceEntity.setProvinceId("");
        provinceEntity.setProvinceName("全国");
        provinceEntity.setFirst_letter("全部地区");
        List<ProvinceEntity> provinceEntities = new ArrayList<ProvinceEntity>();
        provinceEntities.add(provinceEntity);
        mLists.add(0, provinceEntities);

        mAreaPop = new AreaPop(this, letterList, mLists, cityEntityList, new AreaPop.SelectedCityListener() {
            @Override
            public void select(String provinceId, String cityId, String provinceName, String cityName) {
                // Label falls back to the province name when no city or "全部城市" is chosen;
                // otherwise it shows the city name.
                if (TextUtils.isEmpty(cityName) || TextUtils.equals("全部城市", cityName)) {
                    ((TabView) v).setContent(provinceName);
                } else {

                    ((TabView) v).setContent(cityName);
                }
                tabDefaultState();
                // Both geo codes are overwritten on each pick, so choosing the nationwide entry
                // clears an earlier province.
                mParams.put("city_geo_codes", cityId);
                mParams.put("province_geo_code", provinceId);
                resetParams();
            }
        });
    }


    /**
     * 请求热门城市
     */
    private void requestHotCity() {
        // GET on the recommended-cities endpoint; on success the result is converted to CityEntity
        // items and handed to the area popup.
        NetWorking.getInstance(this).get(Urls.getUrl("/recommend/cities", null), new CarSourceCompileListener<CityNetModelList>(this) {

            @Override
            public void success(CityNetModelList cityNetModelList) {
                List<CityEntity> list = TransformEntityUtil.transformHotCity(cityNetModelList.getCities());
                mAreaPop.setHotCityList(list);
            }
        });
    }

    /**
     * 请求热门车系
     */
    public void requestHotSeries() {
        // Same pattern for recommended series, which feed the brand popup's hot list.
        NetWorking.getInstance(this).get(Urls.getUrl("/recommend/series", null), new CarSourceCompileListener<SeriesNetModelList>(this) {
            @Override
            public void success(SeriesNetModelList seriesNetModelList) {
                List<SeriesEntity> list = TransformEntityUtil.transformHotSeries(seriesNetModelList.getSeries());
                mBrandPop.setHotBrandData(list);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes any open popup and resets the tabs; the activity finishes only when
        // nothing was open.
        if (closePop()) {
            finish();
        } else {
            tabDefaultState();
            showSortImg(mSortType, (TabView) mConditionLin.getChildAt(0));
        }
    }

    /**
     * One MoreEntity per gearbox option with its server value; only the first entry ("不限") starts
     * selected.
     */
    private List<MoreEntity> createGearData() {
        int len = mGearContents.length;
        List<MoreEntity> entities = new ArrayList<>();
        // Loops over the label array length, so mGearServerContents must have at least as many
        // entries.
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setOptionName(mGearContents[i]);
            entity.setOptionServer(mGearServerContents[i]);
            entity.setFlag(false);
            if (i == 0) entity.setFlag(true);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Displacement options carry only a label; the first one starts selected.
     */
    private List<MoreEntity> createDischargeData() {
        int len = mDischarges.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setOptionName(mDischarges[i]);
            entity.setFlag(false);
            if (i == 0) entity.setFlag(true);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Current year from the device calendar, used as the upper bound of both year ranges.
     */
    private int getMaxYear() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear;
    }

    /**
     * Each colour option gets its label, server id from colorIds and swatch hex as extend; "不限" at
     * index 0 starts selected.
     */
    private List<MoreEntity> createColorData() {
        int len = mColors.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setFlag(false);
            entity.setOptionName(mColors[i]);
            entity.setOptionServer(colorIds[i]);
            entity.setExtend(mColorValues[i]);
            if (i == 0) entity.setFlag(true);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Emission options pair each label with its server value; the first one starts selected.
     */
    private List<MoreEntity> createEmissionData() {
        int len = mEmissions.length;
        List<MoreEntity> entities = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MoreEntity entity = new MoreEntity();
            entity.setFlag(false);
            entity.setOptionName(mEmissions[i]);
            entity.setOptionServer(mEmissionServers[i]);
            if (i == 0) entity.setFlag(true);
            entities.add(entity);
        }
        return entities;
    }

    public int getFlag() {
        return mFlag;
    }

    /**
     * Passes mParams to the fragment named by mFlag; any value outside 1 to 3 passes it to none.
     */
    public void resetParams() {
        switch (mFlag) {
            case 1:
                mPersonCarFragment.setParams(mParams);
                break;
            case 2:
                mFriendCarFragment.setParams(mParams);
                break;
            case 3:
                mMerchantFragment.setParams(mParams);
                break;

        }
    }

    /**
     * Returns the live map, so callers see and change the same entries the popups update.
     */
    public HashMap<String, Object> getParams_2() {
        return mParams;
    }

    /**
     * Copies every saved key/value pair into mParams, replacing the empty defaults from
     * initParams.
     */
    public void setParamsValue() {
        List<StateSaveUtil.UnitData> paramsList = StateSaveUtil.fetchUnits();
        int size = paramsList.size();
        for (int i = 0; i < size; i++) {
            StateSaveUtil.UnitData unitData = paramsList.get(i);
            String key = unitData.getKey();
            String value = unitData.getValue();
            mParams.put(key, value);
        }
    }

    /**
     * Builds the area tab label from saved units with tag "0". When the "16" list has entries, the
     * alias of its last entry is returned as is. Otherwise the "8" list supplies a city alias
     * (ignored when it is "全部城市") and a province alias.
     */
    public String getAreaContent() {
        List<StateSaveUtil.UnitData> hotList = StateSaveUtil.fetchUnitsForTagOrtype("0", "16");
        int hotListSize = hotList.size();
        List<StateSaveUtil.UnitData> normalList = StateSaveUtil.fetchUnitsForTagOrtype("0", "8");
        int normalListSize = normalList.size();
        String defaultCityName = "";
        String defaultPro = "";

        if (hotList.size() > 0) {

            for (int i = 0; i < hotListSize; i++) {
                StateSaveUtil.UnitData unitData = hotList.get(i);
                String alias = unitData.getAlias();
                defaultCityName = alias;
            }
        } else {
            if (normalList.size() > 0) {
                for (int i = 0; i < normalListSize; i++) {
                    StateSaveUtil.UnitData unitData = normalList.get(i);
                    String key = unitData.getKey();
                    String alias = unitData.getAlias();

                    if (TextUtils.equals(key, "city_geo_codes")) {
                        if (TextUtils.equals(alias, "全部城市")) {
                            defaultCityName = "";
                        } else {

                            defaultCityName = alias;
                        }
                    }
                    if (TextUtils.equals(key, "province_geo_code")) {
                        defaultPro = alias;
                    }
                }

            }
            // Both empty gives "地区"; a city gives the city; otherwise the province. E.g. province
            // "广东" with city "全部城市" yields "广东".
            defaultCityName = TextUtils.isEmpty(defaultPro) && TextUtils.isEmpty(defaultCityName) ? "地区" : !TextUtils.isEmpty(defaultCityName) ? defaultCityName : defaultPro + defaultCityName;
        }
        return defaultCityName;

    }

    /**
     * Builds the brand tab label from saved units with tag "1". The "16" list's last alias sets
     * the series name first; entries in the "8" list then override series and brand, with "全部车系"
     * and "全部品牌" counted as empty.
     */
    public String getBrandContent() {

        List<StateSaveUtil.UnitData> hotList = StateSaveUtil.fetchUnitsForTagOrtype("1", "16");
        int hotListSize = hotList.size();
        List<StateSaveUtil.UnitData> normalList = StateSaveUtil.fetchUnitsForTagOrtype("1", "8");
        int normalListSize = normalList.size();
        String brandName = "";
        String seriesName = "";
        if (hotList.size() > 0) {
            for (int i = 0; i < hotListSize; i++) {
                StateSaveUtil.UnitData unitData = hotList.get(i);
                String alias = unitData.getAlias();
                seriesName = alias;

            }
        }
        if (normalList.size() > 0) {
            for (int i = 0; i < normalListSize; i++) {
                StateSaveUtil.UnitData unitData = normalList.get(i);
                String key = unitData.getKey();
                String alias = unitData.getAlias();
                if (TextUtils.equals(key, "series_ids")) {
                    if (TextUtils.equals("全部车系", alias)) {
                        seriesName = "";
                    } else {
                        seriesName = alias;
                    }
                }

                if (TextUtils.equals(key, "brand_ids")) {
                    if (TextUtils.equals(alias, "全部品牌")) {
                        brandName = "";
                    } else {
                        brandName = alias;
                    }
                }

            }

        }
        // Both empty gives "品牌"; only a brand gives the brand name; any series name is returned as
        // is.
        if (TextUtils.isEmpty(brandName) && TextUtils.isEmpty(seriesName)) {
            seriesName = "品牌";
        } else if (TextUtils.isEmpty(seriesName)) {
            seriesName = brandName + seriesName;
        }
        return seriesName;
    }

    /**
     * Price tab label: the first alias in the tag "2" "16" list, else the first in the "8" list,
     * else "价格".
     */
    private String getLastPriceContent() {
        String alias;
        List<StateSaveUtil.UnitData> hotList = StateSaveUtil.fetchUnitsForTagOrtype("2", "16");
        List<StateSaveUtil.UnitData> normalList = StateSaveUtil.fetchUnitsForTagOrtype("2", "8");

        if (hotList.size() > 0) {
            for (int i = 0; i < hotList.size(); i++) {
                StateSaveUtil.UnitData unitData = hotList.get(i);
                alias = unitData.getAlias();
                return alias;
            }
        } else if (normalList.size() > 0) {
            for (int i = 0; i < normalList.size(); i++) {
                StateSaveUtil.UnitData unitData = normalList.get(i);
                alias = unitData.getAlias();
                return alias;
            }
        }
        return "价格";
    }

    /**
     * Eleven price bands from three index-aligned arrays; apart from "不限", each band's max equals
     * the next band's min, e.g. index 2 is "3" to "5" labelled "3-5万". The first band starts
     * selected.
     */
    public List<PriceEntity> getPriceData() {
        String[] minPrice = {"", "0", "3", "5", "8", "10", "15", "20", "30", "50", "100"};
        String[] maxPrice = {"", "3", "5", "8", "10", "15", "20", "30", "50", "100", ""};
        String[] des = {"不限", "3万及以下", "3-5万", "5-8万", "8-10万", "10-15万", "15-20万", "20-30万", "30-50万", "50-100万", "100万以上"};
        List<PriceEntity> list = new ArrayList<>();
        for (int i = 0; i < minPrice.length; i++) {
            PriceEntity entity = new PriceEntity(minPrice[i], maxPrice[i], des[i], false);
            if (i == 0) entity.setIsSelected(true);
            list.add(entity);
        }
        return list;
    }
}
