/*
 * Binds each merchant purchase request to a list row and lets the user phone the requester. The
 * base HolderAdapter gets the row layout from buildLayoutView, and buindViewHolder looks up the
 * row's views once into a ViewHolder. buildViewData then fills those views from one entity. When
 * the entity has a mobile number, tapping the phone area first posts a call record through
 * takePhone and then starts a call intent. takePhone reads login values from the application's
 * shared preferences.
 */
package com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.HolderAdapter;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.merchant_purchase.model.MerchantPurchaseEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class MerchantPurchaseAdapter extends HolderAdapter<MerchantPurchaseEntity> {

	/**
	 * Kept for takePhone, which has no context parameter of its own and needs one for the
	 * networking client and its listener.
	 */
	private Context mContext;

	public MerchantPurchaseAdapter(Context context,
			List<MerchantPurchaseEntity> dateList) {
		super(context, dateList);
		mContext = context;
	}

	@Override
	public int buildLayoutView() {
		return R.layout.item_merchant_purchase_layout;
	}

	@Override
	public Object buindViewHolder(View converView) {
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.mQiu_gou_name_tv = (TextView) converView
				.findViewById(R.id.mQiu_gou_name_tv);
		viewHolder.mYou_xiao_time_tv = (TextView) converView
				.findViewById(R.id.mYou_xiao_time_tv);
		viewHolder.mPrice_tv = (TextView) converView
				.findViewById(R.id.mPrice_tv);
		viewHolder.mShang_pai_time_tv = (TextView) converView
				.findViewById(R.id.mShang_pai_time_tv);
		viewHolder.mCar_color_tv = (TextView) converView
				.findViewById(R.id.mCar_color_tv);
		viewHolder.mPai_liang_tv = (TextView) converView
				.findViewById(R.id.mPai_liang_tv);
		viewHolder.mBian_su_xiang_tv = (TextView) converView
				.findViewById(R.id.mBian_su_xiang_tv);
		viewHolder.mHe_shi_tv = (TextView) converView
				.findViewById(R.id.mHe_shi_tv);
		viewHolder.mHe_shi_time_tv = (TextView) converView
				.findViewById(R.id.mHe_shi_time_tv);
		viewHolder.mBrand_series_tv = (TextView) converView
				.findViewById(R.id.mBrand_series_tv);
		viewHolder.mYi_lian_xi_iv = (ImageView) converView
				.findViewById(R.id.mYi_lian_xi_iv);
		viewHolder.mTake_phone_ll = (LinearLayout) converView.findViewById(R.id.mTake_phone_ll);

		return viewHolder;
	}

	@Override
	public void buildViewData(final Context context, final Object holder,
			final MerchantPurchaseEntity merchantPurchaseEntity, int position) {
		final ViewHolder viewHolder = (ViewHolder) holder;
		// Each text joins a label prefix with the raw getter value; Java string concatenation
		// turns a null value into the text "null" rather than failing.
		viewHolder.mQiu_gou_name_tv.setText(merchantPurchaseEntity
				.getRq_addr() + merchantPurchaseEntity.getRq_name());
		viewHolder.mYou_xiao_time_tv.setText("有效期："
				+ merchantPurchaseEntity.getRq_validity_term());
		viewHolder.mBrand_series_tv.setText("车   系："
				+ merchantPurchaseEntity.getSeries());
		viewHolder.mShang_pai_time_tv.setText("上牌时间："
				+ merchantPurchaseEntity.getLicence_year());
		viewHolder.mPrice_tv.setText("最高价："+merchantPurchaseEntity.getMax_price());
		viewHolder.mCar_color_tv.setText("车辆颜色："
				+ merchantPurchaseEntity.getColor());
		viewHolder.mPai_liang_tv
				.setText("排   量："+merchantPurchaseEntity.getDisplacement());
		viewHolder.mBian_su_xiang_tv.setText("变  速 箱："
				+ merchantPurchaseEntity.getGearbox());
		viewHolder.mHe_shi_tv.setText(merchantPurchaseEntity
				.getVerify_content());
		viewHolder.mHe_shi_time_tv.setText("核实时间："
				+ merchantPurchaseEntity.getVerify_date());

		// TextUtils.equals handles null, so only the exact string "1" shows the contacted icon;
		// null, empty or any other value hides it, and it is hidden explicitly because a reused
		// row may still be showing it.
		if (TextUtils.equals(merchantPurchaseEntity.getContacted_flag(), "1")) {
			viewHolder.mYi_lian_xi_iv.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mYi_lian_xi_iv.setVisibility(View.GONE);
		}
		// A null or empty mobile gets the toast listener instead, so every bind replaces the row's
		// click listener.
		if (!TextUtils.isEmpty(merchantPurchaseEntity.getRq_mobile())) {
			viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					// The call record is posted before the call intent starts; its response body
					// is not used, so nothing below depends on it.
					takePhone(merchantPurchaseEntity);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ merchantPurchaseEntity.getRq_mobile()));
					context.startActivity(intent);
					// The icon is shown on this view only; the entity's contacted flag is not
					// changed here, so a later bind of this row shows whatever that flag holds.
					viewHolder.mYi_lian_xi_iv.setVisibility(View.VISIBLE);
				}
			});
		} else {
			// A recycled row must not keep the previous item's call listener
			viewHolder.mTake_phone_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					Toast.makeText(context, "此用户没有电话", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void takePhone(MerchantPurchaseEntity merchantPurchaseEntity) {
		// Missing login values come back as empty strings from the getString default rather than
		// null.
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("auth_code",
				CarSourceApplication.getApplication().getShare()
						.getString("auth_code", ""));
		parmas.put("user_id", CarSourceApplication.getApplication().getShare()
				.getString("user_id", ""));
		parmas.put("requirement_id", merchantPurchaseEntity.getRq_id());
		parmas.put("mobile", merchantPurchaseEntity.getRq_mobile());
		parmas.put("requirement_type", merchantPurchaseEntity.getRq_type());
		NetWorking.getInstance(mContext).post(
				Urls.BASE_URL + "/action/v1/call_onfire", parmas,
				new CarSourceCompileListener(mContext) {

					// The response is ignored; only the post itself matters here.
					@Override
					public void success(String entity) {
					}
				});
	}

	/**
	 * Holds one reference per looked-up view, so binding a reused row does not repeat
	 * findViewById.
	 */
	class ViewHolder {
		TextView mQiu_gou_name_tv;
		TextView mYou_xiao_time_tv;
		TextView mPrice_tv;
		TextView mShang_pai_time_tv;
		TextView mCar_color_tv;
		TextView mPai_liang_tv;
		TextView mBian_su_xiang_tv;
		TextView mHe_shi_tv;
		TextView mHe_shi_time_tv;
		TextView mBrand_series_tv;
		ImageView mYi_lian_xi_iv;
		LinearLayout mTake_phone_ll;
	}
}
