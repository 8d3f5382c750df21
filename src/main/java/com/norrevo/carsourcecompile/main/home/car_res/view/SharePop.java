/*
 * Shows an editable share dialog with a fixed title, a car description and a price. Pressing share
 * posts the edited text with the car id, car type and stored user credentials to the share
 * endpoint. The popup is dismissed and the ShareListener gets the result only when that request
 * succeeds; cancel just dismisses. A text watcher and isOk together keep the price box in a
 * limited decimal format while the user types.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.zentarel.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SharePop extends PopupWindow implements View.OnClickListener {

    /**
     * The success callback calls this without a null check, so the constructor must get a non-null
     * listener.
     */
    private ShareListener mListener;

    private FontTextView mTitleContentTex;
    private FontEditView mCarDesEdi;
    private FontEditView mPriceEdi;
    private FontTextView mCancelTex;
    private FontTextView mShareTex;


    // 标题，车的描述，价格
    private String mTitle;
    private String mCarDes;
    private String mPrice;
    private String mCarId;
    private String mCarType;


    private Context mContext;

    public SharePop(Context context, String car_id, String car_type, String title, String carDes, String price, ShareListener shareListener) {
        mContext = context;
        mCarId = car_id;
        mCarType = car_type;
        mTitle = title;
        mCarDes = carDes;
        mPrice = price;
        mListener = shareListener;

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because attachToRoot is false, the root frame only supplies layout params, and view is
        // the layout's own top view.
        View view = LayoutInflater.from(context).inflate(R.layout.edit_share_dialog, new FrameLayout(context), false);
        mTitleContentTex = (FontTextView) view.findViewById(R.id.title_content);
        mCarDesEdi = (FontEditView) view.findViewById(R.id.car_des);
        mPriceEdi = (FontEditView) view.findViewById(R.id.price);
        mCancelTex = (FontTextView) view.findViewById(R.id.cancel);
        mShareTex = (FontTextView) view.findViewById(R.id.share);

        mTitleContentTex.setText(mTitle);
        if (!TextUtils.isEmpty(mCarDes)) {
            // Turns each literal backslash-n pair in the description into a real line break, so
            // "A\nB" as two raw characters between A and B shows as two lines.
            mCarDes = mCarDes.replace("\\n", "\n");
        }
        mCarDesEdi.setText(mCarDes);
        mPriceEdi.setText(mPrice);

        setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0);
        // Gives the popup a fully transparent background drawable.
        setBackgroundDrawable(dw);

        setEvent();
        setContentView(view);
    }

    private void setEvent() {
        mCancelTex.setOnClickListener(this);
        mShareTex.setOnClickListener(this);
        mPriceEdi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String temp = s.toString();

                if (temp.length() > 0) {
                    // Removes only the last character, but that delete fires the watcher again, so
                    // bad text is trimmed until it matches or is empty; "12.345" becomes "12.34",
                    // and pasted "ab" trims down to "".
                    if (!isOk(temp)) {
                        s.delete(temp.length() - 1, temp.length());
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;

            // Sends the current edit contents; the dialog stays open until the request succeeds.
            case R.id.share:
                String des = mCarDesEdi.getText().toString();
                String price = mPriceEdi.getText().toString();
                requestShareContent(des, price);


            default:
                break;
        }
    }


    /***
     * 判断输入的价格格式是否合法（最多4位整数，最多2位小数）
     */
    private boolean isOk(String inputPrice) {
        // Accepts one to four digits, optionally followed by a dot and one or two digits, or by a
        // bare dot so "12." is allowed while typing; ".5" and "12345" fail.
        String regex = "\\d{1,4}(\\.\\d{1,2}|\\.)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(inputPrice);
        boolean isOk;
        if (matcher.matches()) {
            isOk = true;
        } else {
            isOk = false;
        }
        return isOk;
    }

    /***
     * 获取车的分享文案
     */
    private void requestShareContent(String des, String price) {

        // Credentials come from the application's shared preferences and default to empty strings
        // when they are missing.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

        HashMap<String, String> params = new HashMap<>();
        // 网络请求传入参数
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", mCarId);
        params.put("car_type", mCarType);
        // share_to is always sent as "1"; the description and price are sent exactly as typed.
        params.put("share_to", "1");
        params.put("description", des);
        params.put("price", price);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(mContext) {
            @Override
            public void success(ShareContentEntity shareContentEntity) {
                // Closes the dialog before handing the parsed response to the listener.
                dismiss();
                mListener.shareContent(shareContentEntity);
            }
        });
    }

    /***
     * 点击分享的回调接口
     */
    public interface ShareListener {
        void shareContent(ShareContentEntity shareContentEntity);
    }
}
