/*
 * Lists car series in a flat HolderAdapter on the shared child-row layout; the row view is its own
 * holder, shows the series name, and the row at seriesSelectedPosition is blue.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.view.HolderAdapter;

import java.util.List;

/**
 * 车系列表，seriesSelectedPosition 位置显示为蓝色
 */
public class SeriesSideAdapter extends HolderAdapter<SeriesEntity> {

    /**
     * -1 highlights no row; a new value shows on rows bound afterwards.
     */
    public int seriesSelectedPosition = -1;

    public SeriesSideAdapter(Context context, List<SeriesEntity> list) {
        super(context, list);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.side_child_item;
    }

    @Override
    public Object buindViewHolder(View converView) {
        // The row's root is a TextView, so the row itself serves as the holder.
        return converView;
    }

    @Override
    public void buildViewData(Context context, Object holderView, SeriesEntity data, int position) {
        ((TextView) holderView).setText(data.getSeries());
        ((TextView) holderView).setTextColor(position == seriesSelectedPosition ? 0xff1081e0 : 0xff333333);
    }
}
