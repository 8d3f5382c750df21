/*
 * Shows the details of one car listing, fetched by the "car_id" intent extra, and offers the
 * actions that go with it. initData starts the /car/v1/detail request and builds both more-menus.
 * The detail callback stores the reply in mEntity, fills the views, and chains a second request
 * for the new-car price and trend, keyed by the listing's model id and geo code. Click handlers
 * and the title bar's right button read mEntity and open other screens, the favourite/share/report
 * menus, or a contact dialog that logs the call before dialing. Shared state decides the routing:
 * isMyShopCarDetail picks the menu and hasNewCarPrice picks the trend target. findView must run
 * before setEvent and before any reply arrives, because both use the views it binds.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase;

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
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.myshop.cardetail.MyShopCarDetailMorePop;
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
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles view clicks through the single onClick switch on view id, and the title bar's right
 * button through onClickRight.
 */
public class MatchCarsDetailActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener{

    /**
     * Custom root view; set to touch-offset mode once the loaded listing turns out to be offline.
     */
    protected CarDetailRootView mRootView;
    protected ExViewPager mCarPicView;
    protected TextView mCarDesTex, mCarPriceTex, mCarTrendPriceTex, mMoreOnePublish,mCarPriceLinkTex;
    protected TextView mCarNewPriceTex,mCheck_esc;
    protected TextView mCheckCarTrendTex,mCheckCarTrendTex1,mCheckConfigTex;
    protected TextView mMileTex,mEmissionTex,mPaiTex,mGearBoxTex;
    protected TextView mDateTex,mAddressTex;
    protected TextView mShuoMingTex,mChaKanTex;
    protected TextView mTitleContentTex,mContent;
    protected LinearLayout mContact_ll,mLin;

    protected FrameLayout mPriceContainer;
    protected ImageView mOfflineImg;
    protected ImageView mLinkImg;
    protected ImageView mWUTUImg;
    protected View mMarginView;

    /**
     * Null until the detail request succeeds. onClick and onClickRight return early while it is
     * null. The menu callbacks read it without a check and rely on the menu only opening after it
     * is set.
     */
    protected PersonCarDetailEntity mEntity;
    /**
     * Large-image URLs, in the same order as the pager pages, so a page index doubles as an index
     * into this list. It is created in initData and appended to in showPic, so initData must run
     * first.
     */
    protected ArrayList<String> mBigImages;
    /**
     * True when the listing's mobile equals the "mobile" stored for the app user. It decides which
     * more-menu onClickRight opens.
     */
    protected boolean isMyShopCarDetail;

    private ShareContentEntity mShareEntity;

    private MyShopCarDetailMorePop mMyMorePop;
    private CarDetailMorePop mOtherMorePop;

    private BrandPop mBrandPop;
    /**
     * Stays false until the price request returns a non-empty current new price. Until then, a
     * trend click opens the brand picker rather than the trend screen.
     */
    private  boolean hasNewCarPrice;
    /**
     * Type codes accepted by createDialog. Each one selects the prompt text and the apply request
     * sent when the user confirms.
     */
    private final static int CHECK_TYPE=1;
    private final static int GUOHU_TYPE=2;
    private final static int WULIU_TYPE=3;
    @Override
    public void findView() {
        setTitleViewText("车辆详情");
        setRightText("更多");
        // The layout must be set before any of the findViewById lookups below, or they would find
        // nothing.
        setContentView(R.layout.aty_match_cars_detail_layout);
        // Root, offline badge and the placeholder image shown when the listing has no photos.
        mRootView=(CarDetailRootView)findViewById(R.id.root_view);
        mOfflineImg=findImageView(R.id.offine_img);
        mWUTUImg=findImageView(R.id.wu_tu);

        mMarginView=findViewById(R.id.margin_view);
        mPriceContainer=(FrameLayout)findViewById(R.id.price_container);
        mCarPicView=(ExViewPager)findViewById(R.id.car_pics);
        mCarDesTex=findFontTextView(R.id.car_detail_des);
        mCarPriceTex=findFontTextView(R.id.car_detail_price);

        // Link image and link text are repositioned together in the detail callback when the
        // listing is not multi-site.
        mLinkImg=findImageView(R.id.link_img);
        mCarPriceLinkTex=findFontTextView(R.id.car_detail_link);

        mMoreOnePublish=findFontTextView(R.id.more_one_publish);
        mCarNewPriceTex=findFontTextView(R.id.car_detail_new_price);
        mCarTrendPriceTex=findFontTextView(R.id.car_detail_trend_price);
        mCheckCarTrendTex=findFontTextView(R.id.car_detail_see_trend);
        mCheckCarTrendTex1=findFontTextView(R.id.car_detail_see_trend1);
        mCheckConfigTex=findFontTextView(R.id.car_detail_see_config);
        mCheck_esc=findFontTextView(R.id.check_esc);

        mMileTex=findFontTextView(R.id.car_detail_mile);
        mEmissionTex=findFontTextView(R.id.car_detail_emission);
        mPaiTex=findFontTextView(R.id.car_detail_pai);
        mGearBoxTex=findFontTextView(R.id.car_detail_gear_box);
        mDateTex=findFontTextView(R.id.car_detail_date);
        mAddressTex=findFontTextView(R.id.car_detail_address);
        mShuoMingTex=findFontTextView(R.id.car_detail_shuo_ming);

        // Contact row and apply section; both are shown or hidden by flags in the detail reply.
        mContact_ll=(LinearLayout)findViewById(R.id.mContact_ll);
        mTitleContentTex=findFontTextView(R.id.title_content);
        mChaKanTex=findFontTextView(R.id.cha_kan);
        mContent=findFontTextView(R.id.content);
        mLin=(LinearLayout)findViewById(R.id.lin);
    }

