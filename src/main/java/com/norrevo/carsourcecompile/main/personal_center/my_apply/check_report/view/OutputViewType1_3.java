package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

/**
 * Read-only row of a checked part, laid out as the free-text rows are: select value "0" is 正常,
 * any other value a problem shown in red.
 */
public class OutputViewType1_3 extends OutputViewType8_3 {

    public OutputViewType1_3(Context context) {
        super(context);
    }

    /** The answer shown for a select value; null when it is not a problem. */
    protected String problem(String selectValue) {
        return TextUtils.isEmpty(selectValue) || TextUtils.equals(selectValue, "0") ? null : "异常";
    }

    protected String normal() {
        return "正常";
    }

    @Override
    public void show(ChackItem item) {
        View view = getItem();
        ((TextView) view.findViewById(R.id.mQuestion_title_tv)).setText(item.getTitle());
        TextView answer = (TextView) view.findViewById(R.id.mAnswer_content_tv);
        String problem = problem(item.getExtend().getOption().getSelect_value());
        answer.setText(problem == null ? normal() : problem);
        answer.setTextColor(problem == null ? Color.parseColor("#333333") : Color.RED);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ViewHeightUtil.getViewHeight(view)));
    }
}
