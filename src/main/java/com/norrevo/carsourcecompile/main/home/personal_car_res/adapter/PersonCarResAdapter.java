/*
 * Fills one personal-car list row from a PersonCarResModel and the PersonCarNetModel bound to it.
 * getChildViewIds fixes the order of the row's child views, and update reaches them by that
 * position. update loads the picture, writes the text, and greys the text once the row is read. It
 * also shows or hides the tag and price-drop flags.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.util.SearchCarFlagType;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarNetModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarResModel;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

/**
 * Description : 个人车源列表Adapter
 */

public class PersonCarResAdapter extends SingleTypeAdapter {
    private Context mContext;

    public PersonCarResAdapter(Activity activity, int resId) {
        super(activity.getLayoutInflater(), resId);
        mContext = activity;
    }

    public PersonCarResAdapter(Context context, int resId) {
        super(LayoutInflater.from(context), resId);
        mContext = context;
    }

    public PersonCarResAdapter(
            LayoutInflater inflater, int resId) {
        super(inflater, resId);
    }

    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.person_car_pic, R.id.person_res_flag, R.id.person_res_dec,
                R.id.person_address, R.id.person_time,
                R.id.person_money, R.id.car_flag, R.id.flag_image, R.id.price_down_flag};
    }

    @Override
    protected void update(int position, Object item) {
        PersonCarResModel personCarResModel = (PersonCarResModel) item;
        ((RoundAngleImageView) view(0)).setDefaultImageResId(R.drawable.jiazaitupian);
        String picUrl = personCarResModel.getPicUrl();
        // An empty picture address loads a fixed drawable URI in place of the listing's picture.
        if (TextUtils.isEmpty(picUrl)) {
            NetWorking.getInstance(mContext).img("drawable://2130838203", (RoundAngleImageView) view(0));
        } else {
            NetWorking.getInstance(mContext).img(picUrl, (RoundAngleImageView) view(0));
        }
        String mile = personCarResModel.getMile();
        String registrationTime = personCarResModel.getRegistrationTime();
        String carAddress = personCarResModel.getCarAddress();
        String dec = personCarResModel.getCarDec();
        textView(2).setText(dec);
        // The line is address, a space, registration time, a slash, then mileage.
        textView(3).setText(carAddress + " " + registrationTime + "/" + mile);
        String publishTime = personCarResModel.getPublishTime();
        textView(4).setText(publishTime);
        String price = personCarResModel.getCarPrice();
        // Price is wrapped as a currency sign plus the value in ten-thousands, so "12.5" shows as
        // ¥12.5万.
        textView(5).setText("\u00a5" + price + "万");
        String is_read = ((PersonCarNetModel)personCarResModel.getBindModel()).getIs_read();
        // Each branch sets all four colors, so no color left by an earlier update call on the same
        // views survives. The read state comes from PersonCarResFragment's onItemClick setting
        // is_read to "1".
        if(TextUtils.equals("1",is_read)){
            textView(2).setTextColor(Color.parseColor("#cccccc"));
            textView(3).setTextColor(Color.parseColor("#cccccc"));
            textView(4).setTextColor(Color.parseColor("#cccccc"));
            textView(5).setTextColor(Color.parseColor("#cccccc"));
        }else{
            textView(2).setTextColor(Color.parseColor("#333333"));
            textView(3).setTextColor(Color.parseColor("#666666"));
            textView(4).setTextColor(Color.parseColor("#666666"));
            textView(5).setTextColor(Color.parseColor("#ff0000"));
        }
        String price_down_flag = ((PersonCarNetModel)personCarResModel.getBindModel()).getPrice_down_flag();
        // Only a price_down_flag of exactly "1" shows the price-drop mark; null or any other value
        // hides it.
        if(TextUtils.equals("1",price_down_flag)){
            view(8).setVisibility(View.VISIBLE);
        }else{
            view(8).setVisibility(View.GONE);
        }

        List<Integer> tags = ((PersonCarNetModel)personCarResModel.getBindModel()).getTags();
        // A null or empty tag list hides both flag views; otherwise only the first tag chooses the
        // flag image through SearchCarFlagType.
        if(tags == null || tags.size() <1){
            view(6).setVisibility(View.GONE);
            view(7).setVisibility(View.GONE);
        }else{
            view(6).setVisibility(View.VISIBLE);
            view(7).setVisibility(View.VISIBLE);
            int type = tags.get(0);
            ((ImageView) view(7)).setImageResource(SearchCarFlagType.getBgByType(type));
        }


    }
}