    @Override
    public void setEvent() {
        // Every listener here is this activity, so each click lands in onClick and is told apart
        // by view id.
        mCarPriceLinkTex.setOnClickListener(this);
        mCheckCarTrendTex.setOnClickListener(this);
        mCheckCarTrendTex1.setOnClickListener(this);
        mCheckConfigTex.setOnClickListener(this);
        mContact_ll.setOnClickListener(this);
        mCheck_esc.setOnClickListener(this);
        mChaKanTex.setOnClickListener(this);
        // Routes the title's right text to onClickRight. The detail callback removes it again for
        // offline listings.
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        // Created before the request starts so that showPic, called from the reply, has a list to
        // append to.
        mBigImages=new ArrayList<>();

        // The same id is sent as "car_id" in the detail request. Later requests use the id from
        // the loaded entity instead.
        String car_id=getIntent().getStringExtra("car_id");
        questCarDetail(car_id);

        // Menu for the user's own listing. Type 1 toggles the favourite and type 2 shares; any
        // other type does nothing.
        mMyMorePop=new MyShopCarDetailMorePop(this, new MyShopCarDetailMorePop.ClickListener(){

            @Override
            public void clickItem(int type) {
                switch (type){
                    case 1://收藏
                        // Only the exact value "0" counts as not favourited and leads to an add.
                        // Any other value, null included, leads to a cancel with the stored
                        // favourite id.
                        String isCollect=mEntity.getIs_favourite();
                        if(TextUtils.equals("0",isCollect)){
                            String car_id=mEntity.getCar_id();
                            addFavourite(car_id);
                        }else{
                            String favouriteId=mEntity.getFavourite_id();
                            cancelFavourite(favouriteId);
                        }
                        break;

                    case 2://分享
                        // The "5" matches the car_type sent with the detail and favourite requests
                        // for this kind of listing.
                        SharePop sharePop=new SharePop(MatchCarsDetailActivity.this,mEntity.getCar_id(), "5", mEntity.getTitle(),mEntity.getDescription(),mEntity.getNet_price(), new SharePop.ShareListener() {

                            @Override
                            public void shareContent(ShareContentEntity shareEntity) {
                                String carDes=shareEntity.getDesc();
                                String title=shareEntity.getTitle();
                                String imagePath=shareEntity.getImage();
                                String url=shareEntity.getExtenal_url();
                                // The share sheet is filled from the content SharePop hands back,
                                // not from mEntity. The long toast that follows tells the user
                                // about the phone number on the shared page.
                                SharedUtil.showShare(MatchCarsDetailActivity.this,carDes,title,imagePath,url);
                                Toast.makeText(MatchCarsDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG).show();

                            }
                        });
                        sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0,0);
                        break;
                }

            }
        });

