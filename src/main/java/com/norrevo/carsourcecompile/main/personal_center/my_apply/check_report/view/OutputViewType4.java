/*
 * Shows a read-only checklist row that has only a question title. The constructor inflates the
 * layout and finds the title view once. show() fills the title and then fixes the row's height.
 * getItem() returns that same view, and show() is the only place layout params are set.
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

public class OutputViewType4 implements InputViewTemplate {

    private Context mContext;

    private View mView;
    /**
     * Title label looked up once in the constructor and rewritten on every show() call.
     */
    private TextView mQuestion_title_tv;

    public OutputViewType4(Context context) {
        mContext = context;
        // Inflated with a null root, so the root view has no layout params of its own until show()
        // assigns them.
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type4, null);

        mQuestion_title_tv = (TextView) mView.findViewById(R.id.mQuestion_title_tv);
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
        // Width fills the parent and height first wraps content, so ViewHeightUtil measures the
        // row with its new title. The height it reports is then written back as an exact value in
        // place of WRAP_CONTENT.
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
