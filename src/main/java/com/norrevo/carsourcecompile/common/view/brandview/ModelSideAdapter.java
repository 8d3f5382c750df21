/*
 * Lists car models in a flat HolderAdapter on the shared child-row layout; the row view is its own
 * holder, shows the model name, and the row at modelSelectedPosition is blue.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.zhihuangtongerqi.R;
import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;
import com.norrevo.carsourcecompile.common.view.HolderAdapter;

import java.util.List;

/**
 * 车款列表（不分组），modelSelectedPosition 位置显示为蓝色
 */
public class ModelSideAdapter extends HolderAdapter<NetModelEntity> {

    /**
     * -1 highlights no row; a new value shows on rows bound afterwards.
     */
    public int modelSelectedPosition = -1;

    public ModelSideAdapter(Context context, List<NetModelEntity> list) {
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
    public void buildViewData(Context context, Object holderView, NetModelEntity data, int position) {
        ((TextView) holderView).setText(data.getModel_name());
        ((TextView) holderView).setTextColor(position == modelSelectedPosition ? 0xff1081e0 : 0xff333333);
    }
}
