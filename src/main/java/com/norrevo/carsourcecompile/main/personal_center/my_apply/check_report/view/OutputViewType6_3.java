/*
 * Shows a read-only checklist row whose answer is a count of sets, taken from a stored option
 * code. The constructor inflates the layout and caches the title and answer labels. show() writes
 * the title, maps the code to a label, and pins the row to its measured wrap-content height.
 * getItem() hands the same view back to the caller.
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

public class OutputViewType6_3 implements InputViewTemplate {

    private Context mContext;

    private View mView;
    private TextView mQuestion_title_tv;
    /**
     * Answer label. It is only written for codes "1" to "4"; other codes leave its text as it was.
     */
    private TextView mAnswer_content_tv;

    public OutputViewType6_3(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type6, null);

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

        // Each code from "1" to "4" maps to that number followed by 套, so "3" gives 3套. The code
        // is compared as text, not parsed, so "03", " 3", null or "5" match no branch. In those
        // cases the label keeps its earlier text, including a previous item's answer if the row is
        // reused.
        if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"1")) {
            mAnswer_content_tv.setText("1套");
        } else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"2")) {
            mAnswer_content_tv.setText("2套");
        } else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"3")) {
            mAnswer_content_tv.setText("3套");
        } else if(TextUtils.equals(item.getExtend().getOption().getSelect_value(),"4")) {
            mAnswer_content_tv.setText("4套");
        }

        // The row is first set to wrap its content so ViewHeightUtil measures it with the new
        // text. That height then replaces WRAP_CONTENT as an exact value.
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
