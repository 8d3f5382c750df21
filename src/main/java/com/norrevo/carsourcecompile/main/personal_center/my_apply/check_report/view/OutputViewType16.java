/*
 * Shows a group title as a row that takes no input. It inflates its layout once, and show() only
 * sets the title text. The callbacks are ignored, and both map methods return null, so this row
 * adds nothing when a page collects its values.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.example.zhihuangtongerqi.R;

import java.util.Map;

/**
 * Title row that heads a group of checklist rows.
 */
public class OutputViewType16 implements InputViewTemplate {

    private View mView;
    private TextView mTitle_tv;

    public OutputViewType16(Context context) {
        // Inflating with a null parent leaves the root without parent layout params until a
        // container adds it.
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type_16, null);
        mTitle_tv = (TextView) mView.findViewById(R.id.type_16_check_content);
    }

    @Override
    public View getItem() {
        return mView;
    }

    @Override
    public void show(ChackItem item) {
        mTitle_tv.setText(item.getTitle());
    }

    /**
     * Left empty because a title has no height change or keyboard to report.
     */
    @Override
    public void setCallBack(HeightCallBack heightCallBack, KeyBoardCallBack keyBoardCallBack) {
    }

    /**
     * Returns null rather than an empty map, so code that merges row results must skip null.
     */
    @Override
    public Map<String, String> save() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }
}
