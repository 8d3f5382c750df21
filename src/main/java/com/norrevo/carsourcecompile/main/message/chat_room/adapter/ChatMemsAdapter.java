/*
 * Binds each ContactEntity row of a single-layout list to an avatar image and a name.
 * getChildViewIds lists the two view ids, and update fetches them by index, so view(0) is cast to
 * the image type and view(1) to the text type. When the picture URL is empty, a fixed drawable
 * reference is loaded instead of a network image.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.address_list.model.ContactEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.netroid.image.NetworkImageView;

public class ChatMemsAdapter<AbsModel> extends SingleTypeAdapter<AbsModel> {

    private Context mContext;

    public ChatMemsAdapter(Activity activity, int layoutResId) {
        super(activity, layoutResId);
        mContext = activity;
    }

    @Override
    protected int[] getChildViewIds() {
        // Order matters: update treats index 0 as the image and index 1 as the name, so swapping
        // these ids breaks both casts.
        return new int[]{R.id.contact_iv, R.id.contact_name_tv};
    }

    @Override
    protected void update(int position, AbsModel item) {
        // The cast assumes every item is a ContactEntity; any other item type throws
        // ClassCastException here.
        ContactEntity contactEntity = (ContactEntity) item;
        // textview
        FontTextView tv = (FontTextView) view(1);
        tv.setText(contactEntity.getName());
        //	imageview
        RoundAngleImageView iv = (RoundAngleImageView) view(0);
        // The default image is set before loading, so it shows while the URL loads.
        iv.setDefaultImageResId(R.drawable.default_contact_bg);
        if (!TextUtils.isEmpty(contactEntity.getPicUrl()) && contactEntity.getPicUrl() != null) {
            NetWorking.getInstance(mContext).img(contactEntity.getPicUrl(), (NetworkImageView) view(0));
        } else {
            //显示默认的
            NetWorking.getInstance(mContext).img("drawable://2130837632", (NetworkImageView) view(0));
        }

    }
}
