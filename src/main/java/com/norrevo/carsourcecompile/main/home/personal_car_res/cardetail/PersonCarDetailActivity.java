/*
 * Shows the detail page of one personal car listing, sent to the server as car type 3, and offers
 * favourite, share, report, price-trend, configuration and contact actions on it. initData reads
 * the "car_id" extra and requests the detail. Its success callback stores the result in mEntity,
 * fills the views, and chains a new-car price request that sets hasNewCarPrice. Click handlers
 * check mEntity for null before using it, since it stays null until the detail arrives. Pressing
 * call in the contact dialog sets isShowFlagDialog, so the next onStop shows a dialog for tagging
 * the car; picking a tag posts it and closes the page once the server accepts it.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.FlagCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.inform.PersonInformCarActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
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

/**
 * Implements both the view click listener and the title-bar right-click listener, so this one
 * instance handles the body clicks and the "more" button.
 */
public class PersonCarDetailActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener {
  /**
   * Switched into touch-offset mode when the listing is offline.
   */
  private CarDetailRootView mRootView;
  private ImageView mOfflineImg;
  private ExViewPager mCarPicView;
  private TextView mCarDesTex, mCarPriceTex, mMoreOnePublish,
      mCheckCarTrendTex, mCheckCarTrendTex1, mCheckConfigTex, mCheck_esz,
      mMileTex,
      mEmissionTex,
      mPaiTex,
      mGearBoxTex,
      mDateTex,
      mAddressTex,
      mShuoMingTex,
      mContactTex, mCarNewPriceTex, mCarTrendPriceTex, mCarPriceLinkTex, mTitleContentTex, mChaKanTex, mContent;
  /**
   * Holds the large-image URLs in pager order, appended by showPic, so a thumbnail's index is also
   * its index in this list when it is passed to BrowseBigPicActivity.
   */
  private ArrayList<String> mBigImages;
  private BrandPop mBrandPop;
  /**
   * Null until the detail request succeeds. The favourite calls also update its favourite fields,
   * so it holds the current favourite state.
   */
  private PersonCarDetailEntity mEntity;
  private CarDetailMorePop mMorePop;
  /**
   * Set by the call button in the contact dialog, read in onStop, and cleared again once
   * createFlagDialog has shown the dialog.
   */
  private boolean isShowFlagDialog;
  private FrameLayout mNewPriceContainer;
  private ImageView mLinkImg;
  /**
   * Filled only by requestShareContent's success callback.
   */
  private ShareContentEntity mShareEntity;
  /**
   * Stays false until the new-car price response reports a current price. It decides whether the
   * second trend link opens the trend screen or the brand picker.
   */
  private boolean hasNewCarPrice;
  private View mMarginView;
  private ImageView mWUTUImg;
  private LinearLayout mLin;

  @Override
  public void findView() {
    setTitleViewText("个人车详情");
    setRightText("更多");
    setContentView(R.layout.person_car_detail_layout);
    mRootView = (CarDetailRootView) findViewById(R.id.root_view);
    mWUTUImg = findImageView(R.id.wu_tu);
    mNewPriceContainer = (FrameLayout) findViewById(R.id.new_car_container);
    mMarginView = findViewById(R.id.margin_view);
    mOfflineImg = findImageView(R.id.offine_img);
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
    mCheck_esz = findFontTextView(R.id.check_esc);
    mMileTex = findFontTextView(R.id.car_detail_mile);
    mEmissionTex = findFontTextView(R.id.car_detail_emission);
    mPaiTex = findFontTextView(R.id.car_detail_pai);
    mGearBoxTex = findFontTextView(R.id.car_detail_gear_box);
    mDateTex = findFontTextView(R.id.car_detail_date);
    mAddressTex = findFontTextView(R.id.car_detail_address);
    mShuoMingTex = findFontTextView(R.id.car_detail_shuo_ming);
    mContactTex = findFontTextView(R.id.car_detail_contact);
    mTitleContentTex = findFontTextView(R.id.title_content);
    mChaKanTex = findFontTextView(R.id.cha_kan);
    mContent = findFontTextView(R.id.content);
    mLin = (LinearLayout) findViewById(R.id.lin);
  }

