/*
 * Shows a read-only checklist row with a question title and a text answer chosen from a stored
 * option code. The constructor inflates the layout and finds both labels once. show() turns the
 * item's select value into one of three fixed labels and then pins the row's height to the
 * measured wrap-content height. getItem() returns that same inflated view.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

public class OutputViewType5_3 implements InputViewTemplate {

    private Context mContext;

    private View mView;
    private TextView mQuestion_title_tv;
    /**
     * Answer label. It is only written when the code is "1", "2" or "3", so otherwise it keeps its
     * earlier text.
     */
    private TextView mAnswer_content_tv;

    public OutputViewType5_3(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type5, null);

        mQuestion_title_tv = (TextView) mView.findViewById(R.id.mQuestion_title_tv);
        mAnswer_content_tv = (TextView) mView.findViewById(R.id.mAnswer_content_tv);
    }


    /**
     * 获得View
     */
    @Override
    public View getItem() {
        return mView;
    }


    /**
     * 展示界面
     */
    @Override
    public void show(ChackItem item) {

        mQuestion_title_tv.setText(item.getTitle());

        // The stored code picks the label: "1" gives 非运营, "2" gives 营运, "3" gives 营转非.
        // TextUtils.equals treats a null code as unequal to each constant. So null, "0" or "4"
        // match no branch, and the label keeps whatever it showed before, which on a reused row is
        // the previous item's answer.
        if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"1")) {
            mAnswer_content_tv.setText("非运营");
        } else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"2")) {
            mAnswer_content_tv.setText("营运");
        } else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"3")) {
            mAnswer_content_tv.setText("营转非");
        }

        // Wrap-content params are set first so the measured height reflects the just-set title and
        // answer. That height then replaces WRAP_CONTENT as a fixed value.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(lp);
        int height = ViewHeightUtil.getViewHeight(mView);
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void setCallBack(HeightCallBack heightCallBack5, KeyBoardCallBack keyBoardCallBack) {

    }

    @Override
    public Map<String, String> save() {

        return null;
    }

    /**
     * 获得接口参数
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
