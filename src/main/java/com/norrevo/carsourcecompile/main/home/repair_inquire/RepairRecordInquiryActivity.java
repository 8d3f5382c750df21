/*
 * Lets the user apply for a vehicle's repair record report by VIN and shows which brands are
 * supported. initData registers a local broadcast receiver and sets up the brand grid. It then
 * starts two requests: the supported brand list and the points description shown in mVin_hint_tv.
 * The query button sends the typed VIN to requestApplyReport, whose response shows a waiting
 * dialog, opens RepairRecordInquiryMoreActivity, offers a recharge dialog or shows the server's
 * error text. A broadcast carrying plate and engine resends the last typed VIN; vin is the state
 * shared by the click handler and the receiver.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.home.repair_inquire.adapter.SupportBrandAdapter;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrand;
import com.norrevo.carsourcecompile.main.home.repair_inquire.model.SupportBrandsEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.IntegraRuleActivty;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.ContentModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.model.JiFenNetModel;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.pay_integral.PaySelectActivity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修记录查询页面
 */
public class RepairRecordInquiryActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener {

    private TextView mCha_xun_tv;
    private List<SupportBrand> mSupportBrandList;
    private GridView mSupport_Brands_gv;
    private SupportBrandAdapter mSupportBrandAdapter;
    private TextView mContact_kefu_tv;
    private TextView mVin_hint_tv;
    private String mJiFen;
    private String mScore;
    private EditText mInput_vin_et;
    /**
     * Action matched by the receiver registered in initData; a sender must use this action with
     * the local broadcast manager for onReceive to run.
     */
    public static String REPAIR_RCORD_INQUIRY = "com.example.zhihuangtongerqi.REPAIR_RCORD_INQUIRY";
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Filled by the broadcast for its resend of the last VIN; a typed query sends only the VIN.
     */
    private String license_plate = "";
    /**
     * Like license_plate, this is overwritten by each broadcast.
     */
    private String engine = "";
    /**
     * Last VIN submitted from the input box. It is kept after the box is cleared so a broadcast
     * can resend it, and it is null before any typed query.
     */
    private String vin;

    @Override
    public void findView() {
        setTitleViewText("维修记录查询");
        setRightText("我的报告");
        setOnRightClickListener(this);
        setContentView(R.layout.aty_repair_record_layout);
        mInput_vin_et = findFontEdit(R.id.mInput_vin_et);
        mCha_xun_tv = findFontTextView(R.id.mCha_xun_tv);
        mVin_hint_tv = findFontTextView(R.id.vin_hint_tv);
        mContact_kefu_tv = findFontTextView(R.id.mContact_kefu_tv);
        mSupport_Brands_gv = (GridView) findViewById(R.id.mSupport_Brands_gv);
        // A ColorDrawable with color 0 is fully transparent, so grid cells show no selection
        // highlight.
        mSupport_Brands_gv.setSelector(new ColorDrawable(0));
    }

    @Override
    public void setEvent() {
        mCha_xun_tv.setOnClickListener(this);
        mVin_hint_tv.setOnClickListener(this);
        mContact_kefu_tv.setOnClickListener(this);

    }

    @Override
    public void initData() {

        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REPAIR_RCORD_INQUIRY);

