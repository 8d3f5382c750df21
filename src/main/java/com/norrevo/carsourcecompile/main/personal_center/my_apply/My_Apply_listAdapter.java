/*
 * Binds each application to a row showing title, city, licence year, mileage and apply date, plus
 * up to three service rows: detection, transport and transfer. A service row is shown only when
 * its info object is non-null. Its status text is drawn grey when status_no is "1". Tapping it
 * with status_no "2" or "3" opens one shared dialog with the deal date and description. Detection
 * alone also handles "4", which opens CheckReportActivity with the car's vin.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model.ApplyEntity;
import com.norrevo.carsourcecompile.main.personal_center.my_apply.native_model.ApplyInfoEntity;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 我的申请， adapter。点击显示状态
 */
public class My_Apply_listAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is stored by reference, not copied, so the owning activity can add or
     * clear items and then call notifyDataSetChanged.
     */
    private List<ApplyEntity> mApplyEntityList;
    /**
     * One dialog is built up front and reused for every row tap. Its two text views are cached in
     * the fields below.
     */
    private Dialog mDialog;
    private TextView chu_li_shi_jian_tv, chu_li_xiang_qing_tv;

    public My_Apply_listAdapter(Context context, List<ApplyEntity> applyEntityList) {
        this.mContext = context;
        this.mApplyEntityList = applyEntityList;
        // Runs after mContext is assigned, because building the dialog needs the context.
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.contactdialog);
        mDialog.setContentView(R.layout.dialog_apply_desc_layout);
        chu_li_shi_jian_tv = (TextView) mDialog.findViewById(R.id.chu_li_shi_jian_tv);
        chu_li_xiang_qing_tv = (TextView) mDialog.findViewById(R.id.chu_li_xiang_qing_tv);
    }

    @Override
    public int getCount() {
        return mApplyEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mApplyEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list is cleared or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates only when no recycled row is offered, and keeps the looked-up views in a
        // ViewHolder on the row's tag so later binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with false applies the parent's layout params without attaching the
            // row. The ListView attaches it itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myapply_item, parent, false);
            viewHolder.chexing = (TextView) convertView.findViewById(R.id.chexing);
            viewHolder.nianfen = (TextView) convertView.findViewById(R.id.nianfen);
            viewHolder.shenqingriqi = (TextView) convertView.findViewById(R.id.shenqingriqi);
            viewHolder.daibanjiance = (TextView) convertView.findViewById(R.id.daibanjiance);
            viewHolder.daibanwuliu = (TextView) convertView.findViewById(R.id.daibanwuliu);
            viewHolder.daibanliguohu = (TextView) convertView.findViewById(R.id.daibanliguohu);

            viewHolder.dai_ban_jian_ce_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_jian_ce_rl);
            viewHolder.dai_ban_wu_liu_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_wu_liu_rl);
            viewHolder.dai_ban_guo_hu_rl = (RelativeLayout) convertView.findViewById(R.id.dai_ban_guo_hu_rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ApplyEntity applyEntity = mApplyEntityList.get(position);
        viewHolder.chexing.setText(applyEntity.getTitle());
        // The line joins city, two spaces, year, a slash and mileage. For example, city
        // "Shanghai", year "2016" and mileage "5" give "Shanghai  2016/5".
        viewHolder.nianfen.setText(applyEntity.getCity() + "  " + applyEntity.getLicence_year() + "/" + applyEntity.getMileage());
        viewHolder.shenqingriqi.setText("申请日期  " + applyEntity.getApply_date());

        //代办检测
        if (applyEntity.getApply_detect_info() != null) {
            viewHolder.dai_ban_jian_ce_rl.setVisibility(View.VISIBLE);
            // TextUtils.equals is null-safe, so a missing status_no just takes the plain-text
            // branch.
            if(TextUtils.equals(applyEntity.getApply_detect_info().getStatus_no(),"1")){
                viewHolder.daibanjiance.setText(Html.fromHtml("<font color='#666666'>"+applyEntity.getApply_detect_info().getStatus()+"</font>"));
            }else{
                viewHolder.daibanjiance.setText(applyEntity.getApply_detect_info().getStatus());
            }

            // A new listener is set on every bind, so a recycled row always acts on the item it
            // currently shows.
            viewHolder.daibanjiance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // String.valueOf turns a null status_no into "null", so the switch cannot
                    // throw. That value, and any status without a case, makes the tap do nothing.
                    switch (String.valueOf(applyEntity.getApply_detect_info().getStatus_no())) {
                        case "2":
                            showDescDialog(applyEntity.getApply_detect_info());
                            break;
                        case "3":
                            showDescDialog(applyEntity.getApply_detect_info());
                            break;
                        case "4":
                            // 4 打开检测报告
                            Intent intent = new Intent(mContext, CheckReportActivity.class);
                            intent.putExtra("vin", applyEntity.getApply_detect_info().getVin());
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
        } else {
            viewHolder.dai_ban_jian_ce_rl.setVisibility(View.GONE);

        }

        //代办物流
        if (applyEntity.getApply_transport_info() != null) {
            viewHolder.dai_ban_wu_liu_rl.setVisibility(View.VISIBLE);
            if(TextUtils.equals(applyEntity.getApply_transport_info().getStatus_no(),"1")){
                viewHolder.daibanwuliu.setText(Html.fromHtml("<font color='#666666'>"+applyEntity.getApply_transport_info().getStatus()+"</font>"));
            }else{
                viewHolder.daibanwuliu.setText(applyEntity.getApply_transport_info().getStatus());
            }

            viewHolder.daibanwuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Unlike detection, the transport row has no case that opens another screen.
                    // It only shows the dialog for "2" and "3".
                    switch (String.valueOf(applyEntity.getApply_transport_info().getStatus_no())) {
                        case "2":
                            showDescDialog(applyEntity.getApply_transport_info());
                            break;
                        case "3":
                            showDescDialog(applyEntity.getApply_transport_info());
                            break;
                    }
                }
            });
        } else {
            viewHolder.dai_ban_wu_liu_rl.setVisibility(View.GONE);
        }


        //代办过户
        if (applyEntity.getApply_transfer_info() != null) {
            viewHolder.dai_ban_guo_hu_rl.setVisibility(View.VISIBLE);
            if(TextUtils.equals(applyEntity.getApply_transfer_info().getStatus_no(),"1")){
                viewHolder.daibanliguohu.setText(Html.fromHtml("<font color='#666666'>"+applyEntity.getApply_transfer_info().getStatus()+"</font>"));

            }else{
                viewHolder.daibanliguohu.setText(applyEntity.getApply_transfer_info().getStatus());
            }
            viewHolder.daibanliguohu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // Same rule as transport: only "2" and "3" react, by showing the dialog.
                    switch (String.valueOf(applyEntity.getApply_transfer_info().getStatus_no())) {
                        case "2":
                            showDescDialog(applyEntity.getApply_transfer_info());
                            break;
                        case "3":
                            showDescDialog(applyEntity.getApply_transfer_info());
                            break;
                    }
                }
            });
        } else {
            viewHolder.dai_ban_guo_hu_rl.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 展示dialog
     */
    private void showDescDialog(ApplyInfoEntity applyInfoEntity) {
        // The constructor always builds the dialog, so this branch only matters if mDialog was
        // cleared elsewhere.
        if (mDialog == null) {
            initDialog();
        }
        // The shared dialog's text is overwritten on each call, so it always shows the tapped
        // service's deal date and description.
        chu_li_shi_jian_tv.setText("处理时间:" + applyInfoEntity.getDeal_date());
        chu_li_xiang_qing_tv.setText(applyInfoEntity.getDeal_desc());
        mDialog.show();
    }

    /**
     * Holds one row's views so that getView finds them only once per inflated row.
     */
    class ViewHolder {
        TextView chexing;
        TextView nianfen;
        TextView shenqingriqi;
        TextView daibanjiance; //代办检测
        TextView daibanwuliu; // 代办物流
        TextView daibanliguohu; // 代办过户

        RelativeLayout dai_ban_jian_ce_rl;
        RelativeLayout dai_ban_wu_liu_rl;
        RelativeLayout dai_ban_guo_hu_rl;

    }


}
