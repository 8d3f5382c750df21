/*
 * Shows a vehicle inspection report as nine tabbed pages, each filled from the local item list
 * plus a network response for one inspection order. initData builds the nine NavigationView tabs
 * in mLin. It then simulates a click on the tab named by the "step" extra, so every page load goes
 * through onClick. onClick highlights the tab, sets mPageNo, reads that page's items from
 * DBOperation into projectContentList and, for every page except 2, sends a request whose callback
 * merges the response into those items. initView turns the items into output views, and addView
 * places them under page-specific headers through HandleTypeView. The callbacks read mPageNo,
 * projectContentList, baseEntity and pointEntityList when they run, not when the request was sent.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.DBOperation;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model.BaseEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model.PointEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model.TransformToShowUtil;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.DrawDamagePointView;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.HandleTypeView;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.NavigationView;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType13;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType16;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType1_3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType2;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType4;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType5_3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType6_3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType7;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType8_3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.OutputViewType9_3;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view.PicViewPager;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用于显示查看报告界面<br>
 * <br>
 * 传入参数：检测单号，展示项目的编号<br>
 * 获取项目内容(数据库)及网络数据后，封装需要显示的视图<br>
 * 将视图列表传入HandleTypeView，由其在展示区域控件中自动添加视图<br>
 */
