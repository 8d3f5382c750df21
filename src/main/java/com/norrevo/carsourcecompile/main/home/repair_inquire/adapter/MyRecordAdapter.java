/*
 * Binds a list of RecordEntity items to list rows. Each row shows a 1-based row number, the record
 * time, the brand name and a status message colored by its status code. Rows reuse inflated views
 * through a ViewHolder stored as the view's tag, so findViewById runs only when a new row is
 * inflated. The adapter keeps the list it was given, not a copy, and reads its size and items on
 * every call.
 */
package com.norrevo.carsourcecompile.main.home.repair_inquire.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.repair_inquire.model.RecordEntity;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class MyRecordAdapter extends BaseAdapter{
    private Context mContext;
    private List<RecordEntity> mRecordEntityList;

    public MyRecordAdapter(Context context, List<RecordEntity> recordEntities){
         this.mContext=context;
         this.mRecordEntityList=recordEntities;
    }

    @Override
    public int getCount() {
        return mRecordEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an item's id changes if items are inserted
        // or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its four text views are cached in a new holder attached as the tag.
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView=LayoutInflater.from(mContext).inflate(R.layout.my_repair_record_item,parent,false);
            viewHolder.mNum_tv=(TextView)convertView.findViewById(R.id.mNum_tv);
            viewHolder.mRecord_time_tv=(TextView)convertView.findViewById(R.id.mRecord_time_tv);
            viewHolder.mCar_brand_tv=(TextView)convertView.findViewById(R.id.mCar_brand_tv);
            viewHolder.mStatus_tv=(TextView)convertView.findViewById(R.id.mStatus_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        RecordEntity recordEntity=mRecordEntityList.get(position);
        // Numbers rows from 1 in parentheses, so position 0 shows "(1)" and position 4 shows
        // "(5)".
        viewHolder.mNum_tv.setText("("+(position+1)+")");
        viewHolder.mRecord_time_tv.setText(recordEntity.getRecordTime());
        viewHolder.mCar_brand_tv.setText(recordEntity.getRecordBrandName());
        viewHolder.mStatus_tv.setText(recordEntity.getRecordStatusMsg());
        // Status codes "1" and "2" give green and blue text, and "3" and "4" both give orange. Any
        // other code leaves the text color as it already is.
        switch (recordEntity.getRecordStatus()){
            case "1":
                viewHolder.mStatus_tv.setTextColor(mContext.getResources().getColor(R.color.green));
                break;
            case "2":
                viewHolder.mStatus_tv.setTextColor(mContext.getResources().getColor(R.color.main_bule));
                break;
            case "3":
                viewHolder.mStatus_tv.setTextColor(mContext.getResources().getColor(com.hyphenate.easeui.R.color.orange));
                break;
            case "4":
                viewHolder.mStatus_tv.setTextColor(mContext.getResources().getColor(com.hyphenate.easeui.R.color.orange));
                break;
        }

        return convertView;
    }

    class ViewHolder{
        TextView mNum_tv;
        TextView mRecord_time_tv;
        TextView mCar_brand_tv;
        TextView mStatus_tv;
    }
}
