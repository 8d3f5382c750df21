/*
 * List adapter for the shared-friend rows. Each row shows the friend's name, head image and
 * relation badge, plus a call button. Pressing call first posts a report to /action/v1/call_friend
 * with the stored user_id and auth_code. It then starts a phone call intent for the friend's
 * number without waiting for that request. The list drawn is the caller's own list, so the caller
 * adds items and calls notifyDataSetChanged.
 */
package com.norrevo.carsourcecompile.main.address_list.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;

public class SameContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<NetSameContactEntity> mNetSameContactEntityList;

    public SameContactAdapter(Context mContext, List<NetSameContactEntity> mNetSameContactEntityList) {
        this.mContext = mContext;
        this.mNetSameContactEntityList = mNetSameContactEntityList;
    }

    @Override
    public int getCount() {
        return mNetSameContactEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNetSameContactEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with the parent and attachToRoot false lets the row take its layout
            // parameters from the list without being added to it yet.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.same_friend_child_item, parent, false);
            viewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
            viewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            viewHolder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
            viewHolder.take_phone_tv = (TextView) convertView.findViewById(R.id.take_phone_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NetSameContactEntity netSameContactEntity = mNetSameContactEntityList.get(position);
        viewHolder.contact_name_tv.setText(netSameContactEntity.getFriend_name());
        viewHolder.contact_iv.setDefaultImageResId(R.drawable.morentouxiang);

        // TextUtils.isEmpty treats null as empty, so a missing or empty URL keeps the default
        // avatar and only a non-empty URL is loaded.
        if (TextUtils.isEmpty(netSameContactEntity.getHead_image())) {
            viewHolder.contact_iv.setDefaultImageResId(R.drawable.morentouxiang);
        }else{
            NetWorking.getInstance(mContext).img(netSameContactEntity.getHead_image(), viewHolder.contact_iv);
        }
        // Every branch, including default, sets the visibility, so a recycled row never keeps the
        // previous badge. A null relation still makes the switch throw.
        switch (netSameContactEntity.getRelation()) {
            case "0":
                viewHolder.relation_iv.setVisibility(View.GONE);
                break;
            case "1":
                viewHolder.relation_iv.setBackgroundResource(R.drawable.yiduhaoyou);
                viewHolder.relation_iv.setVisibility(View.VISIBLE);
                break;
            case "2":
                viewHolder.relation_iv.setBackgroundResource(R.drawable.erduhaoyou);
                viewHolder.relation_iv.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.relation_iv.setVisibility(View.GONE);
                break;
        }
        // Each bind replaces the button's listener with one that captures this position's entity,
        // so a recycled button calls the friend now shown.
        viewHolder.take_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                callFriend(netSameContactEntity.getFriend_mobile());
                // ACTION_CALL dials directly and needs the CALL_PHONE permission, otherwise
                // startActivity throws SecurityException. mContext must be able to start an
                // activity, and SameContactActivity passes itself.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + netSameContactEntity.getFriend_mobile()));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private void callFriend(String mobile) {
        // Missing preferences fall back to empty strings, which are sent as they are.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("mobile", mobile);
        // The listener overrides only isDialogShow, returning false, and has no success handler,
        // so the response is not used.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/action/v1/call_friend",
                params,
                new CarSourceCompileListener(mContext) {
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    class ViewHolder {
        NetworkImageView contact_iv;
        ImageView relation_iv;
        TextView contact_name_tv;
        TextView take_phone_tv;
    }
}
