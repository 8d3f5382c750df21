package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;

/**
 * Read-only row of a yes/no question: select value "0" (or none) is 无, any other value 有 in red.
 */
public class OutputViewType3 extends OutputViewType1_3 {

    public OutputViewType3(Context context) {
        super(context);
    }

    @Override
    protected String problem(String selectValue) {
        return TextUtils.isEmpty(selectValue) || TextUtils.equals(selectValue, "0") ? null : "有";
    }

    @Override
    protected String normal() {
        return "无";
    }
}
