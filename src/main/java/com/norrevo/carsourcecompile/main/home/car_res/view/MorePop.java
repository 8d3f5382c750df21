/*
 * A full-screen popup that edits the "more" filters of a car-source list. It has four
 * single-choice option grids (gearbox, displacement, colour, emission standard) and two year-range
 * sliders. Each grid tap or slider release writes straight into the host activity's params_2 map,
 * so mContext must be a CarSourceActivity. showAtLocation snapshots params_2 into mTempMap and
 * re-marks the grids from StateSaveUtil entries under tag "4", type "8". The car_count button
 * saves the choices there and sets isClickCount; otherwise onDismiss writes the snapshot back.
 * Every set...Data method must run before the first show, because showAtLocation and the buttons
 * use all four adapters.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.ColorAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.DischargeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.EmissionAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.GearBoxAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantNetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.NetListModel;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the three buttons and its own dismiss listener; findView
 * registers both.
 */
public class MorePop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private ImageView mBackBtn;

    private Context mContext;

    private View mView;

    private ExGridView mGearBoxGri;

    private ExGridView mDisChargeGri;

    private BothWaySildeBar mSelectYear;

    private BothWaySildeBar mSelectShangPaiYear;

    private ExGridView mColorGri;

    private ExGridView mEmissionGri;

    private TextView mResetTex;

    private TextView mCarCountTex;

    private GearBoxAdapter mGearBoxAdapter;

    private DischargeAdapter mDisChargeAdapter;

    private ColorAdapter mColorAdapter;

    private EmissionAdapter mEmissionAdapter;

    /**
     * Copy of params_2 taken at each show. onDismiss merges it back into params_2 when the popup
     * closes without a confirm.
     */
    private Map<String, Object> mTempMap = new HashMap<>();

    //暂存一下搜索过的选项标记，用于到底按后退键的操作
    private boolean isClickCount = false;

    /**
     * Match-parent in both directions, focusable and outside-touchable, over a fully transparent
     * ColorDrawable, so only the inflated layout is visible.
     */
    public MorePop(Context context) {
        this.mContext = context;

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.PopupWindowAnimation);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        mView=LayoutInflater.from(context).inflate(R.layout.more_layout,null);
        this.setContentView(mView);
        // findView looks views up in mView, so it must run after the layout is inflated and set as
        // content.
        findView();
    }

    /**
     * The reset and count views are cast to FontTextView, so the layout must declare those ids
     * with that class or the cast throws.
     */
    private void findView(){
        mBackBtn= (ImageView) mView.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);

        mGearBoxGri= (ExGridView) mView.findViewById(R.id.select_box);
        mDisChargeGri= (ExGridView) mView.findViewById(R.id.select_pailiang);
        mColorGri= (ExGridView) mView.findViewById(R.id.select_color);
        mSelectYear= (BothWaySildeBar) mView.findViewById(R.id.select_year_view);
        mSelectShangPaiYear= (BothWaySildeBar) mView.findViewById(R.id.select_shang_pai);
        mEmissionGri= (ExGridView) mView.findViewById(R.id.select_paifang);
        mResetTex= (FontTextView) mView.findViewById(R.id.reset);
        mResetTex.setOnClickListener(this);

        mCarCountTex= (FontTextView) mView.findViewById(R.id.car_count);
        mCarCountTex.setOnClickListener(this);
        //设置消失监听
        setOnDismissListener(this);
    }

    /**
     * Builds a new adapter on each call and replaces the grid's click listener. Returns this so
     * the setters can be chained.
     */
    public MorePop setGearBoxData(List<MoreEntity> l){
        mGearBoxAdapter=new GearBoxAdapter(mContext, R.layout.more_item_layout);
        mGearBoxAdapter.setItems(l);
        mGearBoxGri.setAdapter(mGearBoxAdapter);

        mGearBoxGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting one keeps at most one gearbox marked, which
                // the confirm loop in onClick relies on.
                mGearBoxAdapter.resetState();
                MoreEntity m= (MoreEntity) mGearBoxAdapter.getItems().get(position);
                m.setFlag(true);
                ((CarSourceActivity)mContext).getParams_2().put("gearbox",m.getOptionServer());
                mGearBoxAdapter.notifyDataSetChanged();
            }
        });
        return this;
    }

    /**
     * Same single-choice grid, but the range written to params_2 comes from the tapped position,
     * not from the entity. The list order must therefore match cases 0 to 6.
     */
    public MorePop setDischargeData(List<MoreEntity> l){
        mDisChargeAdapter=new DischargeAdapter(mContext,R.layout.more_item_layout);
        mDisChargeAdapter.setItems(l);
        mDisChargeGri.setAdapter(mDisChargeAdapter);

        mDisChargeGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDisChargeAdapter.resetState();
                MoreEntity m= (MoreEntity) mDisChargeAdapter.getItems().get(position);
                m.setFlag(true);
                mDisChargeAdapter.notifyDataSetChanged();
                HashMap<String, Object> params = ((CarSourceActivity) mContext).getParams_2();
                // An empty string means no bound. For example, position 2 writes min 1.3 and max
                // 1.6, and position 6 writes min 5.0 with an empty max. Positions above 6 leave
                // params unchanged. Case 1 stores the Integer 0, while the other bounds are
                // Doubles.
                switch (position){
                    //不限
                    case 0:
                        params.put("min_displacement","");
                        params.put("max_displacement","");
                        break;
                    //1.3以下（含 1.3) ：0-1.3
                    case 1:
                        params.put("min_displacement",0);
                        params.put("max_displacement",1.3);
                        break;
                    //1.3-1.6:1.3 -1.6
                    case 2:
                        params.put("min_displacement",1.3);
                        params.put("max_displacement",1.6);
                        break;
                    // 1.7- 2.0：1.7-2.0
                    case 3:
                        params.put("min_displacement",1.7);
                        params.put("max_displacement",2.0);
                        break;
                    //2.1- 3.0:2.1-3.0
                    case 4:
                        params.put("min_displacement",2.1);
                        params.put("max_displacement",3.0);
                        break;
                    //3.1 -5.0:3.1-5.0
                    case 5:
                        params.put("min_displacement",3.1);
                        params.put("max_displacement",5.0);
                        break;
                    //5.0以上（含 5.0）：5.0-大
                    case 6:
                        params.put("min_displacement",5.0);
                        params.put("max_displacement","");
                        break;
                }
            }
        });
        return this;
    }

    /**
     * The arguments only set the slider's bounds. On each touch release the listener reads the
     * slider's current ends, not these parameters, into min_model_year and max_model_year.
     */
    public MorePop setYearData(int min,int max){
        mSelectYear.performForYear(min, max, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int min = mSelectYear.getMin();
                int max = mSelectYear.getMax() ;
                HashMap<String, Object> map=new HashMap<>();
                HashMap<String, Object> params = ((CarSourceActivity) mContext).getParams_2();
                params.put("min_model_year",min);
                params.put("max_model_year",max);
            }
        });
        return this;
    }

    /**
     * Same pattern as setYearData, but for the licence-year slider and the min_licence_year and
     * max_licence_year keys.
     */
    public MorePop setLicenseYear(int min,int max){
        mSelectShangPaiYear.performForYear(min, max, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int min = mSelectShangPaiYear.getMin();
                int max = mSelectShangPaiYear.getMax() ;
                HashMap<String, Object> map=new HashMap<>();
                HashMap<String, Object> params = ((CarSourceActivity) mContext).getParams_2();
                params.put("min_licence_year",min);
                params.put("max_licence_year",max);
            }
        });
        return this;
    }

    /**
     * Colour uses its own item layout. A tap stores the option's server value under "color".
     */
    public MorePop setColorData(List<MoreEntity> l){
        mColorAdapter=new ColorAdapter(mContext,R.layout.color_item_layout);
        mColorAdapter.setItems(l);
        mColorGri.setAdapter(mColorAdapter);

        mColorGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mColorAdapter.resetState();
                MoreEntity m= (MoreEntity) mColorAdapter.getItems().get(position);
                m.setFlag(true);
                mColorAdapter.notifyDataSetChanged();
                ((CarSourceActivity) mContext).getParams_2().put("color",m.getOptionServer());
            }
        });
        return this;
    }

    /**
     * Only a lower bound is written: the chosen option's server value goes under
     * "min_emission_standard", and there is no max key.
     */
    public MorePop setEmissionData(List<MoreEntity> l){
        mEmissionAdapter=new EmissionAdapter(mContext,R.layout.more_item_layout);
        mEmissionAdapter.setItems(l);
        mEmissionGri.setAdapter(mEmissionAdapter);

        mEmissionGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mEmissionAdapter.resetState();
                MoreEntity m= (MoreEntity) mEmissionAdapter.getItems().get(position);
                m.setFlag(true);
                mEmissionAdapter.notifyDataSetChanged();
                ((CarSourceActivity) mContext).getParams_2().put("min_emission_standard",m.getOptionServer());
            }
        });
        return this;
    }

    /**
     * Runs on every show. It resets the confirm flag, snapshots params_2, puts the year sliders on
     * its years, then re-marks each grid from the values saved under tag "4", type "8". A grid with
     * nothing saved goes back to its default state.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first; the rest of the method only restores state into views that
        // already exist.
        super.showAtLocation(parent, gravity, x, y);
        isClickCount=false;
        mTempMap.clear();
        mTempMap.putAll(((CarSourceActivity) mContext).getParams_2());
        // The stored values may be ints, empty strings after a reset, or null if never set.
        // showRange receives them unconverted.
        mSelectYear.showRange(mTempMap.get("min_model_year"), mTempMap.get("max_model_year"));
        mSelectShangPaiYear.showRange(mTempMap.get("min_licence_year"), mTempMap.get("max_licence_year"));
        List<StateSaveUtil.UnitData> gearboxs=StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4","8","gearbox");
        List<StateSaveUtil.UnitData> displacements=StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4","8","min_displacement");
        List<StateSaveUtil.UnitData> colors=StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4","8","color");
        List<StateSaveUtil.UnitData> min_emission_standards=StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4","8","min_emission_standard");

        // Only the first saved unit is used. resetState runs only when an option matches, so if
        // nothing matches, the flags from the last session stay as they were.
        if(gearboxs!=null&&gearboxs.size()>0){
            StateSaveUtil.UnitData gearbox=gearboxs.get(0);
            for (int i=0;i<mGearBoxAdapter.getItems().size();i++){
                MoreEntity m= (MoreEntity) mGearBoxAdapter.getItems().get(i);
                if(m.getOptionServer().equals(gearbox.getValue())) {
                    mGearBoxAdapter.resetState();
                    m.setFlag(true);
                }
            }
            mGearBoxAdapter.notifyDataSetChanged();
        }else{
            // With nothing saved, the grid goes back to its default marking instead of keeping
            // earlier flags.
            mGearBoxAdapter.defaultState();
        }

        if(displacements!=null&&displacements.size()>0){
            StateSaveUtil.UnitData gearbox=displacements.get(0);
            for (int i=0;i<mDisChargeAdapter.getItems().size();i++){
                MoreEntity m= (MoreEntity) mDisChargeAdapter.getItems().get(i);
                // Displacement is matched by the saved alias (the option name stored at confirm)
                // against the option name, not by value, because the saved value is only the lower
                // bound.
                if(gearbox.getAlias().equals(m.getOptionName())) {
                    mDisChargeAdapter.resetState();
                    m.setFlag(true);
                }
            }
            mDisChargeAdapter.notifyDataSetChanged();
        }else{
            mDisChargeAdapter.defaultState();
        }

        if(colors!=null&&colors.size()>0){
            StateSaveUtil.UnitData gearbox=colors.get(0);
            for (int i=0;i<mColorAdapter.getItems().size();i++){
                MoreEntity m= (MoreEntity) mColorAdapter.getItems().get(i);
                if(gearbox.getValue().equals(m.getOptionServer())) {
                    mColorAdapter.resetState();
                    m.setFlag(true);
                }
            }
            mColorAdapter.notifyDataSetChanged();
        }else{
            mColorAdapter.defaultState();
        }

        if(min_emission_standards!=null&&min_emission_standards.size()>0){
            StateSaveUtil.UnitData gearbox=min_emission_standards.get(0);
            for (int i=0;i<mEmissionAdapter.getItems().size();i++){
                MoreEntity m= (MoreEntity) mEmissionAdapter.getItems().get(i);
                if(gearbox.getValue().equals(m.getOptionServer())) {
                    mEmissionAdapter.resetState();
                    m.setFlag(true);
                }
            }
            mEmissionAdapter.notifyDataSetChanged();
        }else{
            mEmissionAdapter.defaultState();
        }

    }

    @Override
    public void onClick(View v) {
        // Hands the click to the event-trace hook before any handling.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()){
            // Back closes without setting isClickCount, so onDismiss merges the mTempMap snapshot
            // back into params_2.
            case R.id.back_btn:
                //退出并不保存
                this.dismiss();
                break;
            case R.id.reset:
                //清空当前的选中标记，并恢复到默认界面
                mTempMap.clear();
                // Clears saved units, marks and params but keeps the popup open. Because mTempMap
                // is now empty, a later back dismissal restores nothing and the blank params stay.
                StateSaveUtil.clearTag("4","8");
                defaultState();
                resetMoreParams();
                break;
            // Saves each grid's flagged option, and the model and licence year ranges, under tag "4",
            // type "8".
            // showAtLocation reads these back next time. Values are turned into strings by
            // concatenation, and years get the suffix "年" in their alias.
            case R.id.car_count:
                // replaceUnit runs once per flagged option. The single-choice grids keep that to
                // at most one write per key.
                for (int i=0;i<mGearBoxAdapter.getItems().size();i++){
                    MoreEntity m= (MoreEntity) mGearBoxAdapter.getItems().get(i);
                    if(m.isFlag()){
                        StateSaveUtil.replaceUnit("4","8","gearbox",m.getOptionServer(),m.getOptionName());
                    }
                }


                for (int i=0;i<mDisChargeAdapter.getItems().size();i++){
                    MoreEntity m= (MoreEntity) mDisChargeAdapter.getItems().get(i);
                    if(m.isFlag()){
                        // Bounds are read back from params_2 and turned into strings by
                        // concatenation. For example, row 1 saves min "0" and max "1.3", both
                        // under that row's name as alias. A key that was never set becomes the
                        // text "null".
                        String minValue=""+((CarSourceActivity)mContext).getParams_2().get("min_displacement");
                        String maxValue=""+((CarSourceActivity)mContext).getParams_2().get("max_displacement");
                        StateSaveUtil.replaceUnit("4","8","min_displacement",minValue,m.getOptionName());
                        StateSaveUtil.replaceUnit("4","8","max_displacement",maxValue,m.getOptionName());
                    }
                }

                // Years are always saved, even if untouched. For example, 2015 is stored as value
                // "2015" with alias "2015年", and after a reset the value is "" with alias "年".
                String minYear=""+((CarSourceActivity)mContext).getParams_2().get("min_model_year");
                String maxYear=""+((CarSourceActivity)mContext).getParams_2().get("max_model_year");

                StateSaveUtil.replaceUnit("4","8","min_model_year",""+minYear,minYear+"年");
                StateSaveUtil.replaceUnit("4","8","max_model_year",""+maxYear,maxYear+"年");
                String minLicence=""+((CarSourceActivity)mContext).getParams_2().get("min_licence_year");
                String maxLicence=""+((CarSourceActivity)mContext).getParams_2().get("max_licence_year");
                StateSaveUtil.replaceUnit("4","8","min_licence_year",minLicence,minLicence+"年");
                StateSaveUtil.replaceUnit("4","8","max_licence_year",maxLicence,maxLicence+"年");

                for (int i=0;i<mColorAdapter.getItems().size();i++){
                    MoreEntity m= (MoreEntity) mColorAdapter.getItems().get(i);
                    if(m.isFlag()){
                        StateSaveUtil.replaceUnit("4","8","color",m.getOptionServer(),m.getOptionName());
                    }
                }

                for (int i=0;i<mEmissionAdapter.getItems().size();i++){
                    MoreEntity m= (MoreEntity) mEmissionAdapter.getItems().get(i);
                    if(m.isFlag()){
                        StateSaveUtil.replaceUnit("4","8","min_emission_standard",m.getOptionServer(),m.getOptionName());
                    }
                }
                // Set before dismiss so onDismiss skips restoring the snapshot and keeps the
                // confirmed params.
                isClickCount=true;
                //当点击查询车源，调用他的重置参数方法
                ((CarSourceActivity)mContext).resetParams();

                ((CarSourceActivity)mContext).tabDefaultState();

                //查看车源
                this.dismiss();
                break;
        }
    }

    /**
     * Resets only the widgets. The matching params_2 keys are blanked separately by
     * resetMoreParams.
     */
    private void defaultState(){
        mGearBoxAdapter.defaultState();
        mDisChargeAdapter.defaultState();
        mSelectYear.rest();
        mSelectShangPaiYear.rest();
        mColorAdapter.defaultState();
        mEmissionAdapter.defaultState();
    }

    /**
     * Blanks every key this popup writes. An empty string is the same "no limit" value that
     * displacement case 0 uses.
     */
    private void resetMoreParams(){
        HashMap<String, Object> params = ((CarSourceActivity) mContext).getParams_2();
        params.put("gearbox","");
        params.put("min_displacement","");
        params.put("max_displacement","");
        params.put("min_model_year","");
        params.put("max_model_year","");
        params.put("min_licence_year","");
        params.put("max_licence_year","");
        params.put("color","");
        params.put("min_emission_standard","");
    }
    //搜索更多测试列表,个人车源列表搜索
    private void requestPersonList(){
        // Works on a copy so the with_total_size flag never enters params_2. The count text is
        // updated only when the request succeeds.
        HashMap<String,Object> requestParams=new HashMap<String,Object>();
        requestParams.putAll(((CarSourceActivity)mContext).getParams_2());
        requestParams.put("with_total_size","1");

        NetWorking.getInstance(mContext).get(Urls.getUrl(Urls.URL_PERSON_CAR_RES,requestParams),new CarSourceCompileListener<NetListModel>(mContext) {
            @Override
            public void success(NetListModel netListModel) {
                String count=netListModel.getTotal_size();
                // Shows the total from the reply inside the button text.
                mCarCountTex.setText("点击查看"+count+"个车源");
            }
        });
    }

    //搜索更多测试列表，商家车源列表
    private void requestMerchantList(){
        // Same count request as requestPersonList, against the merchant list endpoint.
        HashMap<String,Object> requestParams=new HashMap<String,Object>();
        requestParams.putAll(((CarSourceActivity)mContext).getParams_2());
        requestParams.put("with_total_size","1");
        NetWorking.getInstance(mContext).get(Urls.getUrl(Urls.URL_MERCHANT_RES,requestParams),new CarSourceCompileListener<MerchantNetListModel>(mContext) {
            @Override
            public void success(MerchantNetListModel netListModel) {
                String count=netListModel.getTotal_size();
                mCarCountTex.setText("点击查看"+count+"个车源");
            }
        });
    }

    /**
     * Same count request as requestPersonList, against the friend list endpoint.
     */
    private void requestFriendList(){
        HashMap<String,Object> requestParams=new HashMap<String,Object>();

        requestParams.putAll(((CarSourceActivity)mContext).getParams_2());
        requestParams.put("with_total_size","1");
        NetWorking.getInstance(mContext).get(Urls.getUrl(Urls.URL_FRIEND_RES,requestParams),new CarSourceCompileListener<FriendNetListModel>(mContext) {
            @Override
            public void success(FriendNetListModel netListModel) {
                String count=netListModel.getTotal_size();
                mCarCountTex.setText("点击查看"+count+"个车源");
            }
        });
    }

    /**
     * Flag 1 queries personal sources, 2 friend sources and 3 merchant sources. Any other flag
     * sends no request and leaves the count text unchanged.
     */
    public void requestData(){
        //按CarSourceActivity的类型请求对应列表的车源数：个人列表，车友列表，商家列表
        int flag = ((CarSourceActivity) mContext).getFlag();
        switch (flag){
            case 1:
                requestPersonList();
                break;
            case 2:
                requestFriendList();
                break;
            case 3:
                requestMerchantList();
                break;
        }
    }

    /**
     * Runs on every dismissal, including after a confirm, so tabDefaultState is reached twice on
     * that path.
     */
    @Override
    public void onDismiss() {
        ((CarSourceActivity)mContext).tabDefaultState();

        // putAll merges rather than replaces, so a key added to params_2 during the session but
        // absent from the snapshot (for example a first colour choice) survives the restore.
        if(!isClickCount) {
            //如果是直接点击back,回复以前的搜索状态
            ((CarSourceActivity) mContext).getParams_2().putAll(mTempMap);
            // Logs the restored params and every saved unit at error level.
            Log.e("map...", ((CarSourceActivity) mContext).getParams_2().toString());
            Log.e("state...", StateSaveUtil.fetchUnits().toString());
            ((CarSourceActivity) mContext).resetParams();
        }
    }
}
