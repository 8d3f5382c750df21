/*
 * Shows a read-only checklist row whose answer is a set of documents, stored as a bit mask in the
 * option's select value. show() either shows a plain 无 label for "0", or decodes the mask into up
 * to four labels. Those labels are placed in a freshly inflated one-line or two-line sub-layout
 * inside the certificate container. The row's height is then fixed to its measured wrap-content
 * height, and getItem() returns the same inflated view.
 */
package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.abs.HeightCallBack;
import com.norrevo.carsourcecompile.abs.InputViewTemplate;
import com.norrevo.carsourcecompile.abs.KeyBoardCallBack;
import com.norrevo.carsourcecompile.common.model.ChackItem;
import com.norrevo.carsourcecompile.common.utils.ViewHeightUtil;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OutputViewType7 implements InputViewTemplate {

    private Context mContext;

    private View mView;
    private TextView mQuestion_title_tv;
    private TextView mAnswer_content_wu_tv;
    /**
     * Container that receives one inflated sub-layout per show() call. It is hidden when the
     * answer is 无.
     */
    private RelativeLayout mAnswer_certify_rl;

    public OutputViewType7(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.output_view_type7, null);

        mQuestion_title_tv = (TextView) mView.findViewById(R.id.mQuestion_title_tv);
        mAnswer_content_wu_tv = (TextView) mView.findViewById(R.id.mAnswer_content_wu_tv);
        mAnswer_certify_rl = (RelativeLayout) mView.findViewById(R.id.mAnswer_certify_rl);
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
        List<String> checkAnswerList = new ArrayList<>();
        mQuestion_title_tv.setText(item.getTitle());

        // "0" means no document was chosen. Only the 无 label is shown and the certificate
        // container is hidden, so the mask is never parsed.
        if (TextUtils.equals(item.getExtend().getOption().getSelect_value(), "0")) {
            mAnswer_content_wu_tv.setVisibility(View.VISIBLE);
            mAnswer_certify_rl.setVisibility(View.GONE);
            mAnswer_content_wu_tv.setText("无");

        } else {
            mAnswer_content_wu_tv.setVisibility(View.GONE);
            mAnswer_certify_rl.setVisibility(View.VISIBLE);
            // Clears the sub-layout added by an earlier show() call on this row. Without it, each
            // call would stack another block of labels under the previous ones.
            mAnswer_certify_rl.removeAllViews();
            // Any non-numeric code throws NumberFormatException here, and so does a null code,
            // because TextUtils.equals(null, "0") is false. The four bit tests below add labels in
            // fixed order. For example, 5 (binary 0101) gives 行驶证 then 保险单, and 13 (binary 1101)
            // gives 行驶证, 保险单, 其他.
            int value = Integer.parseInt(item.getExtend().getOption().getSelect_value());

            if ((value & 1) == 1) { // 行驶证
                checkAnswerList.add("行驶证");
            }
            if ((value & 2) == 2) { // 登记证
                checkAnswerList.add("登记证");
            }
            if ((value & 4) == 4) { // 保险单
                checkAnswerList.add("保险单");
            }
            if ((value & 8) == 8) { // 其他
                checkAnswerList.add("其他");
            }

            // Three or four labels use content_7_2, which has four slots. One or two labels use
            // content_7_1, which has two. With 13, three labels are filled into one_tv to
            // three_tv, and four_tv keeps the text from its layout file.
            if (checkAnswerList.size() > 2) { // 超过两个显示的内容

                View twoContentRl = LayoutInflater.from(mContext).inflate(R.layout.content_7_2, null);
                TextView one_tv = (TextView) twoContentRl.findViewById(R.id.one_tv);
                TextView two_tv = (TextView) twoContentRl.findViewById(R.id.two_tv);
                TextView three_tv = (TextView) twoContentRl.findViewById(R.id.three_tv);
                TextView four_tv = (TextView) twoContentRl.findViewById(R.id.four_tv);

                one_tv.setText(checkAnswerList.get(0));
                two_tv.setText(checkAnswerList.get(1));
                three_tv.setText(checkAnswerList.get(2));
                // A fourth label only exists when all four bits are set (value 15). That is the
                // only case where four_tv is written.
                if (checkAnswerList.size() == 4 && !TextUtils.isEmpty(checkAnswerList.get(3))) {
                    four_tv.setText(checkAnswerList.get(3));
                }


                mAnswer_certify_rl.addView(twoContentRl);

            } else { // 显示两个的内容

                View oneContentRl = LayoutInflater.from(mContext).inflate(R.layout.content_7_1, null);
                TextView one_tv = (TextView) oneContentRl.findViewById(R.id.one_tv);
                TextView two_tv = (TextView) oneContentRl.findViewById(R.id.two_tv);

                // With exactly two labels they fill both slots in order. With one label, for
                // example a value of 2, it goes into two_tv and one_tv keeps its layout text. A
                // value with none of the four bits set, such as 16, leaves the list empty, and
                // get(0) throws IndexOutOfBoundsException.
                if (checkAnswerList.size() == 2) {

                    one_tv.setText(checkAnswerList.get(0));
                    two_tv.setText(checkAnswerList.get(1));
                } else {
                    two_tv.setText(checkAnswerList.get(0));
                }

                mAnswer_certify_rl.addView(oneContentRl);

            }
        }

        // The height is measured only after the chosen sub-layout has been added, so the pinned
        // height includes it.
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
