/*
 * Builds a form for a merchant to post an urgent request for a vehicle: a car series, a price,
 * start and end years, a colour, a gearbox, a displacement and a remark. Each picker row opens a
 * bottom popup that writes its choice into that row's text view and keeps its own id. The series
 * picker stores the brand and series ids through a callback, and the displacement list is fetched
 * from the server for that series. Submitting checks every row, posts the collected ids and text,
 * and a success dialog then closes the screen. The price can also be filled from the budget
 * screen's result.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.ColorBottomPop;
import com.norrevo.carsourcecompile.common.view.EmissionBottomPop;
import com.norrevo.carsourcecompile.common.view.ExTimeBottomPop;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.model.NewBudgetEntity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.publish_purchase.view.GearBoxBottomPop;
import com.norrevo.library.view.wheelview.MenuItem;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家收车的发布急求
 *
 */
public class PublishRequirementActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * BudgetActivity's request and result code.
	 */
	public static final int BUDGET_RESULT_CODE = 1;

	private FrameLayout mCar_series_fl;

	/**
	 * Shows the full car name from the series picker; verifyInput treats the text 请选择 as not
	 * chosen.
	 */
	private TextView mCar_series_tv;

	/**
	 * Price input, held by the watcher in setEvent to at most two decimals and no more than
	 * 9999.99; its text is sent as max_total_price.
	 */
	private EditText mCar_price_et;

	private FrameLayout mCar_shang_pai_time_fl;

	private TextView mCar_shang_pai_time_tv;

	private FrameLayout mCar_color_fl;

	private TextView mCar_color_tv;

	private FrameLayout mCar_bian_su_xiang_fl;

	private TextView mCar_bian_su_xiang_tv;

	private FrameLayout mCar_pai_liang_fl;

	private TextView mCar_pai_liang_tv;

	private EditText mRemark_ev;

	private TextView mSubmit_tv;

	@SuppressWarnings("unused")
	private String mMin_total_price;

	@SuppressWarnings("unused")
	private String mMax_total_price;

	/**
	 * Created on the first series tap inside mHandler and reused after that.
	 */
	private BrandPop mBrandPop;

	private ColorBottomPop mColorBottomPop;

	private GearBoxBottomPop mGearBoxBottomPop;

	/**
	 * Rebuilt from the server list on every displacement tap; null until the first list arrives.
	 */
	private EmissionBottomPop mDisplacementPop;

	private ExTimeBottomPop mTimeBottomPop;

	@SuppressWarnings("unused")
	private LocalBroadcastManager lbm;

	/**
	 * Set only by the series picker's callback; until then the displacement row refuses to open.
	 */
	private String mSeriesId;
	private String mBrandId;

	@Override
	public void findView() {
		setTitleViewText("发布急求");
		setContentView(R.layout.aty_publiish_requirement_layout);
		mCar_series_fl = (FrameLayout) findViewById(R.id.mCar_series_fl);
		mCar_series_tv = (TextView) findViewById(R.id.mCar_series_tv);
		mCar_price_et = (EditText) findViewById(R.id.mCar_price_et);
		mCar_shang_pai_time_fl = (FrameLayout) findViewById(R.id.mCar_shang_pai_time_fl);
		mCar_shang_pai_time_tv = (TextView) findViewById(R.id.mCar_shang_pai_time_tv);
		mCar_color_fl = (FrameLayout) findViewById(R.id.mCar_color_fl);
		mCar_color_tv = (TextView) findViewById(R.id.mCar_color_tv);
		mCar_bian_su_xiang_fl = (FrameLayout) findViewById(R.id.mCar_bian_su_xiang_fl);
		mCar_bian_su_xiang_tv = (TextView) findViewById(R.id.mCar_bian_su_xiang_tv);
		mCar_pai_liang_fl = (FrameLayout) findViewById(R.id.mCar_pai_liang_fl);
		mCar_pai_liang_tv = (TextView) findViewById(R.id.mCar_pai_liang_tv);
		mSubmit_tv = (TextView) findViewById(R.id.mSubmit_tv);
		mRemark_ev = (EditText) findViewById(R.id.mRemark_ev);
	}

	@Override
	public void setEvent() {
		mCar_series_fl.setOnClickListener(this);
		mCar_shang_pai_time_fl.setOnClickListener(this);
		mCar_color_fl.setOnClickListener(this);
		mCar_bian_su_xiang_fl.setOnClickListener(this);
		mCar_pai_liang_fl.setOnClickListener(this);
		mSubmit_tv.setOnClickListener(this);
		findViewById(R.id.mBudget_tv).setOnClickListener(this);

		// 控制输入格式
		mCar_price_et.addTextChangedListener(new TextWatcher() {

			// Each setText call below changes the text again and so runs this watcher again;
			// setSelection puts the cursor back at the end of the new text.
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two digits after the point: for "12.345" the point is at index 2
				// and 6 - 1 - 2 = 3 > 2, so the text is cut to "12.34".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mCar_price_et.setText(s);
						mCar_price_et.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mCar_price_et.setText(s);
					mCar_price_et.setSelection(2);
				}

				// Blocks leading zeros: "05" is cut back to "0", while "0.5" passes because its
				// second character is the point.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mCar_price_et.setText(s.subSequence(0, 1));
						mCar_price_et.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Upper bound: a value over 9999.99 loses its last character, so "10000" becomes
				// "1000"; text that does not parse as a number is left as it is.
				String temp = s.toString();
				if (!TextUtils.isEmpty(temp)) {
					float price = 0.00f;
					try {
						price = Float.valueOf(temp);
						if (price > 9999.99) {
							s.delete(temp.length() - 1, temp.length());
						}
					} catch (Exception e) {
					}
				}

			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View obj) {
		NBSEventTrace.onClickEvent(obj);
		int id = obj.getId();
		switch (id) {
		case R.id.mCar_series_fl:
			// Picker rows hide the soft keyboard first so that it does not cover the popup.
			closeKeyBoard(obj);
			// The series popup is opened through mHandler; the message carries the tapped view as
			// the popup's anchor, and the handler never reads what.
			Message message = Message.obtain();
			message.obj = obj;
			message.what = 0;
			mHandler.sendMessage(message);
			break;
		case R.id.mCar_shang_pai_time_fl:
			closeKeyBoard(obj);
			// Popups are built on the first tap and reused, so a reopened picker keeps its earlier
			// state and its target text view.
			if (mTimeBottomPop == null) {
				mTimeBottomPop = new ExTimeBottomPop(
						PublishRequirementActivity.this, mCar_shang_pai_time_tv);
			}
			mTimeBottomPop.showAtLocation((View) obj.getParent(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.mCar_color_fl:
			closeKeyBoard(obj);
			if (mColorBottomPop == null) {
				mColorBottomPop = new ColorBottomPop(this, mCar_color_tv);
			}
			mColorBottomPop.showAtLocation((View) obj.getParent(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.mCar_bian_su_xiang_fl:
			closeKeyBoard(obj);
			if (mGearBoxBottomPop == null) {
				mGearBoxBottomPop = new GearBoxBottomPop(this,
						mCar_bian_su_xiang_tv);
			}
			mGearBoxBottomPop.showAtLocation((View) obj.getParent(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.mCar_pai_liang_fl:
			closeKeyBoard(obj);
			// Displacements depend on the series, so this row needs mSeriesId; without it a toast
			// is shown and nothing is fetched.
			if (TextUtils.isEmpty(mSeriesId)) {
				showToast("请先选择车系");
				return;
			}
			getDisplacements(mSeriesId);
			break;
		case R.id.mSubmit_tv:
			if (verifyInput()) {
				publishRequest();
			}
			break;
		case R.id.mBudget_tv:
			// The same constant is checked as both the request code and the result code in
			// onActivityResult.
			startActivityForResult(new Intent(this, BudgetActivity.class), BUDGET_RESULT_CODE);
			break;
		default:
			break;
		}

	}

	/**
	 * Hides the soft keyboard for the window holding the given view and returns the input
	 * manager's result, which the callers here ignore.
	 */
	public boolean closeKeyBoard(View view) {
		InputMethodManager methodManager = (InputMethodManager) view
				.getContext().getSystemService(
						view.getContext().INPUT_METHOD_SERVICE);
		return methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Builds the brand and series popup on first use, loading the brand list from the local
	 * car-brand database, and shows it filling the screen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mBrandPop == null) {
				mBrandPop = new BrandPop(PublishRequirementActivity.this,
						CarBrandDataBaseHelper
								.getBrandList(PublishRequirementActivity.this),
						new BrandPop.BrandSeriesIdCallBack() {

							@Override
							public void getBrandSeriesId(String brand_id,
									String series_id, String carFullName) {
								// Stores both ids for publishRequest and unlocks the displacement
								// row; the full name goes into the series text so that verifyInput
								// sees the series as chosen.
								mBrandId = brand_id;
								mSeriesId = series_id;
								mCar_series_tv.setText(carFullName);
							}
						});
			}
			mBrandPop.showAtLocation((View) msg.obj, Gravity.FILL, 0, 0);
		};
	};

	/**
	 * Checks the rows in form order and shows a toast for the first unfilled row only; it returns
	 * true only when all seven rows have values. Picker rows count as empty while their text
	 * equals 请选择, and the price and the remark must be non-empty.
	 */
	private boolean verifyInput() {
		boolean result = false;
		String car_series_str = mCar_series_tv.getText().toString();
		String car_price_str = mCar_price_et.getText().toString();
		String car_color_str = mCar_color_tv.getText().toString();
		String car_shang_pai_str = mCar_shang_pai_time_tv.getText().toString();
		String car_bian_su_xiang_str = mCar_bian_su_xiang_tv.getText()
				.toString();
		String car_pai_liang_str = mCar_pai_liang_tv.getText().toString();
		String remark_str = mRemark_ev.getText().toString();
		if (TextUtils.equals(car_series_str, "请选择")) {
			showToast("请选择车系");
		} else if (TextUtils.equals(car_price_str, "")) {
			showToast("请填写价格");
		} else if (TextUtils.equals(car_color_str, "请选择")) {
			showToast("请选择车身颜色");
		} else if (TextUtils.equals(car_shang_pai_str, "请选择")) {
			showToast("请选择上牌时间");
		} else if (TextUtils.equals(car_bian_su_xiang_str, "请选择")) {
			showToast("请选择变速箱");
		} else if (TextUtils.equals(car_pai_liang_str, "请选择")) {
			showToast("请选择排量");
		} else if (TextUtils.isEmpty(remark_str)) {
			showToast("请填写备注");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The budget's top fills the price, which is sent as the highest price.
		if (requestCode == BUDGET_RESULT_CODE && resultCode == BUDGET_RESULT_CODE) {
			// data is read without a null check, so the budget screen must return an intent with a
			// NewBudgetEntity under "data". Setting the text runs the price watcher, so the value
			// is trimmed and capped like typed input.
			NewBudgetEntity budget = (NewBudgetEntity) data.getSerializableExtra("data");
			mMax_total_price = budget.getMax();
			mCar_price_et.setText(mMax_total_price);
		}
	}

	/**
	 * 发布请求
	 */
	private void publishRequest() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("brand_ids", mBrandId);
		parmas.put("series_ids", mSeriesId);
		// The gearbox, colour, displacement and year ids come from popups that are created when
		// their rows are tapped.
		parmas.put("gearbox", mGearBoxBottomPop.getGearId());
		parmas.put("color", mColorBottomPop.getColorId());
		// Only an upper price bound is sent; the lower bound stays empty.
		parmas.put("min_total_price", "");
		parmas.put("max_total_price", mCar_price_et.getText().toString());
		// The one chosen displacement is sent as both the lower and the upper bound; the 不限 item
		// gives an empty id for both.
		parmas.put("min_displacement", mDisplacementPop.getEmissionId());
		parmas.put("max_displacement", mDisplacementPop.getEmissionId());
		// The form post encodes the values itself.
		parmas.put("min_licence_year", mTimeBottomPop.getStartYear());
		parmas.put("max_licence_year", mTimeBottomPop.getEndYear());
		parmas.put("remark", mRemark_ev.getText().toString());
		// Credentials come from the application's shared preferences and fall back to empty
		// strings when absent.
		parmas.put("auth_code", CarSourceApplication.getApplication().
				getShare().getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare().
				getString("user_id", ""));
		parmas.put("geo_code", "");

		// Only success is overridden here; other outcomes go to the CarSourceCompileListener base
		// class.
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/requirement/v1/explicit",
				parmas, new CarSourceCompileListener(this) {

					@Override
					public void success(String entity) {
						createHintDialog();
					}
		});
	}

	/**
	 * Confirming dismisses the dialog and finishes the activity, which ends the publish flow.
	 */
	private void createHintDialog() {
		final Dialog hintDialog = new Dialog(this, R.style.contactdialog);
		hintDialog.setContentView(R.layout.dialog_hint_layout);
		TextView comfirmTV = (TextView) hintDialog.findViewById(R.id.mConfirm_tv);
		comfirmTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				hintDialog.dismiss();
				PublishRequirementActivity.this.finish();
			}
		});
		hintDialog.show();
	}
	
	/**
	 * Fetches the displacements for the given series and builds a new EmissionBottomPop on each
	 * call, anchored to the parent of the displacement row.
	 */
	private void getDisplacements(String series_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("series_id", series_id);
		NetWorking.getInstance(this).get(Urls.getUrl("/requirement/v1/get_displacements", params), 
				new CarSourceCompileListener(this){

					@Override
					public void success(String result) {
						List<MenuItem> displacements = new ArrayList<MenuItem>();
						try {
							JSONObject jsonObj = NBSJSONObjectInstrumentation.init(result);
							JSONArray jsonArray = jsonObj.getJSONArray("displacements");
							int len = jsonArray.length();
							// An empty list yields a single 不限 item with an empty id.
							if (len < 1) {
								MenuItem menuItem = new MenuItem();
								menuItem.setTitle("不限");
								menuItem.setId("");
								displacements.add(menuItem);
							} else {
								for (int i = 0; i < len; i++) {
									MenuItem menuItem = new MenuItem();
									String content = jsonArray.getString(i);
									Log.e("sj", "displacement content is :" + content);
									// Each value becomes an item whose title adds an "L": "1.6"
									// shows as "1.6L" with id "1.6".
									menuItem.setTitle(content + "L");
									menuItem.setId(content);
									displacements.add(menuItem);
								}
							}
							mDisplacementPop = new EmissionBottomPop(
									PublishRequirementActivity.this, mCar_pai_liang_tv, displacements);
							mDisplacementPop.showAtLocation((View) mCar_pai_liang_tv.getParent(),
									Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						} catch (JSONException e) {
							e.printStackTrace();
						}
							
					}
		});
	}
}
