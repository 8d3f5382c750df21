/*
 * Shows a used car's inspection report, fetched by the "vin" extra, and opens detail, rule, photo,
 * call and share screens from it. The report request starts in initData; its success callback
 * fills the car details, the eight section counts, the photo pager and the inspector footer. It
 * also stores the entity, grade and photo list that later clicks read. Section clicks open
 * ShowCheckReportActivity and do nothing until the report has loaded. Sharing runs in two steps: a
 * target is picked in AddressListSelectActivity, then onActivityResult posts it.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.address_list_select.AddressListSelectActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.Model.CheckReportEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckReportActivity extends BaseActivity implements View.OnClickListener,
        TitleView.OnClickRightListener {
    private FontTextView mCar_city_tv; // 车所在地
    private FontTextView mBian_su_xiang_tv; // 变速箱
    private FontTextView mShang_pai_shi_jian_tv; // 上牌时间
    private FontTextView mPai_fang_biao_zhun_tv; // 排放标准
    private FontTextView mXing_shi_gong_li_tv; // 行驶公里
    private FontTextView mChe_liang_pai_liang_tv; // 车辆排量
    private FontTextView mCar_photo_title_tv; // 车图片标题
    private FontTextView mPhoto_num_tv; // 当前图片位置
    private ExViewPager mCar_pic_vp; // 车辆显示图片
    // 事故排查
    private RelativeLayout mCheck1;
    private FontTextView mShigu_tv;

    // 外观检查
    private RelativeLayout mCheck2;
    private FontTextView mWaiguan_tv;

    // 发动机舱检查
    private RelativeLayout mCheck3;
    private FontTextView mFadong_tv;
    // 驾驶舱检查
    private RelativeLayout mCheck4;
    private FontTextView mJiashi_tv;
    // 启动检查
    private RelativeLayout mCheck5;
    private FontTextView mQidong_tv;
    // 路试检查
    private RelativeLayout mCheck6;
    private FontTextView mLushi_tv;
    // 底盘检查
    private RelativeLayout mCheck7;
    private FontTextView mDipan_tv;
    // 功能部件
    private RelativeLayout mCheck8;
    private FontTextView mGongneng_tv;

    // 跳转布局
    private LinearLayout mDital;
    // 底部评判及规则
    private FontTextView mPingjiguize;
    private ImageView mYinzhang;
    private NetworkImageView mHeadImage;
    private FontTextView mUser_name, mDetect_level, mComment, mJibie;

    /**
     * 车的唯一标识 用于提交接口时使用.
     */
    private String mVin;
    /**
     * 底栏评级规则点击跳转接口显示.
     */
    private String mRate;
    /**
     * Zero-based index of the pager page now shown, updated by the pager callback and sent as
     * "pos" so the photo browser opens on that page.
     */
    private int mCurrentState;
    /**
     * Null until the report request succeeds; gotoShowCheckReport treats null as "not loaded yet"
     * and ignores clicks.
     */
    private CheckReportEntity mCheckReportEntity;
    // 咨询车况
    private FontTextView mZixunchekuang;
    /**
     * Image URLs from the last successful report, read by each page's click listener when the page
     * is tapped.
     */
    private ArrayList<String> mPhotoList;

    /**
     * Binds every view field; setEvent and initData use these fields, so they depend on this
     * having run first.
     */
    @Override
    public void findView() {
        setTitleViewText("检测报告");
        setRightImageView(R.drawable.share);

        // Routes the title bar's right image (the share icon) to onClickRightImageView.
        setOnRightClickListener(this);

        setContentView(R.layout.check_report_aty);

        mCheck1 = (RelativeLayout) findViewById(R.id.check1);
        mCheck2 = (RelativeLayout) findViewById(R.id.check2);
        mCheck3 = (RelativeLayout) findViewById(R.id.check3);
        mCheck4 = (RelativeLayout) findViewById(R.id.check4);
        mCheck5 = (RelativeLayout) findViewById(R.id.check5);
        mCheck6 = (RelativeLayout) findViewById(R.id.check6);
        mCheck7 = (RelativeLayout) findViewById(R.id.check7);
        mCheck8 = (RelativeLayout) findViewById(R.id.check8);
        mDital = (LinearLayout) findViewById(R.id.dital);
        // 车辆信息
        mCar_city_tv = (FontTextView) findViewById(R.id.mCar_city_tv);
        mBian_su_xiang_tv = (FontTextView) findViewById(R.id.mBian_su_xiang_tv);
        mShang_pai_shi_jian_tv = (FontTextView) findViewById(R.id.mShang_pai_shi_jian_tv);
        mPai_fang_biao_zhun_tv = (FontTextView) findViewById(R.id.mPai_fang_biao_zhun_tv);
        mXing_shi_gong_li_tv = (FontTextView) findViewById(R.id.mXing_shi_gong_li_tv);
        mChe_liang_pai_liang_tv = (FontTextView) findViewById(R.id.mChe_liang_pai_liang_tv);
        // 8个综合检测报告内容
        mShigu_tv = (FontTextView) findViewById(R.id.shigupaicha);
        mFadong_tv = (FontTextView) findViewById(R.id.fadongjicangjiancha);
        mJiashi_tv = (FontTextView) findViewById(R.id.jiashicangjiancha);
        mQidong_tv = (FontTextView) findViewById(R.id.qidongjiancha);
        mLushi_tv = (FontTextView) findViewById(R.id.lushijiancha);
        mDipan_tv = (FontTextView) findViewById(R.id.dipanjiancha);
        mGongneng_tv = (FontTextView) findViewById(R.id.gongnengbujian);
        mWaiguan_tv = (FontTextView) findViewById(R.id.waiguanjiance);
        // 底栏信息
        mJibie = (FontTextView) findViewById(R.id.jibie);
        mHeadImage = (NetworkImageView) findViewById(R.id.head_image);
        mUser_name = (FontTextView) findViewById(R.id.user_name);
        mDetect_level = (FontTextView) findViewById(R.id.detect_level);
        mComment = (FontTextView) findViewById(R.id.comment);
        mYinzhang = (ImageView) findViewById(R.id.yinzhang);
        mPingjiguize = (FontTextView) findViewById(R.id.pingjiguize);
        // 车辆图片
        mCar_photo_title_tv = (FontTextView) findViewById(R.id.mCar_photo_title_tv);
        mCar_pic_vp = (ExViewPager) findViewById(R.id.mCar_pic_vp);
        // 当前图片位置
        mPhoto_num_tv = (FontTextView) findViewById(R.id.mPhoto_num_tv);
        // 咨询车况
        mZixunchekuang = findFontTextView(R.id.zixunchekuang);
    }

    /**
     * All eight section rows, the detail row, the rules link and the consult link share this
     * activity's onClick, which tells them apart by view id.
     */
    @Override
    public void setEvent() {
        mCheck1.setOnClickListener(this);
        mCheck2.setOnClickListener(this);
        mCheck3.setOnClickListener(this);
        mCheck4.setOnClickListener(this);
        mCheck5.setOnClickListener(this);
        mCheck6.setOnClickListener(this);
        mCheck7.setOnClickListener(this);
        mCheck8.setOnClickListener(this);
        mDital.setOnClickListener(this);
        mPingjiguize.setOnClickListener(this);
        mZixunchekuang.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // Default grade, so the rules screen still has a row to highlight if opened before the
        // report arrives; the success callback replaces it.
        mRate = "A";
        // 角标初始值为0
        mCurrentState = 0;
        // 获取车辆唯一标示
        mVin = getIntent().getStringExtra("vin");
        // 请求数据
        requestCheckReport();

    }

    /**
     * Section rows map to steps 1 to 8 in their layout order, and the detail row maps to step 0.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pingjiguize:
                // Passes the current grade as "rate"; Rate_Rule_Activity highlights the matching
                // rule row.
                Intent i = new Intent();
                i.putExtra("rate", mRate);
                i.setClass(this, Rate_Rule_Activity.class);
                startActivity(i);
                break;
            case R.id.check1: // 事故排查
                gotoShowCheckReport(1);
                break;

            case R.id.check2: // 外观检查
                gotoShowCheckReport(2);
                break;
            case R.id.check3: // 发动机舱检查
                gotoShowCheckReport(3);
                break;
            case R.id.check4: // 驾驶舱检查
                gotoShowCheckReport(4);
                break;
            case R.id.check5:
                gotoShowCheckReport(5);
                break;
            case R.id.check6:
                gotoShowCheckReport(6);
                break;
            case R.id.check7:
                gotoShowCheckReport(7);
                break;
            case R.id.check8:
                gotoShowCheckReport(8);
                break;
            case R.id.zixunchekuang:
                // ACTION_CALL places the call directly instead of opening the dialer, which on
                // Android needs the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + "010-55500000"));
                startActivity(intent);

                break;
            case R.id.dital:
                gotoShowCheckReport(0);
                break;

            default:
                break;
        }
    }

    /**
     * Opens the report detail screen at the given step, using the detect id of the loaded report.
     */
    private void gotoShowCheckReport(int step) {
        // 报告尚未加载完成
        if (mCheckReportEntity == null) {
            return;
        }
        Intent intent = new Intent(CheckReportActivity.this,
                ShowCheckReportActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("detect_id", mCheckReportEntity.getDetect_id());
        startActivity(intent);
    }

    /**
     * 获取车检报告.
     */
    private void requestCheckReport() {
        // user_id and auth_code come from the app's shared preferences and fall back to an empty
        // string when absent.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("vin", mVin);
        // Sends a GET with the parameters built into the URL by Urls.getUrl; the listener receives
        // the response as a CheckReportEntity.
        NetWorking.getInstance(this).get(Urls.getUrl("/detect/v1/get_detect_info", params),
                new CarSourceCompileListener<CheckReportEntity>(this) {
                    @Override
                    public void success(CheckReportEntity result) {
                        // Calls the listener's own success handling before filling the views.
                        super.success(result);
                        mCheckReportEntity = result;
                        // Kept for the pager click listeners, which read the field at tap time,
                        // not when the pager is built.
                        mPhotoList = result.getImages();
                        // 设置图片数据
                        setExViewPagerData(result.getImages());
                        // 标题
                        mCar_photo_title_tv.setText(result.getTitle_name());
                        // 车辆信息
                        mCar_city_tv.setText("车所在地：" + result.getCar_city());
                        mBian_su_xiang_tv.setText("变速箱：" + result.getGear_box());
                        mShang_pai_shi_jian_tv.setText("上牌时间：" + result.getLicence_date());
                        mPai_fang_biao_zhun_tv.setText("排放标准：" + result.getEmission_standard());
                        mXing_shi_gong_li_tv.setText("行驶里程：" + result.getMileage());
                        mChe_liang_pai_liang_tv.setText("车辆排量：" + result.getDisplacement());

                        // 底部
                        String Jibie = mJibie.getText().toString();
                        String NewStr = Jibie.replace('A', result.getRate_no()
                                .charAt(0));
                        mJibie.setText(NewStr);
                        mRate = result.getRate_no();

                        // 有问题 项目标红

                        // 事故排查
                        if (!result.getAccident_problem_count().equals("0")) {
                            String str = result.getAccident_problem_count() + "项/"
                                    + result.getAccident_count() + "项";
                            SpannableString text = new SpannableString(str);
                            // The span ends just past the first "项", so only the problem count is
                            // red: for "2项/10项", indexOf gives 1 and the span covers "2项".
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mShigu_tv.setText(text);
                        }
                        // 外观检查
                        if (!result.getProfile_problem_count().equals("0")) {
                            String str = result.getProfile_problem_count() + "项/"
                                    + result.getProfile_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mWaiguan_tv.setText(text);
                        }
                        // 发动机舱检查
                        if (!result.getEngine_problem_count().equals("0")) {
                            String str = result.getEngine_problem_count() + "项/"
                                    + result.getEngine_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mFadong_tv.setText(text);
                        }
                        // 驾驶舱检查
                        if (!result.getCockpit_problem_count().equals("0")) {
                            String str = result.getCockpit_problem_count() + "项/"
                                    + result.getCockpit_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mJiashi_tv.setText(text);
                        }
                        // 启动检查
                        if (!result.getLaunch_problem_count().equals("0")) {
                            String str = result.getLaunch_problem_count() + "项/"
                                    + result.getLaunch_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mQidong_tv.setText(text);
                        }
                        if (!result.getLaunch_problem_count().equals("0")) {
                            String str = result.getLaunch_problem_count() + "项/"
                                    + result.getLaunch_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mQidong_tv.setText(text);
                        }
                        // 路试检查
                        if (!result.getRoad_test_problem_count().equals("0")) {
                            String str = result.getRoad_test_problem_count() + "项/"
                                    + result.getRoad_test_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mLushi_tv.setText(text);
                        }
                        // 底盘检查
                        if (!result.getChassis_problem_count().equals("0")) {
                            String str = result.getChassis_problem_count() + "项/"
                                    + result.getChassis_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mDipan_tv.setText(text);
                        }
                        // 功能部件检查
                        if (!result.getComponent_problem_count().equals("0")) {
                            String str = result.getComponent_problem_count() + "项/"
                                    + result.getComponent_count() + "项";
                            SpannableString text = new SpannableString(str);
                            text.setSpan(new ForegroundColorSpan(Color.RED), 0,
                                    str.indexOf("项") + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mGongneng_tv.setText(text);
                        }

                        // An empty head image URL loads a bundled drawable instead of a network
                        // image.
                        if (result.getHead_image().length() != 0) {
                            NetWorking.getInstance(CheckReportActivity.this)
                                    .img(result.getHead_image(), mHeadImage);
                        } else {
                            NetWorking.getInstance(CheckReportActivity.this)
                                    .img("drawable://2130837632",
                                            mHeadImage);
                        }
                        mUser_name.setText(result.getUser_name());
                        mDetect_level.setText(result.getDetect_level());
                        mComment.setText(result.getComment());

                        // Picks the stamp image for grades A to D; any other grade leaves the
                        // stamp as the layout sets it.
                        if (result.getRate_no().equals("A")) {
                            mYinzhang.setImageResource(R.drawable.yinzhanga);
                        } else if (result.getRate_no().equals("B")) {
                            mYinzhang.setImageResource(R.drawable.yinzhangb);
                        } else if (result.getRate_no().equals("C")) {
                            mYinzhang.setImageResource(R.drawable.yinzhangc);
                        } else if (result.getRate_no().equals("D")) {
                            mYinzhang.setImageResource(R.drawable.yinzhangd);
                        }
                    }
                });
    }

    // 设置广告栏图片数据
    private void setExViewPagerData(final List<String> imageList) {
        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        for (String imageUrl : imageList) {
            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            niv.setDefaultImageResId(R.drawable.car_loding);
            // The listener reads mPhotoList and mCurrentState when tapped, so the browser opens on
            // whichever page is showing.
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("photoList", mPhotoList);
                    intent.putExtra("pos", mCurrentState);
                    intent.setClass(CheckReportActivity.this,
                            BrowsePicActivity.class);
                    startActivity(intent);

                }
            });
            NetWorking.getInstance(this).img(imageUrl, niv);
            networkImageViewList.add(niv);
        }

        // The counter starts on the first page, e.g. "1/5" for five images, before any page change
        // is reported.
        mPhoto_num_tv.setText("1/" + imageList.size());

        // The two drawables are the dot images for the current page and for the other pages.
        mCar_pic_vp.setBuilder(new ExViewPager.Builder()
                .setAdsModels(networkImageViewList)
                .setIndicationConversionPic(
                        new int[]{com.norrevo.library.view.R.drawable.dot_foused,
                                com.norrevo.library.view.R.drawable.dot_common}
                )
        );
        // Runs the pager with the builder just set, so setBuilder has to come first.
        mCar_pic_vp.execute();

        // 图片当前位置回调
        mCar_pic_vp.setPhotoNumCallBack(new ExViewPager.PhotoNumCallBack() {
            @Override
            public void showPhotoNum(int photoNum) {
                // photoNum is zero-based: with five images, page index 2 stores 2 and shows "3/5".
                mCurrentState = photoNum;
                mPhoto_num_tv.setText((photoNum + 1) + "/" + imageList.size());
            }
        });
    }


    /**
     * No action; this screen uses the right image button, handled below, for sharing.
     */
    @Override
    public void onClickRight() {

    }

    @Override
    public void onClickRightImageView() {
        // Opens the share target picker; its answer comes back in onActivityResult under
        // REQUEST_CODE.
        startActivityForResult(new Intent(this, AddressListSelectActivity.class), REQUEST_CODE);
    }


    /**
     * Request code that marks the share target picker launched by onClickRightImageView.
     */
    public final static int REQUEST_CODE = 0x111;
    /**
     * Result code the picker returns when a target was chosen; any other result code sends
     * nothing.
     */
    public final static int RESULT_CODE = 0x110;

    /**
     * A share request is sent only when both the request code and the result code match; for
     * example, backing out of the picker sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_CODE:
                        String share_to = data.getStringExtra("share_to");
                        shareRequest(share_to);
                        break;
                }
                break;
        }
    }

    /**
     * Posts the share with form parameters to BASE_URL plus the path, unlike the report request,
     * which puts its parameters in the URL; a toast confirms success.
     */
    private void shareRequest(String share_to) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("vin", mVin);
        params.put("share_to", share_to);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/detect/v1/share", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("分享成功");
            }
        });
    }
}
