package com.norrevo.carsourcecompile.main.personal_center.my_apply.check_report.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.norrevo.carsourcecompile.abs.InputViewTemplate;

/**
 * Fills a report page's scroll area: reset() empties it and puts in a fresh column, to which the
 * page's views and checklist rows are added in order.
 */
public class HandleTypeView {

    private Context mContext;
    private ScrollView mScrollView;
    private LinearLayout mLin;

    public HandleTypeView(Context context, ScrollView scrollView) {
        mContext = context;
        mScrollView = scrollView;
    }

    public void reset() {
        mScrollView.removeAllViews();
        mLin = new LinearLayout(mContext);
        mLin.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mLin);
        mScrollView.scrollTo(0, 0);
    }

    public LinearLayout getLin() {
        return mLin;
    }

    public void addItem(InputViewTemplate item) {
        mLin.addView(item.getItem());
    }
}
