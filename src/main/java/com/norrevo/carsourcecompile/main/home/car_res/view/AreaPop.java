/*
 * Full-screen area picker popup with two sources: an expandable province list, where a province
 * can slide out a list of its cities, and a grid of visited cities headed by an all-visited entry.
 * Each choice is saved through StateSaveUtil, reported to the SelectedCityListener, and then the
 * popup closes. The delete button toggles a grid mode in which tapping a city asks the server to
 * remove it, and onDismiss leaves that mode. mProvinceName and mProvinceId are set when a province
 * is tapped and reused when a city from its list is tapped.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.AreaAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.CityAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.GridAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.library.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class AreaPop extends PopupWindow implements View.OnClickListener, CYHZ_BrandViewLayout.OnSelectedListener, PopupWindow.OnDismissListener{
    /**
     * Grid entry flags: 0 is a normal city and the only state that can be deleted, 1 marks the
     * all-visited entry at index 0, and 2 marks the current selection.
     */
    private static final int CITY_DEFAULT_STATE = 0;
    private static final int CITY_DELETE_STATE = 1;
    private static final int CITY_SELECTED_STATE = 2;
    private View mView;
    private CYHZ_BrandViewLayout mProvinceView;
    private GridView mGridView;
    private GridAdapter mGridAdapter;
    private AreaAdapter mAreaAdapter;
    private CityAdapter mCityAdapter;
    private Context mContext;
    private List<String> mGroupList;
    private List<List<ProvinceEntity>> mLists;
    /**
     * Visited-cities grid data. Index 0 is reserved for the all-visited entry, so the counts shown
     * subtract one. The list passed to the constructor is modified in place.
     */
    private List<CityEntity> mCityEntityList;
    private SelectedCityListener mSelectedListener;
    private ImageView mDeleteBtn;
    private TextView mAreaCountTex;
    private FrameLayout mHeadContainer;
    /**
     * Raw Y of the last touch-down on the province list, used to find the swipe direction.
     */
    private float mY;
    private String mProvinceName;
    private String mProvinceId;
    private String mCityName;
    private String mCityId;

    public AreaPop(Context context, List<String> groupList, List<List<ProvinceEntity>> childList, List<CityEntity> cityEntityList, final SelectedCityListener listener){
        this.mSelectedListener = listener;
        this.mGroupList = groupList;
        this.mLists = childList;
        this.mCityEntityList = cityEntityList;
        this.mContext = context;
        // -1 is MATCH_PARENT for both sides, so the popup covers the window.
        setWidth(-1);
        setHeight(-1);
        setAnimationStyle(R.style.PopupWindowAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);
        mView = LayoutInflater.from(context).inflate(R.layout.area_layout, null);
        setOnDismissListener(this);
        setContentView(mView);
        findView();
    }

    private void findView() {
        mAreaCountTex = (FontTextView) mView.findViewById(R.id.area_count);
        mGridView = (ExGridView) mView.findViewById(R.id.area_grid);
        mProvinceView = (CYHZ_BrandViewLayout) mView.findViewById(R.id.city_list);
        mDeleteBtn = (ImageView) mView.findViewById(R.id.delete_btn);
        mHeadContainer = (FrameLayout) mView.findViewById(R.id.head_container);
        mDeleteBtn.setOnClickListener(this);
        init();
    }

    private void init() {
        mAreaAdapter = new AreaAdapter(mContext, mGroupList, mLists);
        mProvinceView.setSideBarData(mGroupList, mContext.getResources().getDimensionPixelSize(R.dimen.width14));
        mProvinceView.setExpandableListViewAdapter(mAreaAdapter);
        mProvinceView.expand(true);
        mProvinceView.setListViewWidth(mContext.getResources().getDimensionPixelSize(R.dimen.width160));
        mProvinceView.setSelectedListener(this);
        // A drag of more than 20 px down from the touch-down point shows the header and grid; more
        // than 20 px up hides them and gives the province list more room. Returning false lets the
        // list still scroll.
        mProvinceView.getExpandableListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        mY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getRawY();
                        if( moveY - mY > 20 ){
                            mHeadContainer.setVisibility(View.VISIBLE);
                            mGridView.setVisibility(View.VISIBLE);
                        }else if(mY - moveY > 20){
                            mHeadContainer.setVisibility(View.GONE);
                            mGridView.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });
        mCityAdapter = new CityAdapter(mContext, R.layout.city_item_layout);
        mGridAdapter = new GridAdapter(mContext, mCityEntityList);
        mGridView.setAdapter(mGridAdapter);
        // Index 0 is the all-visited entry, so one is subtracted. For example, that entry plus
        // three cities shows 3.
        mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");
        mProvinceView.setLisViewAdapter(mCityAdapter);

        // A transparent selector hides the default press highlight; selection is shown through the
        // entity flags instead.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In delete mode only flag-0 entries are removed, so taps on the all-visited entry
                // (flag 1) and on the selected city (flag 2) do nothing.
                if(mGridAdapter.getFlag()){//选中状态
                    int flag = mCityEntityList.get(position).getFlag();
                    if(flag == CITY_DEFAULT_STATE){//为默认状态就执行删除操作
                        CityEntity cityEntity = mCityEntityList.get(position);
                        String cityId = cityEntity.getCityId();//城市ID
                        removeHotCity(cityId, position);

                    }
                }else {//默认状态
                    // Outside delete mode the tapped entry becomes the only selection, the choice
                    // is saved and reported, and the popup closes.
                    gridDefaultState();//Flag都置为0
                    CityEntity entity = mCityEntityList.get(position);
                    entity.setFlag(CITY_SELECTED_STATE);
                    mGridAdapter.notifyDataSetChanged();
                    if (mSelectedListener != null) {
                        // The all-visited entry reports every visited id as one comma-joined
                        // cityId. It saves its own label as the alias, which setHotCityList later
                        // uses to mark it again.
                        if (position == 0) {// 点击第一个热门区域 与 省列表的选中效果一样
                            mSelectedListener.select("", getCityIds(mCityEntityList), "", "地区");
                            StateSaveUtil.clearTag("0", "8");
                            StateSaveUtil.replaceUnit("0", "16", "city_geo_codes", getCityIds(mCityEntityList), entity.getCityName());
                        } else {
                            StateSaveUtil.clearTag("0", "8");
                            StateSaveUtil.replaceUnit("0", "16", "city_geo_codes", entity.getCityId(), entity.getCityName());//点击热门区域保存选择数据
                            mSelectedListener.select("", entity.getCityId(), "", entity.getCityName());
                        }
                    }
                    dismiss();
                }
            }
        });
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        // Back closes the popup and calls tabDefaultState on the host. The cast requires the
        // popup's context to be a CarSourceActivity. Returning false leaves the event to other
        // handlers.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("sj", "pop keyListener");
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                    Log.e("sj", "pop keyListener");
                    dismiss();
                    ((CarSourceActivity)mContext).tabDefaultState();
                }
                return false;
            }
        });
    }

    /**
     * 设置已经访问的城市列表
     * @param cityEntityList
     */
    public void setHotCityList(List<CityEntity> cityEntityList){
        // Rebuilds the grid: a synthetic all-visited entry with an empty id and flag 1 goes first,
        // followed by the given cities.
        mCityEntityList.clear();
        CityEntity cityEntity = new CityEntity();
        cityEntity.setCityName("全部访问过的地区");
        cityEntity.setCityId("");
        cityEntity.setFlag(CITY_DELETE_STATE);
        mCityEntityList.add(cityEntity);
        mCityEntityList.addAll(cityEntityList);
        mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");
        // Restores the selection from saved units under tag "16". A unit whose value matches a
        // city id marks that city. A unit whose alias is the all-visited label marks the first
        // entry scanned, which is index 0. Each unit marks at most one entry.
        List<StateSaveUtil.UnitData> unitDatas = StateSaveUtil.fetchUnitsForTagOrtype("0", "16");
        for(int i = 0; i < unitDatas.size(); i ++){
            String uId = unitDatas.get(i).getValue();
            String alias = unitDatas.get(i).getAlias();
            for(int j = 0; j < mCityEntityList.size(); j++){
                CityEntity entity = mCityEntityList.get(j);
                String cityId = entity.getCityId();
                if(TextUtils.equals(uId, cityId)){
                    CityEntity cityEntity1 = mCityEntityList.get(j);
                    cityEntity1.setFlag(CITY_SELECTED_STATE);
                    break;
                }else if(TextUtils.equals(alias, "全部访问过的地区")){
                    mCityEntityList.get(j).setFlag(CITY_SELECTED_STATE);
                    break;
                }
            }
        }
        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of every entry after index 0 with commas and drops the trailing comma. For
     * example, entries [all, A, B] give "A,B", and a list holding only the all-visited entry gives
     * an empty string.
     */
    private String getCityIds(List<CityEntity> cityEntityList){
        StringBuffer stringBuffer = new StringBuffer();
        int size = cityEntityList.size();
        for(int i = 0; i < size; i ++){
            if(i == 0){
                continue;
            }
            CityEntity cityEntity = cityEntityList.get(i);
            String cityId = cityEntity.getCityId();
            stringBuffer.append(cityId + ",");
        }
        if(stringBuffer.length() > 0){
            stringBuffer.delete(stringBuffer.length()-1, stringBuffer.length());
        }
        Log.e("sj", "getCityIds:" + stringBuffer);
        return stringBuffer.toString();
    }

    /**
     * 默认状态
     */
    public void gridDefaultState(){
        // Clears any selection: every entry goes back to flag 0 except index 0, which keeps flag 1
        // so it stays non-deletable.
        int size = mCityEntityList.size();
        for(int i = 0; i < size; i ++){
            CityEntity entity = mCityEntityList.get(i);
            entity.setFlag(CITY_DEFAULT_STATE);
            if(i == 0){
                entity.setFlag(CITY_DELETE_STATE);
            }
        }
    }

    /**
     * 删除城市
     * @param cityId 城市Id
     * @param pos 位置
     * */
    private void removeHotCity(String cityId, final int pos){
        // Credentials come from the application's shared preferences and default to empty strings
        // when absent.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("user_id", userId);
        maps.put("auth_code", auth_code);
        maps.put("geo_cods", cityId);
        // The entity is captured instead of the index, so the success callback removes the right
        // entry even if the list changed in between. Only success updates the grid and the count.
        final CityEntity target = mCityEntityList.get(pos);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/recommend/delete_cities", maps, new CarSourceCompileListener(mContext) {

            @Override
            public void success(String result) {
                mCityEntityList.remove(target);
                mGridAdapter.notifyDataSetChanged();
                mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
            case R.id.delete_btn://城市删除按钮
                // Toggles the adapter's delete flag, which the grid click handler checks.
                if(mGridAdapter.getFlag()){//选中状态
                    mGridAdapter.setFlag(false);
                }else{//默认状态
                    mGridAdapter.setFlag(true);
                }
                break;
        }
    }

    @Override
    public void onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Log.e("sj", "-------->" + groupPosition + "============>>" + childPosition);
        // The tapped province is kept in mProvinceName and mProvinceId for a later city tap in
        // onItemClick.
        List<CityEntity> cityEntityList = mLists.get(groupPosition).get(childPosition).getCityEntities();
        mProvinceName = mLists.get(groupPosition).get(childPosition).getProvinceName();
        mProvinceId = mLists.get(groupPosition).get(childPosition).getProvinceId();
        // A province with cities slides the city list out, clears both tags and saves the province
        // under tag "8". The popup stays open for a city choice.
        if(cityEntityList != null && cityEntityList.size() > 0){//中间地区省有子城市
            mProvinceView.slideOut();
            mCityAdapter.getItems().clear();
            mCityAdapter.setItems(cityEntityList);
            mCityAdapter.notifyDataSetChanged();
            StateSaveUtil.clearTag("0", "16");
            StateSaveUtil.clearTag("0", "8");
            StateSaveUtil.saveUnit("0", "8", "province_geo_code", mProvinceId, mProvinceName);
        }else{
            // A province without cities reports only the province and closes. The popup closes
            // even when there is no listener.
            if(mSelectedListener != null){//没有子城市
                mProvinceView.slideIn();
                StateSaveUtil.clearTag("0", "16");
                StateSaveUtil.clearTag("0", "8");
                StateSaveUtil.saveUnit("0", "8","province_geo_code", mProvinceId, mProvinceName);
                mSelectedListener.select(mProvinceId,"", mProvinceName, "");
            }
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Reports the city together with the province kept from the last onChildClick. Tag "16" is
        // cleared and the city is saved under tag "8".
        List<CityEntity> cityEntityList = mCityAdapter.getItems();
        CityEntity cityEntity = cityEntityList.get(position);
        if(mSelectedListener != null){
            StateSaveUtil.clearTag("0", "16");
            StateSaveUtil.saveUnit("0", "8", "city_geo_codes", cityEntity.getCityId(), cityEntity.getCityName());//由二级城市列表到当前城市界面
            mSelectedListener.select(mProvinceId, cityEntity.getCityId(), mProvinceName, cityEntity.getCityName());
        }
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Leaves delete mode so the grid opens in normal mode next time.
        mGridAdapter.setFlag(false);//退出删除释放
    }


    public interface SelectedCityListener{
        /**
         * Empty strings stand for parts not chosen. For the all-visited entry, cityId holds the
         * comma-joined ids.
         */
        public void select(String provinceId, String cityId, String provinceName, String cityName);
    }
}
