package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.graphics.Color;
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

/**
 * Read-only row of a checked part: select value "0" is 正常, any other value a problem shown in red.
 */
public class OutputViewType1_3 implements InputViewTemplate {

    private View mView;
    private TextView mQuestion_title_tv;
    private TextView mAnswer_content_tv;

    public OutputViewType1_3(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type8, null);
        mQuestion_title_tv = (TextView) mView.findViewById(R.id.mQuestion_title_tv);
        mAnswer_content_tv = (TextView) mView.findViewById(R.id.mAnswer_content_tv);
    }

    /** The answer shown for a select value; null when it is not a problem. */
    protected String problem(String selectValue) {
        return TextUtils.isEmpty(selectValue) || TextUtils.equals(selectValue, "0") ? null : "异常";
    }

    protected String normal() {
        return "正常";
    }

    @Override
    public View getItem() {
        return mView;
    }

    @Override
    public void show(ChackItem item) {
        mQuestion_title_tv.setText(item.getTitle());
        String problem = problem(item.getExtend().getOption().getSelect_value());
        mAnswer_content_tv.setText(problem == null ? normal() : problem);
        mAnswer_content_tv.setTextColor(problem == null ? Color.parseColor("#333333") : Color.RED);
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewHeightUtil.getViewHeight(mView)));
    }

    @Override
    public void setCallBack(HeightCallBack heightCallBack, KeyBoardCallBack keyBoardCallBack) {
    }

    @Override
    public Map<String, String> save() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
