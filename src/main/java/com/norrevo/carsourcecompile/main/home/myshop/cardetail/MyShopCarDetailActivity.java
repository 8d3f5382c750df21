/*
 * Shows the details of one car listing, named by the "car_id" intent extra, and offers follow-up
 * actions on it. The detail request (car_type 5) fills the labels, the image pager and the
 * visibility flags, and stores the result in mEntity. Its success then starts a second request for
 * the model's new-car reference price and trend, which sets hasNewCarPrice. Click handlers and the
 * "更多" popup read mEntity, so each of them returns early through isEntryNull until the first
 * response has arrived. The favourite, share and agency-application actions post to the server
 * with user_id and auth_code taken from the application's shared preferences.
 */
package com.norrevo.carsourcecompile.main.home.myshop.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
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
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源详情页 页面 我的车源
 *
 */
public class MyShopCarDetailActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener {
    @SuppressWarnings("unused")
    private static final int CHECK_TYPE = 1;
    @SuppressWarnings("unused")
    private static final int GUOHU_TYPE = 2;
    @SuppressWarnings("unused")
    private static final int WULIU_TYPE = 3;
    /**
     * Created on the first price-trend tap that finds no new-car price, then reused on later taps.
     */
    private BrandPop mBrandPop;
    /**
     * Switched into offline mode through setmTouchOffset(true) when the listing comes back with
     * is_offline "1".
     */
    private CarDetailRootView mRootView;
    //详情图片
    private ExViewPager mCarPicView;
    //车源描述
    private TextView mCarDesTex;
    //一口价
    private TextView mCarPriceTex;
    //连接图片
    private ImageView mLinkImg;
    //发布情况
    private TextView mMoreOnePublish;
    //车源链接
    private TextView mCarPriceLinkTex;
    //新车参考价
    private TextView mCarNewPriceTex;
    //新车价格趋势
    private TextView mCarTrendPriceTex;
    //查看价格趋势
    private TextView mCheckCarTrendTex;
    /**
     * A second "view trend" label that runs the same click branch as mCheckCarTrendTex; the price
     * response only changes the visibility of the first one.
     */
    private TextView mCheckCarTrendTex1;
    /**
     * Hidden when the price response has no current new price.
     */
    private FrameLayout mPriceContainer;
    //查看配置信息
    private TextView mCheckConfigTex;
    /**
     * Opens the used-car price page for this car's series.
     */
    private TextView mCheck_esc;
    //车辆详情界面的相关信息
    private TextView mMileTex;
    private TextView mEmissionTex;
    private TextView mPaiTex;
    private TextView mGearBoxTex;
    private TextView mDateTex;
    private TextView mAddressTex;
    private TextView mShuoMingTex;
    private TextView mTitleContentTex;
    private TextView mChaKanTex;
    private TextView mContent;
    private LinearLayout mLin;
    private ImageView mOfflineImg;
    private ImageView mWUTUImg;
    private View mMarginView;
    //详情实体
    private PersonCarDetailEntity mEntity;
    /**
     * Stays false until questNewPriceTrend succeeds with a non-empty current new price, so a trend
     * tap made before that response opens the brand picker instead of the trend page.
     */
    private boolean hasNewCarPrice;
    /**
     * Large-image URLs, filled by showPic in the same order as the pager's thumbnails, so a
     * thumbnail's index is also its position in this list.
     */
    private ArrayList<String> mBigImages;
    //更多操作弹出框
    private MyShopCarDetailMorePop mMorePop;
    //分享实体
    private ShareContentEntity mShareEntity;

    /**
     * Sets the title bar text and the right-hand "更多" label, inflates the layout and looks up
     * every view that the later methods fill or toggle.
     */
    @Override
    public void findView() {

        setTitleViewText("车辆详情");
        setRightText("更多");
        setContentView(R.layout.myshop_car_detail_layout);
        mRootView = (CarDetailRootView) findViewById(R.id.root_view);
        mOfflineImg = findImageView(R.id.offine_img);
        mWUTUImg = findImageView(R.id.wu_tu);
        mMarginView = findViewById(R.id.margin_view);
        mPriceContainer = (FrameLayout) findViewById(R.id.new_car_container);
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
        mTitleContentTex = findFontTextView(R.id.title_content);
        mChaKanTex = findFontTextView(R.id.cha_kan);
        mContent = findFontTextView(R.id.content);
        mLin = (LinearLayout) findViewById(R.id.lin);
    }

