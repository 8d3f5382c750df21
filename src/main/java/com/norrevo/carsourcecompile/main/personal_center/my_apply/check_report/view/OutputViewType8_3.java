/*
 * Shows a read-only checklist row whose answer is free text typed in earlier. The constructor
 * inflates the layout and caches the title and answer labels. show() copies the title and the
 * item's input value straight into them, with no mapping. It then pins the row to its measured
 * wrap-content height, and getItem() hands the same view back to the caller.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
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

public class OutputViewType8_3 implements InputViewTemplate {

    private Context mContext;

    private View mView;
    private TextView mQuestion_title_tv;
    /**
     * Answer label that receives the input value exactly as stored.
     */
    private TextView mAnswer_content_tv;

    public OutputViewType8_3(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type8, null);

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

        // Unlike the option-based rows, every call overwrites this label. A null input value
        // therefore clears the label rather than keeping the previous item's text.
        mAnswer_content_tv.setText(item.getExtend().getInput().getInputvalue());

        // Wrap-content params come first so ViewHeightUtil measures the row with its new text,
        // which may wrap across lines. The height it reports then replaces WRAP_CONTENT as an
        // exact value.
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
