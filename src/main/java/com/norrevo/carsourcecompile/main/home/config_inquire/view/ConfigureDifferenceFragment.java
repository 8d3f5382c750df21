/*
 * Loads a car's similar-model price data and shows it as stacked cards with each model's
 * configuration differences, sale status and new-car reference price trend. There are two ways in:
 * init() reads car_id, geo_code and config_title from the arguments and calls the diff endpoint,
 * while a host activity can call getSimilarCar with a model id to use the similar endpoint
 * instead. A successful response is stored in mSimilarPriceEntity and handed to
 * setSimilarPriceView, which appends cards to mCar_consult_price_ll through setsimilarCarView.
 * Each card's click listeners open the full-configuration page or the price-trend page for that
 * card's model.
 */
package com.norrevo.carsourcecompile.main.home.config_inquire.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.tagcontainer.TagCloudLayout;
import com.norrevo.carsourcecompile.main.home.config_inquire.adapter.TagAdapter;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarPriceEntity;
import com.norrevo.carsourcecompile.main.home.new_car_price.model.SimilarsEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfigureDifferenceFragment extends BaseFragment {
    private LinearLayout mCar_consult_price_ll, mConfig_diff_ll;
    private TagCloudLayout mTagCloudLayout;
    private TextView mConfigure_title_tv, mPi_pei_title_tv, mSameConfig_tv, mTitle_same_tv;
    private TagAdapter mTagAdapter;
    /**
     * These stay null when the fragment has no arguments; init then sends no request at all.
     */
    private String mCar_id, mGeo_code,mConfig_title;
    private Bundle mBundle;
    /**
     * Last rendered response, read later by the price-trend click listener as the geo code
     * fallback.
     */
    private SimilarPriceEntity mSimilarPriceEntity;
    /**
     * Inflated only when the diff request returns no usable data.
     */
    private ViewStub mNo_data_vs;

    @Override
    public void findView() {
        mCar_consult_price_ll = (LinearLayout) findView(R.id.car_consult_price_ll);
        mConfig_diff_ll = (LinearLayout) findView(R.id.config_diff_ll);
        mTagCloudLayout = (TagCloudLayout) findView(R.id.mTagCloudLayout);
        mConfigure_title_tv = (TextView) findView(R.id.mConfigure_title_tv);
        mSameConfig_tv = (TextView) findView(R.id.mSameConfig_tv);
        mNo_data_vs = (ViewStub) findView(R.id.mNo_data_vs);
    }
    @Override
    public void setEvent() {

    }

    @Override
    public void init() {
        // Without arguments nothing loads here, so a host that passes none must call getSimilarCar
        // itself.
        mBundle = getArguments();
        if (mBundle != null) {
            mCar_id = mBundle.getString("car_id");
            mGeo_code = mBundle.getString("geo_code");
            mConfig_title = mBundle.getString("config_title");
            getSimilarCarPrice();
        }
    }

    @Override
    public Object postView() {
        return R.layout.frag_config_difference_layout;
    }

    /**
     * The bundle may be null, as the show activity passes; init then skips its request.
     */
    public static ConfigureDifferenceFragment newInstance(Bundle b) {
        ConfigureDifferenceFragment configureDifferenceFragment = new ConfigureDifferenceFragment();
        configureDifferenceFragment.setArguments(b);
        return configureDifferenceFragment;
    }

    /**
     * 填充数据
     */
    private void setSimilarPriceView(SimilarPriceEntity similarPriceEntity) {
        // With exactly one similar model, the tag cloud and its same-config label are hidden and
        // only that model's card is shown.
        if (similarPriceEntity.getSimilar_models() != null && similarPriceEntity.getSimilar_models().size() == 1) {
            mConfigure_title_tv.setText(similarPriceEntity.getTitle());
            mSameConfig_tv.setVisibility(View.GONE);
            mTagCloudLayout.setVisibility(View.GONE);
            if (similarPriceEntity.getSimilar_models() != null && similarPriceEntity.getSimilar_models().size() > 0) {
                setsimilarCarView(false,similarPriceEntity.getSimilar_models());
            }
        } else {
            // Any other count, including a null list, fills the tag cloud with the shared
            // configurations and shows every similar model's card.
            mTagAdapter = new TagAdapter(getActivity(), similarPriceEntity.getSame_configs());
            mTagCloudLayout.setAdapter(mTagAdapter);
            mConfigure_title_tv.setText(similarPriceEntity.getTitle());
            if (similarPriceEntity.getSimilar_models() != null && similarPriceEntity.getSimilar_models().size() > 0) {
                setsimilarCarView(false,similarPriceEntity.getSimilar_models());
            }
            // An optional extra section gets a heading plus a single card built with isSell true,
            // so its difference line names the model it is compared with.
            if (similarPriceEntity.getNew_similar_model() != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = getResources().getDimensionPixelSize(R.dimen.height10);
                lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.width14);
                TextView sellCarTitle_tv = new TextView(getActivity());
                sellCarTitle_tv.setText("同款在售车型新车参考价");
                sellCarTitle_tv.setTextColor(Color.parseColor("#333333"));
                // The dimension is already in pixels, so the size is set with the pixel unit to
                // avoid scaling it twice.
                sellCarTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.width16));
                mCar_consult_price_ll.addView(sellCarTitle_tv, lp);
                List<SimilarsEntity> similarsEntityList = new ArrayList<SimilarsEntity>();
                similarsEntityList.add(similarPriceEntity.getNew_similar_model());
                setsimilarCarView(true,similarsEntityList);
            }
        }
    }

    /**
     * 设置同章车型部分
     */
    private void setsimilarCarView(boolean isSell, List<SimilarsEntity> similarsEntityList) {
        // This bold label goes before the differences on every card after the first in a non-sell
        // list.
        String upDiffStr="同上款区别：";
        for (int i = 0; i < similarsEntityList.size(); i++) {
            final SimilarsEntity similarsEntity = similarsEntityList.get(i);
            // Inflated without a parent, so the card's margins come only from the layout params
            // added when it is attached below.
            final LinearLayout similarPriceItem = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.car_consult_price_item_new, null);
            TextView car_model_tv = (TextView) similarPriceItem.findViewById(R.id.car_model_tv);
            TextView car_status_tv = (TextView) similarPriceItem.findViewById(R.id.car_status_tv);
            TextView car_parameter_tv = (TextView) similarPriceItem.findViewById(R.id.car_parameter_tv);
            LinearLayout more_configure_ll = (LinearLayout) similarPriceItem.findViewById(R.id.more_configure_ll);

            RelativeLayout new_car_rl = (RelativeLayout) similarPriceItem.findViewById(R.id.new_car_rl);
            TextView new_car_price_tv = (TextView) similarPriceItem.findViewById(R.id.new_car_price_tv);
            TextView price_down_up_tv = (TextView) similarPriceItem.findViewById(R.id.price_down_up_tv);
            ImageView price_down_up_iv = (ImageView) similarPriceItem.findViewById(R.id.price_down_up_iv);
            View consult_line_v = similarPriceItem.findViewById(R.id.consult_line_v);
            LinearLayout new_car_market_ll = (LinearLayout) similarPriceItem.findViewById(R.id.new_car_market_ll);
            //设置在售车型
            if (TextUtils.equals(similarsEntity.getIs_current(), "0") && TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
                car_status_tv.setText("");
            } else if (TextUtils.equals(similarsEntity.getIs_current(), "1") && TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
                car_status_tv.setText("(本车)");
            } else if (TextUtils.equals(similarsEntity.getIs_current(), "1") && TextUtils.equals(similarsEntity.getProducing_flag(), "1")) {
                car_status_tv.setText("(本车)");


            } else {
                car_status_tv.setVisibility(View.GONE);

            }
            car_model_tv.setText(similarsEntity.getModel());
            // diff_type "2" and "1" show fixed messages; any other value, including null, lists
            // the differences.
            if (TextUtils.equals(similarsEntity.getDiff_type(), "2")) { //暂无配置区别
                car_parameter_tv.setText("暂无配置数据");
            } else if (TextUtils.equals(similarsEntity.getDiff_type(), "1")) {

                car_parameter_tv.setText("主要配置无区别");
            } else {
                // Differences are joined with " / ". If there are none the buffer stays empty, and
                // only the bold label, or nothing, is shown.
                StringBuffer diffs = new StringBuffer();
                if (similarsEntity.getDelta_diff() != null && similarsEntity.getDelta_diff().size() > 0) {
                    for (String diff:similarsEntity.getDelta_diff()) {
                        diffs.append(diff);
                        diffs.append(" / ");
                    }
                    // This removes the slash of the last separator and keeps its spaces. For
                    // ["A","B"] the buffer "A / B / " has length 8, index 6 is deleted, and the
                    // result is "A / B" followed by two spaces.
                    diffs.deleteCharAt(diffs.length() - 2);
                }
                if (isSell) {
                    // The sell card bolds a label that contains its own model name, ahead of the
                    // differences.
                    car_parameter_tv.setText(Html.fromHtml("<strong><font color=#333333 size=>同 " + similarsEntity.getModel() + " 区别：</font></strong>" + diffs.toString()));

                } else {
                    // The first card in a non-sell list shows the bare differences with no label.
                    if (i == 0) {
                        car_parameter_tv.setText(diffs.toString());
                    }else {
                        car_parameter_tv.setText(Html.fromHtml("<strong><font color=#333333 size=>"+upDiffStr+"</font></strong>" + diffs.toString()));
                    }


                }
            }
            // similarsEntity is final per iteration, so each card's listener opens the
            // full-configuration page for its own model_id and model title.
            more_configure_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), AllConfigureActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("car_id", mCar_id);
                    bundle.putString("model_id", similarsEntity.getModel_id());
                    bundle.putString("config_title", similarsEntity.getModel());
                    bundle.putString("geo_code", mGeo_code);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
            // Any producing_flag other than "0", null included, shows the reference price row and
            // its divider.
            if (!TextUtils.equals(similarsEntity.getProducing_flag(), "0")) {
                new_car_rl.setVisibility(View.VISIBLE);
                consult_line_v.setVisibility(View.VISIBLE);
                new_car_price_tv.setText("新车参考价:" + similarsEntity.getCurrent_new_price() + "万");
                // "-1" shows the down icon with green text, "1" the up icon with red text, and "0"
                // hides both. Any other value leaves the layout defaults untouched.
                switch (similarsEntity.getPrice_trend()) {
                    case "-1":
                        price_down_up_iv.setImageResource(R.drawable.car_price_down_icon);
                        price_down_up_tv.setTextColor(Color.parseColor("#19c319"));
                        price_down_up_tv.setText("一个月内" + similarsEntity.getPrice_spread() + "万");
                        break;
                    case "0":
                        price_down_up_iv.setVisibility(View.GONE);
                        price_down_up_tv.setVisibility(View.GONE);
                        break;
                    case "1":
                        price_down_up_iv.setImageResource(R.drawable.car_price_up_icon);
                        price_down_up_tv.setTextColor(Color.parseColor("#ef2121"));
                        price_down_up_tv.setText("一个月内" + similarsEntity.getPrice_spread() + "万");
                        break;
                }
            } else {
                new_car_rl.setVisibility(View.GONE);
                consult_line_v.setVisibility(View.GONE);
            }
            new_car_market_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CarPriceTrendActivity.class);
                    intent.putExtra("model_id", similarsEntity.getModel_id());
                    // An empty argument geo code falls back to the geo code of the stored
                    // response, which is set before any card exists.
                    intent.putExtra("geo_code", TextUtils.isEmpty(mGeo_code)?mSimilarPriceEntity.getGeo_code():mGeo_code);
                    startActivity(intent);
                }
            });
            // The margins are applied here because the inflated card carries no params from a
            // parent.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.width10);
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.width10);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.width10);
            mCar_consult_price_ll.addView(similarPriceItem, lp);
        }

    }

    /**
     * 请求相似车型数据
     */
    public void getSimilarCarPrice() {
        // Either value may be null when the argument is missing; it is passed to Urls.getUrl as
        // is.
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("car_id", mCar_id);
        parmas.put("geo_code", mGeo_code);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car_models/v1/diff", parmas), new CarSourceCompileListener<SimilarPriceEntity>(getActivity()) {

            @Override
            public void success(SimilarPriceEntity response) {
                // Data counts as usable only when both similar_models and same_configs are
                // non-empty; otherwise the section is hidden and the no-data page is shown.
                if (response.getSimilar_models() != null && response.getSimilar_models().size() > 0 && response.getSame_configs().size() > 0) {
                    mSimilarPriceEntity = response;
                    setSimilarPriceView(response);
                    mConfig_diff_ll.setVisibility(View.VISIBLE);
                    isShowNoDataView(false);
                }else {
                    mConfig_diff_ll.setVisibility(View.GONE);
                    isShowNoDataView(true);
                }
            }
        });
    }

    /**
     * 是否显示无数据页面
     * @param isShow
     */
    private void isShowNoDataView(boolean isShow) {
        if (isShow) {
            // A ViewStub can be inflated only once, so this branch must not run twice for the same
            // view.
            View noDataView = mNo_data_vs.inflate();
            TextView mTitle_tv = (TextView) noDataView.findViewById(R.id.mTitle_tv);
            // The no-data page is titled with the config_title argument.
            mTitle_tv.setText(mConfig_title);
        }else {
            // This hides the stub without inflating it.
            mNo_data_vs.setVisibility(View.GONE);
        }
    }

    /**
     * 请求相似车型数据
     */
    public void getSimilarCar(String model_id) {
        // This path does not check for an empty response and renders whatever arrives.
        HashMap<String, Object> parmas = new HashMap<>();
        parmas.put("model_id", model_id);
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/car_models/v1/similar", parmas), new CarSourceCompileListener<SimilarPriceEntity>(getActivity()) {

            @Override
            public void success(SimilarPriceEntity response) {
                // After rendering, the fragment casts its activity to
                // ConfigureDifferenceShowActivity to dismiss the progress dialog, so it only works
                // inside that host.
                mSimilarPriceEntity = response;
                mConfig_diff_ll.setVisibility(View.VISIBLE);
                setSimilarPriceView(response);
                ((ConfigureDifferenceShowActivity)getActivity()).requestOver();
            }
        });
    }
}