    /**
     * Registers this activity as the click handler for the link, trend, config, used-price and
     * apply-view labels, and for the right title button. The views must already have been looked
     * up by findView.
     */
    @Override
    public void setEvent() {
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);
        setOnRightClickListener(this);
    }

    /**
     * Reads "car_id" from the intent, starts the detail request and builds the "更多" popup.
     * onClickRight and the detail success callback both use mMorePop.
     */
    @Override
    public void initData() {
        mBigImages = new ArrayList<String>();
        String car_id = getIntent().getStringExtra("car_id");
        questCarDetail(car_id);
        mMorePop = new MyShopCarDetailMorePop(this, new MyShopCarDetailMorePop.ClickListener() {

            @Override
            public void clickItem(int type) {
                // Type 1 toggles the favourite state and type 2 opens the share sheet; any other
                // type does nothing.
                switch (type) {
                    case 1:
                        //收藏
                        if (!isEntryNull()) {
                            // With mEntity still null this branch does nothing, so favouriting is
                            // impossible until the detail response arrives.
                            String isCollect = mEntity.getIs_favourite();
                            // 0/1表示没有收藏/收藏
                            if (TextUtils.equals("0", isCollect)) {
                                String car_id = mEntity.getCar_id();
                                addFavourite(car_id);
                            } else {
                                // Uses the favourite_id from the detail response or from an
                                // earlier addFavourite, which both store it on mEntity.
                                String favouriteId = mEntity.getFavourite_id();
                                cancelFavourite(favouriteId);
                            }
                        }
                        break;
                    case 2:
                        //分享
                        if (!isEntryNull()) {
                            // Builds the share sheet from the car id, car type "5", title,
                            // description and net price of the loaded listing.
                            SharePop sharePop = new SharePop(MyShopCarDetailActivity.this, mEntity.getCar_id(), "5", mEntity.getTitle(), mEntity.getDescription(), mEntity.getNet_price(), new SharePop.ShareListener() {
                                @Override
                                public void shareContent(ShareContentEntity shareEntity) {
                                    String carDes = shareEntity.getDesc();
                                    String title = shareEntity.getTitle();
                                    String imagePath = shareEntity.getImage();
                                    String url = shareEntity.getExtenal_url();
                                    // Passes the share text, image and external URL that the share
                                    // sheet returned on to the platform share dialog.
                                    SharedUtil.showShare(MyShopCarDetailActivity.this, carDes, title, imagePath, url);
                                    Toast.makeText(MyShopCarDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG).show();
                                }
                            });
                            // mCarPriceTex serves only as the anchor view that the popup window
                            // needs in order to attach.
                            sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Routes every registered click by view id. Each branch needs mEntity, which is null before
     * the detail response, so during that time a tap does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.car_detail_link:
                //车源链接按钮
                if (!isEntryNull()) {
                    // Opens the release history of this car.
                    intent.setClass(this, CarReleaseHistoryActivity.class);
                    intent.putExtra("car_id", mEntity.getCar_id());
                    startActivity(intent);
                }
                break;
            case R.id.car_detail_see_trend1:
            case R.id.car_detail_see_trend:
                //查看价格趋势
                if (!isEntryNull()) {
                    // Chooses between the trend page, when a new-car reference price exists, and a
                    // brand/series/model picker whose choice opens the new-car price page.
                    if (hasNewCarPrice) {
                        intent.setClass(this, CarPriceTrendActivity.class);
                        intent.putExtra("model_id", mEntity.getModel_id());
                        intent.putExtra("geo_code", mEntity.getGeo_code());
                        startActivity(intent);
                    } else {
                        if (mBrandPop == null) {
                            mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {

                                @Override
                                public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                                    // The picker reports the chosen model. Its id is trimmed
                                    // before it is passed on as "model_id", and the full car name
                                    // is passed as the page title.
                                    Intent intent = new Intent(MyShopCarDetailActivity.this, NewCarPriceShowActivity.class);
                                    intent.putExtra("model_id", modelId.trim());
                                    intent.putExtra("title", carFullName);
                                    MyShopCarDetailActivity.this.startActivity(intent);
                                }
                            });
                        }
                        // Preselects the listing's own brand and series in the picker, then shows
                        // it anchored to the tapped view.
                        mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
                        mBrandPop.showAtLocation(v, 119, 0, 0);
                    }
                }
                break;
            case R.id.check_esc:
                if (!isEntryNull()) {
                    Intent oldCarIntent = new Intent(this, Second_Car_Price_Show_acty.class);
                    oldCarIntent.putExtra("car_id", mEntity.getCar_id());
                    // The series name is passed as the page title, together with the car and
                    // series ids.
                    oldCarIntent.putExtra("title", mEntity.getSeries());
                    oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
                    startActivity(oldCarIntent);
                }
                break;
            case R.id.car_detail_see_config:
                if (!isEntryNull()) {
                    // Unlike the other branches, the configuration page gets its values inside a
                    // Bundle stored under the "bundle" extra, not as flat extras.
                    intent.setClass(this, ConfigureActivity.class);
                    bundle.putString("car_id", mEntity.getCar_id());
                    bundle.putString("model_id", mEntity.getModel_id());
                    bundle.putString("config_title", mEntity.getTitle());
                    bundle.putString("geo_code", mEntity.getGeo_code());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.cha_kan:
                if (!isEntryNull()) {
                    // Opens the agency-application page in a web view, using the URL and title
                    // from the detail response.
                    Intent intent2 = new Intent(this, CheckWebViewActivity.class);
                    intent2.putExtra("url", mEntity.getApply_h5_url());
                    intent2.putExtra("title", mEntity.getApply_title());
                    startActivity(intent2);
                }
                break;
            case R.id.car_detail_contact:
                if (!isEntryNull()) {
                    String phone = mEntity.getMobile();
                    Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent1);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a confirm dialog for an agency application, where type 1 is inspection, 2 is transfer
     * and 3 is logistics. The type sets the service name in the message and chooses which apply
     * request the "确定" button posts. With any other type the name stays empty, and "确定" neither
     * posts nor dismisses.
     */
    public void createDialog(final int type) {
        //确认打电话Dialog
        String str = "";
        switch (type) {
            case 1:
                str = "代办检测";
                break;
            case 2:
                str = "代办过户";
                break;
            case 3:
                str = "代办物流";
                break;
            default:
                break;
        }
        // For type 2 the message names "代办过户" as the service the user will get fee and paperwork
        // information about.
        String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + str + "的费用和手续方面的信息。谢谢！";
        // The dialog uses the app's dialog style and the shared apply_dialog_layout.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The layout is inflated against a throwaway LinearLayout with attach=false so that its
        // root layout params are resolved, then set as the dialog content.
        View view = inflater.inflate(R.layout.apply_dialog_layout, new LinearLayout(this), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
        dialogContentTex.setText(content);
        callOutTex.setText("确定");
        //为“确定”和“取消”两个按钮设定事件处理程序
        cancelTex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each case posts the matching application for the loaded car, then closes the
                // dialog. The result arrives later as a toast.
                switch (type) {
                    case 1:
                        applyDetect(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case 2:
                        applyTransfer(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case 3:
                        applyTransport(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        //设定完成之后，让这个Dialog显示出来
        dialog.show();
    }

    /**
     * Toggles the "更多" popup. The popup is placed at the top right of the screen, with the offsets
     * taken from the width13 and height65 dimensions.
     */
    @Override
    public void onClickRight() {
        if (mMorePop.isShowing()) {
            mMorePop.dismiss();
        } else {
            mMorePop.showAtLocation(getRightView(),
                    Gravity.RIGHT | Gravity.TOP,
                    getResources().getDimensionPixelSize(R.dimen.width13),
                    getResources().getDimensionPixelSize(R.dimen.height65));
        }
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 显示车辆实物图
     *
     * @param images
     */
    private void showPic(List<ImageEntity> images) {
        // Builds one image view per image in the list; the caller only calls this with a non-empty
        // list.
        List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            ImageEntity entity = images.get(i);
            // The "s" URL is loaded into the thumbnail, and the "b" URL is kept for the
            // full-screen viewer.
            String imageUrl = entity.getS();
            String bigImgUrl = entity.getB();
            NetworkImageView niv = new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl, niv);
            // The loop index is copied into a final local so that each click listener keeps its
            // own position. With three images, tapping the second opens the viewer with pos 1 and
            // all three large URLs.
            final int pos = i;
            niv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            MyShopCarDetailActivity.this,
                            BrowseBigPicActivity.class);
                    intent.putStringArrayListExtra(
                            "photoList", mBigImages);
                    intent.putExtra("pos", pos);
                    startActivity(intent);
                }
            });
            networkImageViewList.add(niv);
            mBigImages.add(bigImgUrl);
        }
        // The two drawables are the focused and normal indicator dots.
        mCarPicView.setBuilder(new ExViewPager.Builder()
                .setAdsModels(networkImageViewList)
                .setIndicationConversionPic(
                        new int[]{
                                R.drawable.dot_focused,
                                R.drawable.dot_normal}));
        // 只有一张图片时隐藏指示器
        if (networkImageViewList.size() == 1) {
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        // Starts the pager only after the views and indicator settings are in place.
        mCarPicView.execute();
    }

    /**
     * 进详情请求
     */
    public void questCarDetail(String carId) {
        // Car type 5 is the same value that the favourite and share calls send for this kind of
        // listing.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("car_id", carId);
        params.put("car_type", 5);
        String url = Urls.getUrl("/car/v1/detail", params);
        NetWorking.getInstance(this).get(url, new CarSourceCompileListener<PersonCarDetailEntity>(this) {
            // Stores the entity first, so that clicks work from now on. It then starts the price
            // request and fills the views in order; later steps can override earlier ones, for
            // example the history flag hides the link that was made visible just above.
            @Override public void success(PersonCarDetailEntity entity) {
                mEntity = entity;
                //请求价格信息
                String modle_id = entity.getModel_id();
                String geo_code = entity.getGeo_code();
                questNewPriceTrend(modle_id, geo_code);
                //开启车源链接
                mCarPriceLinkTex.setVisibility(View.VISIBLE);
                mCarDesTex.setText(entity.getTitle());
                // The net price is shown in units of 万 (ten thousand); for example a net price of
                // "12.5" is shown as "12.5万".
                mCarPriceTex.setText(entity.getNet_price() + "万");
                mMileTex.setText(entity.getMileage());
                mEmissionTex.setText(entity.getEmission_standard());
                mPaiTex.setText(entity.getDisplacement());
                mGearBoxTex.setText(entity.getGearbox());
                mDateTex.setText(entity.getLicence_date());
                mAddressTex.setText(entity.getLicense_plate_city());
                String desc = entity.getDescription();
                if (!TextUtils.isEmpty(desc)) {
                    // Turns each literal backslash-n pair in the description into a real line
                    // break, so "A\nB" shows as two lines.
                    desc = desc.replace("\\n", "\n");
                }
                mShuoMingTex.setText(desc);
                //发布情况
                String isMorePublish = entity.getIs_multisite();
                // When the car is not published on more than one site, the multi-site label is
                // hidden. The link image then gets a right margin of width100, and the link text
                // has its margins cleared to fill that space.
                if (TextUtils.equals("0", isMorePublish)) {
                    mMoreOnePublish.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                    params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.width100), 0);
                    mLinkImg.setLayoutParams(params);
                    FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                    params1.setMargins(0, 0, 0, 0);
                    mCarPriceLinkTex.setLayoutParams(params1);
                } else {
                    mMoreOnePublish.setVisibility(View.VISIBLE);
                }
                //0/1表示没有收藏/收藏
                String isCollect = entity.getIs_favourite();
                // Sets the popup's favourite item label to match the server state: "收藏" (add) when
                // is_favourite is "0", and "取消收藏" (cancel) for any other value.
                if (TextUtils.equals("0", isCollect)) {
                    mMorePop.setShouCangState("收藏");
                } else {
                    mMorePop.setShouCangState("取消收藏");
                }
                //0表示上架, 1表示下架
                String isOffline = entity.getIs_offline();
                // An offline listing shows the offline badge and removes this activity as the
                // right-title listener, so the "更多" popup cannot be opened for it.
                if (TextUtils.equals("1", isOffline)) {
                    mRootView.setmTouchOffset(true);
                    mOfflineImg.setVisibility(View.VISIBLE);
                    setOnRightClickListener(null);
                }
                // 获取到图片及显示到viewpager
                List<ImageEntity> list = entity.getImage();
                // With no images, or a null list, the pager is hidden and a no-image placeholder
                // is shown in its place.
                if (list != null && list.size() >= 1) {
                    showPic(list);
                } else {
                    mCarPicView.setVisibility(View.GONE);
                    mWUTUImg.setVisibility(View.VISIBLE);
                }
                // A show_history_flag of "0" hides both the link image and the link text,
                // including the text made visible at the start of this callback.
                if (TextUtils.equals("0", entity.getShow_history_flag())) {
                    //隐藏车源链接
                    mLinkImg.setVisibility(View.GONE);
                    mCarPriceLinkTex.setVisibility(View.GONE);
                }
                // The agency-application block stays hidden unless the flag is "1". When shown, it
                // displays the apply title and description from the response.
                if (TextUtils.equals("1", entity.getShow_apply_flag())) {
                    mLin.setVisibility(View.VISIBLE);
                    mTitleContentTex.setText(entity.getApply_title());
                    mContent.setText(entity.getApply_desc());
                }
            }
        });
    }

    /**
     * Gets the new-car reference price and its one-month trend for the given model and region
     * code. It sets hasNewCarPrice, which decides what a trend tap opens.
     */
    private void questNewPriceTrend(String model_id, String geo_code) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("model_id", model_id);
        params.put("geo_code", geo_code);
        String url = Urls.getUrl("/car_models/v1/price", params);
        NetWorking.getInstance(this).get(url, new CarSourceCompileListener<NewPriceModel>(this) {
            @Override
            public void success(NewPriceModel newPriceModel) {
                // An empty current price shows "暂无新车参考价" and hides the price container. A
                // non-empty one shows the price followed by 万 and makes the trend label visible.
                if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
                    mCarNewPriceTex.setText("暂无新车参考价");
                    mPriceContainer.setVisibility(View.GONE);
                    hasNewCarPrice = false;
                } else {
                    mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
                    mCheckCarTrendTex.setVisibility(View.VISIBLE);
                    hasNewCarPrice = true;
                }
                String trendType = newPriceModel.getPrice_trend();
                // The spread always has 万 appended. A trend of "-1" with a spread of "0.5" shows
                // "一个月内下降0.5万"; a trend of "1" shows a rise; "0" hides the label; any other value
                // leaves the label as it is.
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

    /**
     * Posts a favourite for this car with car type "5". On success, the returned favourite_id and
     * is_favourite "1" are stored on mEntity, so the next menu tap takes the cancel branch with
     * the new id.
     */
    private void addFavourite(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "5");
        String url = Urls.BASE_URL + "/favourite/v1/add";
        NetWorking.getInstance(this).post(url, params, new CarSourceCompileListener(this) {
            @Override public void success(String result) {
                try {
                    // The toast comes before the JSON parsing, so a reply without favourite_id
                    // still shows the toast but leaves mEntity and the menu label as they were.
                    showToast("收藏成功");
                    String favouriteId = new JSONObject(result).getString("favourite_id");
                    mEntity.setFavourite_id(favouriteId);
                    mEntity.setIs_favourite("1");
                    mMorePop.setShouCangState("取消收藏");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the stored favourite id in the favourite_ids field. On success the menu label goes
     * back to "收藏" and is_favourite to "0", so the next tap adds the favourite again.
     */
    private void cancelFavourite(String favouriteId) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("favourite_ids", favouriteId);
        String url = Urls.BASE_URL + "/favourite/v1/cancel";
        NetWorking.getInstance(this).post(url, params, new CarSourceCompileListener(this) {
            @Override public void success(String result) {
                showToast("取消收藏");
                mMorePop.setShouCangState("收藏");
                mEntity.setIs_favourite("0");
            }
        });
    }

    /**
     * 代办过户
     *
     * @param car_id
     */
    private void applyTransfer(String car_id) {
        // Credentials come from shared preferences and default to empty strings when the user has
        // none stored; the same three fields are used by all three apply methods.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        String url = Urls.BASE_URL + "/apply/v1/apply_4_transfer";
        NetWorking.getInstance(this).post(url, params, new CarSourceCompileListener(this) {
            @Override public void success(String result) {
                showToast("代办过户申请已提交");
            }

            // Shows the server's error text instead of the default failure handling; the detect
            // and transport requests do the same.
            @Override public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    /**
     * 代办检测
     *
     * @param car_id
     */
    private void applyDetect(String car_id) {
        // Posts an inspection application for the car. Success shows a submitted toast, and
        // failure shows the server message.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        String url = Urls.BASE_URL + "/apply/v1/apply_4_detect";
        NetWorking.getInstance(this).post(url, params, new CarSourceCompileListener(this) {
            @Override public void success(String result) {
                showToast("代办检测申请已提交");
            }

            @Override public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    /**
     * 代办物流
     *
     * @param car_id
     */
    private void applyTransport(String car_id) {
        // Posts a logistics application for the car, in the same form as the transfer and
        // inspection requests.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        String url = Urls.BASE_URL + "/apply/v1/apply_4_transport";
        NetWorking.getInstance(this).post(url, params, new CarSourceCompileListener(this) {
            @Override public void success(String result) {
                showToast("代办物流申请已提交");
            }

            @Override public void failMessage(String err_msg) {
                showToast(err_msg);
            }
        });
    }

    private void requestShareContent(String car_id) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "5");
        params.put("share_to", "1");
        String url = Urls.BASE_URL + "/car/v1/share";
        NetWorking.getInstance(MyShopCarDetailActivity.this).post(url, params, new CarSourceCompileListener<ShareContentEntity>(MyShopCarDetailActivity.this) {

            @Override public void success(ShareContentEntity shareContentEntity) {
                mShareEntity = shareContentEntity;
            }
        });
    }

    /**
     * True until the detail request succeeds. Click handlers check it before they read any field
     * of mEntity.
     */
    private boolean isEntryNull() {
        return mEntity == null;
    }
}
