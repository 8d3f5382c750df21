/*
 * Shows a car's details opened from a chat, reusing the layout, view fields and helpers of
 * MatchCarsDetailActivity but loading data from the transmit car-detail endpoint using the
 * "car_id" extra. findView binds the inherited view fields, initData starts the request, and the
 * success callback fills the views and shows or hides sections based on string flags in the
 * response. The response is also converted into the inherited mEntity and starts a price-trend
 * request using the model id and region code.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.CarDetailRootView;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.my_purchase.MatchCarsDetailActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.CarDetailTransfer;
import com.norrevo.carsourcecompile.main.message.chat_room.modle.ChatCarDetailNetModel;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatCarDetailActivity extends MatchCarsDetailActivity {

    @Override
    public void findView() {
        setTitleViewText("车辆详情");
        setContentView(R.layout.aty_match_cars_detail_layout);
        // Every field assigned here is inherited. The success callback below writes to these
        // views, so each must be bound from this layout.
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
        mContact_ll = (LinearLayout) findViewById(R.id.mContact_ll);
        // lin 控件的显示的id
        mTitleContentTex = findFontTextView(R.id.title_content);
        mChaKanTex = findFontTextView(R.id.cha_kan);
        mContent = findFontTextView(R.id.content);
        mLin = (LinearLayout) findViewById(R.id.lin);
    }

    @Override
    public void initData() {

        // Starts a fresh inherited image list before the detail request.
        mBigImages = new ArrayList<>();
        String car_id = getIntent().getStringExtra("car_id");
        // The intent's car_id is sent to the server as transmit_id.
        questCarDetail_(car_id);
    }

    private void questCarDetail_(String car_id) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("transmit_id", car_id);

        NetWorking.getInstance(this).get(Urls.getUrl("/transmit/v1/car_detail", params), new CarSourceCompileListener<ChatCarDetailNetModel>(this) {
            @Override
            public void success(ChatCarDetailNetModel model) {
                // Keeps the converted response in the inherited mEntity, then chains the
                // price-trend request using this car's model id and geo code.
                mEntity = CarDetailTransfer.transferNet(model);
                String modelId = model.getModel_id();
                String geo_code = model.getGeo_code();
                questNewPriceTrend(modelId, geo_code);
                // The history link is made visible first and hidden again further down when
                // show_history_flag is "0".
                mCarPriceLinkTex.setVisibility(View.VISIBLE);
                mCarDesTex.setText(model.getTitle());
                // The net price is shown with the 万 unit appended, e.g. "12.5" becomes "12.5万".
                mCarPriceTex.setText(model.getNet_price() + "万");
                mMileTex.setText(model.getMileage());
                mEmissionTex.setText(model.getEmission_standard());
                mPaiTex.setText(model.getDisplacement());
                mGearBoxTex.setText(model.getGearbox());
                mDateTex.setText(model.getLicence_date());
                mAddressTex.setText(model.getLicense_plate_city());
                String shuoming = model.getDescription();
                if (!TextUtils.isEmpty(shuoming)){
                    // Turns the two-character sequence backslash-n in the text into real line
                    // breaks. Null or empty descriptions are set unchanged.
                    shuoming = shuoming.replace("\\n","\n");
                }
                mShuoMingTex.setText(shuoming);
                String isMorePublish = model.getIs_multisite();
                // TextUtils.equals handles null, so a missing is_multisite flag counts as
                // multi-platform and shows the label.
                if (TextUtils.equals("0", isMorePublish)) {    // 不是多平台，不显示
                    mMoreOnePublish.setVisibility(View.GONE);
                    // 调整单发发布布局
                    FrameLayout.LayoutParams imageLinkParams = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
                    // With the label hidden, the link image gets a right margin of width100 and
                    // the link text loses its margins, which shifts them into the freed space.
                    imageLinkParams.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.width100), 0);
                    mLinkImg.setLayoutParams(imageLinkParams);
                    FrameLayout.LayoutParams textLinkParams = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
                    textLinkParams.setMargins(0, 0, 0, 0);
                    mCarPriceLinkTex.setLayoutParams(textLinkParams);

                } else {    // 多平台，显示
                    mMoreOnePublish.setVisibility(View.VISIBLE);
                }

                String isOFFline = model.getIs_offline();
                // An offline car gets the offline badge and a changed touch offset on the root
                // view, and its right title action is removed.
                if (TextUtils.equals("1", isOFFline)) // 是不是下线
                {
                    mRootView.setmTouchOffset(true);
                    mOfflineImg.setVisibility(View.VISIBLE);
                    setOnRightClickListener(null);
                }
                List<ImageEntity> imageEntities = model.getImage();
                // A null or empty image list hides the pager and shows the no-image placeholder
                // instead.
                if (imageEntities == null || imageEntities.size() < 1) {
                    mCarPicView.setVisibility(View.GONE);
                    mWUTUImg.setVisibility(View.VISIBLE);
                } else {
                    showPic(imageEntities);
                }
                if (TextUtils.equals("0", model.getShow_history_flag())) {
                    mLinkImg.setVisibility(View.GONE);
                    mCarPriceLinkTex.setVisibility(View.GONE);
                }
                String mobile = model.getMobile();
                // The car counts as the user's own when its mobile equals the "mobile" saved in
                // the app's shared preferences (default ""). In that case the contact row and
                // bottom bar are hidden and isMyShopCarDetail is set.
                if (TextUtils.equals(mobile, CarSourceApplication.getApplication().getShare().getString("mobile", "")))// 是否是自己的车
                {
                    mContact_ll.setVisibility(View.GONE);
                    findViewById(R.id.bottom_view).setVisibility(View.GONE);
                    isMyShopCarDetail = true;
                }else {
                    mContact_ll.setVisibility(View.VISIBLE);
                    isMyShopCarDetail = false;
                }
                // The apply section is shown, with its title and description, only when
                // show_apply_flag is "1". Otherwise its visibility is left as the layout sets it.
                if (TextUtils.equals("1",model.getShow_apply_flag())){
                    mTitleContentTex.setText(model.getApply_title());
                    mContent.setText(model.getApply_desc());
                    mLin.setVisibility(View.VISIBLE);
                }
            }

        });
    }


}