  @Override
  public void setEvent() {
    mCarPriceLinkTex.setOnClickListener(this);
    mCheckCarTrendTex.setOnClickListener(this);
    mCheckCarTrendTex1.setOnClickListener(this);
    mCheckConfigTex.setOnClickListener(this);
    mContactTex.setOnClickListener(this);
    mCheck_esz.setOnClickListener(this);
    mChaKanTex.setOnClickListener(this);
    // The right-click listener is removed again in the detail callback when the listing is
    // offline.
    setOnRightClickListener(this);
  }

  @Override
  public void initData() {
    mBigImages = new ArrayList<>();
    // The id comes from the launching intent and is passed on as the "car_id" request parameter
    // without any check.
    String car_id = getIntent().getStringExtra("car_id");
    // The request is asynchronous, and its success callback calls mMorePop, which is only built
    // below. This depends on the response arriving after initData has returned.
    questCarDetail(car_id);
    mMorePop = new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {
      @Override
      public void clickItem(int position) {
        // Positions 1, 2 and 3 map to favourite, share and report. Any other position does
        // nothing.
        switch (position) {
        case 1://收藏
          if (!isEntryNull()) {
            String isCollect = mEntity.getIs_favourite();
            // Only the exact string "0" counts as not favourited. Any other value, including null,
            // takes the cancel branch with the stored favourite id.
            if (TextUtils.equals("0", isCollect)) {
              String car_id = mEntity.getCar_id();
              addFavourite(car_id);
            } else {
              String favouriteId = mEntity.getFavourite_id();
              cancelFavourite(favouriteId);
            }
          }
          break;
        case 2://分享
          if (!isEntryNull()) {
            // Passes "3" as the car type, matching the car_type used by this page's own requests.
            SharePop sharePop = new SharePop(PersonCarDetailActivity.this, mEntity.getCar_id(), "3", mEntity.getTitle(),
                mEntity.getDescription(), mEntity.getNet_price(), new SharePop.ShareListener() {
              @Override
              public void shareContent(ShareContentEntity shareEntity) {
                String carDes = shareEntity.getDesc();
                String title = shareEntity.getTitle();
                String imagePath = shareEntity.getImage();
                String url = shareEntity.getExtenal_url();
                SharedUtil.showShare(PersonCarDetailActivity.this, carDes, title, imagePath, url);
                Toast.makeText(PersonCarDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG).show();
              }
            });
            // Uses the price text as the anchor view only to get a window to attach the popup to.
            sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
          }
          break;
        case 3://举报
          if (!isEntryNull()) {
            Intent informIntent = new Intent(PersonCarDetailActivity.this, PersonInformCarActivity.class);
            informIntent.putExtra("car_id", mEntity.getCar_id());
            informIntent.putExtra("car_des", mEntity.getTitle());
            startActivity(informIntent);
          }
          break;
        }
      }
    });
  }


  @Override
  public void onClick(View v) {
    NBSEventTrace.onClickEvent(v);
    // One intent and one bundle are built for every click. Only the configuration case puts the
    // bundle into the intent.
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    switch (v.getId()) {
    case R.id.car_detail_link:
      if (!isEntryNull()) {
        intent.setClass(this, CarReleaseHistoryActivity.class);
        intent.putExtra("car_id", mEntity.getCar_id());
        startActivity(intent);
      }
      break;
    case R.id.car_detail_see_trend1:
      if (!isEntryNull()) {
        // If a new-car reference price exists, this opens the same trend screen as the other trend
        // link. Otherwise the user picks a model from the brand popup.
        if (hasNewCarPrice) {
          intent.setClass(this, CarPriceTrendActivity.class);
          intent.putExtra("model_id", mEntity.getModel_id());
          intent.putExtra("geo_code", mEntity.getGeo_code());
          startActivity(intent);
        } else {
          // The popup is built lazily on the first use and then reused, so the brand list is read
          // from the database only once.
          if (mBrandPop == null) {
            mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this), new BrandPop.BrandSeriesModelIdCallBack() {
              @Override
              public void getBrandSeriesModelId(String brandId, String seriesId, String modelId, String carFullName) {
                Intent intent = new Intent(PersonCarDetailActivity.this, NewCarPriceShowActivity.class);
                // The model id is trimmed before it is passed on.
                intent.putExtra("model_id", modelId.trim());
                intent.putExtra("title", carFullName);
                startActivity(intent);
              }
            });
          }
          // Preselects this car's brand and series before the popup is shown.
          mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
          mBrandPop.showAtLocation(v, 119, 0, 0);

        }
      }
      break;
    case R.id.car_detail_see_trend:
      if (!isEntryNull()) {
        intent.setClass(this, CarPriceTrendActivity.class);
        intent.putExtra("model_id", mEntity.getModel_id());
        intent.putExtra("geo_code", mEntity.getGeo_code());
        startActivity(intent);
      }
      break;
    case R.id.check_esc:
      if (!isEntryNull()) {
        Intent oldCarIntent = new Intent(this, Second_Car_Price_Show_acty.class);
        oldCarIntent.putExtra("car_id", mEntity.getCar_id());
        oldCarIntent.putExtra("title", mEntity.getSeries());
        oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
        startActivity(oldCarIntent);
      }
      break;
    case R.id.car_detail_see_config:
      if (!isEntryNull()) {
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
        Intent i = new Intent(this, CheckWebViewActivity.class);
        i.putExtra("url", mEntity.getApply_h5_url());
        i.putExtra("title", mEntity.getApply_title());
        startActivity(i);
      }
      break;
    case R.id.car_detail_contact://联系信息
      // Checks mEntity itself instead of calling isEntryNull, and also rejects an empty mobile
      // number, so no dialog opens without a number to call.
      if (mEntity == null || TextUtils.isEmpty(mEntity.getMobile())) {
        showToast("暂无联系方式");
        return;
      }
      //上传联系卖家的信息
      callSeller(mEntity.getCar_id(), mEntity.getMobile());
      String phone = mEntity.getMobile();
      String name = mEntity.getContactor();
      createContactDialog(name, phone);
   break;
    }
  }

  /**
   * Maps the type constant to a service name used in the prompt, and on confirm sends the matching
   * apply request for the current car. For a type outside the three constants the name stays empty
   * and confirm leaves the dialog open without sending anything.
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
    final String typeName = str;
    final Dialog dialog = new Dialog(this, R.style.dialog);
    // Inflates against a throwaway parent with attachToRoot false, so the root's layout attributes
    // are resolved without attaching the view to that parent.
    View view = LayoutInflater.from(this).inflate(R.layout.apply_dialog_layout, new LinearLayout(this), false);
    dialog.setContentView(view);
    final FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
    final FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
    final FontTextView dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
    dialogContentTex.setText("您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + typeName + "的费用和手续方面的信息。谢谢！");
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
        // Each branch reads mEntity at click time, so the car id is the one loaded when confirm is
        // pressed.
        switch (type) {
        case CHECK_TYPE://代办检测
          applyDetect(mEntity.getCar_id());
          dialog.dismiss();
          break;
        case GUOHU_TYPE://代办过户
          applyTransfer(mEntity.getCar_id());
          dialog.dismiss();
          break;
        case WULIU_TYPE://代办物流
          applyTransport(mEntity.getCar_id());
          dialog.dismiss();
          break;
        }
      }
    });
    dialog.show();
  }

  /**
   * Shows the contact name and phone. The call button reports the call, starts the dialer and arms
   * the flag dialog for the next onStop.
   */
  private void createContactDialog(String contact_Name, final String contact_Phone) {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    View view = LayoutInflater.from(this).inflate(R.layout.contacts_dialog_layout, new LinearLayout(this), false);
    dialog.setContentView(view);
    final FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
    final FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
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
        // Set before the call intent starts, so the onStop that follows when the call screen comes
        // to the front shows the flag dialog.
        isShowFlagDialog = true;
        callSeller(mEntity.getCar_id(), mEntity.getMobile());
        // ACTION_CALL dials the number straight away rather than just opening the dialer, and it
        // needs the CALL_PHONE permission.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mEntity.getMobile()));
        startActivity(callIntent);
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The dialog is built while the activity is stopped, so the user sees it on returning from the
    // call.
    if (isShowFlagDialog) {
      createFlagDialog();
    }
  }

  /**
   * Builds a grid of eight tag reasons. Tapping one posts its reason code for this car and closes
   * the dialog, and the delete button just closes it.
   */
  private void createFlagDialog() {
    final Dialog dialog = new Dialog(this, R.style.dialog);
    View view = LayoutInflater.from(this).inflate(R.layout.flag_dialog_layout, new FrameLayout(this), false);
    dialog.setContentView(view);
    GridView gridView = (GridView) dialog.findViewById(R.id.flag_grid);
    ImageView deleteBtn = (ImageView) dialog.findViewById(R.id.delete_btn);
    final FlagCarAdapter adapter = new FlagCarAdapter(this, R.layout.flag_dialog_item);

    // contents and types are parallel arrays: the label at index i is sent with the code at index
    // i. Both must keep the same length for the loop below.
    String[] contents = new String[]{"信息不正确", "虚假车源", "此车已售", "索要定金", "无法过户", "联系不上", "稍后联系", "收藏"};
    // Each code is a distinct power of two, from "1" up to "128".
    String[] types = new String[]{"1", "2", "4", "8", "16", "32", "64", "128"};
    final List<InformCarModel> carModelList = new ArrayList<>();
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
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the adapter at the tapped position, which matches
        // carModelList because that list was given to the adapter.
        InformCarModel carModel = (InformCarModel) adapter.getItems().get(position);
        // Only the last item, index 7, also adds a favourite before sending its tag, whatever the
        // current favourite state.
        if (position == carModelList.size() - 1) {
          addFavourite(mEntity.getCar_id());
        }
        // Sending the tag finishes the activity once the server accepts it.
        addFlag(mEntity.getCar_id(), carModel.getReason_type());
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
    // Cleared after showing, so a later onStop without a new call shows no dialog.
    isShowFlagDialog = false;
  }

  @Override
  public void onClickRight() {
    // Tapping the right button toggles the more popup: it closes it if open and shows it
    // otherwise.
    if (mMorePop.isShowing()) {
      mMorePop.dismiss();
    } else {
      // Anchored top-right, with x and y offsets taken from dimension resources.
      mMorePop.showAtLocation(getRightView(), Gravity.RIGHT | Gravity.TOP,
          getResources().getDimensionPixelSize(R.dimen.width13), getResources().getDimensionPixelSize(R.dimen.height65));
    }
  }

  @Override
  public void onClickRightImageView() {

  }

  /**
   * For each image, creates a view that loads the small URL and records the large URL in
   * mBigImages. With three images the views get pos 0, 1 and 2, and tapping the second opens the
   * large-image viewer at index 1.
   */
  private void showPic(List<ImageEntity> images) {
    List<NetworkImageView> networkImageViewList = new ArrayList<>();
    int size = images.size();
    for (int i = 0; i < size; i++) {
      ImageEntity entity = images.get(i);
      String imageUrl = entity.getS();
      String bigImgUrl = entity.getB();
      NetworkImageView niv = new NetworkImageView(this);
      niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
      NetWorking.getInstance(this).img(imageUrl, niv);
      // Copied into a final local so each click listener keeps its own index.
      final int pos = i;
      niv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          NBSEventTrace.onClickEvent(v);
          Intent intent = new Intent(PersonCarDetailActivity.this, BrowseBigPicActivity.class);
          intent.putStringArrayListExtra("photoList", mBigImages);
          intent.putExtra("pos", pos);
          startActivity(intent);
        }
      });
      networkImageViewList.add(niv);
      mBigImages.add(bigImgUrl);
    }
    mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList)
        .setIndicationConversionPic(new int[]{R.drawable.dot_focused, R.drawable.dot_normal}));
    // With a single picture the page-indicator dots are hidden.
    if (networkImageViewList.size() == 1) {
      mCarPicView.setIndicatorLayoutVisible(View.GONE);
    }
    // Called after the builder and the indicator visibility are set.
    mCarPicView.execute();
  }

  /**
   * Fetches the detail with car_type 3, passed as an integer here while the POST requests send it
   * as the string "3". On success it stores the entity and then fills every section of the page.
   */
  public void questCarDetail(String carId) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("car_id", carId);
    params.put("car_type", 3);
    NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail", params), new CarSourceCompileListener<PersonCarDetailEntity>(this) {
      @Override
      public void success(PersonCarDetailEntity entity) {
        mEntity = entity;
        String modle_id = entity.getModel_id();
        String geo_code = entity.getGeo_code();
        // Chains the new-car price request using the model and region from this detail.
        questNewPriceTrend(modle_id, geo_code);//请求新车趋势
        mCarPriceLinkTex.setVisibility(View.VISIBLE);
        mCarDesTex.setText(entity.getTitle());
        // Formats the net price with the currency sign and the ten-thousand unit. A net price of
        // "12.5" shows as "¥12.5万".
        mCarPriceTex.setText("¥" + entity.getNet_price() + "万");
        mMileTex.setText(entity.getMileage());
        mEmissionTex.setText(entity.getEmission_standard());
        mPaiTex.setText(entity.getDisplacement());
        mGearBoxTex.setText(entity.getGearbox());
        mDateTex.setText(entity.getLicence_date());
        mAddressTex.setText(entity.getLicense_plate_city());
        String desc = entity.getDescription();
        if (!TextUtils.isEmpty(desc)) {
          // Turns the two characters backslash and n into real line breaks, so a description
          // "A\nB" sent with a literal backslash shows as two lines.
          desc = desc.replace("\\n", "\n");
        }
        mShuoMingTex.setText(desc);

        String isMorePublish = entity.getIs_multisite();
        // For a listing not published on several sites, the badge is hidden and the link icon and
        // link text are shifted to fill its space. The casts require both views to sit inside a
        // FrameLayout.
        if (TextUtils.equals("0", isMorePublish)) {
          mMoreOnePublish.setVisibility(View.GONE);
          FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
          params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.width100), 0);
          mLinkImg.setLayoutParams(params);

          FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
          lp.setMargins(0, 0, 0, 0);
          mCarPriceLinkTex.setLayoutParams(lp);
        } else {
          mMoreOnePublish.setVisibility(View.VISIBLE);
        }
        String isCollect = entity.getIs_favourite();
        if (TextUtils.equals("0", isCollect)) {
          // The popup label follows the same rule as the menu click: only "0" means not
          // favourited.
          mMorePop.setShouCangState("收藏");
        } else {
          mMorePop.setShouCangState("取消收藏");
        }
        String is_offline = entity.getIs_offline();
        // Only "1" marks the listing offline. That shows the offline image, detaches the
        // right-click listener so the more menu can't open, and makes the contact text
        // unclickable.
        if (TextUtils.equals("1", is_offline)) {
          mRootView.setmTouchOffset(true);
          mOfflineImg.setVisibility(View.VISIBLE);
          setOnRightClickListener(null);
          mContactTex.setClickable(false);
        }
        List<ImageEntity> list = entity.getImage();
        // A null or empty image list hides the pager and shows the no-image placeholder instead.
        if (list == null || list.size() < 1) {
          mCarPicView.setVisibility(View.GONE);
          mWUTUImg.setVisibility(View.VISIBLE);
        } else {
          showPic(list);
        }

        // Hides both the history icon and the link that was made visible above.
        if (TextUtils.equals("0", entity.getShow_history_flag())) {
          mLinkImg.setVisibility(View.GONE);
          mCarPriceLinkTex.setVisibility(View.GONE);
        }

        // The apply section stays hidden unless the flag is exactly "1".
        if (TextUtils.equals("1", entity.getShow_apply_flag())) {
          mTitleContentTex.setText(entity.getApply_title());
          mContent.setText(entity.getApply_desc());
          mLin.setVisibility(View.VISIBLE);
        }

      }
    });
  }

  /**
   * Fetches the new-car reference price and monthly trend for the model in the given region, and
   * sets hasNewCarPrice from whether a current price came back.
   */
  private void questNewPriceTrend(String model_id, String geo_code) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("model_id", model_id);
    params.put("geo_code", geo_code);
    NetWorking.getInstance(this).get(Urls.getUrl("/car_models/v1/price", params), new CarSourceCompileListener<NewPriceModel>(this) {

      @Override
      public void success(NewPriceModel newPriceModel) {
        // An empty current price hides the new-price container and leaves hasNewCarPrice false.
        if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
          mCarNewPriceTex.setText("暂无新车参考价");
          mNewPriceContainer.setVisibility(View.GONE);
          hasNewCarPrice = false;
        } else {
          mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
          hasNewCarPrice = true;
        }
        String trendType = newPriceModel.getPrice_trend();
        // The spread gets the ten-thousand unit appended. A spread of "0.8" reads as 0.8万 in the
        // rise or fall text.
        String trendPrice = newPriceModel.getPrice_spread() + "万";
        // "-1" shows a fall, "1" shows a rise and "0" hides the trend text. Any other value leaves
        // the text's visibility as it was.
        if (TextUtils.equals("-1", trendType)) {
          mCarTrendPriceTex.setVisibility(View.VISIBLE);
          mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
        } else if (TextUtils.equals("1", trendType)) {
          mCarTrendPriceTex.setVisibility(View.VISIBLE);
          mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
        } else if (TextUtils.equals("0", trendType)) {
          mCarTrendPriceTex.setVisibility(View.GONE);
        }
      }
    });

  }

  /**
   * Posts the favourite using the stored user id and auth code, each defaulting to an empty
   * string. On success it saves the returned favourite_id and sets the state to "1", so the next
   * menu tap cancels it.
   */
  private void addFavourite(String car_id) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    params.put("car_type", "3");
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add", params,
        new CarSourceCompileListener(this) {
          @Override
          public void success(String result) {
            try {
              // The toast is shown before the JSON is parsed, so it appears even if favourite_id
              // is missing and the entity is left unchanged.
              showToast("收藏成功");
              String favouriteId = NBSJSONObjectInstrumentation.init(result).getString("favourite_id");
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
   * Sends the single stored id as "favourite_ids". On success it resets the state to "0", so the
   * next menu tap adds the favourite again.
   */
  private void cancelFavourite(String favouriteId) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("favourite_ids", favouriteId);
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel", params,
        new CarSourceCompileListener(this) {
          @Override
          public void success(String result) {
            showToast("取消成功");
            mMorePop.setShouCangState("收藏");
            mEntity.setIs_favourite("0");
          }
        });
  }


  /**
   * applyTransfer, applyDetect and applyTransport differ only in the endpoint and the success
   * text. Each one shows the server's error message on failure.
   */
  private void applyTransfer(String car_id) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transfer", params,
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

  private void applyDetect(String car_id) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect", params,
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

  private void applyTransport(String car_id) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transport", params,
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

  /**
   * Requests share content for this car with share_to "1" and only stores the result in
   * mShareEntity.
   */
  private void requestShareContent(String car_id) {
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    params.put("car_type", "3");
    params.put("share_to", "1");
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(this) {

      @Override
      public void success(ShareContentEntity shareContentEntity) {
        mShareEntity = shareContentEntity;
      }
    });
  }


  /**
   * 点击联系情况下打电话卖家,家上传拨打电话的数据
   */
  private void callSeller(String carId, String mobile) {
    // Records the seller contact on the server. It overrides isDialogShow to return false, unlike
    // the other requests here, and it ignores the response.
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    HashMap<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", carId);
    params.put("mobile", mobile);
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/call_sells", params, new CarSourceCompileListener(this) {
      @Override
      public boolean isDialogShow() {
        return false;
      }
    });
  }

  /**
   * Posts the chosen reason code as tag_type for this car. On success the activity finishes,
   * taking the user back from the detail page.
   */
  private void addFlag(String car_id, String tag_type) {
    HashMap<String, String> params = new HashMap<>();
    String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
    String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
    params.put("user_id", userId);
    params.put("auth_code", auth_code);
    params.put("car_id", car_id);
    params.put("tag_type", tag_type);
    params.put("car_type", "3");
    NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/add_tag", params, new CarSourceCompileListener(PersonCarDetailActivity.this) {

      @Override
      public void success(

          String result) {
        finish();
      }
    });
  }

  /**
   * Every click handler except the contact one uses this guard before reading mEntity.
   */
  private boolean isEntryNull() {
    return mEntity == null;
  }

  /**
   * The three apply types that createDialog switches on.
   */
  private static final int CHECK_TYPE = 1;
  private static final int GUOHU_TYPE = 2;
  private static final int WULIU_TYPE = 3;
}