        // Registered here and unregistered in onDestroy, which ties the receiver to this
        // activity's lifetime.
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);

        mSupportBrandList = new ArrayList<>();
        mSupportBrandAdapter = new SupportBrandAdapter(RepairRecordInquiryActivity.this, mSupportBrandList);
        mSupport_Brands_gv.setAdapter(mSupportBrandAdapter);

        // Only the part inside the font tag takes the given colour; tapping the whole text opens
        // the recharge screen through onClick.
        mContact_kefu_tv.setText(Html.fromHtml("积分不够用，不想慢慢攒积分？<font color='#1081e0'>点击我充值</font>"));


        // The two requests are independent and may finish in either order. One fills the grid and
        // the other replaces mVin_hint_tv's text.
        requestSupportBrand();

        requestActionScore();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {

            //查看详情
            case R.id.vin_hint_tv:
                startActivity(new Intent(this, IntegraRuleActivty.class));
                break;

            //查询
            case R.id.mCha_xun_tv:
                // Only emptiness is checked; any non-empty text is sent as the VIN.
                String inputVin = mInput_vin_et.getText().toString();
                if (TextUtils.isEmpty(inputVin)) {
                    showToast("请输入VIN码");
                    return;
                } else {
                    // Stored in the field so the broadcast receiver can later resend this VIN with
                    // plate and engine.
                    vin = inputVin;

                    // A typed VIN is sent alone; plate and engine go only with the form's resend.
                    requestApplyReport(vin, "", "");
                }
                break;

            //充值
            case R.id.mContact_kefu_tv:
                // The activity extra tells PaySelectActivity which screen opened it; the recharge
                // dialog opens the same screen without this extra.
                Intent intent = new Intent(RepairRecordInquiryActivity.this, PaySelectActivity.class);
                intent.putExtra("activity", "RepairRecordInquiryActivity");
                startActivity(intent);
                break;

        }
    }

    /**
     * Offered when apply_record fails with a points-shortage message. The view with id cancel
     * carries the recharge label and opens PaySelectActivity, while call_out is labelled as cancel
     * and only dismisses.
     */
    private void showRechangeDialog() {
        final Dialog dialog = new Dialog(RepairRecordInquiryActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.apply_phone_call_layout, null);
        dialog.setContentView(inflate);
        FontTextView content = (FontTextView) dialog.findViewById(com.norrevo.library.view.R.id.text);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.id.cancel);

        cancelTex.setText("充值");
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
        callOutTex.setText("取消");
        content.setText("积分不够，查询失败！\n是否进行充值？");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, PaySelectActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    @Override
    public void onClickRight() {
        startActivity(new Intent(this, MyRepairRecordActivity.class));
    }

    @Override
    public void onClickRightImageView() {
    }

    /**
     * Builds the apply_record request: vin is always included, and license_plate and engine only
     * when non-empty. The query button calls it with empty plate and engine, and the receiver
     * calls it with the broadcast's values.
     */
    private void requestApplyReport(String vin, String license_plate, String engine) {
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("vin", vin);
        if (!TextUtils.isEmpty(license_plate)) {
            // Only the plate is URL-encoded here, and the single-argument encode uses the platform
            // default charset; the engine value is added unencoded.
            parmas.put("license_plate", URLEncoder.encode(license_plate));
        }

        if (!TextUtils.isEmpty(engine)) {
            parmas.put("engine", engine);
        }

        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/apply_record", parmas),
                new CarSourceCompileListener(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Clears the input on every response, success or error; the vin field
                        // still keeps the submitted value.
                        mInput_vin_et.setText("");
                        try {
                            if (response.getString("err_no").equals("0")) {
                                String entry = response.getString("data");
                                Log.e("entry", "----" + entry);
                                // A data value of "{}" or empty means the application was accepted
                                // with no immediate result, so the user is told to wait; anything
                                // else goes to getMoreMessage.
                                if (entry.equals("{}") || TextUtils.isEmpty(entry)) {
                                    showWaitDialog();
                                } else {
                                    getMoreMessage(entry);
                                }
                            } else {
                                String err_msg = response.getString("err_msg");
                                // A points-shortage error gets the recharge dialog; any other
                                // error text is shown as a toast.
                                if (err_msg.contains("积分余额不足")) {
                                    showRechangeDialog();
                                } else {
                                    showToast(err_msg);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Parses the data object. optString gives "" when message is absent and optInt gives 0 when
     * param is absent, and that param is forwarded to RepairRecordInquiryMoreActivity. A parse
     * failure is only logged, so no screen opens.
     */
    private void getMoreMessage(String entity) {
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(entity);
            if (jsonObject != null) {
                String message = jsonObject.optString("message");
                int param = jsonObject.optInt("param");
                showToast(message);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, RepairRecordInquiryMoreActivity.class);
                intent.putExtra("param", param);
                startActivity(intent);
            } else {
                Toast.makeText(this, "查询结果平均反馈时间为30分钟/单，请稍等，之后您可以进入“维修记录查询-我的报告”中查看详细报告单", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends the returned brands to mSupportBrandList, so a second call would list them twice.
     * Failures are shown as a toast after the base listener's own handling.
     */
    private void requestSupportBrand() {


        HashMap<String, Object> parmas = new HashMap<>();
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/supply_brands", parmas),
                new CarSourceCompileListener<SupportBrandsEntity>(this) {
                    @Override
                    public void success(SupportBrandsEntity entity) {
                        mSupportBrandList.addAll(entity.getBrands());
                        mSupportBrandAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failMessage(String err_msg) {
                        super.failMessage(err_msg);
                        showToast(err_msg);
                    }
                });

    }

    private void requestActionScore() {
        NetWorking.getInstance(this).get(Urls.getUrl("/vin/v1/integral_desc"),
                new CarSourceCompileListener<JiFenNetModel>(this) {
                    @Override
                    public void success(JiFenNetModel result) {
                        settext(result.getContent());
                    }
                });

    }

    /**
     * Joins every ContentModel into one styled text for mVin_hint_tv; null or empty content leaves
     * the current text unchanged.
     */
    private void settext(List<ContentModel> content) {
        if (null == content || content.size()<=0){
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i <content.size() ; i++) {
            // The colour is written after '#', so it is expected without one: colour "ff6600"
            // becomes font colour #ff6600 around that entry's desc.
            Spanned spanned = Html.fromHtml("<font color='#" + content.get(i).getColor() + "'>" + content.get(i).getDesc() + "</font>");
            stringBuilder.append(spanned);

        }


        mVin_hint_tv.setText(stringBuilder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData; without it the manager would keep delivering
        // broadcasts to the receiver of a destroyed activity.
        mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras come back null, and requestApplyReport's isEmpty checks then leave
            // those parameters out.
            license_plate = intent.getStringExtra("license_plate");
            engine = intent.getStringExtra("engine");


            Log.e("pla", "-----" + license_plate);

            // Resends the VIN kept from the last typed query, now with the plate and engine.
            requestApplyReport(vin, license_plate, engine);
        }
    };

    /**
     * Shown when the application returns no immediate data. The cancel frame opens
     * MyRepairRecordActivity, where the finished report is listed, and call_out only dismisses.
     */
    private void showWaitDialog() {
        final Dialog dialog = new Dialog(RepairRecordInquiryActivity.this, R.style.dialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.repair_inquire_dialog, null);
        dialog.setContentView(inflate);
        FontTextView content = (FontTextView) dialog.findViewById(com.norrevo.library.view.R.id.text);
        FrameLayout cancelTex = (FrameLayout) dialog.findViewById(R.id.cancel);
        FrameLayout callOutTex = (FrameLayout) dialog.findViewById(R.id.call_out);
        content.setText("查询结果平均反馈时间为30分钟/单，请稍等，之后您可以进入“维修记录查询-我的报告”中查看详细报告单。");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(RepairRecordInquiryActivity.this, MyRepairRecordActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialog.dismiss();

            }
        });

        dialog.show();

    }


}
