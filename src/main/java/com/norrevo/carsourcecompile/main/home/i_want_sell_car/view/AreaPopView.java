/*
 * Full-screen, focusable popup for picking a province and then, if it has cities, a city.
 * Provinces sit in an expandable list grouped by the side-bar entries in groupList. Tapping a
 * province with cities stores its id and name and slides out a city list. Tapping a city, or a
 * province without cities, passes ids and names to SelectedProvinceCityListener and dismisses the
 * popup. The province fields set by onChildClick are read by the later onItemClick, so a city
 * choice always pairs with the last province tapped.
 */
package com.norrevo.carsourcecompile.main.home.i_want_sell_car.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.main.home.car_res.adapter.AreaAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.CityAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.library.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.hyphenate.easeui.R;

import java.util.List;

/**
 * 地区选择pop
 */
public class AreaPopView extends PopupWindow implements CYHZ_BrandViewLayout.OnSelectedListener {

	private Context mContext;
	/**
	 * Provinces per group, indexed as [groupPosition][childPosition]; mGroupList supplies the
	 * group headings in the same order.
	 */
	private List<List<ProvinceEntity>> mLists;
	private List<String> mGroupList;
	private List<CityEntity> mCityEntityList;
	private CYHZ_BrandViewLayout mProvinceView;
	private CityAdapter mCityAdapter;
	private AreaAdapter mAreaAdapter;
	private SelectedProvinceCityListener mSelectedProvinceCityListener;
	/**
	 * mProvinceName and mProvinceId are set on each province tap and later sent along with the
	 * chosen city.
	 */
	private String mProvinceName;
	private String mProvinceId;
	private String mCityName;
	private String mCityId;

	public AreaPopView(Context context, List<String> groupList, List<List<ProvinceEntity>> lists, List<CityEntity> cityEntityList, SelectedProvinceCityListener selectedProvinceCityListener) {
		super(context);
		mContext = context;
		mLists = lists;
		mGroupList = groupList;
		mCityEntityList = cityEntityList;
		mSelectedProvinceCityListener = selectedProvinceCityListener;
		initView();
		initData();
	}

	private void initView() {
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimBottom);
		// Focusable so the popup receives touches and the back key while shown.
		setFocusable(true);

		// 实例化一个ColorDrawable颜色为白色
		ColorDrawable dw = new ColorDrawable(0xffffffff);
		// 设置弹出窗体的背景
		setBackgroundDrawable(dw);
		
		mProvinceView = new CYHZ_BrandViewLayout(mContext);
		setContentView(mProvinceView);
	}

	private void initData() {
		mAreaAdapter = new AreaAdapter(mContext, mGroupList, mLists);
		// Side-bar entries are the group headings; the pixel size comes from the width14
		// dimension.
		mProvinceView.setSideBarData(mGroupList, mContext.getResources().getDimensionPixelSize(com.example.zhihuangtongerqi.R.dimen.width14));
		mProvinceView.setExpandableListViewAdapter(mAreaAdapter);
		mProvinceView.expand(true);
		mProvinceView.setListViewWidth(mContext.getResources().getDimensionPixelSize(com.example.zhihuangtongerqi.R.dimen.width180));
		mProvinceView.setSelectedListener(this);

		mCityAdapter = new CityAdapter(mContext, com.example.zhihuangtongerqi.R.layout.city_item_layout);
		mProvinceView.setLisViewAdapter(mCityAdapter);

	}

	@Override
	public void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		List<CityEntity> list = mLists.get(groupPosition).get(childPosition).getCityEntities();
		mProvinceName = mLists.get(groupPosition).get(childPosition).getProvinceName();
		mProvinceId = mLists.get(groupPosition).get(childPosition).getProvinceId();
		// For example, a province with 0 cities (or a null list) is reported at once with empty
		// city id and name.
		if (list != null && list.size() > 0) {
			mProvinceView.slideOut();
			// The previous province's cities are cleared before the new list is set, so the city
			// list shows only the province just tapped.
			mCityAdapter.getItems().clear();
			mCityAdapter.setItems(list);
			mCityAdapter.notifyDataSetChanged();
		} else {
			if (mSelectedProvinceCityListener != null) {
				mSelectedProvinceCityListener.select(mProvinceId, "", mProvinceName, "");
			}
			dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the city adapter's current items, which belong to the last province
		// tapped.
		List<CityEntity> list = mCityAdapter.getItems();
		CityEntity entity = list.get(position);
		if (mSelectedProvinceCityListener != null) {
			mSelectedProvinceCityListener.select(mProvinceId, entity.getCityId(), mProvinceName, entity.getCityName());
		}
		dismiss();
	}

	/**
	 * 选中之后回调
	 */
	public interface SelectedProvinceCityListener {
		/**
		 * 
		 * @param pId
		 *            省份id
		 * @param cId
		 *            城市id
		 * @param pName
		 *            省份名称
		 * @param cName
		 *            城市名称
		 */
		void select(String pId, String cId, String pName, String cName);
	}
}