        // Menu for someone else's listing. It has the same favourite and share entries as the
        // own-listing menu, plus type 3, which opens the report screen.
        mOtherMorePop=new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {
            @Override
            public void clickItem(int type) {
                switch (type){
                    case 1://收藏
                        String isCollect=mEntity.getIs_favourite();
                        if(TextUtils.equals("0",isCollect)){
                            addFavourite(mEntity.getCar_id());
                        }else{
                            cancelFavourite(mEntity.getFavourite_id());
                        }
                        break;
                    case 2://分享
                        SharePop sharePop=new SharePop(MatchCarsDetailActivity.this,mEntity.getCar_id(), "5", mEntity.getTitle(),mEntity.getDescription(),mEntity.getNet_price(), new SharePop.ShareListener() {

                            @Override
                            public void shareContent(ShareContentEntity shareEntity) {
                                String carDes=shareEntity.getDesc();
                                String title=shareEntity.getTitle();
                                String imagePath=shareEntity.getImage();
                                String url=shareEntity.getExtenal_url();
                                SharedUtil.showShare(MatchCarsDetailActivity.this,carDes,title,imagePath,url);
                                Toast.makeText(MatchCarsDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG).show();

                            }
                        });
                        sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0,0);
                        break;
                    case 3://举报车源
                        // The report screen gets the car id and uses the listing title as the
                        // description.
                        Intent informIntent=new Intent(MatchCarsDetailActivity.this,InformCarActivity.class);
                        informIntent.putExtra("car_id",mEntity.getCar_id());
                        informIntent.putExtra("car_des",mEntity.getTitle());
                        MatchCarsDetailActivity.this.startActivity(informIntent);
                        break;
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Records the click with the NBS tracing library before anything else, including the early
        // return below.
        NBSEventTrace.onClickEvent(view);
        // Every branch below reads mEntity, so taps are ignored until the detail has loaded.
        if (mEntity == null) {
            return;
        }
        // Created up front for the branches that use it; the branches for check_esc and cha_kan
        // build their own intents.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.car_detail_link:
                intent.setClass(MatchCarsDetailActivity.this, CarReleaseHistoryActivity.class);
                intent.putExtra("car_id",mEntity.getCar_id());
                startActivity(intent);
                break;
            // Both trend views fall through to the same handling.
            case R.id.car_detail_see_trend1:
            case R.id.car_detail_see_trend:
                // With a known new-car price, this opens the price-trend screen for the listing's
                // model and area. Otherwise the user picks a model in the brand picker, and the
                // pick opens the new-car price screen with the trimmed model id.
                if(hasNewCarPrice){
                    intent.setClass(MatchCarsDetailActivity.this, CarPriceTrendActivity.class);
                    intent.putExtra("model_id",mEntity.getModel_id());
                    intent.putExtra("geo_code",mEntity.getGeo_code());
                    startActivity(intent);

                }else{
                    // The picker is built on first use only, so the brand list is read from the
                    // local database once per activity and the popup is reused afterwards.
                    if(mBrandPop==null){
                        mBrandPop=new BrandPop(MatchCarsDetailActivity.this,CarBrandDataBaseHelper.getBrandList(MatchCarsDetailActivity.this),new BrandPop.BrandSeriesModelIdCallBack(){
                            @Override
                            public void getBrandSeriesModelId(String brandId, String seriesId, String modelId,String carFullName){
                                Intent intent=new Intent(MatchCarsDetailActivity.this, NewCarPriceShowActivity.class);
                                intent.putExtra("model_id",modelId.trim());
                                intent.putExtra("title",carFullName);
                                startActivity(intent);

                            }
                        });
                    }
                    // Each time it opens, the picker is moved to the listing's brand and series
                    // before it is shown full-screen.
                    mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(),mEntity.getSeries_id());
                    mBrandPop.showAtLocation(view,Gravity.FILL,0,0);
                }


                break;

            // The config screen's extras travel inside a bundle stored under the key "bundle", not
            // as top-level extras.
            case R.id.car_detail_see_config:
                intent.setClass(MatchCarsDetailActivity.this, ConfigureActivity.class);
                bundle.putString("car_id", mEntity.getCar_id());
                bundle.putString("model_id", mEntity.getModel_id());
                bundle.putString("config_title", mEntity.getTitle());
                bundle.putString("geo_code",mEntity.getGeo_code());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.mContact_ll:
                // With no mobile, only a toast is shown. With one, the call is logged right away
                // and the contact dialog opens.
                if(TextUtils.isEmpty(mEntity.getMobile())){
                    showToast("暂无联系方式");
                }else{
                    String phone=mEntity.getMobile();
                    callSeller(mEntity.getCar_id(),phone);
                    String name=mEntity.getContactor();
                    createContactDialog(name,phone);

                }
                break;
            // The series name goes in as the title, together with the series id, for the used-car
            // price screen.
            case R.id.check_esc:
                Intent oldCarIntent =new Intent(MatchCarsDetailActivity.this,Second_Car_Price_Show_acty.class);
                oldCarIntent.putExtra("car_id",mEntity.getCar_id());
                oldCarIntent.putExtra("title",mEntity.getSeries());
                oldCarIntent.putExtra("series_id",mEntity.getSeries_id());
                startActivity(oldCarIntent);
                break;

            // URL and title come from the apply fields of the detail reply, the same ones that
            // fill the apply section.
            case R.id.cha_kan:
                Intent intent2=new Intent(MatchCarsDetailActivity.this, CheckWebViewActivity.class);
                intent2.putExtra("url",mEntity.getApply_h5_url());
                intent2.putExtra("title",mEntity.getApply_title());
                startActivity(intent2);
                break;

        }
    }
    /**
     * Builds and shows a dialog with the contact's name and number. Cancel closes it; call logs
     * the call again and then dials.
     */
    private void createContactDialog(String contact_Name,String contact_Phone){
        final Dialog dialog = new Dialog(MatchCarsDetailActivity.this, R.style.dialog);
        // Inflating against a throwaway parent with attachToRoot false lets the root's layout
        // params resolve without attaching it anywhere.
        View content = LayoutInflater.from(MatchCarsDetailActivity.this).inflate(R.layout.contacts_dialog_layout, new LinearLayout(MatchCarsDetailActivity.this), false);
        dialog.setContentView(content);
        FontTextView cancelTex=(FontTextView)dialog.findViewById(R.id.cancel);
        FontTextView callOutTex=(FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView contactName=(FontTextView) dialog.findViewById(R.id.contact_name);
        FontTextView contactPhone=(FontTextView) dialog.findViewById(R.id.contact_phone);
        contactName.setText("联系人："+contact_Name);
        contactPhone.setText(contact_Phone);
        callOutTex.setText("呼叫");

        cancelTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                dialog.dismiss();


            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Reads the number from mEntity again rather than from the contact_Phone
                // parameter, then logs a second call_sells request before dialing.
                callSeller(mEntity.getCar_id(),mEntity.getMobile());
                // ACTION_CALL dials straight away without showing the dialer, which Android allows
                // only with the CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + mEntity.getMobile()));
                startActivity(intent);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Shows a confirm dialog for one of the three apply services. For example, type 2 fills in the
     * transfer wording, and confirming sends applyTransfer and then dismisses. For any other type
     * the wording is empty, and confirm neither sends a request nor closes the dialog.
     */
    public void createDialog(int type){
        String typeName = "";
        switch (type) {
            case CHECK_TYPE:
                typeName = "代办检测";
                break;
            case GUOHU_TYPE:
                typeName = "代办过户";
                break;
            case WULIU_TYPE:
                typeName = "代办物流";
                break;
        }
        String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得"+typeName+"的费用和手续方面的信息。谢谢！";

        final Dialog dialog = new Dialog(MatchCarsDetailActivity.this, R.style.dialog);
        View contentView = LayoutInflater.from(MatchCarsDetailActivity.this).inflate(R.layout.apply_dialog_layout, new LinearLayout(MatchCarsDetailActivity.this), false);
        dialog.setContentView(contentView);
        FontTextView cancelTex=(FontTextView)dialog.findViewById(R.id.cancel);
        FontTextView callOutTex=(FontTextView) dialog.findViewById(R.id.call_out);
        FontTextView dialogContentTex=(FontTextView)dialog.findViewById(R.id.dialog_content);
        dialogContentTex.setText(content);
        callOutTex.setText("确定");

        cancelTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                dialog.dismiss();


            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // The dialog is dismissed inside each case, so it only closes after a request has
                // been sent.
                switch (type) {
                    case CHECK_TYPE:
                        applyDetect(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case GUOHU_TYPE:
                        applyTransfer(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                    case WULIU_TYPE:
                        applyTransport(mEntity.getCar_id());
                        dialog.dismiss();
                        break;
                }

            }
        });
        dialog.show();
    }

    @Override
    public void onClickRight() {
        // Neither menu opens before the detail has loaded.
        if (mEntity == null) {
            return;
        }
        // The own-listing menu lacks the report entry. The choice follows isMyShopCarDetail as
        // last set by the detail callback.
        if(isMyShopCarDetail){
            // The button toggles the menu: a tap while it is showing closes it.
            if(mMyMorePop.isShowing()){
                mMyMorePop.dismiss();
            }else{
                // Anchored at the top-right corner and offset by the width13 and height65
                // dimensions; both branches use the same placement.
                mMyMorePop.showAtLocation(getRightView(),Gravity.TOP|Gravity.RIGHT, getResources().getDimensionPixelSize(R.dimen.width13), getResources().getDimensionPixelSize(R.dimen.height65));
            }

        }else{
            if(mOtherMorePop.isShowing()){
                mOtherMorePop.dismiss();
            }else{
                mOtherMorePop.showAtLocation(getRightView(),Gravity.TOP|Gravity.RIGHT, getResources().getDimensionPixelSize(R.dimen.width13), getResources().getDimensionPixelSize(R.dimen.height65) );
            }
        }
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * Fills the photo pager with one image view per entry. Each view loads the small URL, and the
     * large URL is appended to mBigImages at the same index. For three images, tapping page 1
     * opens the full-size browser with pos 1, which is the second large URL.
     */
    protected void showPic(List<ImageEntity> images){
        List<NetworkImageView> networkImageViewList=new ArrayList<>();
        int size=images.size();
        for(int i=0;i<size;i++){
            // Copied to a final local so that each click listener keeps its own page index.
            final int pos=i;
            ImageEntity entity=images.get(i);
            String imageUrl=entity.getS();
            String bigImgUrl=entity.getB();

            NetworkImageView niv=new NetworkImageView(this);
            niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            NetWorking.getInstance(this).img(imageUrl,niv);
            niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    Intent intent=new Intent(MatchCarsDetailActivity.this, BrowseBigPicActivity.class);
                    intent.putStringArrayListExtra("photoList",mBigImages);
                    intent.putExtra("pos",pos);
                    startActivity(intent);

                }
            });
            networkImageViewList.add(niv);
            mBigImages.add(bigImgUrl);
        }
        // The two drawables are the focused and normal indicator dots.
        mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList).setIndicationConversionPic(new int[]{R.drawable.dot_focused,R.drawable.dot_normal}));
        // A single photo needs no page indicator, so the dots are hidden.
        if(networkImageViewList.size()==1){
            mCarPicView.setIndicatorLayoutVisible(View.GONE);
        }
        mCarPicView.execute();
    }

    /**
     * Requests the listing with car_type 5 and, on success, stores it and fills every part of the
     * screen from it. On failure the listener's own handling applies and mEntity stays null, which
     * keeps all clicks inert.
     */
    public void questCarDetail(final String carId){
        HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("car_id",carId);
        params.put("car_type",5);
        final String url= Urls.getUrl("/car/v1/detail",params);
        NetWorking.getInstance(this).get(url,new CarSourceCompileListener<PersonCarDetailEntity>(this){
            @Override
            public void success(PersonCarDetailEntity entity){
                // Stored first, so clicks and menus start working as soon as the reply is in.
                mEntity=entity;
                String modle_id=entity.getModel_id();
                String geo_code=entity.getGeo_code();
                // The price request depends on this reply's model id and geo code, so it can only
                // start from here.
                questNewPriceTrend(modle_id,geo_code);
                // Made visible first; the show_history_flag check further down can hide it again.
                mCarPriceLinkTex.setVisibility(View.VISIBLE);
                mCarDesTex.setText(entity.getTitle());
                // Net price is shown with the ten-thousand unit appended.
                mCarPriceTex.setText(entity.getNet_price()+"万");
                mMileTex.setText(entity.getMileage());
                mEmissionTex.setText(entity.getEmission_standard());
                mPaiTex.setText(entity.getDisplacement());
                mGearBoxTex.setText(entity.getGearbox() );
                mDateTex.setText(entity.getLicence_date());
                mAddressTex.setText(entity.getLicense_plate_city());
                String desc=entity.getDescription();

                if(!TextUtils.isEmpty(desc)){
                    // Turns each literal backslash-n pair sent by the server into a real line
                    // break. For example, "A\\nB" shows as two lines. Empty or null text is passed
                    // through unchanged.
                    desc=desc.replace("\\n","\n");
                }
                mShuoMingTex.setText(desc);

                String isMorePublish=entity.getIs_multisite();
                // Not multi-site: the badge is hidden, the link image gets a right margin of
                // width100 and the link text loses its margins, so the link takes the badge's
                // place.
                if(TextUtils.equals("0",isMorePublish)){
                    mMoreOnePublish.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                    params.setMargins(0,0,getResources().getDimensionPixelSize(R.dimen.width100),0);
                    mLinkImg.setLayoutParams(params);
                    FrameLayout.LayoutParams params1= (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                    params1.setMargins(0,0,0,0);
                    mCarPriceLinkTex.setLayoutParams(params1);
                }else{
                    mMoreOnePublish.setVisibility(View.VISIBLE);
                }

                String isCollect=entity.getIs_favourite();
                // Both menus get the same favourite label, because either one may be opened.
                if(TextUtils.equals("0",isCollect)){
                    mMyMorePop.setShouCangState("收藏");
                    mOtherMorePop.setShouCangState("收藏");
                }else{
                    mMyMorePop.setShouCangState("取消收藏");
                    mOtherMorePop.setShouCangState("取消收藏");
                }

                String is_offline=entity.getIs_offline();
                // An offline listing gets the offline badge and touch-offset mode, and losing the
                // right-click listener makes the more-menu unreachable.
                if(TextUtils.equals("1",is_offline)){
                    mRootView.setmTouchOffset(true);
                    mOfflineImg.setVisibility(View.VISIBLE);
                    setOnRightClickListener(null);
                }

                List<ImageEntity> list=entity.getImage();
                // With a null or empty image list, the pager is hidden and the placeholder is
                // shown, so showPic only ever sees at least one image.
                if(list==null||list.size()<1){
                    mCarPicView.setVisibility(View.GONE);
                    mWUTUImg.setVisibility(View.VISIBLE);
                }else{

                    showPic(list);
                }

                if(TextUtils.equals("0",entity.getShow_history_flag())){
                    mLinkImg.setVisibility(View.GONE);
                    mCarPriceLinkTex.setVisibility(View.GONE);
                }


                // The listing counts as the user's own when its mobile equals the stored "mobile".
                // That hides the contact row, since calling oneself makes no sense, and selects
                // the own-listing menu.
                if(TextUtils.equals(entity.getMobile(),CarSourceApplication.getApplication().getShare().getString("mobile", ""))){
                    mContact_ll.setVisibility(View.GONE);
                    isMyShopCarDetail=true;
                }else{
                    mContact_ll.setVisibility(View.VISIBLE);
                    isMyShopCarDetail=false;

                }

                // The apply section is only made visible here, when the flag is "1". For other
                // values it keeps its layout default.
                if(TextUtils.equals("1",entity.getShow_apply_flag())){

                    mLin.setVisibility(View.VISIBLE);
                    mTitleContentTex.setText(entity.getApply_title());
                    mContent.setText(entity.getApply_desc());
                }

            }
        });

    }

    /**
     * Fills the new-car price line and the one-month trend line. It also sets hasNewCarPrice,
     * which decides where trend clicks go.
     */
    protected void questNewPriceTrend(String model_id,String geo_code){
        HashMap<String,Object> params=new HashMap<String, Object>();
        params.put("model_id",model_id);
        params.put("geo_code",geo_code);
        String url=Urls.getUrl("/car_models/v1/price",params);
        NetWorking.getInstance(this).get(url,new CarSourceCompileListener<NewPriceModel>(this){

            @Override
            public void success(NewPriceModel newPriceModel) {
                // An empty current price hides the whole price container and leaves the trend
                // click on the brand-picker path.
                if(TextUtils.isEmpty(newPriceModel.getCurrent_new_price())){
                    mCarNewPriceTex.setText("暂无新车参考价");
                    mPriceContainer.setVisibility(View.GONE);
                    hasNewCarPrice=false;
                }else{
                    mCarNewPriceTex.setText("新车参考价:"+newPriceModel.getCurrent_new_price()+"万");
                    mCheckCarTrendTex.setVisibility(View.VISIBLE);
                    hasNewCarPrice=true;
                }
                String trendType=newPriceModel.getPrice_trend();
                // The spread gets the ten-thousand unit appended. For example, trend "-1" with
                // spread "1.5" reads as a drop of 1.5 within one month.
                String trendPrice=newPriceModel.getPrice_spread()+"万";

                // "-1" and "1" choose the falling or rising wording and "0" hides the line. Any
                // other value leaves the text view as the layout set it.
                if(TextUtils.equals("-1",trendType)){
                    mCarTrendPriceTex.setText("一个月内下降"+trendPrice);
                } else if(TextUtils.equals("1",trendType)){
                    mCarTrendPriceTex.setText("一个月内上涨"+trendPrice);
                }else if(TextUtils.equals("0",trendType)){
                    mCarTrendPriceTex.setVisibility(View.GONE);
                }

            }
        });
    }
    /**
     * Adds the listing to the user's favourites. The user_id and auth_code come from the app's
     * shared preferences, the same as in every request below.
     */
    private void addFavourite(String car_id ){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("car_type","5");
        // No type argument is given here, so the reply arrives as the raw string and is parsed by
        // hand.
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/favourite/v1/add", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result){
                try {
                    // The success toast is shown before parsing. If favourite_id is missing, the
                    // JSONException is only printed, and the entity and menu labels stay in the
                    // not-favourited state.
                    showToast("收藏成功");
                    JSONObject jsonObject=NBSJSONObjectInstrumentation.init(result);
                    String favouriteId=jsonObject.getString("favourite_id");
                    // The returned id is kept so a later cancel can send it as favourite_ids.
                    mEntity.setFavourite_id(favouriteId);
                    mEntity.setIs_favourite("1");
                    mMyMorePop.setShouCangState("取消收藏");
                    mOtherMorePop.setShouCangState("取消收藏");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes a favourite by the id stored from the detail reply or from the last add. On success
     * it resets the flag and both menu labels; the stored favourite id is only replaced by the
     * next add.
     */
    private void cancelFavourite(String favouriteId ){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("favourite_ids",favouriteId);
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/favourite/v1/cancel", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("取消收藏");
                mMyMorePop.setShouCangState("收藏");
                mOtherMorePop.setShouCangState("收藏");
                mEntity.setIs_favourite("0");

            }
        });
    }

    /**
     * The transfer, detect and transport requests share one shape: same auth parameters plus
     * car_id, a toast naming the service on success, and the server's error text as a toast on
     * failure.
     */
    private void applyTransfer(String car_id ){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/apply/v1/apply_4_transfer", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("代办过户申请已提交");
            }

            @Override
            public void failMessage(String err_msg){
                showToast(err_msg);
            }

        });
    }
    /**
     * Detection request, sent from the CHECK_TYPE confirm button.
     */
    private void applyDetect(String car_id ){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/apply/v1/apply_4_detect", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                showToast("代办检测申请已提交");
            }

            @Override
            public void failMessage(String err_msg){
                showToast(err_msg);
            }
        });
    }
    /**
     * Transport request, sent from the WULIU_TYPE confirm button.
     */
    private void applyTransport(String car_id ){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/apply/v1/apply_4_transport", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String result){
                showToast("代办物流申请已提交");
            }

            @Override
            public void failMessage(String err_msg){
                showToast(err_msg);
            }
        });
    }

    /*请求分享的内容*/
    private void requestShareContent(String car_id){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",car_id);
        params.put("car_type","5");
        params.put("share_to", "1");
        // On success the parsed share content replaces mShareEntity; on failure the field is left
        // as it was.
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(this){
            @Override
            public void success(ShareContentEntity shareContentEntity){
                mShareEntity = shareContentEntity;
            }
        });

    }

    /**
     * Logs a call to the seller with the car id and the number dialed. Nothing is done with the
     * reply.
     */
    private void callSeller(String carId,String mobile){
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code= CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String ,String > params=new HashMap<String, String>();
        params.put("user_id",userId);
        params.put("auth_code",auth_code);
        params.put("car_id",carId);
        params.put("mobile",mobile);
        NetWorking.getInstance(MatchCarsDetailActivity.this).post(Urls.BASE_URL+"/action/v1/call_sells", params, new CarSourceCompileListener(this){
            @Override
            public boolean isDialogShow(){
                return false;
            }
        });
    }
}
