/*
 * Shows one dealer car's detail page and lets the user act on it: favourite, share, report, call
 * the seller, tag the car after a call, and open the price, configuration and history pages.
 * initData starts the "/car/v1/detail" request. Its success callback stores the entity in mEntity,
 * fills the views and starts a second request for the new-car price, which decides how the
 * new-price button behaves. Each user action first checks through isEntryNull that mEntity has
 * arrived. The isShowFlagDialog flag ties the call button to onStop, so the tagging dialog appears
 * once after the call screen covers this page.
 */
package com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail;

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
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.inform.InformCarActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantCarDetailEntity;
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

public class MerchantCarDetailActivity extends BaseActivity implements android.view.View.OnClickListener,
		TitleView.OnClickRightListener {

	private TextView mCarPriceLinkTex;// 车辆历史价格
	private ImageView mWUTUImg;// 无图图片
	private ExViewPager mCarPicView;// 车辆展示的view
	private TextView mCarDesTex;// 车辆描述
	private TextView mCarPriceTex;// 车辆报价
	private TextView mCarNewPriceTex;// 车辆新车报价
	private TextView mCarTrendPriceTex;// 新车报价趋势
	private TextView mCheckCarTrendTex;// 查看新车价
	private TextView mCheckCarTrendTex1;// 点击查看价格走势
	private TextView mCheckConfigTex;// 查看车辆配置
	private TextView mCheck_esc;//点击查看二手车价
	
	private TextView mMileTex;// 车辆里程
	private TextView mEmissionTex;// 车辆排放标准
	private TextView mPaiTex;// 车辆排量
	private TextView mGearBoxTex;// 车辆变速箱
	private TextView mDateTex;// 车辆初次上牌时间
	private TextView mAddressTex;// 车辆车牌归属地
	private TextView mShuoMingTex;// 车辆说明
	private TextView mContactTex;// 车辆联系人

	/**
	 * Null until questCarDetail succeeds; every click path reads its ids from here. The favourite
	 * calls also change it in place, so the favourite menu switches between add and cancel without
	 * a reload.
	 */
	private MerchantCarDetailEntity mEntity;// 车辆数据

	private CarDetailRootView mRootView;
	private ImageView mOfflineImg;// 车辆下线图片
	private CarDetailMorePop mMorePop;// 更多pop

	private ImageView mLinkImg;// 链接图片
	private TextView mMoreOnePublish;// 一车多发布

	/**
	 * Written only by requestShareContent's success callback and not read anywhere in this class.
	 */
	private ShareContentEntity mShareEntity;// 分享的实体
	private TextView mTitleContentTex;//查看申请标题
	private TextView mContent;//查看申请内容区
	/**
	 * Large image URLs kept in the same order as the pager pages, so page i's tap can pass index i
	 * to the browser.
	 */
	private ArrayList<String> mBigImages;//车辆大图的集合,用于浏览图片
	private TextView mChaKanTex;
	private LinearLayout mLin;
	/**
	 * Set to true when the user presses call in the contact dialog. The next onStop, which follows
	 * when the call screen covers this page, shows the tagging dialog once; createFlagDialog sets
	 * it back to false.
	 */
	private boolean isShowFlagDialog;//是否显示flagDialog
	/**
	 * Values of the type argument of createDialog, which its confirm button switches on.
	 */
	private static final int CHECK_TYPE=1;
	private static final int GUOHU_TYPE=2;
	private static final int WULIU_TYPE=3;
	/**
	 * Created on the first tap of the new-price button when the car has no new-car price, then
	 * reused for later taps.
	 */
	private BrandPop mBrandPop;
	/**
	 * Stays false until questNewPriceTrend succeeds with a non-empty price, so a tap before that
	 * response opens the brand picker.
	 */
	private boolean hasNewCarPrice;//是否有新车价
	private View mMarginView;
	private FrameLayout mPriceContainer;
	/**
	 * Binds every view field once; the later methods assume none of these lookups returned null.
	 */
	@Override
	public void findView() {
		setTitleViewText("车商车详情");
		setRightText("更多");
		setContentView(R.layout.merchant_car_detail_layout);
		
		
		mRootView = (CarDetailRootView) findViewById(R.id.root_view);
		mWUTUImg = findImageView(R.id.wu_tu);
		mOfflineImg = findImageView(R.id.offine_img);

		mMarginView = findViewById(R.id.margin_view);
		mPriceContainer = (FrameLayout) findViewById(R.id.price_container);
		// ----------------------车辆描述和说明-----------------
		mCarPicView = (ExViewPager) findViewById(R.id.car_pics);
		mCarDesTex = findFontTextView(R.id.car_detail_des);

		// ---------------------车辆报价--------------
		mCarPriceTex = findFontTextView(R.id.car_detail_price);
		mLinkImg = findImageView(R.id.link_img);
		mCarPriceLinkTex = findFontTextView(R.id.car_detail_link);
		mMoreOnePublish = findFontTextView(R.id.more_one_publish);
		mCarNewPriceTex = findFontTextView(R.id.car_detail_new_price);
		mCarTrendPriceTex = findFontTextView(R.id.car_detail_trend_price);
		mCheckCarTrendTex = findFontTextView(R.id.car_detail_see_trend);
		mCheckCarTrendTex1 = findFontTextView(R.id.car_detail_see_trend1);
		mCheckConfigTex = findFontTextView(R.id.car_detail_see_config);
		mCheck_esc=findFontTextView(R.id.check_esc);
		// -------------------车辆基本信息-----------------
		mMileTex = findFontTextView(R.id.car_detail_mile);
		mEmissionTex = findFontTextView(R.id.car_detail_emission);
		mPaiTex = findFontTextView(R.id.car_detail_pai);
		mGearBoxTex = findFontTextView(R.id.car_detail_gear_box);
		mDateTex = findFontTextView(R.id.car_detail_date);
		mAddressTex = findFontTextView(R.id.car_detail_address);

		mShuoMingTex = findFontTextView(R.id.car_detail_shuo_ming);
		mContactTex = findFontTextView(R.id.car_detail_contact);


		//车辆审核
		mTitleContentTex = findFontTextView(R.id.title_content);
		mChaKanTex = findFontTextView(R.id.cha_kan);
		mContent = findFontTextView(R.id.content);
		mLin = (LinearLayout) findViewById(R.id.lin);

	}

	/**
	 * Every clickable view goes to the single onClick switch, keyed by view id; the title bar's
	 * right text goes to onClickRight.
	 */
	@Override
	public void setEvent() {
		mCarPriceLinkTex.setOnClickListener(this);
		mCheckCarTrendTex.setOnClickListener(this);
		mCheckCarTrendTex1.setOnClickListener(this);
		mCheckConfigTex.setOnClickListener(this);
		mContactTex.setOnClickListener(this);
		mCheck_esc.setOnClickListener(this);
		mChaKanTex.setOnClickListener(this);
		setOnRightClickListener(this);

	}

	@Override
	public void initData() {

		mBigImages = new ArrayList<String> ();

		// The id is passed on unchecked, so a missing extra sends a null car_id to the detail
		// request.
		String car_id = getIntent().getStringExtra("car_id");
		Log.e("sj", "merchant car detail initData car_id----->>" + car_id);
		questCarDetail(car_id);
		// The pop is created after the detail request has been started. The request's success
		// callback calls setShouCangState on it, so it has to exist before that callback runs.
		mMorePop = new CarDetailMorePop(this, new CarDetailMorePop.ClickListener() {
			@Override
			public void clickItem(int type) {
				switch (type) {
				case 1:// 收藏
					if (isEntryNull()) {
						return;
					}
					// Only "0" counts as not favourited; any other value, including null, takes
					// the cancel path with the stored favourite_id.
					String isCollect = mEntity.getIs_favourite();
					if (TextUtils.equals("0", isCollect)) {
						String car_id = mEntity.getCar_id();
						addFavourite(car_id);
					} else {
						String favouriteId = mEntity.getFavourite_id();
						cancelFavourite(favouriteId);
					}
					break;
				case 2:// 分享
					if (isEntryNull()) {
						return;
					}
					// "4" is the same dealer-car type that the detail and favourite requests send.
					// Once the share content arrives, the listener opens the share sheet and warns
					// in a long toast that the shared page will show the user's phone instead of
					// the seller's.
					SharePop sharePop = new SharePop(MerchantCarDetailActivity.this,
							mEntity.getCar_id(), "4",
							mEntity.getTitle(), mEntity.getDescription(),
							mEntity.getNet_price(), new SharePop.ShareListener() {
								@Override
								public void shareContent(ShareContentEntity shareEntity) {
									String carDes = shareEntity.getDesc();
									String title = shareEntity.getTitle();
									String imagePath = shareEntity.getImage();
									String url = shareEntity.getExtenal_url();
									SharedUtil.showShare(MerchantCarDetailActivity.this, carDes, title,
											imagePath, url);
									Toast.makeText(MerchantCarDetailActivity.this,
											"分享后的页面，您的电话将替换原有卖家电话。请留意。", Toast.LENGTH_LONG)
											.show();
								}
							});
					sharePop.showAtLocation(mCarPriceTex, 16, 0, 0);
					break;
				case 3:// 举报
					if (isEntryNull()) {
						return;
					}
					// The report page gets the car id and uses the title as the car description.
					Intent informIntent = new Intent(MerchantCarDetailActivity.this, InformCarActivity.class);
					informIntent.putExtra("car_id", mEntity.getCar_id());
					informIntent.putExtra("car_des", mEntity.getTitle());
					MerchantCarDetailActivity.this.startActivity(informIntent);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// One Intent and Bundle serve every case; only the configuration case puts anything into
		// the bundle.
		Intent intent = new Intent();
		Bundle bundle=new Bundle();
		switch (v.getId()) {

		case R.id.car_detail_link:// 发布历史链接按钮
			if (isEntryNull()) {
				return;
			}
			intent.setClass(this, CarReleaseHistoryActivity.class);
			intent.putExtra("car_id", mEntity.getCar_id());
			startActivity(intent);
			break;
		case R.id.car_detail_see_trend1:// 查看价格走势

			if (isEntryNull()) {
				return;
			}
			// 根据后台返回的model_id和geo_code跳转到新车走势
			intent.setClass(this, CarPriceTrendActivity.class);
			intent.putExtra("model_id", mEntity.getModel_id());
			intent.putExtra("geo_code", mEntity.getGeo_code());
			startActivity(intent);
			break;
		case R.id.car_detail_see_trend:// 查看新车价
			
				if (isEntryNull()) {
					return;
				}
				// With a new-car price, the button goes straight to the trend page; without one,
				// the user picks a model in the brand pop, preset to this car's brand and series.
				if (hasNewCarPrice) {//有新车价
					// 根据后台返回的model_id和geo_code跳转到新车走势
					intent.setClass(this, CarPriceTrendActivity.class);
					intent.putExtra("model_id", mEntity.getModel_id());
					intent.putExtra("geo_code", mEntity.getGeo_code());
					startActivity(intent);
				} else {//无新车价
					
					if (mBrandPop == null) {
						mBrandPop = new BrandPop(MerchantCarDetailActivity.this,
								CarBrandDataBaseHelper
										.getBrandList(MerchantCarDetailActivity.this),
								new BrandPop.BrandSeriesModelIdCallBack() {
									@Override
									public void getBrandSeriesModelId(String brandId,
											String seriesId, String modelId, String carFullName) {
										Intent intent = new Intent(MerchantCarDetailActivity.this,
												NewCarPriceShowActivity.class);
										// The model id is trimmed before it is passed on, so any
										// surrounding whitespace from the picker is dropped.
										intent.putExtra("model_id", modelId.trim());
										intent.putExtra("title", carFullName);
										startActivity(intent);
									}
								});
					}
					// The preset is applied before every show, including when the pop is reused.
					mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
				
					mBrandPop.showAtLocation(v, Gravity.FILL, 0, 0);
				}

			break;
		case R.id.check_esc://查看二手车价
			if(isEntryNull())
				return;
			Intent oldCarIntent = new Intent(MerchantCarDetailActivity.this,
					Second_Car_Price_Show_acty.class);
			oldCarIntent.putExtra("car_id", mEntity.getCar_id());
			// The series name goes to the second-hand price page as its title.
			oldCarIntent.putExtra("title", mEntity.getSeries());
			oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
			startActivity(oldCarIntent);
			break;

		case R.id.car_detail_see_config:// 查看车辆配置
			if (isEntryNull()) {
				return;
			}
			intent.setClass(this, ConfigureActivity.class);
			bundle.putString("car_id",mEntity.getCar_id());
			bundle.putString("model_id",mEntity.getModel_id());
			bundle.putString("config_title",mEntity.getTitle());
			bundle.putString("geo_code", mEntity.getGeo_code());
			// The configuration page receives its values inside a nested Bundle under "bundle",
			// not as flat extras, so it must read them from there.
			intent.putExtra("bundle",bundle);
			startActivity(intent);
			break;
		case R.id.cha_kan:
			if(isEntryNull()){
				return;
			}
			// Opens the web page for the application section shown when show_apply_flag is "1".
			Intent intent1=new Intent(this,CheckWebViewActivity.class);
			intent1.putExtra("url", mEntity.getApply_h5_url());
			intent1.putExtra("title", mEntity.getApply_title());
			startActivity(intent1);
			
			break;
		case R.id.car_detail_contact://联系方式
			// Treats a missing entity and an empty mobile alike: both show the same toast and open
			// no dialog.
			if(mEntity==null||TextUtils.isEmpty(mEntity.getMobile())){
			showToast("暂无联系方式");
			return;
			}
			final String phone = mEntity.getMobile();
			final String name=mEntity.getContactor();
			createContactDialog(name, phone);
			break;

		default:
			break;
		}
	}
	/**
	 * Runs on every stop. The flag is true only after the call button was pressed, so leaving the
	 * page by other means shows no tagging dialog.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(isShowFlagDialog){
			createFlagDialog();
		}
	}
	/**
	 * 创建代办申请对话框,确定后提交对应的代办申请
	 * @param type 代办类型:1检测,2过户,3物流
	 */
	public void createDialog(final int type){
		// A type outside 1 to 3 leaves the label empty, and the confirm switch below then has no
		// case for it, so confirm does nothing and the dialog stays open.
		String str="";
	    switch (type) {
		case 1:
		str="代办检测";
			break;
		case 2:
		str="代办过户";
			break;
		case 3:
		str="代办物流";
			break;

		}
	// For example, type 2 puts "代办过户" into the sentence that says the user will be phoned about
	// fees and paperwork.
	String content="您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得"+str+"的费用和手续方面的信息。谢谢！";
	// The confirm handler reads mEntity, so this dialog must only be opened after the detail has
	// loaded.
	final Dialog dialog=new Dialog(this,R.style.dialog);
	View v=LayoutInflater.from(this).inflate(R.layout.apply_dialog_layout,new LinearLayout(this),false);
	dialog.setContentView(v);
	FontTextView cancelTex=(FontTextView)dialog.findViewById(R.id.cancel);
	FontTextView callOutTex=(FontTextView)dialog.findViewById(R.id.call_out);
	FontTextView dialogContentTex=(FontTextView)dialog.findViewById(R.id.dialog_content);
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
			// Each case sends its own apply request and then closes the dialog; any message about
			// the result comes from that request's callback.
			switch (type) {
			case CHECK_TYPE:
			applyDetect(mEntity.getCar_id());//请求后台数据
			dialog.dismiss();
				break;
			case GUOHU_TYPE:
			applyTransfer(mEntity.getCar_id());//请求后台数据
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
	/**
	 * 创建联系人对话框
	 */
	private void createContactDialog(String contact_Name,final String contact_Phone) {
		// The name and phone are passed in by onClick after it checks that the mobile is not
		// empty.
		final Dialog dialog = new Dialog(MerchantCarDetailActivity.this, R.style.dialog);
		View v = LayoutInflater.from(MerchantCarDetailActivity.this).inflate(
				R.layout.contacts_dialog_layout, new LinearLayout(
						MerchantCarDetailActivity.this), false);
		dialog.setContentView(v);
		FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog
				.findViewById(R.id.call_out);
		FontTextView contactName = (FontTextView) dialog
				.findViewById(R.id.contact_name);
		FontTextView contactPhone = (FontTextView) dialog
				.findViewById(R.id.contact_phone);
		contactName.setText("联系人：" + contact_Name);
		contactPhone.setText(contact_Phone);
		callOutTex.setText("呼叫");
		cancelTex.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				dialog.dismiss();
			}
		});
		callOutTex.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Set before the call starts, so the onStop that follows when the call screen
				// covers this page sees it and shows the tagging dialog.
				isShowFlagDialog=true;
				// Reports the call to the server with the entity's mobile, which is the same
				// number passed in as contact_Phone.
				callSeller(mEntity.getCar_id(), mEntity.getMobile());
				// ACTION_CALL places the call at once instead of opening the dialer, and Android
				// requires the CALL_PHONE permission for it.
				Intent intent1 = new Intent("android.intent.action.CALL",Uri.parse("tel:" + contact_Phone));
				startActivity(intent1);
				dialog.dismiss();

			}

		});
		dialog.show();
	}
	/**
	 * 呼叫过后选择弹出打标dialog
	 */
	private void createFlagDialog(){
		final Dialog dialog=new Dialog(MerchantCarDetailActivity.this,R.style.dialog);
		View v=LayoutInflater.from(MerchantCarDetailActivity.this).inflate(R.layout.flag_dialog_layout, new FrameLayout(MerchantCarDetailActivity.this),false);
		dialog.setContentView(v);
		GridView mGridView=(GridView) dialog.findViewById(R.id.flag_grid);
		ImageView deleteBtn=(ImageView) dialog.findViewById(R.id.delete_btn);
		FlagCarAdapter adapter=new FlagCarAdapter(MerchantCarDetailActivity.this, R.layout.flag_dialog_item);
		// The two arrays are matched by index: label i is sent with type i. The types are powers
		// of two, from 1 to 128.
		String []contents={"信息不正确", "虚假车源", "此车已售", "索要定金", "无法过户", "联系不上",
				"稍后联系", "收藏"};
		String[]types={"1", "2", "4", "8", "16", "32", "64", "128"};
		final List<InformCarModel> carModelList=new ArrayList<InformCarModel>();
		for (int i = 0; i < contents.length; i++) {
			InformCarModel  carModel=new InformCarModel();
			carModel.setInformContent(contents[i]);
			carModel.setReason_type(types[i]);
			carModelList.add(carModel);
		}
		adapter.setItems(carModelList);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last item, "收藏" with type "128", also adds a favourite before it sends the
				// tag like any other item.
				if(position==carModelList.size()-1){//如果是收藏
					addFavourite(mEntity.getCar_id());
				}
				// addFlag's success closes this activity, so picking any item leads back to the
				// previous page.
				addFlag(mEntity.getCar_id(),carModelList.get(position).getReason_type());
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
		// Cleared right after showing, so only one dialog appears per call even if the page stops
		// again.
		isShowFlagDialog=false;
	}
	/**
	 * 点击右边的图标,弹出更多的pop
	 */
	@Override
	public void onClickRight() {
		// Toggles the more pop. mMorePop is created in initData, so a tap before initData has run
		// would fail. After the car is found offline, the detail callback removes this listener.
		if (mMorePop.isShowing()) {
			mMorePop.dismiss();
		} else {
			mMorePop.showAtLocation(getRightView(), Gravity.RIGHT
					| Gravity.TOP,
					getResources().getDimensionPixelSize(R.dimen.width13),
					getResources().getDimensionPixelSize(R.dimen.height65));
		}
	}

	/**
	 * Left empty: the right image in the title bar has no action on this page.
	 */
	@Override
	public void onClickRightImageView() {
	}

	/**
	 * 显示网络加载的图片,并且设置他们是轮播
	 * @param images
	 */
	private void showPic(List<ImageEntity> images) {
		// Builds one image view per entry, loads its small URL, and records the large URL at the
		// same index for the picture browser.
		List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView> ();
		int size = images.size();
		for (int i = 0; i < size; i++) {
			ImageEntity entity = images.get(i);
			String imageUrl = entity.getS();
			String bigImgUrl = entity.getB();
			NetworkImageView niv = new NetworkImageView(this);
			niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			NetWorking.getInstance(this).img(imageUrl, niv);
			// A final copy of the loop index, so each click handler keeps its own page position.
			final int pos = i;
			niv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
				
					Intent intent = new Intent(MerchantCarDetailActivity.this,
							BrowseBigPicActivity.class);
					intent.putStringArrayListExtra("photoList", mBigImages);
					intent.putExtra("pos", pos);
					startActivity(intent);
				}
			});
			networkImageViewList.add(niv);
			mBigImages.add(bigImgUrl);
		}
		mCarPicView.setBuilder(new ExViewPager.Builder()
				.setAdsModels(networkImageViewList)
				.setIndicationConversionPic(new int[] {
						R.drawable.dot_focused,
						R.drawable.dot_normal
				}));
		// With a single picture there is nothing to page through, so the dot indicator is hidden.
		if(networkImageViewList.size()==1){
			mCarPicView.setIndicatorLayoutVisible(View.GONE);
		}
		// The pager is given its builder (pages plus focused and normal dot images) before execute
		// is called.
		mCarPicView.execute();
	}

	/**
	 * 请求车辆详情数据
	 * 
	 * @param car_id
	 */
	public void questCarDetail(String car_id) {

		// Sends the car id with car_type 4, the type used for dealer cars in all the requests in
		// this class.
		HashMap<String, Object> params = new HashMap<String, Object> ();
		params.put("car_id", car_id);
		params.put("car_type", 4);// 车商车为4
		NetWorking.getInstance(this).get(
				Urls.getUrl("/car/v1/detail", params),
				new CarSourceCompileListener<MerchantCarDetailEntity>(
						this) {
					@Override
					public void success(final MerchantCarDetailEntity entity) {

						// Stored first, so isEntryNull turns false and every button guarded by it
						// starts working.
						mEntity = entity;
						String model_id = entity.getModel_id();
						String geo_code = entity.getGeo_code();
						// 根据车辆的车组识别号 和 地区编码请求 新车参考报价
						questNewPriceTrend(model_id, geo_code);
						// Shown here but hidden again further down when show_history_flag is "0",
						// so this order keeps the hide in force.
						mCarPriceLinkTex.setVisibility(View.VISIBLE);// 请求到数据后显示链接可点
						// 设置车辆数据
						mCarDesTex.setText(entity.getTitle());
						// For example, a net_price of "12.5" shows as "¥12.5万".
						mCarPriceTex.setText("¥" + entity.getNet_price() + "万");
						mMileTex.setText(entity.getMileage());
						mEmissionTex.setText(entity.getEmission_standard());
						mPaiTex.setText(entity.getDisplacement());
						mGearBoxTex.setText(entity.getGearbox());
						mDateTex.setText(entity.getLicence_date());
						mAddressTex.setText(entity.getLicense_plate_city());
						String desc = entity.getDescription();
						if (!TextUtils.isEmpty(desc)) {
							// Turns each two-character backslash-n sequence from the server into a
							// real line break.
							desc = desc.replace("\\n", "\n");
						}
						mShuoMingTex.setText(desc);
						// 显示一车多发布是否显示
						String isMorePublish = entity.getIs_multisite();
						// With no multi-site label, the link image gets a right margin of width100
						// and the link text loses its margins, which fills the space the label
						// leaves.
						if (TextUtils.equals("0", isMorePublish)) {
							mMoreOnePublish.setVisibility(View.GONE);
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg
									.getLayoutParams();
							params.setMargins(0, 0, getResources()
									.getDimensionPixelSize(R.dimen.width100), 0);
							mLinkImg.setLayoutParams(params);
							FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) mCarPriceLinkTex
									.getLayoutParams();
							params1.setMargins(0, 0, 0, 0);
							mCarPriceLinkTex.setLayoutParams(params1);
						} else {
							mMoreOnePublish.setVisibility(View.VISIBLE);
						}
						// 是否收藏
						String isCollect = entity.getIs_favourite();
						// Same rule as the menu click: only "0" shows the add label; anything else
						// shows the cancel label.
						if (TextUtils.equals("0", isCollect)) {
							mMorePop.setShouCangState("收藏");
						} else {
							mMorePop.setShouCangState("取消收藏");
						}
						// 车辆是否已下线
						String isOffline = entity.getIs_offline();
						// An offline car shows the offline image, passes true to the root view's
						// setmTouchOffset, removes the more-menu listener and makes the contact
						// text unclickable. The other buttons keep their listeners.
						if (TextUtils.equals("1", isOffline)) {
							mRootView.setmTouchOffset(true);
							mOfflineImg.setVisibility(View.VISIBLE);// 显示已下线
							setOnRightClickListener(null);
							mContactTex.setClickable(false);
						}
						// 显示车辆照片
						List<ImageEntity> list = entity.getImage();
						// A null or empty image list hides the pager and shows the no-picture
						// image instead.
						if (list == null || list.size() < 1) {
							mCarPicView.setVisibility(View.GONE);
							mWUTUImg.setVisibility(View.VISIBLE);
						} else {
							showPic(list);//显示车辆照片
						}
						//车辆历史记录是否显示
						if(TextUtils.equals("0", entity.getShow_history_flag())){
							mLinkImg.setVisibility(View.GONE);
							mCarPriceLinkTex.setVisibility(View.GONE);
						}
						
						//车辆审核是否显示
						if(TextUtils.equals("1",entity.getShow_apply_flag())){
							
							// The application section is filled and shown only when
							// show_apply_flag is exactly "1"; it starts out in whatever state the
							// layout gives it.
							mTitleContentTex.setText(entity.getApply_title());
							mContent.setText(entity.getApply_desc());
							mLin.setVisibility(View.VISIBLE);
							}		
					
						}
				});
	}

	/**
	 * 获取新车价格趋势
	 * @param model_id
	 * @param geo_code
	 */
	private void questNewPriceTrend(String model_id, String geo_code) {

		// Asks "/car_models/v1/price" for the reference price and its one-month trend for the
		// car's model and region.
		HashMap<String, Object> params = new HashMap<String, Object> ();
		params.put("model_id", model_id);
		params.put("geo_code", geo_code);
		NetWorking.getInstance(this).get(
				Urls.getUrl("/car_models/v1/price", params),
				new CarSourceCompileListener<NewPriceModel>(this) {

					@Override
					public void success(NewPriceModel newPriceModel) {

						// An empty current price hides the price container and leaves the trend
						// button in its layout state. A non-empty price, for example "20", shows
						// "新车参考价:20万" and makes the button visible.
						if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {// 无新车价
							mCarNewPriceTex.setText("暂无新车参考价");
							mPriceContainer.setVisibility(View.GONE);
							hasNewCarPrice=false;
						} else {
							mCarNewPriceTex.setText("新车参考价:"
									+ newPriceModel.getCurrent_new_price() + "万");
							mCheckCarTrendTex.setVisibility(View.VISIBLE);// 有新车价才显示查看新车走势
							hasNewCarPrice=true;
						}
						// The spread always gets "万" appended. For example, trend "-1" with spread
						// "0.8" shows "一个月内下降0.8万", and "0" hides the trend text. Any other value
						// leaves the text as it was.
						String trendType = newPriceModel.getPrice_trend();
						String trendPrice = newPriceModel.getPrice_spread()
								+ "万";
						if (TextUtils.equals("-1", trendType)) {// 一个月内下降
							mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
						} else if (TextUtils.equals("1", trendType)) {// 一个月内上涨
							mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
						} else if (TextUtils.equals("0", trendType)) {// 一个月内保持不变
							mCarTrendPriceTex.setVisibility(View.GONE);
						}

					}
				});
	}

	/**
	 * 添加收藏
	 * @param car_id
	 */
	private void addFavourite(String car_id) {

		// The user id and auth code come from the application's shared preferences and default to
		// empty strings. Every POST in this class sends them this way.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "4");// 车商车为4
		// The favourite request sends car_type "4", like the detail request.
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						try {
							showToast("收藏成功");
							// The toast is shown before favourite_id is parsed. If parsing fails,
							// the stack trace is printed and the entity and menu label keep their
							// old values.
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

	/**
	 * 取消收藏
	 * @param favouriteId
	 */
	private void cancelFavourite(String favouriteId) {

		// Cancels by the favourite id saved when the favourite was added or when the detail was
		// loaded.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		// The single id is sent under the plural key favourite_ids.
		params.put("favourite_ids", favouriteId);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel",
				params, new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						showToast("取消成功");
						mMorePop.setShouCangState("收藏");
						// Only the flag is reset; favourite_id keeps its old value until a new add
						// replaces it.
						mEntity.setIs_favourite("0");
					}
				});
	}

	/**
	 * 申请二手车过户
	 * @param car_id
	 */
	private void applyTransfer(String car_id) {

		// Sends the transfer application for this car. A success and a failure each end in a
		// toast, the failure showing the server's message.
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

	/**
	 * 申请二手车检测
	 * @param car_id
	 */
	private void applyDetect(String car_id) {

		// Same request shape as applyTransfer, posted to the inspection endpoint with its own
		// success text.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect",
				params, new CarSourceCompileListener(this) {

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

	/**
	 * 代办物流
	 * @param car_id
	 */
	private void applyTransport(String car_id) {

		// Same request shape as applyTransfer, posted to the logistics endpoint with its own
		// success text.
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

	/**
	 * 获得分享内容
	 * @param car_id
	 */
	private void requestShareContent(String car_id) {

		// Asks for share content with car_type "4" and share_to "1" and stores the result in
		// mShareEntity.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "4");
		params.put("share_to", "1");
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share",
				params, new CarSourceCompileListener<ShareContentEntity> (this) {

					@Override
					public void success(ShareContentEntity shareContentEntity) {
						mShareEntity = shareContentEntity;
					}
				});
	}

	/**
	 * 上报呼叫卖家
	 * @param carId
	 * @param mobile
	 */
	private void callSeller(String carId, String mobile) {
		// Reports that the seller was called. Its listener overrides only isDialogShow, returning
		// false, and adds no success or failure handling.
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", carId);
		params.put("mobile", mobile);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/action/v1/call_sells",
				params, new CarSourceCompileListener(this) {
						@Override
						  public boolean isDialogShow() {
							return false;
						}
				});
	}
	
	/**
	 * 车商车打标
	 * @param car_id
	 * @param tag_type
	 */
	private void addFlag(String car_id,String tag_type) {
		// Sends the tag type picked in the tagging dialog, with car_type "4".
		HashMap<String,String>params=new HashMap<String, String>();
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("tag_type", tag_type);
		params.put("car_type", "4");
		NetWorking.getInstance(this).post(Urls.BASE_URL+"/car/v1/add_tag", params, new CarSourceCompileListener(this) {
			
			// A successful tag closes this detail page.
			@Override
			public void success(String result) {
			//打标后退回到前一个页面
				finish();
			}
		});
		
	}
	/**
	 * 车辆数据是否为空
	 * @return
	 */
	private boolean isEntryNull(){
		// True until the detail request has succeeded; every action that needs car data checks
		// this first.
		if(mEntity==null){
			return true;
		}
		return false;
	}
}