public class ShowCheckReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Scroll container for the tab row; onClick and scrollToPosition scroll it so the selected tab
     * is centred, using getScrollX.
     */
    private HorizontalScrollView mHor;
    /**
     * Row of tabs; child index i has id 1000 + i and stands for page i + 1, which initData,
     * onClick and changeDefaultState all rely on.
     */
    private LinearLayout mLin;
    // 展示区域父容器引用
    private ScrollView mScr;
    /**
     * Set only when a base-info request succeeds, so addView skips the picture pager while it is
     * still null.
     */
    private BaseEntity baseEntity;// 用于存储请求的基本信息bean，传入PicViewPager用于展示图片
    /**
     * Replaced on every initView call and read by addView right after, so it always holds the
     * views of the page just built.
     */
    private List<InputViewTemplate> mViews;// 条目视图列表
    private String detect_id;// 检测单号 : 传入参数
    /**
     * Ranges over 1–9 and is set in onClick before the page's request is sent; addView checks it
     * for the page 1 and page 3 headers.
     */
    private int mPageNo = 1;// 当前项目编号
    /**
     * Filled only by a successful profile (page 3) request and read by addView when mPageNo is 3.
     */
    List<PointEntity> pointEntityList;// 外观定损点的集合
    /**
     * Reloaded from the database on each tab click for every page but 2, and read later by the
     * request callbacks as the base list to merge into.
     */
    private List<ChackItem> projectContentList;// 数据库中的项目列表

    /**
     * Binds the layout and caches the three containers; initData adds tabs to mLin and scrolls
     * mHor, so these must be bound first.
     */
    @Override
    public void findView() {
        setTitleViewText("检测报告");
        // The layout is set before the findViewById calls so the ids resolve against it.
        setContentView(R.layout.show_navigation);
        mHor = (HorizontalScrollView) findViewById(R.id.h_scroll);
        mLin = (LinearLayout) findViewById(R.id.navigation_lin);
        mScr = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * No listeners are set here; the tab click listeners are attached in initData as the tabs are
     * created.
     */
    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // 获得并记录检测单号
        if (getIntent() != null) {
            // Null when the extra is absent; it is sent unchanged as the detect_id parameter of
            // every request.
            detect_id = getIntent().getStringExtra("detect_id");
        }

        // Nine tabs, one per page handled in onClick (ids 1000–1008).
        int count = 9;
        // 添加所有项目的NavigationView
        for (int i = 0; i < count; i++) {
            NavigationView view = new NavigationView(this);
            // onClick switches on this id, so the id must stay 1000 + i for the tab to load page i
            // + 1.
            view.setId(1000 + i);
            view.setIndex(i);
            view.hideStepImg();
            view.setOnClickListener(this);
            // Width comes from NavigationView.getViewWidth with the width30 dimension; getScrollX
            // later reads this same value back from the layout params.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(view
                    .getViewWidth(getResources().getDimensionPixelSize(R.dimen.width30)),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mLin.addView(view, lp);

        }



        // 根据传入的step选中并展示对应的项目
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0, the base-info tab; the value must be 0–8 so that getChildAt returns a
            // tab.
            int step = intent.getIntExtra("step", 0);
            View view = mLin.getChildAt(step);
            ((NavigationView) view).changeState();
            // Goes through onClick exactly as a user tap would, which resets all tabs, highlights
            // this one and starts loading its page.
            view.performClick();

            // Centres the chosen tab in the row after a short delay.
            scrollToPosition(step, view);
        }
    }

    /**
     * 生成条目视图列表后调用
     * <p>
     * 填入整张图，基本信息，车身外观需要额外处理
     */
    public void addView() {
        // A new HandleTypeView is built over mScr on every call, and reset runs before anything is
        // added, so each page starts from its initial state.
        HandleTypeView handleView = new HandleTypeView(this, mScr);
        handleView.reset();
        // 如果是在基本信息界面加载显示的,设置车图，基本信息（图片+表格）
        if (mPageNo == 1) {
            // Null until a base-info request has succeeded; on failure only the title and items
            // are shown.
            if (baseEntity != null) {
                PicViewPager viewPager = new PicViewPager(this,
                        new PicViewPager.OnPicViewPagerClickListener() {

                            @Override
                            public void onPicViewPagerClick(int photoNum) {
                                // Tapping a picture opens BrowsePicActivity with the full image
                                // list and the tapped position photoNum, so browsing can start at
                                // that picture.
                                Intent intent = new Intent(ShowCheckReportActivity.this, BrowsePicActivity.class);
                                intent.putStringArrayListExtra("photoList", baseEntity.getImages());
                                intent.putExtra("pos", photoNum);
                                startActivity(intent);
                            }
                        });
                // The pager is fed the images and title name parsed from the base-info response.
                viewPager.setData(baseEntity.getImages(), baseEntity.getTitle_name());
                // The pager gets the full width and a fixed height from the height238 dimension.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(R.dimen.height238));
                handleView.getLin().addView(viewPager.getPicView(), lp);// 添加图像翻页查看的滚动控件
            }

            // Inflated without a parent, so its sizing comes only from lp2 when it is added below.
            View basicInfoTitleView = LayoutInflater.from(this).inflate(R.layout.output_view_type_16, null);// 基本信息Title

            TextView textView = (TextView) basicInfoTitleView.findViewById(R.id.type_16_check_content);

            textView.setText("基本信息");
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            handleView.getLin().addView(basicInfoTitleView, lp2);
        }
        // 如果是在车身外观界面显示，添加带定损点的车身图片视图
        else if (mPageNo == 3) {
            handleView.getLin().addView(DrawDamagePointView.getCheShenWithPointView(this, pointEntityList));
        }
        // 添加所有条目视图
        for (InputViewTemplate view : mViews) {
            handleView.addItem(view);
        }
    }

    /**
     * 添加视图
     *
     * @param result 根据项目内容列表，封装视图
     */
    private void initView(List<ChackItem> result) {
        // A new list on each call, so views from the previous page are never carried over.
        mViews = new ArrayList<InputViewTemplate>();
        for (ChackItem item : result) {
            InputViewTemplate view = null;
            // The item's type picks the output view class, and show(item) fills that view from the
            // item; for example, type 5 becomes an OutputViewType5_3.
            switch (item.getType()) {
                case 1:
                    view = new OutputViewType1_3(this);
                    view.show(item);
                    break;
                case 2:
                    view = new OutputViewType2(this);
                    view.show(item);
                    break;
                case 3:
                    view = new OutputViewType3(this);
                    view.show(item);
                    break;
                case 4:
                    view = new OutputViewType4(this);
                    view.show(item);
                    break;
                case 5:
                    view = new OutputViewType5_3(this);
                    view.show(item);
                    break;
                case 6:
                    view = new OutputViewType6_3(this);
                    view.show(item);
                    break;
                case 7:
                    view = new OutputViewType7(this);
                    view.show(item);
                    break;
                case 8:
                    // An item of type 8 titled "车牌号" hits continue, which skips mViews.add below,
                    // so no entry is made for it.
                    if (!TextUtils.equals(item.getTitle(), "车牌号")) {
                        view = new OutputViewType8_3(this);
                        view.show(item);
                    } else {
                        continue;// 车牌号不显示
                    }
                    break;
                case 9:
                    view = new OutputViewType9_3(this);
                    view.show(item);
                    break;
                case 13:
                    view = new OutputViewType13(this);
                    view.show(item);
                    break;
                case 16:
                    view = new OutputViewType16(this);
                    view.show(item);
                    break;
                // These types also use continue, so they get no view and are not added to the
                // list.
                case 10:
                case 11:
                case 12:
                case 14:
                case 15:
                case 18:
                case 17:
                    continue;// 这些类型不显示
                default:
                    break;
            }
            mViews.add(view);
        }
        // Runs even when the list is empty, so the page-1 or page-3 header is still drawn.
        addView();
    }

    /**
     * 初始化标题导航状态，选中后调用
     */
    private void changeDefaultState() {
        // Every child is cast to NavigationView, so mLin must hold only tabs; onClick calls this
        // before highlighting the clicked tab so only one stays highlighted.
        int count = mLin.getChildCount();
        NavigationView view;
        for (int i = 0; i < count; i++) {
            view = (NavigationView) mLin.getChildAt(i);
            view.defaultState();
        }
    }

    /**
     * 初始化至参数位置
     *
     * @param step 检测位置（项目编号）
     * @param v    要滑动到的导航视图
     */
    private void scrollToPosition(final int step, final View v) {
        // The Handler posts to the looper of the thread that created it, here the UI thread. The
        // 40 ms delay lets the tab row lay out first, so getX gives a real position.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The x value comes from getScrollX and centres view v in the row.
                mHor.smoothScrollTo(getScrollX(v), step);
            }
        }, 40);
    }

    @Override
    public void onClick(View v) {
        // Clears every tab first; each case then calls changeState on the clicked tab alone.
        changeDefaultState();

        // Id 1000 + i loads page i + 1; each case sets mPageNo before its request, so the
        // callbacks build the right headers.
        switch (v.getId()) {
            case 1000:
                ((NavigationView) v).changeState();
                mPageNo = 1;
                // Unlike the other tabs, this case does not scroll the tab row.
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                // Its success callback parses the response twice: once into baseEntity for the
                // pictures, and once into display items.
                requestBaseInfo(detect_id);// 基本信息需要额外的网络请求
                break;
            case 1001:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 2;
                // Page 2 sends no request; its database items go straight to initView, and
                // projectContentList keeps the previous page's list.
                List<ChackItem> itemList = DBOperation.getProjectContent(this, mPageNo + "");// 封装此页面会用到的实例数据
                initView(itemList);
                break;
            case 1002:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 3;
                // The profile request also fills pointEntityList, which addView needs for the
                // page-3 body image.
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestWaiGuanInfo(detect_id);
                break;
            case 1003:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 4;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                // Pages 4–9 follow this same pattern and differ only in the request method, and so
                // in the endpoint.
                requestFaDongJiCang(detect_id);
                break;
            case 1004:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 5;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestJiaShiCang(detect_id);
                break;
            case 1005:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 6;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestQiDong(detect_id);
                break;
            case 1006:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 7;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestLuShi(detect_id);
                break;
            case 1007:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 8;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestDiPan(detect_id);
                break;
            case 1008:
                ((NavigationView) v).changeState();
                // 导航栏滑动
                mHor.smoothScrollTo(getScrollX(v), 0);
                mPageNo = 9;
                projectContentList = DBOperation.getProjectContent(this, mPageNo + "");
                requestGongNengLingBuJian(detect_id);
                break;
            // Only tabs are registered with this listener, so no other id reaches here in the
            // shown code.
            default:
                break;
        }
    }

    /**
     * 获取滑动距离
     *
     * @param v 目标view
     * @return 使目标view居中所需的横向滑动距离
     */
    public int getScrollX(View v) {
        // getX is relative to mLin, and so matches the scroll coordinate of mHor.
        float cX = v.getX();
        // This is the requested width set in initData, not the measured width.
        int w = v.getLayoutParams().width;// 布局参数中的宽度px
        int screenW = getResources().getDisplayMetrics().widthPixels;

        // 滑动距离=左边坐标 - 屏幕的一半 + 自身的一半
        int x = (int) (cX - screenW / 2 + w / 2);
        return x;
    }

    /**
     * 请求基本信息
     *
     * @param detect_id 检测单号
     */
    private void requestBaseInfo(String detect_id) {
        // Each request sends the same three parameters: user_id and auth_code from the app's
        // shared preferences (an empty string if missing) and the order id.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_base_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        // baseEntity is assigned before initView, because addView reads it to
                        // build the picture pager.
                        Gson gson = new Gson();
                        baseEntity = gson.fromJson(result, BaseEntity.class);
                        // transformBaseInfo merges the raw response into the database items loaded
                        // in onClick for page 1.
                        List<ChackItem> list = TransformToShowUtil.transformBaseInfo(projectContentList, result);
                        initView(list);

                    }



                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // On failure the page is still built from the database items alone, then
                        // the error toast is shown.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求外观信息
     *
     * @param detect_id 检测单号
     */
    private void requestWaiGuanInfo(String detect_id) {
        // Page 3 request; its response carries both item values and damage points.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_profile_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        // The base listener's success runs first, and then the page is built.
                        super.success(result);

                        // The points are parsed before initView, because addView, reached through
                        // initView, draws them when mPageNo is 3.
                        pointEntityList = TransformToShowUtil.transformWaiGuanPointList(result);
                        // transformInfo merges the response into the current projectContentList
                        // for display.
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }



                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // Without a response, pointEntityList keeps whatever value it already had
                        // when addView draws page 3.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求发动机舱信息
     *
     * @param detect_id 检测单号
     */
    private void requestFaDongJiCang(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 4 data, fetched from the engine-info endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_engine_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        // Same merge as page 3, but without damage points.
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // Falls back to the database items so the page is not left empty.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求驾驶舱信息
     *
     * @param detect_id 检测单号
     */
    private void requestJiaShiCang(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 5 data, fetched from the cockpit endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_cockpit_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        // The merged items replace mViews and redraw the scroll area.
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求启动信息
     *
     * @param detect_id 检测单号
     */
    private void requestQiDong(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 6 data, fetched from the launch endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_launch_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // Database-only fallback, then a toast telling the user the network
                        // failed.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求路试信息
     *
     * @param detect_id 检测单号
     */
    private void requestLuShi(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 7 data, fetched from the road-test endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_road_test_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        // The response is merged with the database items read when the tab was
                        // clicked.
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求底盘信息
     *
     * @param detect_id 检测单号
     */
    private void requestDiPan(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 8 data, fetched from the chassis endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_chassis_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // The same fallback as the other pages: database items, then a toast.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

    /**
     * 请求功能零部件信息
     *
     * @param detect_id 检测单号
     */
    private void requestGongNengLingBuJian(String detect_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("detect_id", detect_id);
        // Page 9 data, fetched from the component endpoint.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_component_info", params),
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        super.success(result);
                        // The last page uses the same merge-and-render path as pages 4–8.
                        initView(TransformToShowUtil.transformInfo(projectContentList, result));
                    }


                    @Override
                    public void failure(String code) {
                        super.failure(code);
                        // The failure path matches every other page: database items are shown,
                        // then the toast.
                        initView(projectContentList);
                        showToast("网络异常");
                    }

                });
    }

}
