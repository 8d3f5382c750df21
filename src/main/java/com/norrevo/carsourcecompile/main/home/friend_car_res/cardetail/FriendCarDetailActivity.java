/*
 * Shows the detail page for a car listed by a friend contact and lets the user act on it. initData
 * reads the car id from the launching intent and requests the detail. That response is kept in
 * mEntity, fills the page, and starts two more requests, for mutual friends and for new-car price
 * and trend. Every click handler and menu action reads mEntity, so each one works only once the
 * detail has loaded. Pressing call in the contact dialog sets isShowFlagDialog, so the next onStop
 * builds the tag dialog, and a successful tag post closes the page.
 */
package com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.CarDetailRootView;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.address_list.SameContactActivity;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendCarDetailEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.SameFriendModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.FlagCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 朋友车资源详情页
 */
public class FriendCarDetailActivity extends BaseActivity implements
        View.OnClickListener, TitleView.OnClickRightListener {

    /**
     * Image pager at the top of the page; showPic fills it, and it is hidden when the detail has
     * no images.
     */
    private ExViewPager mCarPicView;
    private TextView mCarPriceLinkTex;//历史价格
    private TextView mCarPriceTex;//价格
    private TextView mCarTrendPriceTex;//趋势
    private TextView mCheckCarTrendTex;//查看车价走势
    private TextView mCheckCarTrendTex1;
    private TextView mMoreOnePublish;//多站发布
    private TextView mCarNewPriceTex;//新车参考价
    private TextView mCheckConfigTex;//查看配置
    private TextView mContactTex;//联系
    private TextView mCheck_esc;//查看二手车价格
    private TextView mChaKanTex;//查看

    private TextView mMileTex;//里程
    private TextView mEmissionTex;//排放
    private TextView mPaiTex;//排量
    private TextView mGearBoxTex;//档位
    private TextView mDateTex;//日期
    private TextView mAddressTex;//地点
    private TextView mShuoMingTex;//说明

    private FontTextView mSeeWeiDianTex;//查看他的微店
    private FontTextView mSeeFriendTex;//查看他的朋友
    private FontTextView mSameFriendTex;//共同好友
    private RoundAngleImageView mFriendHeadImg;//车行头像
    private ImageView mFriendLevelImg;//几度好友
    private FontTextView mFriendNameTex;//车主姓名

    private ImageView mWUTUImg;//无图

    private TextView mCarDesTex;//车描述
    private TextView mTitleContentTex;//标题内容
    private TextView mContent;//内容

    private ImageView mLinkImg;

    private LinearLayout mLin;//代办
    private FrameLayout mPriceContainer;

    /**
     * Detail of the shown car, null until the questCarDetail request succeeds. The favourite calls
     * change its is_favourite and favourite_id fields, so the menu's toggle always reads the
     * current state.
     */
    private FriendCarDetailEntity mEntity;

    /**
     * Set only by requestShareContent's success callback; the share menu item builds its content
     * through SharePop instead.
     */
    private ShareContentEntity mShareEntity;

    /**
     * Menu under the title's right text, offering favourite, share and report. It must exist
     * before the detail response arrives, because that response sets its favourite label.
     */
    private CarDetailMorePop mMorePop;

    /**
     * Built on the first trend tap that finds no new-car price, then reused for later taps.
     */
    private BrandPop mBrandPop;
    private ImageView mOfflineImg;
    private CarDetailRootView mRootView;
    /**
     * Large-image URLs, in the same order as the pager pages, so a page's index is also its index
     * into this list when the viewer opens.
     */
    private ArrayList<String> mBigImages;

    /**
     * Set to true when the user presses call in the contact dialog. onStop reads it to open the
     * tag dialog, and createFlagDialog sets it back to false, so one call gives one prompt.
     */
    private boolean isShowFlagDialog;
    /**
     * Set by questNewPriceTrend. It decides whether the trend link opens the price-trend page or
     * the brand picker. It stays false until that response arrives.
     */
    private boolean hasNewCarPrice;
    private View mMarginView;

    /**
     * Service codes for createDialog. Each one picks the label shown in the dialog and the apply
     * request that the confirm button sends.
     */
    private static final int CHECK_TYPE = 1;
    private static final int GUOHU_TYPE = 2;
    private static final int WULIU_TYPE = 3;

    /**
     * Sets the title and the "更多" right text, sets the content view, then looks up every view that
     * the later steps fill or listen to.
     */
    @Override
    public void findView() {
        setTitleViewText("朋友车详情");
        setRightText("更多");
        setContentView(R.layout.friend_car_detail_layout);
        // Root view whose touch offset is turned on once the detail reports the car is offline.
        mRootView = (CarDetailRootView) findViewById(R.id.root_view);
        mOfflineImg = findImageView(R.id.offine_img);
        mWUTUImg = findImageView(R.id.wu_tu);
        mMarginView = findViewById(R.id.margin_view);
        mPriceContainer = (FrameLayout) findViewById(R.id.price_container);
        mCarPicView = (ExViewPager) findViewById(R.id.car_pics);
        mCarDesTex = findFontTextView(R.id.car_detail_des);
        mCarPriceTex = findFontTextView(R.id.car_detail_price);
        mLinkImg = findImageView(R.id.link_img);
        mCarPriceLinkTex = findFontTextView(R.id.car_detail_link);
        mMoreOnePublish = findFontTextView(R.id.more_one_publish);

        mCarNewPriceTex = findFontTextView(R.id.car_detail_new_price);
        mCarTrendPriceTex = findFontTextView(R.id.car_detail_trend_price);

        mCheckCarTrendTex = findFontTextView(R.id.car_detail_see_trend);
        mCheckCarTrendTex1 = findFontTextView(R.id.car_detail_see_trend1);

        mCheckConfigTex = findFontTextView(R.id.car_detail_see_config);

        mCheck_esc = findFontTextView(R.id.check_esc);

        mMileTex = findFontTextView(R.id.car_detail_mile);
        mEmissionTex = findFontTextView(R.id.car_detail_emission);
        mPaiTex = findFontTextView(R.id.car_detail_pai);
        mGearBoxTex = findFontTextView(R.id.car_detail_gear_box);
        mDateTex = findFontTextView(R.id.car_detail_date);
        mAddressTex = findFontTextView(R.id.car_detail_address);
        mShuoMingTex = findFontTextView(R.id.car_detail_shuo_ming);
        mContactTex = findFontTextView(R.id.car_detail_contact);

        mFriendHeadImg = (RoundAngleImageView) findViewById(R.id.friend_pic);
        mFriendLevelImg = findImageView(R.id.friend_level);
        mFriendNameTex = findFontTextView(R.id.che_zhu_name);
        mSameFriendTex = findFontTextView(R.id.same_friend);
        mSeeWeiDianTex = findFontTextView(R.id.wei_dian);
        mSeeFriendTex = findFontTextView(R.id.see_same_friend);

        mTitleContentTex = findFontTextView(R.id.title_content);
        mChaKanTex = findFontTextView(R.id.cha_kan);
        mContent = findFontTextView(R.id.content);

        // Container for the agency section, made visible only when the detail's show_apply_flag is
        // "1".
        mLin = (LinearLayout) findViewById(R.id.lin);
    }

    /**
     * Routes the page's tappable views to this activity's onClick, where the switch picks the
     * action by view id.
     */
    @Override
    public void setEvent() {
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mContactTex.setOnClickListener(this);
        mSeeWeiDianTex.setOnClickListener(this);
        mSeeFriendTex.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);

        // Routes taps on the title's right text to onClickRight. An offline car later removes this
        // listener.
        setOnRightClickListener(this);
    }

    /**
     * Starts the detail request for the car id passed as the "car_id" extra, then builds the
     * more-menu. The menu's three item types are 1 favourite, 2 share and 3 report, and each one
     * does nothing while mEntity is null.
     */
    @Override
    public void initData() {
        // Default head image shown until, or instead of, the mutual-friend response's image.
        mFriendHeadImg
                .setDefaultImageResId(R.drawable.morentouxiang);
        mBigImages = new ArrayList<String>();
        //获取车详情id
        String car_id = getIntent().getStringExtra("car_id");
        Log.e("sj", "friend car detail initData car_id----->>" + car_id);
        // Any later state, such as the favourite label, the offline lock and the pictures, comes
        // from this request's success callback.
        questCarDetail(car_id);

        mMorePop = new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {

            @Override
            public void clickItem(int type) {
                switch (type) {
                    case 1:
                        //收藏
                        if (mEntity != null) {
                            // Any value other than exactly "0", including null, counts as already
                            // favourited and takes the cancel branch. For example, "1" sends
                            // cancelFavourite with the stored favourite_id.
                            String isCollect = mEntity.getIs_favourite();
                            if (TextUtils.equals("0", isCollect))
                                addFavourite(mEntity.getCar_id());
                            else
                                cancelFavourite(mEntity.getFavourite_id());
                        }
                        break;
                    case 2:
                        //分享
                        if (mEntity != null) {
                            // The "2" passed here is the same car type code that this page sends
                            // as car_type in its detail, favourite, share and tag requests.
                            SharePop sharePop = new SharePop(
                                    FriendCarDetailActivity.this,
                                    mEntity.getCar_id(), "2",
                                    mEntity.getTitle(),
                                    mEntity.getDescription(),
                                    mEntity.getNet_price(), new SharePop.ShareListener() {
                                @Override
                                public void shareContent(ShareContentEntity shareEntity) {
                                    String carDes = shareEntity.getDesc();
                                    String title = shareEntity.getTitle();
                                    String imagePath = shareEntity.getImage();
                                    String url = shareEntity.getExtenal_url();
                                    SharedUtil.showShare(FriendCarDetailActivity.this, carDes, title, imagePath, url);
                                    Toast.makeText(
                                            FriendCarDetailActivity.this,
                                            "分享后的页面，您的电话将替换原有卖家电话。请留意。",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                            sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        }
                        break;
                    case 3:
                        //举报
                        if (mEntity != null) {
                            // Opens the report page with the car id, and passes the car title
                            // under the "car_des" extra.
                            Intent informIntent = new Intent(FriendCarDetailActivity.this,
                                    InformCarActivity.class);
                            informIntent.putExtra("car_id", mEntity.getCar_id());
                            informIntent.putExtra("car_des", mEntity.getTitle());
                            startActivity(informIntent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Handles taps on the page's links by view id. Each branch first checks that mEntity is
     * loaded, and the contact branch also needs a mobile number. A new Intent and Bundle are made
     * on every tap, but the Bundle is used only by the configuration branch.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.car_detail_link:
                //历史价格
                if (mEntity != null) {
                    intent.setClass(FriendCarDetailActivity.this,
                            CarReleaseHistoryActivity.class);
                    intent.putExtra("car_id", mEntity.getCar_id());
                    startActivity(intent);
                }
                break;
            // This second trend link always opens the trend page. It does not check hasNewCarPrice
            // the way car_detail_see_trend does.
            case R.id.car_detail_see_trend1:
                //查看新车趋势
                if (mEntity != null) {
                    intent.setClass(FriendCarDetailActivity.this, CarPriceTrendActivity.class);
                    intent.putExtra("model_id", mEntity.getModel_id());
                    intent.putExtra("geo_code", mEntity.getGeo_code());
                    startActivity(intent);
                }
                break;
            case R.id.car_detail_see_trend:
                //查看新车走势
                if (mEntity != null) {
                    // With a reference price, the trend page opens for this car's model and
                    // region. Without one, the user picks a model from the brand popup, which is
                    // opened at this car's brand and series.
                    if (hasNewCarPrice) {
                        //有新车趋势
                        intent.setClass(FriendCarDetailActivity.this, CarPriceTrendActivity.class);
                        intent.putExtra("model_id", mEntity.getModel_id());
                        intent.putExtra("geo_code", mEntity.getGeo_code());
                        startActivity(intent);
                    } else {
                        if (mBrandPop == null) {
                            // The brand list is read from the local brand database once, when the
                            // popup is first built.
                            mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this),
                                    new BrandPop.BrandSeriesModelIdCallBack() {
                                        @Override
                                        public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                                            Intent intent = new Intent(FriendCarDetailActivity.this,
                                                    NewCarPriceShowActivity.class);
                                            // The chosen model id is trimmed before it is passed,
                                            // so stray spaces around it do not reach the price
                                            // page.
                                            intent.putExtra("model_id", modelId.trim());
                                            intent.putExtra("title", carFullName);
                                            startActivity(intent);
                                        }
                                    });
                        }
                        mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
                        mBrandPop.showAtLocation(v, Gravity.FILL, 0, 0);
                    }
                }
                break;
            case R.id.check_esc:
                //查看二手车
                if (mEntity != null) {
                    Intent oldCarIntent = new Intent(FriendCarDetailActivity.this,
                            Second_Car_Price_Show_acty.class);
                    oldCarIntent.putExtra("car_id", mEntity.getCar_id());
                    oldCarIntent.putExtra("title", mEntity.getSeries());
                    oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
                    startActivity(oldCarIntent);
                }
                break;
            case R.id.car_detail_see_config:
                //查看配置
                if (mEntity != null) {
                    intent.setClass(FriendCarDetailActivity.this, ConfigureActivity.class);
                    // The configuration page takes its arguments inside a Bundle stored under the
                    // "bundle" extra, unlike the other branches, which put each value directly on
                    // the intent.
                    bundle.putString("car_id", mEntity.getCar_id());
                    bundle.putString("model_id", mEntity.getModel_id());
                    bundle.putString("config_title", mEntity.getTitle());
                    bundle.putString("geo_code", mEntity.getGeo_code());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }

                break;
            case R.id.cha_kan:
                // Opens the agency page in a web view, using the URL and title the detail gave for
                // the apply section.
                if (mEntity != null) {
                    Intent checkIntent = new Intent(FriendCarDetailActivity.this,
                            CheckWebViewActivity.class);
                    checkIntent.putExtra("url", mEntity.getApply_h5_url());
                    checkIntent.putExtra("title", mEntity.getApply_title());
                    startActivity(checkIntent);
                }
                break;
            case R.id.car_detail_contact:
                //联系
                if (mEntity != null && !TextUtils.isEmpty(mEntity.getMobile())) {
                    final String phone = mEntity.getMobile();
                    callSeller(mEntity.getCar_id(), phone);
                    String name = mEntity.getContactor();
                    createContactDialog(name, phone);
                } else {
                    showToast("暂无联系方式");
                }
                break;
            case R.id.wei_dian:
                //微店
                if (mEntity != null) {
                    // The friend's shop and their mutual-friends page are both looked up by the
                    // seller's mobile number, not by the car id.
                    String mobile = mEntity.getMobile();
                    Intent weIntent = new Intent(FriendCarDetailActivity.this,
                            HeShopActivity.class);
                    weIntent.putExtra("mobile", mobile);
                    startActivity(weIntent);
                }
                break;

            case R.id.see_same_friend:
                //他的车相同好友
                if (mEntity != null) {
                    Intent toSameFriendIntent = new Intent(FriendCarDetailActivity.this, SameContactActivity.class);
                    toSameFriendIntent.putExtra("mobile", mEntity.getMobile());
                    startActivity(toSameFriendIntent);
                }
                break;
        }
    }

    /**
     * After the user presses call, the phone app covers this page and onStop runs. The tag dialog
     * is built then, so it is already showing when the user comes back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isShowFlagDialog) {
            createFlagDialog();
        }
    }

    /**
     * 创建申请dialog
     *
     * @param type
     */
    public void createDialog(final int type) {
        String str = "";
        switch (type) {
            case CHECK_TYPE:
                str = "代办检测";
                break;
            case GUOHU_TYPE:
                str = "代办过户";
                break;
            case WULIU_TYPE:
                str = "代办物流";
                break;
        }
        final String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + str + "的费用和手续方面的信息。谢谢！";
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // Inflating against a throwaway parent, without attaching to it, lets the layout's root
        // parameters be read before the view is handed to the dialog.
        View view = LayoutInflater.from(this).inflate(
                R.layout.apply_dialog_layout,
                new LinearLayout(this), false);
        dialog.setContentView(view);

        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
        dialogContentTex.setText(content);
        callOutTex.setText("确定");

        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
            }
        });

        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Each case sends its own apply request and then closes the dialog. The request's
                // result comes back later as a toast.
                switch (type) {
                    case CHECK_TYPE:
                        //代办检测
                        applyDetect(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case GUOHU_TYPE:
                        //代办过户
                        applyTransfer(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case WULIU_TYPE:
                        //代办物流
                        applyTransport(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    //联系dialog
    private void createContactDialog(String contact_Name, final String contact_Phone) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.contacts_dialog_layout,
                new LinearLayout(this), false);
        dialog.setContentView(view);

        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
        contactName.setText("联系人：" + contact_Name);
        contactPhone.setText(contact_Phone);
        callOutTex.setText("呼叫");

        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
            }
        });

        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The flag must be set before startActivity, because the call screen makes this
                // activity stop, and onStop checks the flag at that point.
                isShowFlagDialog = true;
                callSeller(mEntity.getCar_id(), mEntity.getMobile());
                // ACTION_CALL places the call directly rather than opening the dialer with the
                // number filled in, which on Android needs the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact_Phone));
                startActivity(callIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // 白单标注 dialog
    private void createFlagDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(
                R.layout.flag_dialog_layout,
                new FrameLayout(this), false);
        dialog.setContentView(view);
        GridView gridView = (GridView) dialog.findViewById(R.id.flag_grid);
        ImageView deleteBtn = (ImageView) dialog.findViewById(R.id.delete_btn);
        final FlagCarAdapter adapter = new FlagCarAdapter(FriendCarDetailActivity.this,
                R.layout.flag_dialog_item);

        // The two arrays are paired by index, and the loop runs over contents.length, so types
        // must have at least as many entries. For example, index 2 pairs "此车已售" with the code "4".
        String[] contents = {"信息不正确", "虚假车源", "此车已售", "索要定金", "无法过户", "联系不上", "稍后联系", "收藏"};
        // Each reason code is a distinct power of two, from 1 up to 128.
        String[] types = {"1", "2", "4", "8", "16", "32", "64", "128"};
        final List<InformCarModel> carModelList = new ArrayList<InformCarModel>();
        for (int i = 0; i < contents.length; i++) {
            InformCarModel carModel = new InformCarModel();
            carModel.setInformContent(contents[i]);
            carModel.setReason_type(types[i]);
            carModelList.add(carModel);
        }
        adapter.setItems(carModelList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the last item, "收藏", also favourites the car, and it is still posted as a
                // tag with code "128" afterwards.
                if (position == carModelList.size() - 1) {
                    //收藏
                    addFavourite(mEntity.getCar_id());
                }
                addFlag(mEntity.getCar_id(), adapter.getItems().get(position).getReason_type());
                dialog.dismiss();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();
            }
        });

        dialog.show();
        // Cleared after showing, so the dialog does not come back on a later stop unless the user
        // places another call.
        isShowFlagDialog = false;
    }

    @Override
    public void onClickRight() {
        if (mMorePop.isShowing()) {
            mMorePop.dismiss();
        } else {
            mMorePop.showAtLocation(getRightView(), Gravity.TOP | Gravity.RIGHT, getResources()
                    .getDimensionPixelSize(R.dimen.width13), getResources()
                    .getDimensionPixelSize(R.dimen.height65));
        }
    }

    /**
     * 显示图片
     *
     * @param images
     */
    private void showPic(List<ImageEntity> images) {
        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            final int pos = i;
            ImageEntity entity = images.get(i);
            String imageUrl = entity.getS();
            final String bigImgUrl = entity.getB();
            NetworkImageView networkImageView = new NetworkImageView(this);
            networkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only the small image is loaded for the pager; the large URL is used only by the
            // viewer.
            NetWorking.getInstance(this).img(imageUrl, networkImageView);
            networkImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent(FriendCarDetailActivity.this, BrowseBigPicActivity.class);
                    // The whole list goes to the viewer together with the tapped index. For
                    // example, tapping the third page passes pos 2, which is the third large URL.
                    intent.putStringArrayListExtra("photoList", mBigImages);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            });
            networkImageViewList.add(networkImageView);
            mBigImages.add(bigImgUrl);
        }
        mCarPicView
                .setBuilder(new ExViewPager.Builder()
                        .setAdsModels(networkImageViewList)
                        .setIndicationConversionPic(
                                new int[]{R.drawable.dot_focused,
                                        R.drawable.dot_normal})
                );
        if (networkImageViewList.size() == 1) {
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        mCarPicView.execute();
    }

    //请求车详情
    public void questCarDetail(String carId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("car_id", carId);
        params.put("car_type", 2);
        NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail", params),
                new CarSourceCompileListener<FriendCarDetailEntity>(this) {

                    @Override
                    public void success(FriendCarDetailEntity entity) {
                        // Stored first, because the requests started next, and every click
                        // handler, read mEntity.
                        mEntity = entity;
                        String mobile = entity.getMobile();
                        requestSameFriend(mobile, entity.getCar_id());
                        String model_id = entity.getModel_id();
                        String geo_code = entity.getGeo_code();
                        questNewPriceTrend(model_id, geo_code);
                        // The history link is made visible here and hidden again further down when
                        // show_history_flag is "0".
                        mCarPriceLinkTex.setVisibility(View.VISIBLE);

                        mCarDesTex.setText(entity.getTitle());
                        // The net price is shown in units of 10,000 yuan. For example, a net price
                        // of "12.5" is shown as "¥12.5万".
                        mCarPriceTex.setText("¥" + entity.getNet_price() + "万");

                        mMileTex.setText(entity.getMileage());
                        mEmissionTex.setText(entity.getEmission_standard());
                        mPaiTex.setText(entity.getDisplacement());
                        mGearBoxTex.setText(entity.getGearbox());
                        mDateTex.setText(entity.getLicence_date());
                        mAddressTex.setText(entity.getLicense_plate_city());
                        String desc = entity.getDescription();
                        if (!TextUtils.isEmpty(desc))
                            desc = desc.replace("\\n", "\n");
                        mShuoMingTex.setText(desc);

                        String isMorePublish = entity.getIs_multisite();
                        // With no multi-site label, the link image moves to a right margin of
                        // width100 and the link text loses its margins. Both casts need these
                        // views to sit directly inside a FrameLayout.
                        if (TextUtils.equals("0", isMorePublish)) {
                            mMoreOnePublish.setVisibility(View.GONE);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                            params.setMargins(0, 0, getResources()
                                    .getDimensionPixelSize(R.dimen.width100), 0);
                            mLinkImg.setLayoutParams(params);
                            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                            params1.setMargins(0, 0, 0, 0);
                            mCarPriceLinkTex.setLayoutParams(params1);
                        } else {
                            mMoreOnePublish.setVisibility(View.VISIBLE);
                        }
                        String isCollect = entity.getIs_favourite();
                        if (TextUtils.equals("0", isCollect)) {
                            mMorePop.setShouCangState("收藏");
                        } else {
                            mMorePop.setShouCangState("取消收藏");
                        }
                        String isOffline = entity.getIs_offline();
                        // An offline car ("1") gets the offline image, loses the more-menu by
                        // having its right-tap listener removed, and has its contact link made
                        // unclickable. Its other links stay active.
                        if (TextUtils.equals("1", isOffline)) {
                            //已下架
                            mRootView.setmTouchOffset(true);
                            mOfflineImg.setVisibility(View.VISIBLE);
                            setOnRightClickListener(null);
                            mContactTex.setClickable(false);
                        }
                        List<ImageEntity> list = entity.getImage();
                        // A null or empty image list hides the pager and shows the no-image
                        // picture instead.
                        if (list == null || list.size() < 1) {
                            //无图
                            mCarPicView.setVisibility(View.GONE);
                            mWUTUImg.setVisibility(View.VISIBLE);
                        } else {
                            //显示图片
                            showPic(list);
                        }

                        // Hiding both the link image and the text removes the history entry
                        // entirely when the server reports no price history.
                        if (TextUtils.equals("0", entity.getShow_history_flag())) {
                            //没有历史价格不显示图片
                            mLinkImg.setVisibility(View.GONE);
                            mCarPriceLinkTex.setVisibility(View.GONE);
                        }

                        if (TextUtils.equals("1", entity.getShow_apply_flag())) {
                            //有代办
                            mTitleContentTex.setText(entity.getApply_title());
                            mContent.setText(entity.getApply_desc());
                            mLin.setVisibility(View.VISIBLE);
                        }


                    }
                });
    }

    /**
     * 请求新车价格、走势
     *
     * @param model_id
     * @param geo_code
     */
    private void questNewPriceTrend(String model_id, String geo_code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("model_id", model_id);
        params.put("geo_code", geo_code);
        NetWorking.getInstance(this).get(
                Urls.getUrl("/car_models/v1/price", params),
                new CarSourceCompileListener<NewPriceModel>(this) {

                    @Override
                    public void success(NewPriceModel newPriceModel) {
                        // An empty price hides the whole price container and sends later trend
                        // taps to the brand picker instead of the trend page.
                        if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
                            mCarNewPriceTex.setText("暂无新车参考价");
                            mPriceContainer.setVisibility(View.GONE);
                            hasNewCarPrice = false;
                        } else {
                            //显示新车参考价
                            mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
                            hasNewCarPrice = true;
                        }
                        String trendType = newPriceModel.getPrice_trend();
                        // For example, a spread of "0.5" with trend "-1" is shown as "一个月内下降0.5万".
                        // A trend value other than -1, 0 or 1 leaves the label's layout text in
                        // place.
                        String trendPrice = newPriceModel.getPrice_spread() + "万";
                        if (TextUtils.equals("-1", trendType)) {
                            mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
                        } else if (TextUtils.equals("1", trendType)) {
                            mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
                        } else if (TextUtils.equals("0", trendType)) {
                            mCarTrendPriceTex.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //收藏
    private void addFavourite(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "2");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add",
                params, new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        try {
                            // The toast is shown before the response is parsed. If favourite_id is
                            // missing, the JSONException leaves the entity and the menu label
                            // unchanged.
                            showToast("收藏成功");
                            String favouriteId = NBSJSONObjectInstrumentation.init(result)
                                    .getString("favourite_id");
                            mEntity.setFavourite_id(favouriteId);
                            mEntity.setIs_favourite("1");
                            mMorePop.setShouCangState("取消收藏");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //取消收藏
    private void cancelFavourite(String favouriteId) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("favourite_ids", favouriteId);

        NetWorking.getInstance(this).post(
                Urls.BASE_URL + "/favourite/v1/cancel", params,
                new CarSourceCompileListener(this) {

                    @Override
                    public void success(String result) {
                        showToast("取消成功");
                        mMorePop.setShouCangState("收藏");
                        mEntity.setIs_favourite("0");
                    }
                });
    }

    //请求相同好友
    private void requestSameFriend(String mobile, String car_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", mobile);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).get(
                Urls.getUrl("/friend/v1/mutual_friends", params),
                new CarSourceCompileListener<SameFriendModel>(this) {

                    @Override
                    public void success(SameFriendModel sameFriendModel) {
                        String headImg = sameFriendModel.getHead_image();
                        String name = sameFriendModel.getLinkman();
                        String friendDes = sameFriendModel.getFriend_desc();
                        String relation = sameFriendModel.getRelation();
                        mFriendNameTex.setText("车主姓名：" + name);
                        mSameFriendTex.setText("共同好友：" + friendDes);
                        // Relation "1" and "2" each pick their own badge. Any other value,
                        // including null, hides the badge.
                        if (TextUtils.equals("1", relation)) {
                            mFriendLevelImg.setImageResource(R.drawable.detail_yiduhaoyou);
                        } else if (TextUtils.equals("2", relation)) {
                            mFriendLevelImg.setImageResource(R.drawable.detail_erduhaoyou);
                        } else {
                            //陌生人
                            mFriendLevelImg.setVisibility(View.GONE);
                        }
                        //判断是否是完整url
                        if (!TextUtils.isEmpty(headImg) && headImg.contains("http")) {
                            NetWorking.getInstance(FriendCarDetailActivity.this)
                                    .img(headImg, mFriendHeadImg);
                        } else {
                            mFriendHeadImg.setDefaultImageResId(R.drawable.morentouxiang);
                        }
                    }
                });
    }

    //代办过户
    private void applyTransfer(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);

        NetWorking.getInstance(this).post(
                Urls.BASE_URL + "/apply/v1/apply_4_transfer", params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        showToast("代办过户申请已提交");
                    }

                    @Override
                    public void failMessage(String err_msg) {
                        showToast(err_msg);
                    }
                });

    }

    //代办检测
    private void applyDetect(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        NetWorking.getInstance(this).post(
                Urls.BASE_URL + "/apply/v1/apply_4_detect", params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        showToast("代办检测申请已提交");
                    }

                    @Override
                    public void failMessage(String err_msg) {
                        showToast(err_msg);
                    }
                });

    }

    //代办物流
    private void applyTransport(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);

        NetWorking.getInstance(this).post(
                Urls.BASE_URL + "/apply/v1/apply_4_transport", params,
                new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        showToast("代办物流申请已提交");
                    }

                    @Override
                    public void failMessage(String err_msg) {
                        showToast(err_msg);
                    }
                });

    }

    //请求分享内容
    private void requestShareContent(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "2");
        params.put("share_to", "1");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share",
                params, new CarSourceCompileListener<ShareContentEntity>(this) {

                    @Override
                    public void success(ShareContentEntity shareContentEntity) {
                        mShareEntity = shareContentEntity;
                    }
                });
    }

    //统计车商联系。
    private void callSeller(String carId, String mobile) {
        String userId = CarSourceApplication.getApplication().getShare()
                .getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare()
                .getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", carId);
        params.put("mobile", mobile);

        NetWorking.getInstance(this).post(
                Urls.BASE_URL + "/action/v1/call_sells",
                params, new CarSourceCompileListener(this) {
                    // Returns false from this listener hook, unlike the other requests, which keep
                    // the listener's default.
                    @Override
                    public boolean isDialogShow() {
                        return false;
                    }
                });
    }

    //白单标注
    private void addFlag(String car_id, String tag_type) {
        HashMap<String, String> params = new HashMap<String, String>();
        String userId = CarSourceApplication.getApplication().getShare().getString
                ("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString
                ("auth_code", "");
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("tag_type", tag_type);
        params.put("car_type", "2");
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/add_tag",
                params, new CarSourceCompileListener(this) {
                    @Override
                    public void success(String result) {
                        finish();
                    }
                });
    }

    /**
     * Left empty: this page gives the title's right image no action.
     */
    @Override
    public void onClickRightImageView() {
    }
}
